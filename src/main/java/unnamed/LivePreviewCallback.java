/*
 * Callback pair that LivePreviewHelper fires when the camera preview starts and when it stops.
 */
package unnamed;

public interface LivePreviewCallback {
    /**
     * 当预览开始
     */
    void onPreviewStart();

    /**
     * 当预览结束
     */
    void onPreviewStop();
}
