/*
 * Turns bytes into lowercase hex text, two characters per byte, high nibble first; an empty array
 * gives an empty string.
 */
package unnamed;

/**
 * 字节转十六进制文本
 */
public class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0x0f drops the sign bits that >> copies in for negative bytes: byte 0xF3 (-13)
            // shifts to -1, masks to 15 and gives 'f', then its low nibble gives '3'.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
