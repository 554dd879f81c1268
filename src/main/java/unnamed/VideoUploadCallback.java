/*
 * Callback pair for a short-video upload; success and failure both hand back the MessageVideoBean
 * that the upload was for.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;

/**
 * Result of uploading a short video: the upload reply (an UploadResult) or the error, with the video.
 */
public interface VideoUploadCallback {
    void onSuccess(Object response, MessageVideoBean bean);

    void onFail(int code, String message, MessageVideoBean bean);
}
