/*
 * Callback for app foreground and background changes, with a topTime duration.
 */
package unnamed;

public interface AppStateListener {
	void onAppStateChanged(boolean appInBG, boolean firstInBgSinceLastComeUp, long topTime);
}
