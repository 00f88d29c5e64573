// Stand-in for Media3 ExoMediaDrm.KeyRequest.
package mediadrm;

/**
 * Empty here, while Media3's key request carries data and a license server URL.
 */
public final class ExoMediaDrmKeyRequest {
}
