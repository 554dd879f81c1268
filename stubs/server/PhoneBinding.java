/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): phone numbers travel
 * encrypted with the key the app and its server share (AES for the number and the account list, DES for the number
 * the server hands back). The server's copy of those keys is in the seed ("keys": the app's visible placeholders).
 * Codes are checked with the SMS service, whose stand-in (cn.smssdk.SMSSDK) runs in this process (reached by name:
 * it needs app classes that the server doesn't).
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PhoneBinding {

    private PhoneBinding() {
    }

    /** AES/CBC/PKCS5 (key and iv: UTF-8 bytes cut or zero-padded to 16), Base64; null when it can't */
    static String aes(JsonObject keys, int mode, String text) {
        return crypt("AES", 16, Store.str(keys, "phoneKey"), Store.str(keys, "phoneIv"), mode, text);
    }

    /** DES/CBC/PKCS5 (8 bytes), Base64 */
    static String des(JsonObject keys, String text) {
        return crypt("DES", 8, Store.str(keys, "desKey"), Store.str(keys, "desIv"), Cipher.ENCRYPT_MODE, text);
    }

    private static String crypt(String alg, int len, String key, String iv, int mode, String text) {
        try {
            Cipher c = Cipher.getInstance(alg + "/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), len), alg),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), len)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** the plain number of what the app sent: decrypted, or as sent when it isn't cipher text */
    static String plain(JsonObject keys, String mobile) {
        String p = aes(keys, Cipher.DECRYPT_MODE, mobile);
        return p == null || p.isEmpty() ? mobile : p;
    }

    /** asks the SMS service whether the code is the one it sent to that number (and uses it up) */
    static boolean codeIsRight(String country, String phone, String code) {
        try {
            Object ok = Class.forName("cn.smssdk.SMSSDK").getMethod("checkCode", String.class, String.class, String.class)
                    .invoke(null, country, phone, code);
            return Boolean.TRUE.equals(ok);
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }

    /** the code the SMS service sent that number and still waits for, or null */
    static String waitingCode(String country, String phone) {
        try {
            Object code = Class.forName("cn.smssdk.SMSSDK").getMethod("getLastCode", String.class, String.class)
                    .invoke(null, country, phone);
            return (String) code;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** 138****5678 */
    static String masked(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
