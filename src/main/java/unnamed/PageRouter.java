/*
 * Static entry points that open app screens. Each builds an explicit Intent for one activity,
 * attaches the extras that screen reads by key, and launches it through the private start helper.
 * Every launch except openAddTrend goes through start, so any Context, including a non-Activity
 * one, can be passed. Extra keys must match the ones the receiving activities read; a renamed key
 * here just arrives as the receiver's default value. showAuthResult and openPage do more than
 * launch: the first toasts and posts a refresh event, the second routes by URL scheme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.common.activity.FaceAuthActivity;
import com.mm.michat.common.activity.VideoPlayer2;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.home.ui.activity.PlayShortVideoActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.model.TrendsModel.PicturesBean;
import com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;
import com.mm.michat.personal.ui.activity.AnchorVerifyActivity;
import com.mm.michat.personal.ui.activity.DenialListActivity;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.MyAccessActivity;
import com.mm.michat.personal.ui.activity.MyPhotoActivity;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.personal.ui.activity.SeSelfMemosoundActivity;
import com.mm.michat.personal.ui.activity.SetCoverPhoActivity;
import com.mm.michat.personal.ui.activity.SetCoverVideoActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity2;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity2;
import com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.personal.ui.activity.VideoHeadRecordActivity;
import com.mm.michat.personal.ui.activity.VipActivity;
import com.mm.michat.personal.ui.activity.VipChooseTimeActivity;
import com.mm.michat.personal.ui.activity.VipPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 打开个人、支付、相册、动态等页面
 */
public class PageRouter {

    /**
     * Android rejects an activity start from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK
     * is set, so the flag is added only in that case. An Activity caller keeps the new screen in
     * its own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Overload for screens that take no extras.
     */
    private static void start(Context context, Class<?> activity) {
        start(context, new Intent(context, activity));
    }

    //region 资料、设置
    /**
     * 首次使用时完善资料；needReturn 为完成后是否只返回
     */
    public static void startUserInfoGuide(Context context, boolean needReturn) {
        start(context, new Intent(context, QuickSetUserInfoBySelfActivity2.class).putExtra("needreturn", needReturn));
    }

    public static void openEditMyInfo(Context context, boolean fromSelf) {
        start(context, SetUserInfoActivity2.class);
    }

    /**
     * The current labels travel as one string. The two label screens read different keys:
     * likelabeltext here and labeltext below.
     */
    public static void openLikeLabelSetting(Context context, String labels) {
        start(context, new Intent(context, SetUserLikeLabelActivity2.class).putExtra("likelabeltext", labels));
    }

    public static void openSelfLabelSetting(Context context, String labels) {
        start(context, new Intent(context, SetUserLabelActivity.class).putExtra("labeltext", labels));
    }

    public static void openPriceSetting(Context context, String type) {
        start(context, new Intent(context, SetUserPriceActivity.class).putExtra("type", type));
    }

    public static void openSettings(Context context) {
        start(context, SystemSettingActivity2.class);
    }

    public static void openDenialPage(Context context) {
        start(context, DenialListActivity.class);
    }

    public static void openFeedback(Context context) {
        start(context, FeedbackActivity.class);
    }

    public static void openVisitorRecord(Context context) {
        start(context, MyAccessActivity.class);
    }

    public static void openSetCoverPhoto(Context context) {
        start(context, SetCoverPhoActivity.class);
    }

    public static void openSetCoverVideo(Context context) {
        start(context, SetCoverVideoActivity.class);
    }

    public static void openSetMemoSound(Context context) {
        start(context, SeSelfMemosoundActivity.class);
    }

    public static void openSetVideoHead(Context context) {
        start(context, VideoHeadRecordActivity.class);
    }
    //endregion

    //region 认证
    /**
     * 真人认证；headUrl 为认证通过后要用的头像
     */
    public static void openLivingCheck(Context context, String headUrl) {
        // The head photo URL goes under upload_headpho_url for the face-check screen.
        start(context, new Intent(context, FaceAuthActivity.class).putExtra("upload_headpho_url", headUrl));
    }

    /**
     * 真人认证结束：提示结果，个人页重新加载
     */
    public static void showAuthResult(Context context, boolean passed) {
        // The refresh event is posted whatever the value of passed, so the profile reloads after
        // both success and failure; only the toast text differs.
        ToastUtil.showToast(context, passed ? "认证成功" : "认证未通过");
        EventBus.getDefault().post(new RefreshMySelfInfoEvent());
    }

    public static void openRealNameAuth(Context context) {
        start(context, AddIdentityVerifyActivity.class);
    }

    public static void openAnchorAuthInfo(Context context) {
        start(context, AnchorVerifyActivity.class);
    }

    public static void openAnchorSetting(Context context) {
        start(context, AnchorSettingActivity.class);
    }
    //endregion

    //region 相册、动态、图片、视频
    public static void openMyPhotos(Context context) {
        start(context, MyPhotoActivity.class);
    }

    public static void openUserTrends(String userid, Context context) {
        start(context, new Intent(context, TrendsActivity.class).putExtra("userid", userid));
    }

