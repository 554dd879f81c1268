/*
 * Logs every HTTP call that passes through an OkHttp chain to Android logcat under one tag.
 * intercept logs the outgoing request, lets the chain proceed, logs the reply, and returns a
 * response whose body can still be read downstream. Only bodies with a text-like media type are
 * read. Other bodies, and bodies without a content type, pass through unread.
 */
package com.mm.framework.http.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, text body) and its response (code, url, text body).
 * The response body is read once for the log and handed on as a new body with the same bytes.
 */
public class LoggerInterceptor implements Interceptor {
    public static final String TAG = "OkHttpUtils";
    private final String tag;

    public LoggerInterceptor(String tag) {
        // A null or empty tag falls back to TAG.
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        // The request goes on unchanged, because the body logged above was copied into a separate
        // buffer.
        Response response = chain.proceed(request);
        return logResponse(response);
    }

    private void logRequest(Request request) {
        Log.d(tag, "---> " + request.method() + " " + request.url());
        if (request.headers().size() > 0) {
            Log.d(tag, "headers: " + request.headers());
        }
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            try {
                Buffer buffer = new Buffer();
                // writeTo copies the body into a local buffer, so the logged text comes from that
                // copy and not from the request that is sent.
                body.writeTo(buffer);
                Log.d(tag, "body: " + buffer.readUtf8());
            } catch (IOException e) {
                Log.d(tag, "body: (unreadable) " + e.getMessage());
            }
        }
    }

    private Response logResponse(Response response) throws IOException {
        Log.d(tag, "<--- " + response.code() + " " + response.request().url());
        ResponseBody body = response.body();
        if (body == null || !isText(body.contentType())) {
            return response;
        }
        // string() consumes the body, so the original body cannot be handed on. The next lines
        // rebuild a body from the same text with the same media type.
        String text = body.string();
        Log.d(tag, "body: " + text);
        return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        // The subtype is matched as well as the type, so "application/json; charset=utf-8" counts
        // as text through "json", while "image/png" does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
