// Stand-in for a Media3 pair of values.
package mediaitems;

public class ItemPair {
    public Object first;
    public Object second;
}
