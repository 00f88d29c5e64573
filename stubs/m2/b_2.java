// Stand-in for Play Services DynamiteModule.LoadingException.
package m2;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
