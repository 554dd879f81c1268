package com.tencent;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMElem (the IM SDK isn't served; see TIMManager): one part of a message. Media
 * elements take their file's bytes when the message is sent (the upload) and write them out again for the receiver
 * (the download).
 */
public abstract class TIMElem {

    public abstract TIMElemType getType();

    /** Takes the element's files along for sending; false when one can't be read. */
    boolean upload() {
        return true;
    }

    /** The element as the receiver gets it (without the sender's local paths). */
    TIMElem forPeer() {
        return this;
    }

    /** The file's bytes, or null when there is no readable file at the path. */
    static byte[] readFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes uploaded bytes to the path and reports the outcome on the main thread. */
    static void download(byte[] data, String path, final TIMCallBack callback) {
        final String error = data == null ? "nothing uploaded for this element" : writeFile(data, path);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(TIMManager.ERR_INVALID_PARAMETERS, error);
                }
            }
        });
    }

    /** Writes the bytes to the path; the error, or null. */
    static String writeFile(byte[] data, String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return null;
        } catch (IOException e) {
            return "cannot write " + path + ": " + e.getMessage();
        }
    }
}
