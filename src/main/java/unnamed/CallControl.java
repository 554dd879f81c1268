/*
 * Holds the media switches for one call (camera on, mic on, speaker on, which camera) as public
 * fields and passes each change to the call SDK, the session or the audio controller. The fields
 * are the only record of state: the toggle methods act on the current value and then invert it, so
 * they stay in step with the SDK only if every change goes through this class. The camera id
 * alternates between 0 and 1, and 1 counts as the front camera.
 */
package unnamed;

import android.util.Log;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;

public class CallControl {
    /**
     * Root view of the call; toggleCamera closes the local user's view in it when the camera is
     * turned off.
     */
    private AVRootView rootView;
    public boolean cameraEnabled = true;
    public boolean micEnabled = false;
    public boolean speakerEnabled = false;
    /**
     * Only 0 or 1 once switchCamera has run; isFrontCamera treats 1 as front.
     */
    public int curCameraId = 0;

    public CallControl(AVRootView rootView) {
        this.rootView = rootView;
    }

    public boolean isCameraEnable() {
        return this.cameraEnabled;
    }

    /**
     * Switches between two CallSession camera modes rather than calling ILVCallManager, then
     * records the requested value.
     */
    public void setCameraEnable(boolean enable) {
        if (enable) {
            CallSession.getInstance().enableDefaultCamera();
        } else {
            CallSession.getInstance().enableAutoCamera();
        }
        this.cameraEnabled = enable;
    }

    public boolean isMicEnable() {
        return this.micEnabled;
    }

    public boolean isSpeakerEnable() {
        return this.speakerEnabled;
    }

    /**
     * Only records the flag; no audio routing is changed here, unlike toggleSpeaker.
     */
    public void setSpeakerEnable(boolean enable) {
        this.speakerEnabled = enable;
    }

    public void setMicEnable(boolean enable) {
        this.micEnabled = enable;
        ILVCallManager.getInstance().enableMic(this.micEnabled);
    }

    public int getCurCameraId() {
        return this.curCameraId;
    }

    public boolean isFrontCamera() {
        return this.curCameraId == 1;
    }

    /**
     * Acts on the current flag, then flips it. When on, it disables the current camera and also
     * closes the local user's view. When off, it re-enables the same camera id but does not reopen
     * the view.
     */
    public void toggleCamera() {
        if (this.cameraEnabled) {
            ILVCallManager.getInstance().enableCamera(this.curCameraId, false);
            this.rootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, true);
        } else {
            ILVCallManager.getInstance().enableCamera(this.curCameraId, true);
        }
        this.cameraEnabled = !this.cameraEnabled;
    }

    /**
     * Each branch makes one enableMic call, then micEnabled is inverted; setMicEnable is the form
     * that passes the new value straight through.
     */
    public void toggleMic() {
        if (this.micEnabled) {
            ILVCallManager.getInstance().enableMic(true);
        } else {
            ILVCallManager.getInstance().enableMic(false);
        }
        this.micEnabled = !this.micEnabled;
    }

    /**
     * Sets audio output mode 0 when the flag is currently true and 1 when false, then inverts the
     * flag.
     */
    public void toggleSpeaker() {
        Log.i("CallControl", "speaker = " + this.speakerEnabled);
        if (this.speakerEnabled) {
            AVAudioCtrl.EnableMicCompleteCallback cb = new AVAudioCtrl.EnableMicCompleteCallback() {
                @Override
                protected void onComplete(boolean enable, int errCode) {
                    super.onComplete(enable, errCode);
                }
            };
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
        } else {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
        }
        this.speakerEnabled = !this.speakerEnabled;
    }

    /**
     * Any nonzero id becomes 0 and 0 becomes 1 (for example 1 to 0). The field is updated before
     * the SDK call, so it changes even if the switch fails.
     */
    public void switchCamera() {
        this.curCameraId = this.curCameraId == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(this.curCameraId);
    }
}
