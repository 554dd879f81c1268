/*
 * Turns a code-to-drawable map into list items, one per entry, in the map's iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 由表情表生成表情列表
 */
public class EmoticonSetBuilder {

    public static List<ContentMessage> buildEmoticonList(Map<String, Integer> emoticons) {
        List<ContentMessage> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
            list.add(new ContentMessage("drawable://" + entry.getValue(), entry.getKey()));
        }
        return list;
    }
}
