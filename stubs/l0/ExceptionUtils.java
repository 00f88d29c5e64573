package l0;

import androidx.media3.common.ParserException;

/** Stand-in for the call to Media3 ParserException.createForMalformedContainer(message, cause). */
public final class ExceptionUtils {
    private ExceptionUtils() {}

    public static ParserException withMessage(Throwable cause, String message) {
        return ParserException.createForMalformedContainer(message, cause);
    }
}
