/*
 * Delivers one async outcome; send calls either onSuccess or onFail per request.
 */
package unnamed;

/**
 * 数据访问的回调接口
 * 用于接收异步操作的结果
 */
public interface DataCallback<T> {
    void onSuccess(T data);
    void onFail(int errno, String errmsg);
}
