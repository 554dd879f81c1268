/*
 * Reports a share's outcome through three separate calls: completion with an untyped result,
 * failure with its exception, or cancellation.
 */
package unnamed;

/**
 * 分享的结果
 */
public interface ShareListener {
    void onComplete(Object result);

    void onError(Exception e);

    void onCancel();
}
