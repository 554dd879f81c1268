/*
 * Fetches the bytes of a GlideUrl for Glide with a blocking OkHttp call. loadData builds the
 * request from the URL and its headers, executes it, and keeps the response body and its stream in
 * fields. cleanup later closes both of them. cancel only sets a flag, which loadData checks once,
 * before the call is made.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {


    private final OkHttpClient client;
    private final GlideUrl model;
    private ResponseBody responseBody;
    private InputStream stream;
    /**
     * Volatile so that a cancel made on another thread is seen by loadData.
     */
    private volatile boolean isCancelled;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl model) {
        this.client = client;
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        final Request.Builder requestBuilder = new Request.Builder().url(model.toStringUrl());
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // The flag is checked only here: a cancel after this point does not stop the execute call
        // that follows.
        if (isCancelled) {
            // A cancel before the request is sent returns null instead of throwing.
            return null;
        }

        // execute blocks the calling thread until a response arrives or the call fails with an
        // IOException.
        final Response response = client.newCall(request).execute();
        responseBody = response.body();
        // A non-2xx code or a missing body fails, with the status code in the message;
        // responseBody is already stored at this point, so cleanup can still close it.
        if (!response.isSuccessful() || responseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        // The body stream is wrapped together with its declared length, so Glide can check the
        // bytes it reads against that length.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
        return stream;
    }

    /**
     * Closes the stream before the body; an IOException is only printed, never rethrown.
     */
    @Override public void cleanup() {
        try {
            if (stream != null)
                stream.close();
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getId() {
        // The model's cache key serves as the fetch id.
        return model.getCacheKey();
    }

    @Override public void cancel() {
        isCancelled = true;
    }
}
