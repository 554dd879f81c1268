/*
 * Two static flags, both false until some code writes them; the getters only read the public
 * fields, which any class can also set directly.
 */
package unnamed;

/**
 * Whether incoming calls that come while the app is in the background are held back (and
 * replayed when it comes to the foreground); both are off unless set.
 */
public class CallSwitches {
    public static boolean interceptSwitchOn = false;
    public static boolean oppoSwitchOn = false;

    public static boolean isInterceptSwitchOn() {
        return interceptSwitchOn;
    }

    public static boolean isOppoSwitchOn() {
        return oppoSwitchOn;
    }
}
