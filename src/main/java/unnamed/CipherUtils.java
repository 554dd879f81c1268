/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode. Both public methods build a fresh Cipher
 * through cipher() and turn any exception into an empty string, so an empty result can mean either
 * a failure or an empty plain text.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with text keys: the key and the IV parameter are taken as UTF-8 bytes,
 * cut or zero-padded to 16. Cipher text travels as Base64. A failure gives "".
 */
public class CipherUtils {

    public static String encrypt(String plain, String key, String iv) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, String key, String iv) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
            // DEFAULT decoding accepts encrypt's single-line output as well as wrapped Base64.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and the IV both go through bytes(..., 16), so the key is always 16 bytes long
        // and selects AES-128.
        cipher.init(mode, new SecretKeySpec(bytes(key, 16), "AES"), new IvParameterSpec(bytes(iv, 16)));
        return cipher;
    }

    /**
     * Arrays.copyOf cuts longer input and pads shorter input with zero bytes, so "abc" becomes 3
     * bytes followed by 13 zeros. String.valueOf turns a null text into "null" before encoding.
     */
    static byte[] bytes(String text, int length) {
        return Arrays.copyOf(String.valueOf(text).getBytes(StandardCharsets.UTF_8), length);
    }
}
