/*
 * Identity function: decode hands back the exact reference it received, including null.
 */
package unnamed;

/**
 * Where the app decodes its hidden strings. Nothing is decoded here: the value given comes back
 * as it is, so the placeholders stay visible.
 */
public class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
