// Stand-in for a base-64 codec (Guava BaseEncoding).
package encoding;

import com.google.common.io.BaseEncoding;

public final class Encoders {
    public static final BaseEncoding codec = BaseEncoding.base64();
}
