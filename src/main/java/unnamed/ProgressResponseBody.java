/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress as a percentage. The
 * constructor looks up a ProgressListener by URL in ImageProgressRegistry. source wraps the
 * delegate's source in a ProgressSource on first use. That ProgressSource counts bytes on every
 * read and calls the listener whenever the whole-number percent changes. Content type and length
 * come straight from the delegate.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final static String TAG ="ProgressResponseBody";
    private ResponseBody delegate;
    private ProgressListener listener;
    private BufferedSource bufferedSource;


    public ProgressResponseBody(String url, ResponseBody body) {
        this.delegate = body;
        // The lookup runs once, at construction: a listener registered for the URL later is not
        // picked up, and a URL with no entry leaves listener null.
        this.listener = ImageProgressRegistry.progressListeners.get(url);
    }

    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and then reused, so every reader goes through the same byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(delegate.source()));
        }
        return bufferedSource;
    }

    class ProgressSource extends ForwardingSource {

        long totalBytesRead=0;
        int lastPercent;

        ProgressSource(Source source) {
            super(source);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {

            long bytesRead = super.read(sink, byteCount);
            long fullLength = delegate.contentLength();
            if (bytesRead == -1) { // this source is exhausted
                // At end of stream the total is set to the full length, so the final read reports
                // 100 even if the counted bytes fell short.
                totalBytesRead = fullLength;
            } else {
                totalBytesRead += bytesRead;
            }
            // The float result is truncated to an int: 2599 of 10000 bytes gives 25.99, which
            // becomes 25.
            int percent =(int) (100f * totalBytesRead / fullLength);
            Log.d(TAG, "download progress is " + percent);
            //只在进度变化时回调
            if (listener != null && percent!=lastPercent) {
                listener.onProgress(percent);
            }

            // Once the full length is reached the listener is dropped, so 100 is reported at most
            // once and later reads are silent.
            if (listener !=null && totalBytesRead == fullLength) {
                listener =null;
            }

            // Updated after the comparison, so the next read compares its percent against this
            // one.
            lastPercent=percent;

            return bytesRead;
        }
    }


}
