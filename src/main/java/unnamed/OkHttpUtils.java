/*
 * Wraps a shared OkHttpClient: it hands out request builders, runs requests asynchronously and
 * delivers their results to a RequestCallback. execute enqueues the call, and its OkHttp callback
 * validates and parses the response on the network thread. sendSuccessResultCallback or
 * sendFailResultCallback then posts onResponse or onError, followed by onAfter, through the
 * Platform executor. On an unknown-host failure while the network is up, the global host moves to
 * another entry of the host list so that later requests use it; the failed call itself is not
 * retried.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.NetworkUtil;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {

    public static final long DEFAULT_MILLISECONDS = 10000l;
    /**
     * Declared volatile so that the double-checked lock in getInstance never hands out a partly
     * built instance.
     */
    private static volatile OkHttpUtils instance;

    private OkHttpClient mOkHttpClient;
    private Platform platform;

    public Executor getDelivery() {
        return platform.defaultCallbackExecutor();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * A null client is replaced by a default OkHttpClient.
     */
    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }

        platform = Platform.get();
    }

    public static OkHttpUtils getInstance() {
        return getInstance(null);
    }

    /**
     * Only the first call creates the instance; a client passed on any later call is ignored.
     */
    public static OkHttpUtils getInstance(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return instance;
    }


    /**
     * 介绍：创建不同请求方式的构建器
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public static PostFormBuilder postForm() {
        return new PostFormBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder(HttpMethod.PUT);
    }
    public static HeadBuilder head() {
        return new HeadBuilder();
    }
    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder(HttpMethod.DELETE);
    }
    public static OtherRequestBuilder patch() {
        return new OtherRequestBuilder(HttpMethod.PATCH);
    }

    public static class HttpMethod {
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
        public static final String HEAD = "HEAD";
        public static final String PATCH = "PATCH";
    }


    /**
     * 介绍:请求发起方法
     */
    public void execute(final RequestCall requestCall, RequestCallback callback) {
        // A null callback is replaced by the default one, so the code below never has to check for
        // null.
        final RequestCallback finalCallback = (callback == null) ? RequestCallback.DEFAULT_CALLBACK : callback;

        final long id = requestCall.getOkHttpRequest().getId();

        requestCall.getCall().enqueue(new Callback() {
            // URL of the request as sent; it is used in error reports and rewritten by switchHost.
            String url= requestCall.getRequest().url().toString();
            @Override
            public void onFailure(Call call, IOException e) {

                // Only runs while a network connection exists. An unknown host then switches the
                // host, and any other error is reported together with the URL.
                if (NetworkUtil.isConnected()) {
                    if (e instanceof UnknownHostException) {
                        url = switchHost(url);
                    } else {
                        UmengEventReporter.getInstance().reportHttpErrorRequest(url,e.getMessage(),"服务器无响应");
                        e.printStackTrace();
                    }
                }

                // The failure is delivered in every case, including after a host switch.
                sendFailResultCallback(call, e, finalCallback, id);
            }

            private String switchHost(String url) {
                Logger.d("switchServer",url);

                // Takes the first hostList entry that differs from the current global host and
                // saves it: with [A, B] and HOST A, the host becomes B; with HOST B, it becomes A.
                if (url.contains(MiChatApplication.HOST)) {
                    for (String host : MiChatApplication.hostList) {
                        if (!MiChatApplication.HOST.equals(host)) {
                            url = url.replace(MiChatApplication.HOST, host);
                            MiChatApplication.HOST =host ;
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.currentHost,host);
                            break;
                        }
                    }
                }
                return url;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call that was cancelled after its response arrived still reports an error,
                    // not a result.
                    if (call.isCanceled()) {

                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }
                    if (finalCallback.validateReponse(response, id)) {
                        // Parsing runs on the OkHttp thread; only the finished object is handed to
                        // the platform executor.
                        Object object = finalCallback.parseNetworkResponse(response, id);
                        sendSuccessResultCallback(object, finalCallback, id);
                    } else {

                         sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, id);
                        UmengEventReporter.getInstance().reportHttpErrorRequest(url,"---response" + response.toString(),response.code()+"");
                    }
                } catch (Exception e) {
                    // An exception from validation or parsing is reported as a failure, and its
                    // message is sent with the URL.
                    sendFailResultCallback(call, e, finalCallback, id);
                    UmengEventReporter.getInstance().reportHttpErrorRequest(url,"cache:" +e.getMessage()+"---response" + response.toString(),response.code()+"");
                } finally {
                    // The body is closed after parsing, so parseNetworkResponse must read
                    // everything it needs before it returns.
                    if (response.body() != null)
                        response.body().close();
                }

            }
        });
    }

    public void sendFailResultCallback(final Call call, final Exception e, final RequestCallback callback, final long id) {
        if (callback == null) return;
        // Runs on the platform executor, and onAfter always follows onError; the success path
        // below does the same after onResponse.
        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    public void sendSuccessResultCallback(final Object object, final RequestCallback callback, final long id) {
        if (callback == null) return;
        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }


    /**
     * 根据一个tag取消排队中和正在执行的网络请求
     */
    public void cancelTag(Object tag) {
        // tag must not be null, because equals is called on it. A cancelled running call then
        // reaches onFailure or the isCanceled check in onResponse.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
