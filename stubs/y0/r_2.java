// Stand-in for Media3 ExoMediaDrm.
package y0;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface r_2 {
    boolean requiresSecureDecoder(String mimeType, byte[] sessionId);

    byte[] openSession() throws MediaDrmException;

    byte[] provideKeyResponse(byte[] scope, byte[] response);

    void acquire();

    q_2 getProvisionRequest();

    void setOnEventListener(c_2 listener);

    void provideProvisionResponse(byte[] response);

    p_2 getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    void release();

    Map queryKeyStatus(byte[] sessionId);

    int getCryptoType();

    void closeSession(byte[] sessionId);

    u0.a_2 createCryptoConfig(byte[] sessionId);

    void setPlayerIdForSession(byte[] sessionId, w0.l_2 playerId);
}
