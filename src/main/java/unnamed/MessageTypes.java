/*
 * String names for message kinds: text, face, image, sound, video, group tips, file, custom and
 * its variants, group system and revoke, plus an Invalid marker.
 */
package unnamed;

public class MessageTypes {

    /**
     * These are public static but not final, so any code can reassign them at runtime; compare
     * them by value with equals.
     */
    public static String TYPE_INVALID = "Invalid";

    public static String TYPE_TEXT = "Text";
    public static String TYPE_FACE = "Face";
    public static String TYPE_IMAGE = "Image";
    public static String TYPE_SOUND = "Sound";
    public static String TYPE_VIDEO = "Video";

    public static String TYPE_GROUP_TIPS = "GroupTips";
    public static String TYPE_FILE = "File";
    public static String TYPE_CUSTOM = "Custom";
    public static String TYPE_CUSTOM_EXT = "CustomExt";
    public static String TYPE_GROUP_SYSTEM = "GroupSystem";
    public static String TYPE_REVOKE = "Revoke";
    public static String TYPE_CUSTOM_VOICE = "CustomVoice";
    public static String TYPE_CUSTOM_VIDEO = "CustomVideo";

}
