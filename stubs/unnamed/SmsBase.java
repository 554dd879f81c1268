package unnamed;

/**
 * Stand-in for the SMS SDK's base of its product helpers: tells whether a library of the SDK is
 * on the class path (1 available, -1 missing).
 */
public class SmsBase {

    protected static int checkLibraryState(String name) {
        try {
            Class.forName("cn.smssdk." + name);
            return 1;
        } catch (Throwable t) {
            return -1;
        }
    }
}
