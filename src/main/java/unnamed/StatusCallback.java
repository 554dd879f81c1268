/*
 * Reports a request either as a response with errno, content and data, or as a failure.
 */
package unnamed;

/**
 * 请求结果回调接口
 */
public interface StatusCallback {
    void onResponse(int errno, String content, String data);
    void onFailure(int errno, String content);
}
