/*
 * Wraps an OkHttpRequest and, on enqueue, turns it into an OkHttp Request and Call before passing
 * itself and the callback to OkHttpUtils.execute. getRequest and getCall return null until enqueue
 * has run, and each enqueue replaces both.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request ready to run on the OkHttpUtils client.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    /**
     * Sends the request; the callback gets the result on the main thread.
     */
    public void enqueue(RequestCallback callback) {
        request = okHttpRequest.generateRequest();
        // newCall builds a fresh Call on every enqueue, so one RequestCall can be sent more than
        // once.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
