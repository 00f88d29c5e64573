// Stand-in for Media3 ExoMediaDrm.OnEventListener.
package y0;

public interface ExoMediaDrmOnEventListener {
}
