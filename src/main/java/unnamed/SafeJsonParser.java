/*
 * Wraps one shared Gson so that any parse exception is printed and turned into a null result
 * instead of being thrown.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * JSON 转对象；不是合法 JSON 时为 null
 */
public class SafeJsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
