package com.tencent.rtmp;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The playback of the two stand-in players (TXLivePlayer, TXVodPlayer): nothing is decoded or
 * drawn. Starting reports, on the main thread, the first frame, the start and a progress event
 * at 0 s; seeking reports the new position, and seeking to the end of a known duration reports
 * the end. The duration is read from a local file (0 when unknown, as for a stream).
 */
class StandInPlayback {
    interface Sink {
        void onEvent(int event, Bundle param);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Sink sink;
    private int generation;
    private boolean playing;
    private int durationSec;
    private int positionSec;

    StandInPlayback(Sink sink) {
        this.sink = sink;
    }

    /** 0 once started; -1 for an empty address or a local file that isn't there. */
    synchronized int start(String url, boolean local) {
        if (url == null || url.length() == 0 || (local && !new File(url).isFile())) {
            return -1;
        }
        generation++;
        playing = true;
        positionSec = 0;
        durationSec = local ? readDurationSec(url) : 0;
        post(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
        return 0;
    }

    /** Events not yet delivered are dropped. */
    synchronized int stop() {
        generation++;
        playing = false;
        return 0;
    }

    synchronized void seek(int seconds) {
        if (!playing) {
            return;
        }
        positionSec = Math.max(0, seconds);
        if (durationSec > 0 && positionSec >= durationSec) {
            positionSec = durationSec;
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
            post(TXLiveConstants.PLAY_EVT_PLAY_END);
        } else {
            post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
        }
    }

    private void post(final int event) {
        final int posted = generation;
        final Bundle param = new Bundle();
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, positionSec);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION, durationSec);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (StandInPlayback.this) {
                    if (posted != generation) {
                        return;
                    }
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                        playing = false;
                    }
                }
                sink.onEvent(event, param);
            }
        });
    }

    private static int readDurationSec(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
