package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Stand-in for the MobTools byte helpers: UTF-8 text of a byte range, and a cache file name for a
 * url (its MD5 in hex).
 */
public class ByteDecoder {

    private static final Charset UTF8 = Charset.forName("utf-8");

    public static String decode(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, UTF8);
    }

    public static String toFileName(String url) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(UTF8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
