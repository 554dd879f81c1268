/*
 * Loads avatars into ImageViews through Glide, either from a URL directly or by first looking up a
 * user's head photo URL.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * 头像加载
 */
public class AvatarLoader {

    public static void loadImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        // The placeholder and the error image are both the default head, and dontAnimate swaps
        // images without a fade.
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default).error(R.drawable.head_default).dontAnimate().into(view);
    }

    /**
     * 按用户 id：自己的头像取自 UserSession，其他用户取自 OtherUserInfoDb 的缓存
     */
    public static void loadAvatar(String userid, ImageView view) {
        String url = null;
        // When OtherUserInfoDb has no record for the user, url stays null and that null is still
        // passed on to loadImage.
        if (userid != null && userid.equals(UserSession.getUserid())) {
            url = UserSession.getHeadpho();
        } else {
            OtherUserInfoReqParam info = OtherUserInfoDb.loadOtherUserParam(userid);
            if (info != null) {
                url = info.headpho;
            }
        }
        loadImage(url, view);
    }
}
