/*
 * A label table built once, when the class loads, from the keys of the default emoticon map; the
 * position of a label follows that map's key order.
 */
package unnamed;

/**
 * The text label of each IM face index: the bracket codes of the app's emoticon set, in order.
 */
public class EmojiLabels {
    public static final String[] EMOJI_LABELS = EmoticonResources.DEFAULT_EMOTICONS.keySet().toArray(new String[0]);
}
