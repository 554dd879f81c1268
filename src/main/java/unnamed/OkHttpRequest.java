/*
 * Holds the parts of one HTTP request and turns them into an OkHttp Request in generateRequest;
 * build only wraps this object in a RequestCall. The constructor rejects a null url and stores
 * everything else as given, including null maps.
 */
package unnamed;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as a builder left it: GET and HEAD carry the params in the query, the other methods
 * send the given body.
 */
public class OkHttpRequest {

    protected String method;
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    protected RequestBody body;

    public OkHttpRequest(String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id, RequestBody body) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if ("GET".equals(method) || "HEAD".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            builder.url(urlBuilder.build()).method(method, null);
        } else {
            // Other methods ignore params entirely and send body as stored, which may be null.
            builder.url(url).method(method, body);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value for the same name instead of adding a second
                // header line.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }
}
