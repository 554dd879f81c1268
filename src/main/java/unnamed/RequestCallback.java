/*
 * Subclasses supply the parsing and the two result handlers, while validateReponse and onAfter
 * have defaults that a subclass may override.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a RequestCall: OkHttpUtils checks the response, parses it on the OkHttp thread and
 * hands the result or the error over on the main thread, then calls onAfter.
 */
public abstract class RequestCallback {

    /**
     * By default only responses that OkHttp counts as successful pass, meaning codes 200 to 299.
     * Override this to accept others.
     */
    public boolean validateReponse(Response response, long id) {
        return response.isSuccessful();
    }

    public abstract Object parseNetworkResponse(Response response, long id) throws Exception;

    public abstract void onError(Call call, Exception e, long id);

    public abstract void onResponse(Object response, long id);

    public void onAfter(long id) {
    }

    /**
     * No-op callback whose parse step yields null, for requests whose result nobody reads.
     */
    public static RequestCallback DEFAULT_CALLBACK = new RequestCallback() {
        @Override
        public Object parseNetworkResponse(Response response, long id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, long id) {
        }

        @Override
        public void onResponse(Object response, long id) {
        }
    };
}
