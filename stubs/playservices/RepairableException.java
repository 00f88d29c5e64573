// Stand-in for Play Services GooglePlayServicesRepairableException.
package playservices;

public class RepairableException extends Exception {
    public RepairableException(Throwable cause) {
        super(cause);
    }
}
