/*
 * Builds authenticated form POSTs and turns their JSON replies into typed results for a
 * DataCallback. A subclass calls postForm to get a builder that already carries the user-agent,
 * the session's user id and password headers, and the url. It then hands that builder to send
 * together with a ReplyParser. send enqueues the call, parseResponse reads errno, content and data
 * into an ApiResponse, and only errno 0 reaches the parser and onSuccess. Transport errors, a
 * non-zero errno and parser exceptions all end in onFail, each with its own code.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

/**
 * API请求基类，提供公共的请求处理方法
 */
public abstract class ApiRequest {

    /**
     * One Gson per request object, used by the parsers that data() returns to bind the data
     * element.
     */
    protected Gson gson = new Gson();

    /**
     * 获取用户ID
     */
    protected String getUserId() {
        // Read from UserSession on every call rather than cached, so headers built after a login
        // change carry the new values.
        return UserSession.getUserid();
    }

    /**
     * 获取用户密码
     */
    protected String getPassword() {
        return UserSession.getPassword();
    }

    /**
     * 获取版本号（子类可重写）
     */
    protected String getVersion() {
        return "";
    }

    /**
     * 为请求添加通用的请求头
     */
    protected PostFormBuilder applyUserAgent(PostFormBuilder builder, String url) {
        builder.addHeader("User-Agent", getUserAgent());
        builder.url(url);
        return builder;
    }

    /**
     * 为请求添加认证头和通用头
     */
    protected PostFormBuilder applyAuthHeaders(PostFormBuilder builder, String url) {
        builder.addHeader("User-Agent", getUserAgent());
        // A null session value is sent as an empty header instead of being left out, so both
        // credential headers are always present.
        builder.addHeader("X-API-PASSWORD", getPassword() == null ? "" : getPassword());
        builder.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        builder.url(url);
        return builder;
    }

    /**
     * 构建User-Agent字符串
     */
    public static String getUserAgent(){
        // Joins device and app facts into one space-separated string, e.g. Sys/android OS/<sdk>
        // Model/<model> Ver/<version> PKG/<package> SCR/1080x1920 Ca/<channel> for a 1080 by 1920
        // screen; WebViewHelper reuses it as the page user-agent.
        return "" +
                "Sys/android" +
                " OS/" +Build.VERSION.SDK +
                " Model/" + DeviceUtils.getModel() +
                " Ver/" + DeviceUtils.getAppVersion(MiChatApplication.getInstance()) +
                " PKG/" + DeviceUtils.getPackageName(MiChatApplication.getInstance()) +
                " SCR/" + ScreenUtil.getScreenWidth(MiChatApplication.getInstance()) +
                "x" + ScreenUtil.getScreenHeight(MiChatApplication.getInstance()) +
                " Ca/"+ DeviceUtils.getChannelName();
    }

