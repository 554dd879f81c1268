/*
 * Passes a player event code, its Bundle and the slot index.
 */
package unnamed;

import android.os.Bundle;

/**
 * The player events of one slot of the video-chat hall (index: the slot).
 */
public interface PlayEventListener {
    void onPlayEvent(int event, Bundle param, int index);
}
