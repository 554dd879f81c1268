/*
 * An OkHttp interceptor that lets the request proceed, then rebuilds the response with its body
 * wrapped in a ProgressResponseBody keyed by the full request URL string.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载的进度：响应体换成 ProgressResponseBody，它把进度交给 ImageProgressRegistry 中为该地址登记的监听
 */
public class ImageRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder().body(new ProgressResponseBody(request.url().toString(), response.body())).build();
    }
}
