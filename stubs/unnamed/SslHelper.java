package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the MobTools network helper: downloads a url (GET) and hands the body stream to the
 * callback, with the connect and read time limits of the config.
 */
public class SslHelper {

    public static class DownloadConfig {
        public int connectionTimeout;
        public int readTimeout;
    }

    public void download(String url, StreamCallback callback, DownloadConfig config) throws Throwable {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (config != null) {
            connection.setConnectTimeout(config.connectionTimeout);
            connection.setReadTimeout(config.readTimeout);
        }
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                callback.onStreamReady(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
