// Stand-in for a name/value pair (Crashlytics' crash marker: file name and file store).
package shared;

public class Holder {
    public Object name;
    public Object value;
}
