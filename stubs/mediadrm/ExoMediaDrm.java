// Stand-in for Media3 ExoMediaDrm.
package mediadrm;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ExoMediaDrm {
    boolean requiresSecureDecoder(String mimeType, byte[] sessionId);

    byte[] openSession() throws MediaDrmException;

    /**
     * Declares no checked exceptions, unlike Media3, which throws on missing provisioning or
     * server denial.
     */
    byte[] provideKeyResponse(byte[] scope, byte[] response);

    void acquire();

    ExoMediaDrmProvisionRequest getProvisionRequest();

    void setOnEventListener(ExoMediaDrmOnEventListener listener);

    void provideProvisionResponse(byte[] response);

    ExoMediaDrmKeyRequest getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    void release();

    Map queryKeyStatus(byte[] sessionId);

    int getCryptoType();

    void closeSession(byte[] sessionId);

    mediadrm.CryptoConfig createCryptoConfig(byte[] sessionId);

    void setPlayerIdForSession(byte[] sessionId, mediametrics.PlayerId playerId);
}
