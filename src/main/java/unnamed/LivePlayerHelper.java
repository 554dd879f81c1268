/*
 * Wraps one TXLivePlayer and its view. The constructor attaches the view, startPlay installs a
 * listener and starts the stream, and stopPlay or destroy ends it.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays one host's stream in one slot of the video-chat hall and reports the player's events with
 * the slot's index.
 */
public class LivePlayerHelper {
    /** TXLivePlayer's type for an RTMP stream. */
    private static final int PLAY_TYPE_LIVE_RTMP = 0;
    private final TXLivePlayer player;
    private final TXCloudVideoView videoView;

    public LivePlayerHelper(TXLivePlayer player, TXCloudVideoView videoView) {
        this.player = player;
        this.videoView = videoView;
        player.setPlayerView(videoView);
    }

    public void startPlay(String url, final int index, final PlayEventListener listener) {
        // Each call replaces the previous listener, so events carry the index given to the latest
        // startPlay. Network status updates are dropped.
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (listener != null) {
                    listener.onPlayEvent(event, param, index);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        player.startPlay(url, PLAY_TYPE_LIVE_RTMP);
    }

    public void stopPlay() {
        player.stopPlay(true);
    }

    public void destroy() {
        player.stopPlay(true);
        // The listener is cleared before the view is torn down, so events that come later are not
        // delivered for a destroyed slot.
        player.setPlayListener(null);
        videoView.onDestroy();
    }
}
