package unnamed;

import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the media of chat messages (voice clips, video covers and videos) into the chat
 * folders, on a pool thread, and tells the caller the local path.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    interface Done {
        void onDone(String localPath);

        /** The download failed; nothing is left at localPath. */
        default void onFailed(String localPath) {
        }
    }

    private void fetch(final String url, final String dir, final String suffix, final Done done) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(dir, Math.abs(url.hashCode()) + "_" + System.currentTimeMillis() + suffix);
                boolean saved = false;
                try {
                    target.getParentFile().mkdirs();
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            DebugLog.e("DownloadManager", "download failed " + response.code() + " " + url);
                            done.onFailed(target.getPath());
                            return;
                        }
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                    saved = true;
                    done.onDone(target.getPath());
                } catch (Exception e) {
                    DebugLog.e("DownloadManager", "download failed " + url + " " + e);
                    if (!saved) {
                        target.delete();
                        done.onFailed(target.getPath());
                    }
                }
            }
        });
    }

    /**
     * Downloads the voice clip whose url is in the message's localFile field. A failed download
     * is reported too, with the path of a file that isn't there.
     */
    public void download(final ChatMessageBean message, final ItemCallback callback) {
        fetch(message.getLocalFile(), FileUtil.voiceDir, ChatMessageTable.VOICE_SUFFIX, new Done() {
            @Override
            public void onDone(String localPath) {
                callback.onResult(message, localPath);
            }

            @Override
            public void onFailed(String localPath) {
                callback.onResult(message, localPath);
            }
        });
    }

    /**
     * Downloads a received voice clip (url in remoteUrl) and stores its local path with the message.
     */
    public void downloadVoice(final ChatMessageBean message) {
        fetch(message.getRemoteUrl(), FileUtil.voiceDir, ChatMessageTable.VOICE_SUFFIX, new Done() {
            @Override
            public void onDone(String localPath) {
                ChatMessageHelper.setRecordBody(message, localPath);
            }
        });
    }

    /**
     * Downloads the cover picture of a received short video (url in imageUrl).
     */
    public void downloadImage(final ChatMessageBean message, final ResultCallback callback) {
        fetch(message.getImageUrl(), FileUtil.videoDir, ".jpg", new Done() {
            @Override
            public void onDone(String localPath) {
                callback.onResult(message, message.getDesrc(), localPath);
            }
        });
    }

    /**
     * Downloads the video of a received short video (url in remoteUrl).
     */
    public void downloadThumb(final ChatMessageBean message, final ResultCallback callback) {
        fetch(message.getRemoteUrl(), FileUtil.videoDir, ChatMessageTable.VIDEO_SUFFIX, new Done() {
            @Override
            public void onDone(String localPath) {
                callback.onResult(message, message.getDesrc(), localPath);
            }
        });
    }
}
