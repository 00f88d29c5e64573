// Stand-in for Play Services DynamiteModule.LoadingException.
package dynamite;

public class DynamiteModuleLoadingException extends Exception {
    public DynamiteModuleLoadingException(String message) {
        super(message);
    }
}
