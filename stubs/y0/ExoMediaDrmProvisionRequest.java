// Stand-in for Media3 ExoMediaDrm.ProvisionRequest.
package y0;

public final class ExoMediaDrmProvisionRequest {
}
