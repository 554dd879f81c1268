/*
 * Holds one permission-name constant, scoped to the application id, for receiving push messages.
 */
package unnamed;

public final class PushPermissions {
    public static final class Permission {
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.mm.tongchengshanyue.permission.MIPUSH_RECEIVE";

    }
}
