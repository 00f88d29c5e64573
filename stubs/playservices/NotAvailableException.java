// Stand-in for Play Services GooglePlayServicesNotAvailableException.
package playservices;

public class NotAvailableException extends Exception {
    public NotAvailableException(Throwable cause) {
        super(cause);
    }
}
