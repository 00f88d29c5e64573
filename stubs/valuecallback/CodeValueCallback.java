// Stand-in for a library callback taking a code and a value (n).
package valuecallback;

import java.io.Serializable;

public interface CodeValueCallback {
    void n(int code, Serializable value);
}
