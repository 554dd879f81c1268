package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent LiteAV VOD player (no decoder here): it plays nothing but reports the
 * events the app waits for (StandInPlayback) to the listener set. An address without a scheme
 * is a local file.
 */
public class TXVodPlayer {
    private final StandInPlayback playback;
    private ITXVodPlayListener listener;
    private TXCloudVideoView view;
    private TXVodPlayConfig config;
    private int renderMode;
    private int renderRotation;

    public TXVodPlayer(Context context) {
        playback = new StandInPlayback(new StandInPlayback.Sink() {
            @Override
            public void onEvent(int event, Bundle param) {
                ITXVodPlayListener l = listener;
                if (l != null) {
                    l.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayListener(ITXVodPlayListener listener) {
        setVodListener(listener);
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 once started; -1 for an empty address or a missing local file. */
    public int startPlay(String url) {
        return playback.start(url, url != null && !url.contains("://"));
    }

    public int stopPlay(boolean clearLastFrame) {
        return playback.stop();
    }

    /**
     * Does nothing in this stub, while the SDK player pauses playback of the current video.
     */
    public void pause() {
    }

    /**
     * Does nothing in this stub, while the SDK player resumes a paused video.
     */
    public void resume() {
    }

    public void seek(int seconds) {
        playback.seek(seconds);
    }
}
