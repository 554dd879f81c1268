/*
 * Holds the string keys used to pass room, anchor, publish, camera and stream-list values between
 * screens. Each key's value equals its constant name, so the sending and receiving sides must use
 * the same constant.
 */
package unnamed;

/**
 * Intent Keys
 */
public class RoomIntentKeys {

    public static final String ROOM_ID = "ROOM_ID";
    public static final String ROOM_NAME = "ROOM_NAME";
    public static final String ANCHOR_ID = "ANCHOR_ID";
    public static final String ANCHOR_NAME = "ANCHOR_NAME";
    public static final String PUBLISH_TITLE = "PUBLISH_TITLE";
    public static final String SELECTED_BEAUTY = "SELECTED_BEAUTY";
    public static final String SELECTED_FILTER = "SELECTED_FILTER";
    public static final String ENABLE_FRONT_CAM = "ENABLE_FRONT_CAM";
    public static final String ENABLE_TORCH = "ENABLE_TORCH";
    public static final String SERVER_KEY = "SERVER_KEY";
    public static final String APP_ORIENTATION = "APP_ORIENTATION";
    /**
     * 播放流的列表
     */
    public static final String LIST_STREAM = "LIST_STREAM";
}
