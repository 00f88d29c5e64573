// Stand-in for gRPC ManagedChannelProvider.ProviderNotFoundException.
package errors;

public class MissingProviderException extends RuntimeException {
    public MissingProviderException(String message) {
        super(message);
    }
}
