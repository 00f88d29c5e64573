// Stand-in for Media3 ExoMediaDrm.KeyRequest.
package y0;

public final class ExoMediaDrmKeyRequest {
}
