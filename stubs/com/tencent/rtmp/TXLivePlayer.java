package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent LiteAV live player (no decoder here): it plays nothing but reports
 * the events the app waits for (StandInPlayback) to the listener set.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LOCAL_VIDEO = 5;
    private final StandInPlayback playback;
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config;
    private int renderMode;
    private int renderRotation;
    private boolean mute;

    public TXLivePlayer(Context context) {
        playback = new StandInPlayback(new StandInPlayback.Sink() {
            @Override
            public void onEvent(int event, Bundle param) {
                ITXLivePlayListener l = listener;
                if (l != null) {
                    l.onPlayEvent(event, param);
                }
            }
        });
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        // Always true here, whatever the device; the LiteAV player returns false when hardware
        // decoding can't be turned on.
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** 0 once started; -1 for an empty address or a missing local file. */
    public int startPlay(String url, int playType) {
        return playback.start(url, playType == PLAY_TYPE_LOCAL_VIDEO);
    }

    public int stopPlay(boolean clearLastFrame) {
        return playback.stop();
    }

    /**
     * Does nothing here, unlike the LiteAV player, which pauses playback.
     */
    public void pause() {
    }

    public void resume() {
    }

    /** Goes to the second given (for a recorded video). */
    public int seek(int seconds) {
        playback.seek(seconds);
        return 0;
    }
}
