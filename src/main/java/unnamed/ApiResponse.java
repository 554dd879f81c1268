/*
 * Holds one decoded reply: errno, content text, an optional data element and the parsed object.
 * Only errno 0 counts as success, and the negative constants mark failures detected on the client,
 * each with a fixed message.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * API响应基类，定义所有API响应的通用字段
 */
public class ApiResponse {

    // 常用错误码常量
    public static final int SUCCESS = 0;
    public static final int ERROR_REQUEST = -100;
    public static final int ERROR_DATA = -101;

    /**
     * Starts at -110, which is neither SUCCESS nor a known code, so an unfilled object reports
     * failure with an empty message.
     */
    @SerializedName("errno")
    private int errno = -110;

    @SerializedName("content")
    private String content = "";

    @SerializedName("data")
    private JsonElement data;

    private JsonObject rawJson;

    /**
     * 获取错误信息描述
     */
    public static String getErrorMessage(int code) {
        // Codes other than -100 and -101, including server codes and -110, give an empty string.
        String result = "";
        if (ERROR_REQUEST == code){
           result = "请求失败";
        }else if (ERROR_DATA == code){
           result = "数据错误";
        }
        return result;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public JsonObject getRawJson() {
        return rawJson;
    }

    public void setRawJson(JsonObject rawJson) {
        this.rawJson = rawJson;
    }

    /**
     * 判断请求是否成功
     */
    public boolean isSuccess() {
        return errno == SUCCESS;
    }
}
