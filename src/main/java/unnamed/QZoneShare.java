/*
 * Reuses QQShare's setup, checks and listener adapter, but sends the share to shareToQzone and
 * passes the image as a list rather than a single string.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 分享到 QQ 空间
 */
public class QZoneShare extends QQShare {

    public QZoneShare(WeakReference<Activity> activityRef, String appId) {
        super(activityRef, appId);
    }

    @Override
    public void share(ShareContent content, ShareListener listener) {
        Activity activity = activityRef.get();
        if (activity == null || tencent == null) {
            listener.onError(new IllegalStateException("no activity to share from"));
            return;
        }
        tencent.shareToQzone(activity, buildParams(content), uiListener(listener));
    }

    @Override
    protected Bundle buildParams(ShareContent content) {
        // The parent stores imageUrl as a String, and putting a list under the same key replaces
        // it. A null imageUrl becomes an empty list, not null.
        Bundle params = super.buildParams(content);
        ArrayList<String> images = new ArrayList<>();
        if (content.imageUrl != null) {
            images.add(content.imageUrl);
        }
        params.putStringArrayList("imageUrl", images);
        return params;
    }
}
