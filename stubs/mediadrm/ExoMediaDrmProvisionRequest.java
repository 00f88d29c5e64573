// Stand-in for Media3 ExoMediaDrm.ProvisionRequest.
package mediadrm;

/**
 * Empty here, while Media3's provision request carries data and a default URL.
 */
public final class ExoMediaDrmProvisionRequest {
}
