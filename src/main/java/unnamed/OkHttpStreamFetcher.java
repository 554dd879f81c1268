package unnamed;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one model's stream over OkHttp; cleanup closes both the stream and the body.
 */
public class OkHttpStreamFetcher implements akn<InputStream> {


    private final OkHttpClient client;
    private final amn model;
    private ResponseBody responseBody;
    private InputStream stream;
    /**
     * volatile because cancel may run on a different thread from the one fetching.
     */
    private volatile boolean isCancelled;

    public OkHttpStreamFetcher(OkHttpClient client, amn model) {
        this.client = client;
        this.model = model;
    }

    @Override
    public InputStream a(Priority priority) throws Exception {
        final Request.Builder requestBuilder = new Request.Builder().url(model.aP());
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();
        // Cancellation is checked only before the blocking execute call; a cancel during the
        // request does not interrupt it.
        if (isCancelled) {
            return null;
        }

        final Response response = client.newCall(request).execute();
        responseBody = response.body();
        // A failed or bodyless response throws with the HTTP code. The body is already stored, so
        // cleanup still closes it.
        if (!response.isSuccessful() || responseBody == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        stream = arz.a(responseBody.byteStream(), responseBody.contentLength());
        return stream;
    }

    /**
     * The stream is closed before the body; an IOException from the stream skips the body close.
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
        return model.aR();
    }

    @Override public void cancel() {
        isCancelled = true;
    }
}
