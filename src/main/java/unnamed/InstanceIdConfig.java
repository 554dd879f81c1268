/*
 * Holds only a private log tag constant.
 */
package unnamed;

public class InstanceIdConfig {
    private static final String TAG = "InstanceID";
}
