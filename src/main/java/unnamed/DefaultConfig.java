/*
 * Static holders for the IM setup values: a caller sets them once and others read them later.
 * Anything not yet set reads as 0.
 */
package unnamed;

/**
 * 即时通讯的接入参数：应用 id、账号类型、超时
 */
public class DefaultConfig {

    private static long sdkAppId;
    private static int channelId;
    private static int timeout;

    public static void setSdkAppId(long appId) {
        sdkAppId = appId;
    }

    public static long getSdkAppId() {
        return sdkAppId;
    }

    public static void setChannelId(int id) {
        channelId = id;
    }

    public static int getChannelId() {
        return channelId;
    }

    /**
     * Stored as given, with no range check; the parameter name is the only hint that the unit is
     * milliseconds.
     */
    public static void setTimeout(int millis) {
        timeout = millis;
    }

    public static int getTimeout() {
        return timeout;
    }
}
