/*
 * Starts fetching one image URL into a fresh temp image file as soon as it is constructed,
 * reporting the result through CompressCallback.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * 把网上的图片下载到缓存目录，完成后交给 CompressCallback(主线程)
 */
public class FileDownloader {

    public FileDownloader(Context context, String url, final CompressCallback callback) {
        File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
        AudioDownloader downloader = new AudioDownloader(url, new AudioDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(int errorCode) {
                // The error code is dropped; every failure reaches the caller as onCancel.
                callback.onCancel();
            }

            @Override
            public void onComplete(String path) {
                callback.onFileReady(new File(path));
            }
        }, true);
        // The save path must be set before start so the download lands in the temp file.
        downloader.setSavePath(file.getPath());
        downloader.start();
    }
}
