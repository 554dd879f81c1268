/*
 * Fetches one URL through the shared OkHttp client and streams the body to a file, reporting
 * percent progress, an error code or the final path to a DownloadListener. start returns at once
 * and the work runs on OkHttp's callback thread. deliver then either posts each report to the main
 * thread or runs it in place, as chosen at construction. setSavePath must be called before start,
 * because the response handler opens the file from savePath.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把网上的语音或视频文件下载到 setSavePath 给出的路径
 */
public class AudioDownloader {

    public interface DownloadListener {
        void onProgress(int progress);

        void onFailure(int errorCode);

        void onComplete(String path);
    }

    private final String url;
    private final DownloadListener listener;
    private final boolean callbackOnMain;
    /**
     * Bound to the main looper, so posted reports run on the UI thread even when start is called
     * from another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savePath;

    /**
     * callbackOnMain 为 true 时回调在主线程
     */
    public AudioDownloader(String url, DownloadListener listener, boolean callbackOnMain) {
        this.url = url;
        this.listener = listener;
        this.callbackOnMain = callbackOnMain;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void start() {
        Request request;
        // A malformed URL makes the builder throw. It is reported as failure -1 and no request is
        // made.
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            fail(-1);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error such as 404 is passed on as that status code. Network and file
                // errors use -1 instead.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(response.code());
                    return;
                }
                File file = new File(savePath);
                // Missing parent folders are created first. A path with no parent folder is left
                // to the FileOutputStream as it is.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = body.byteStream();
                long total = body.contentLength();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the size is unknown, and then no progress is
                        // sent. With 20480 bytes expected, 8192 bytes read gives 8192*100/20480 =
                        // 40.
                        if (total > 0) {
                            progress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // The partly written file is deleted, so a failed download leaves nothing at
                    // savePath.
                    file.delete();
                    fail(-1);
                    return;
                } finally {
                    // Closing the response also releases the body stream read above.
                    response.close();
                }
                complete(file.getPath());
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (callbackOnMain) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private void progress(final int progress) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    private void fail(final int code) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code);
            }
        });
    }

    private void complete(final String path) {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(path);
            }
        });
    }
}
