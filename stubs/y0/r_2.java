// Stand-in for Media3 ExoMediaDrm.
package y0;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface r_2 {
    boolean D(String scheme, byte[] sessionId);

    byte[] E() throws MediaDrmException;

    byte[] G(byte[] scope, byte[] response);

    void a();

    q_2 f();

    void h(c_2 listener);

    void i(byte[] sessionId);

    p_2 k(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters);

    void o(byte[] sessionId, byte[] keySetId);

    void p();

    Map q(byte[] sessionId);

    int r();

    void u(byte[] response);

    u0.a_2 x(byte[] sessionId);

    void y(byte[] sessionId, w0.l_2 playerId);
}
