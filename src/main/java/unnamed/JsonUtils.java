/*
 * Checks whether a string is valid input for a Gson parse by attempting one; null or empty input
 * counts as not JSON without any parse.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {


    public static boolean isNotJson(String content) {
        return !isJson(content);
    }

    public static boolean isJson(String content) {
        boolean isJsonObject = true;

        // 字符串是否为空
        if (!TextUtils.isEmpty(content)) {
            try {
                JsonParser jsonParser = new JsonParser();
                // The parsed tree is discarded; only whether parsing throws decides the result, so
                // any non-empty input Gson accepts counts as JSON, not just objects.
                jsonParser.parse(content);
            } catch (JsonSyntaxException exception) {
                isJsonObject = false;
            } catch (JsonParseException exception) {
                isJsonObject = false;
            }
        }else{
            isJsonObject = false;
        }

        return isJsonObject;
    }
}
