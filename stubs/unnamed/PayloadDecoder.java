package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the LianLian verification SDK's decoding of an answer's "payload": Base64, then
 * AES with the request's key, IV and mode (e.g. "AES/CBC/PKCS5Padding") when it has a key;
 * "" when it can't be decoded.
 */
public class PayloadDecoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String decode(String payload, String key, String iv, String mode) {
        try {
            byte[] data = Base64.decode(payload, Base64.DEFAULT);
            if (key == null || key.length() == 0) {
                return new String(data, UTF8);
            }
            Cipher cipher = Cipher.getInstance(mode == null || mode.length() == 0 ? "AES/CBC/PKCS5Padding" : mode);
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(UTF8), "AES");
            if (iv == null || iv.length() == 0) {
                cipher.init(Cipher.DECRYPT_MODE, spec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv.getBytes(UTF8)));
            }
            return new String(cipher.doFinal(data), UTF8);
        } catch (Exception e) {
            return "";
        }
    }
}