    /**
     * 将Map参数追加到URL
     */
    protected String appendParams(String urlString, Map<String,String> params) {
        // A null url, a null map or an empty map returns the url unchanged, so callers need no
        // checks of their own.
        if (urlString == null || params == null || params.isEmpty()) {
            return urlString;
        }
        Uri base = Uri.parse(urlString);
        Uri.Builder builder = base.buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key,params.get(key));
        }
        return builder.build().toString();
    }

    /**
     * 解析API响应
     */
    public static ApiResponse parseResponse(String json){
        // Defaults used when the reply object lacks errno or content: ERROR_REQUEST (-100) and its
        // message.
        int errno = ApiResponse.ERROR_REQUEST;
        String content = ApiResponse.getErrorMessage(errno);
        ApiResponse apiResponse = new ApiResponse();
        // For null or empty text the try block does nothing, and the returned object keeps its own
        // field defaults, errno -110 and content "", so isSuccess is false.
        boolean isEmpty = TextUtils.isEmpty(json);
        try {
            if (!isEmpty) {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(json);
                // A JSON array or primitive is valid JSON but not a reply object, so it is
                // reported as ERROR_REQUEST with no raw object.
                if (jsonElement != null && jsonElement.isJsonObject()){
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    if (jsonObject.has("errno")){
                        try {
                            // A non-numeric errno throws here and is caught locally, so errno
                            // stays ERROR_REQUEST and the reply still parses but counts as failed.
                            errno = jsonObject.get("errno").getAsInt();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    // getAsString throws for an object, array or JSON null; that lands in the
                    // outer catch and turns the whole reply into ERROR_DATA.
                    if (jsonObject.has("content")){
                        content = jsonObject.get("content").getAsString();
                    }
                    if (jsonObject.has("content")){
                        content = jsonObject.get("content").getAsString();
                    }
                    // data is kept as an unbound JsonElement, and the ReplyParser the caller chose
                    // decides its type later.
                    if (jsonObject.has("data")){
                        apiResponse.setData(jsonObject.get("data"));
                    }

                    // E.g. {"errno":0,"content":"ok","data":{}} ends with errno 0, content "ok"
                    // and isSuccess true, while {"data":1} alone ends with errno -100.
                    apiResponse.setErrno(errno);
                    apiResponse.setContent(content);
                    apiResponse.setRawJson(jsonObject);
                } else {
                    apiResponse.setErrno(ApiResponse.ERROR_REQUEST);
                    apiResponse.setContent(ApiResponse.getErrorMessage(ApiResponse.ERROR_REQUEST));
                    apiResponse.setRawJson(null);
                }
            }
        } catch (Exception e) {
            // Malformed text makes the parser throw; it is reported as ERROR_DATA (-101) and the
            // raw text goes to ErrorReporter.
            e.printStackTrace();
            apiResponse.setErrno(ApiResponse.ERROR_DATA);
            apiResponse.setContent(ApiResponse.getErrorMessage(ApiResponse.ERROR_DATA));
            apiResponse.setRawJson(null);
            ErrorReporter.getInstance().reportHttpError(json);
            return apiResponse;
        }

        return apiResponse;
    }

    /**
     * 重置请求状态
     */
    protected void reset() {
    }

    /**
     * 带认证头的表单请求，fields 依次为 名,值,名,值…
     */
    protected PostFormBuilder postForm(String url, String... fields) {
        PostFormBuilder builder = applyAuthHeaders(OkHttpUtils.postForm(), url);
        // Fields are read as name,value pairs: ("a","1","b",null) sends a=1 and b="", and the i +
        // 1 bound drops a trailing name with no value, so ("a","1","b") sends only a=1.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            builder.addParam(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        return builder;
    }

    /**
     * 发出请求：网络错误回调 -1，errno 非 0 回调 errno 和 content，成功时由 parser 从响应中取出结果
     */
    protected <T> void send(PostFormBuilder request, final ReplyParser<T> parser, final DataCallback<T> callback) {
        request.build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                String json = (String) responseObject;
                Logger.d("response=" + json);
                ApiResponse apiResponse = parseResponse(json);
                // errno is checked before the parser runs, so a parser only ever sees successful
                // replies, and a failure passes on the server's own errno and content.
                if (!apiResponse.isSuccess()) {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                    return;
                }
                T result;
                try {
                    // A parser exception, such as a Gson type mismatch, becomes ERROR_DATA instead
                    // of reaching onSuccess.
                    result = parser.parse(apiResponse, json);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(ApiResponse.ERROR_DATA, ApiResponse.getErrorMessage(ApiResponse.ERROR_DATA));
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // itself is not turned into a second onFail call.
                callback.onSuccess(result);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                // -1 marks transport errors and is distinct from 0 and from the -100 and -101
                // codes that parseResponse produces.
                callback.onFail(-1, e.toString());
            }
        });
    }

    /**
     * 从成功的响应中取出回调需要的结果
     */
    public interface ReplyParser<T> {
        /**
         * Receives both the decoded reply and the raw body, so a parser can use either; any
         * exception it throws becomes ERROR_DATA in send.
         */
        T parse(ApiResponse response, String json) throws Exception;
    }

    /**
     * 结果为 content 文本
     */
    protected static ReplyParser<String> content() {
        return new ReplyParser<String>() {
            @Override
            public String parse(ApiResponse response, String json) {
                // When a successful reply has no content field, this yields the ERROR_REQUEST
                // message that parseResponse left as the default.
                return response.getContent();
            }
        };
    }

    /**
     * 结果为整个响应的原始 JSON
     */
    protected static ReplyParser<String> rawJson() {
        return new ReplyParser<String>() {
            @Override
            public String parse(ApiResponse response, String json) {
                return json;
            }
        };
    }

    /**
     * 结果为按 type 解析的 data
     */
    protected <T> ReplyParser<T> data(final Type type) {
        return new ReplyParser<T>() {
            @Override
            public T parse(ApiResponse response, String json) {
                // Binds data with the shared gson; a reply without a data field passes null, and
                // Gson then returns null rather than throwing.
                return gson.fromJson(response.getData(), type);
            }
        };
    }
}
