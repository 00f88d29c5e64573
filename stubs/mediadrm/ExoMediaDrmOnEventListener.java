// Stand-in for Media3 ExoMediaDrm.OnEventListener.
package mediadrm;

/**
 * Has no onEvent method, unlike Media3's listener.
 */
public interface ExoMediaDrmOnEventListener {
}
