package com.lorritor.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for an answer of the LianLian verification server: the JSON text with its ret_code
 * ("000000" is success) and ret_msg; the SDK's own failures come from ResponseError.
 */
public class BaseResponse {
    public static final String SUCCESS = "000000";
    private final String json;
    private final String retCode;
    private final String retMsg;

    /** From the server's JSON text; anything else is an answer without code. */
    public BaseResponse(String data) {
        json = data == null ? "" : data;
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        retCode = object.optString("ret_code", "");
        retMsg = object.optString("ret_msg", "");
    }

    public BaseResponse(String retCode, String retMsg, String result) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        JSONObject object = new JSONObject();
        try {
            object.put("ret_code", retCode).put("ret_msg", retMsg).put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        json = object.toString();
    }

    public BaseResponse(ResponseError error) {
        this(error.code, error.message, "false");
    }

    public static BaseResponse createResponse(ResponseError error, String message) {
        return new BaseResponse(error.code, message == null ? error.message : message, "false");
    }

    public String getRet_code() {
        return retCode;
    }

    public String getRet_msg() {
        return retMsg;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(retCode);
    }

    public String toJson() {
        return json;
    }

    /** The SDK's own failures, with their codes. */
    public enum ResponseError {
        PARAM_INVALID("100001", "参数错误"),
        CONNECT_TIMEOUT("900002", "网络连接失败"),
        AUTHORITY_FAILD("100003", "未获得相机权限"),
        LIVE_TIME_OUT("100004", "活体检测超时"),
        LIVE_OVER_TIMES("100005", "活体检测次数过多"),
        LIVE_FACE_OUT("100006", "人脸离开检测区域"),
        USER_CANCEL("900001", "用户取消");

        final String code;
        final String message;

        ResponseError(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
