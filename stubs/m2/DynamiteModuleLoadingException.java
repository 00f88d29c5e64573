// Stand-in for Play Services DynamiteModule.LoadingException.
package m2;

public class DynamiteModuleLoadingException extends Exception {
    public DynamiteModuleLoadingException(String message) {
        super(message);
    }
}
