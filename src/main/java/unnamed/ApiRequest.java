package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;

import java.util.Map;

/**
 * API请求基类，提供公共的请求处理方法
 */
public abstract class ApiRequest {

    protected Gson gson = new Gson();

    /**
     * 获取用户ID
     */
    protected String getUserId() {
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
        builder.addHeader("X-API-PASSWORD", getPassword() == null ? "" : getPassword());
        builder.addHeader("X-API-USERID", getUserId() == null ? "" : getUserId());
        builder.url(url);
        return builder;
    }

    /**
     * 构建User-Agent字符串
     */
    public static String getUserAgent(){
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
        int errno = ApiResponse.ERROR_REQUEST;
        String content = ApiResponse.getErrorMessage(errno);
        ApiResponse apiResponse = new ApiResponse();
        boolean isEmpty = TextUtils.isEmpty(json);
        try {
            if (!isEmpty) {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(json);
                if (jsonElement != null && jsonElement.isJsonObject()){
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    if (jsonObject.has("errno")){
                        try {
                            errno = jsonObject.get("errno").getAsInt();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    if (jsonObject.has("content")){
                        content = jsonObject.get("content").getAsString();
                    }
                    if (jsonObject.has("content")){
                        content = jsonObject.get("content").getAsString();
                    }
                    if (jsonObject.has("data")){
                        apiResponse.setData(jsonObject.get("data"));
                    }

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
}
