/*
 * Callback pair for a voice-clip upload; success and failure both hand back the MessageVoiceBean
 * that the upload was for.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVoiceBean;

/**
 * Result of uploading a voice clip: the upload reply (an UploadResult) or the error, with the clip.
 */
public interface VoiceUploadCallback {
    void onSuccess(Object response, MessageVoiceBean bean);

    void onFail(int code, String message, MessageVoiceBean bean);
}
