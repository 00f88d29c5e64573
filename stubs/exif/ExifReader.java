package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Stand-in for AndroidX ExifInterface's internal attribute access (ExifAttribute is private):
 * reads through the public ExifInterface; an attribute's value is its string form.
 */
public final class ExifReader {
    /** The string-backed attributes below do not need the file's byte order. */
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private final ExifInterface exif;

    public ExifReader(InputStream stream) throws IOException {
        this.exif = new ExifInterface(stream);
    }

    public Attribute getAttribute(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new Attribute(value);
    }

    public static final class Attribute {
        public final String value;

        Attribute(String value) {
            this.value = value;
        }

        /**
         * This ignores byteOrder and parses the string form, while ExifAttribute decodes its
         * stored bytes in that order.
         */
        public int getIntValue(ByteOrder byteOrder) {
            return Integer.parseInt(value.trim());
        }
    }
}
