/*
 * Static, read-only table from bracketed text code to drawable id, built once when the class
 * loads.
 */
package unnamed;

import com.mm.michat.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 默认表情：文字代码到图片资源
 */
public class EmoticonResources {

    public static final Map<String, Integer> DEFAULT_EMOTICONS;

    static {
        // LinkedHashMap keeps the put order, so anything iterating the table sees the codes in
        // this order.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("[微笑]", R.drawable.emoji_01);
        map.put("[大笑]", R.drawable.emoji_02);
        map.put("[害羞]", R.drawable.emoji_03);
        map.put("[惊讶]", R.drawable.emoji_04);
        map.put("[流泪]", R.drawable.emoji_05);
        map.put("[生气]", R.drawable.emoji_06);
        map.put("[点赞]", R.drawable.emoji_07);
        map.put("[爱心]", R.drawable.emoji_08);
        DEFAULT_EMOTICONS = Collections.unmodifiableMap(map);
    }
}
