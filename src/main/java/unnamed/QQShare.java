/*
 * Shares a link to a QQ friend through the Tencent SDK while holding the activity only weakly. The
 * constructor creates the Tencent instance if the activity is still alive. share checks both the
 * activity and the instance, builds the parameter Bundle, and hands the SDK an adapter that
 * forwards its three outcomes to a ShareListener. QZoneShare reuses buildParams and uiListener.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * 分享到 QQ 好友
 */
public class QQShare {

    /**
     * Weak, so the sharer doesn't keep a finished activity alive. If the activity is gone, share
     * reports an error instead.
     */
    protected final WeakReference<Activity> activityRef;
    protected Tencent tencent;

    public QQShare(WeakReference<Activity> activityRef, String appId) {
        this.activityRef = activityRef;
        Activity activity = activityRef.get();
        if (activity != null) {
            // If the activity is already gone, tencent stays null, and every later share fails
            // through onError.
            tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        }
    }

    public void share(ShareContent content, ShareListener listener) {
        Activity activity = activityRef.get();
        if (activity == null || tencent == null) {
            // listener must not be null, because it is called directly on both paths.
            listener.onError(new IllegalStateException("no activity to share from"));
            return;
        }
        tencent.shareToQQ(activity, buildParams(content), uiListener(listener));
    }

    protected Bundle buildParams(ShareContent content) {
        Bundle params = new Bundle();
        // Each string field is put exactly as given, nulls included.
        params.putInt("req_type", 1);
        params.putString("title", content.title);
        params.putString("summary", content.content);
        params.putString("targetUrl", content.url);
        params.putString("imageUrl", content.imageUrl);
        return params;
    }

    protected static IUiListener uiListener(final ShareListener listener) {
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                listener.onComplete(o);
            }

            @Override
            public void onError(UiError uiError) {
                // Only the SDK's error message is kept; its code is dropped.
                listener.onError(new Exception(uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
    }

    public void releaseResource() {
        if (tencent != null) {
            tencent.releaseResource();
        }
    }
}
