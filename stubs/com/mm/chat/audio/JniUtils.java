package com.mm.chat.audio;

import java.io.File;

/**
 * Stand-in for the app's native audio decoder (a JNI library that turns a voice file into
 * 16 kHz mono PCM; native code isn't here). Opening checks that the file can be read; the
 * stand-in decodes no samples, so the first read already reports the end of the file.
 */
public class JniUtils {
    private File file;

    /** 0 when the file is open, -1 when it can't be read. */
    public int initAudioPlayer(String path, int startMs) {
        File candidate = path == null ? null : new File(path);
        if (candidate == null || !candidate.isFile() || !candidate.canRead()) {
            file = null;
            return -1;
        }
        file = candidate;
        return 0;
    }

    /** Fills buffer with up to size samples; returns how many, 0 at the end of the file. */
    public int getAudioBuf(short[] buffer, int size) {
        return 0;
    }

    public void closeAduioFile() {
        file = null;
    }
}
