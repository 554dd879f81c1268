/*
 * Global mutable timing and logging flags, read and written as static fields.
 */
package unnamed;

public class ConfigFlags {
    public static int timeoutMs = 5000;
    public static int retryIntervalMs = 2000;

    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;
}
