package unnamed;

/**
 * Stand-in for the MobTools settings that its server hands down. There is no such server here:
 * no entry is chosen and the usage statistics are off.
 */
public class SdkSettings {

    public static String getCurrentEntry() {
        return null;
    }

    public static boolean isRuntimeTrackingEnabled() {
        return false;
    }

    public static boolean isPageViewTrackingEnabled() {
        return false;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
