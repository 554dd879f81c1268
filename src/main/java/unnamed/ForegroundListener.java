/*
 * Callback told whether the app is currently in the foreground.
 */
package unnamed;

public interface ForegroundListener {
	void onForegroundChanged(boolean foreground);
}
