/*
 * Wraps android.util.Base64 and adds UTF-8 conversions between text and bytes.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编解码(传输编码，不是加密)
 */
public class Base64Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] decode(String data) {
        // A null string decodes to an empty array rather than failing. Malformed input makes
        // Base64.decode throw IllegalArgumentException.
        return data == null ? new byte[0] : decode(data.getBytes(UTF_8));
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String decodeToString(String data) {
        return new String(decode(data), UTF_8);
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, without the line breaks DEFAULT would insert.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
