/*
 * onStartCommand accepts a url, sets the downloading flag and hands the work to a new thread,
 * because OkHttp's execute blocks. On that thread, download writes the response body to a file and
 * the flag is cleared. The installer opens only when a file came back, and stopSelf then ends the
 * service. A start without a url, or one that arrives while a download runs, is dropped.
 */
package com.mm.michat.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app update named by the "url" extra into the app's download folder and then opens
 * the package installer on it. One download at a time; the service stops when it is done.
 */
public class DownloadService2 extends Service {
    private static final String TAG = "DownloadService2";
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        // A second start while a download is busy returns here, so only one download runs at a
        // time.
        if (TextUtils.isEmpty(url) || downloading) {
            return START_NOT_STICKY;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(url);
                downloading = false;
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a service context. The read
                    // grant lets the installer open the file.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                }
                // stopSelf(startId) stops the service only if no later start has arrived. If a
                // rejected second start came in meanwhile, its newer id keeps the service running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used instead.
        if (dir == null) {
            dir = getFilesDir();
        }
        // Every download writes to update.apk in that folder, replacing the previous file.
        File apk = new File(dir, "update.apk");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A non-success status or a missing body yields null, so no installer opens.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. Each pass copies up to 8192 bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            response.close();
            return apk;
        } catch (Exception e) {
            Log.e(TAG, "download " + url, e);
            return null;
        }
    }
}
