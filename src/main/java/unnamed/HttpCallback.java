/*
 * Makes the parsed result of every response its whole body read as one String; subclasses
 * implement only the remaining RequestCallback methods.
 */
package unnamed;

import okhttp3.Response;

/**
 * Callback of the app's form requests: the response body as a String goes to onResponse.
 */
public abstract class HttpCallback extends RequestCallback {

    @Override
    public Object parseNetworkResponse(Response response, long id) throws Exception {
        // OkHttp's string() reads the body to the end and closes it, so the body cannot be read
        // again afterward.
        return response.body().string();
    }
}