    /**
     * 发布动态；结果回到 requestCode
     */
    public static void openAddTrend(Activity activity, int requestCode) {
        // Uses startActivityForResult, so it needs a real Activity and bypasses start. The caller
        // receives the outcome in onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, AddTrendsActivity.class), requestCode);
    }

    public static void openHeadPhoto(Context context) {
        // Wraps the UserSession head photo URL in a one-item list and opens the gallery preview at
        // index 0, reusing the multi-image path.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(UserSession.getHeadpho());
        openImagePreview(context, urls, 0);
    }

    public static void openImagePreview(Context context, String url) {
        // The single-image preview puts a String under userHeadphoUrl, while the list overload
        // below uses the same key for an ArrayList on a different screen.
        start(context, new Intent(context, SingleHeadPhoPreviewActivity.class).putExtra("userHeadphoUrl", url));
    }

    public static void openImagePreview(Context context, List<String> urls, int position) {
        // The list is copied because putStringArrayListExtra accepts only an ArrayList, so any
        // List implementation works. The position is passed as given, with no range check.
        start(context, new Intent(context, HeadPhoPreviewActivity.class)
                .putStringArrayListExtra("userHeadphoUrl", new ArrayList<>(urls)).putExtra("currentItem", position));
    }

    public static void previewPictures(Context context, List<PicturesBean> pictures, int position, boolean local, String title) {
        ArrayList<String> urls = new ArrayList<>();
        // Only each picture's url is kept, in order, so position indexes the same item in the URL
        // list as in pictures. An empty list still launches the preview.
        for (PicturesBean picture : pictures) {
            urls.add(picture.url);
        }
        openImagePreview(context, urls, position);
    }

    public static void openPhotoViewer(Context context, String userid, List<PhotoModel> photos, int position, boolean isSelf) {
        // The photos are copied into an ArrayList and cast to Serializable so that the
        // putExtra(String, Serializable) overload is chosen. This requires PhotoModel to be
        // serializable when the Intent is packed for launch.
        start(context, new Intent(context, PhotoPreViewActivity2.class).putExtra("userid", userid)
                .putExtra(PhotoPreViewActivity2.KEY_PHOTO_INFO, (Serializable) new ArrayList<>(photos))
                .putExtra(PhotoPreViewActivity2.KEY_CURRENT_ITEM, position)
                .putExtra(PhotoPreViewActivity2.KEY_IS_SELF, isSelf));
    }

    public static void playVideo(Context context, String videoUrl, String coverUrl) {
        start(context, new Intent(context, VideoPlayer2.class).putExtra("url", videoUrl).putExtra("cover", coverUrl));
    }

    /**
     * 短视频列表，从 position 开始播放
     */
    public static void open(Context context, List<TrendsModel> trends, int position) {
        // putParcelableArrayListExtra needs an ArrayList of Parcelable, so the trends are copied
        // into one. This open is picked by its (Context, List, int) signature, distinct from the
        // two VIP overloads.
        start(context, new Intent(context, PlayShortVideoActivity.class)
                .putParcelableArrayListExtra("TrendsModelList", new ArrayList<>(trends)).putExtra("position", position));
    }
    //endregion

    //region 网页
    /**
     * url 为 in:// 等应用内链接时交给 UrlSchemeHandler，否则用网页打开
     */
    public static void openPage(Context context, String type, String url, String name, String rightName, String rightUrl) {
        // An empty url, as StringUtils judges it, returns without opening anything.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // openWebPage takes rightName first and url third, so name becomes the title and
            // rightName the right-hand title.
            openWebPage(rightName, name, url, context, rightUrl);
        } else {
            UrlSchemeHandler.handleUrl(url, context);
        }
    }

    public static void openWebPage(String rightTitle, String title, String url, Context context, String rightUrl) {
        start(context, new Intent(context, WebActivity.class).putExtra("URI", url).putExtra("title", title)
                .putExtra("righttitle", rightTitle).putExtra("righturl", rightUrl));
    }
    //endregion

    //region 支付、VIP
    public static void openPayPage(Context context) {
        start(context, PayMoneyActivity.class);
    }

    public static void openPayOrderInfo(String moneyDesc, PayProductsInfo product, Context context) {
        // Keys come from the receiving activity's own constants, so they stay in step with what it
        // reads.
        start(context, new Intent(context, PayOrderInfoActivity.class).putExtra(PayOrderInfoActivity.EXTRA_PRODUCT, product)
                .putExtra(PayOrderInfoActivity.EXTRA_MONEY_DESC, moneyDesc));
    }

    public static void openVipPage(Context context) {
        start(context, VipActivity.class);
    }

    /**
     * The open overloads differ only by parameters: a product alone opens the duration choice, and
     * a product plus a price opens payment.
     */
    public static void open(VipProductsBean product, Context context) {
        start(context, new Intent(context, VipChooseTimeActivity.class).putExtra(VipChooseTimeActivity.PRODUCT_EXTRA_KEY, product));
    }

    public static void open(VipProductsBean product, VipPricesBean price, Context context) {
        // Both the product and the chosen price go to the pay screen, keyed by its own constants.
        start(context, new Intent(context, VipPayActivity.class).putExtra(VipPayActivity.EXTRA_VIP_PRODUCTS, product)
                .putExtra(VipPayActivity.EXTRA_VIP_PRICES, price));
    }
    //endregion
}
