package unnamed;

import android.content.Context;

/**
 * 真人认证(活体检测和人脸比对)。这个版本没有认证服务：开始认证时报告失败，比对时只收起进度
 */
public class FaceAuthManager {

    public static final int AUTH_LIVING = 2;
    // 认证服务不可用
    public static final String ERROR_UNAVAILABLE = "900002";

    private static FaceAuthManager instance;
    private StatusCallback callback;

    public static FaceAuthManager getInstance() {
        if (instance == null) {
            instance = new FaceAuthManager();
        }
        return instance;
    }

    public void init(Context context, StatusCallback callback) {
        this.callback = callback;
    }

    public void startAuth() {
        if (callback != null) {
            callback.onFailure(AUTH_LIVING, ERROR_UNAVAILABLE);
        }
    }

    public void startAuth(Context context, StatusCallback callback) {
        init(context, callback);
        startAuth();
    }

    /**
     * 用认证的 session 比对头像
     */
    public void compare(String sessionId, ProgressView progress) {
        progress.hideProgress();
    }

    public void closeAuth() {
        callback = null;
    }

    public void onDestory() {
        callback = null;
    }
}
