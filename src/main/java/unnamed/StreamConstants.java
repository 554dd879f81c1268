/*
 * Shared stream constants: enable and disable flags, the main stream type, the prefix for
 * auxiliary stream ids, the mix-stream extra-info key, playback protocol names and a selection
 * mode.
 */
package unnamed;

public class StreamConstants {

    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 0;

    /**
     * 主流
     */
    public static final int TYPE_MAIN = 1;

    /**
     * 辅流前缀
     */
    public static final String AUX_STREAM_PREFIX = "Aux-";


    /**
     * 混流专属的拓展字段
     */
    public static final String KEY_MIX_STREAM_ID = "mixStreamID";

    /**
     * RTMP播放协议
     */
    public static final String PROTOCOL_RTMP = "rtmp";

    public static final String PROTOCOL_HLS = "Hls";

    /**
     * 模式:最新的音视频流
     */
    public static final String MODE_FIRST = "first";

}
