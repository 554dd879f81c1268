/*
 * Singleton that checks a camera result before it becomes a chat message: a null uri, a null path,
 * a missing file and an empty file all show the same retry toast and stop there.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * Handles the picture the camera took for the chat (into the file behind the given uri): sends it
 * as a photo message to the open chat.
 */
public class CameraCapture {
    private static CameraCapture instance;

    public static synchronized CameraCapture getInstance() {
        if (instance == null) {
            instance = new CameraCapture();
        }
        return instance;
    }

    public void onCaptureResult(Activity activity, Uri photoUri) {
        if (photoUri == null || photoUri.getPath() == null) {
            ToastUtil.showToast("拍照失败，请重试");
            return;
        }
        File photo = new File(photoUri.getPath());
        if (!photo.exists() || photo.length() == 0) {
            ToastUtil.showToast("拍照失败，请重试");
            return;
        }
        // Only a file with content gets this far; ChatMessageSender receives its path and true.
        ChatMessageSender.getInstance().sendFlagMessage(photo.getPath(), true);
    }
}
