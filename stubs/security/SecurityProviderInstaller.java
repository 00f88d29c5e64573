// Stand-in for Play Services ProviderInstaller, with its exceptions under the names the code uses.
package security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import playservices.NotAvailableException;
import playservices.RepairableException;

public class SecurityProviderInstaller extends ProviderInstaller {
    public static void install(Context context) throws RepairableException, NotAvailableException {
        try {
            installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            throw new RepairableException(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            throw new NotAvailableException(e);
        }
    }
}
