/*
 * Wraps one connected-or-not flag, set at construction and read through isConnected.
 */
package unnamed;

public class NetworkStatus {
    boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    public NetworkStatus(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
