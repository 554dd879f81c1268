/*
 * Two static fields shared across the process, null until something assigns them.
 */
package unnamed;

/**
 * Where a finished third-party sign-in is handed on: the activity to start, or, while either value
 * is null, the result of the calling activity.
 */
public class ServiceConfig {
    public static String packageName;
    public static String loginClassName;
}
