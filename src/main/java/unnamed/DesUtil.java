/*
 * Decrypts Base64 text with DES in CBC mode, using key and IV bytes built from strings. Each call
 * creates its own Cipher, so calls do not share state.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding with text keys: key and IV are the UTF-8 bytes cut or zero-padded to 8.
 * The cipher text comes as Base64. A failure gives "".
 */
public class DesUtil {

    public static String decrypt(String encrypted, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CipherUtils.bytes(key, 8), "DES"),
                    new IvParameterSpec(CipherUtils.bytes(iv, 8)));
            // The input is decoded with Base64.DEFAULT, and the plain bytes are read back as
            // UTF-8.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including bad Base64, a wrong key or bad padding, returns "", so
            // callers cannot tell an error from an empty plain text.
            return "";
        }
    }
}
