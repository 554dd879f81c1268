/*
 * Signals that an operation finished, with no result value.
 */
package unnamed;

/**
 * 操作成功回调接口
 */
public interface SuccessCallback {
    void onSuccess();
}
