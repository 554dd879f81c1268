/*
 * Static helpers that each build an explicit Intent for one screen or dialog, put that screen's
 * inputs into extras under fixed string keys, and start it. The key strings are the contract with
 * the receiving activities, and several differ from the parameter names, so check the key before
 * renaming either side. Helpers taking a Context start from that context. The dialog and
 * missed-call helpers start from the application instance with FLAG_ACTIVITY_NEW_TASK, so they can
 * be called without an Activity at hand. The two profile helpers compare the id with
 * UserSession.getUserid() and send the current user to a separate own-profile screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.ui.activity.SeeLocationActivity;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.activity.CommonPermissionDialog;
import com.mm.michat.common.activity.CommonSystemDialog;
import com.mm.michat.common.activity.CommonSystemNewUserRegisterDialog;
import com.mm.michat.common.activity.RemindAccountKickoutDialog;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.AccusationUserActivity;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.home.ui.activity.MyselfUserInfoActivityformiliao;
import com.mm.michat.home.ui.activity.OtherUserEvaluateActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity2;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.home.ui.fragment.FollowDialog;
import com.mm.michat.liveroom.ui.AudienceTakeTwoActivity;
import com.mm.michat.liveroom.ui.LiveTakeTwoActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.activity.AccountListActivity;
import com.mm.michat.personal.ui.activity.BindPhoneActivity;
import com.mm.michat.personal.ui.activity.BindPhoneStatusActivity;
import com.mm.michat.personal.ui.activity.ChangeBindPhoneActivity;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.personal.ui.activity.SystemSettingAccountActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: each helper builds a fresh Intent per call, so calls are independent and can
 * come in any order.
 */
public class ActivityNavigator {

    /**
     * 跳转到HomeActivity
     */
    public static void startHomeActivity(Context context, String location) {
        Intent intent = new Intent(context, HomeActivity.class);
        Bundle bundle = new Bundle();
        // putExtra and the later putExtras(bundle) write into the same extras map; merging the
        // bundle adds its entries and does not remove "location".
        intent.putExtra("location", location);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到LoginActivity
     */
    public static void startLoginActivity(Context context, String hasbindmode, String sex) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        // Both values are stored as given, including null, under keys matching the parameter
        // names.
        intent.putExtra("hasbindmode", hasbindmode);
        intent.putExtra("sex", sex);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到FastActivity
     */
    public static void startFastActivity(Context context, List<FastModel> fastList, String title, String subTitle, int isShowSubtitle, String titleImage, String adUrl, String parentTagTitle) {
        Intent intent = new Intent(context, FastActivity2.class);
        Bundle bundle = new Bundle();
        // The list must really be an ArrayList whose items are Parcelable; any other List
        // implementation fails this cast with ClassCastException before anything starts.
        bundle.putParcelableArrayList("fastinfo", (ArrayList<? extends Parcelable>) fastList);
        // Keys differ from the parameter names here: isShowSubtitle goes under "more", subTitle
        // under "subtitle", parentTagTitle under "pTitle", titleImage under "titleimage" and adUrl
        // under "ad".
        bundle.putInt("more", isShowSubtitle);
        bundle.putString("title", title);
        bundle.putString("subtitle", subTitle);
        bundle.putString("pTitle", parentTagTitle);
        bundle.putString("titleimage", titleImage);
        bundle.putString("ad", adUrl);
        intent.putExtras(bundle);
        // With FLAG_ACTIVITY_NEW_TASK the start also works from a non-Activity context such as the
        // application, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到GiftShopActivity
     */
    public static void startGiftShopActivity(Context context, String mode, String immode, String userId, String type, String timetype, String fromUserId) {
        Intent intent = new Intent(context, GiftShopActivity.class);
        Bundle bundle = new Bundle();
        // The user ids are stored under lowercase keys: userId as "userid" and fromUserId as
        // "fromuserid"; null values are allowed and simply stored.
        bundle.putString("mode", mode);
        bundle.putString("immode", immode);
        bundle.putString("userid", userId);                   // 对方用户id
        bundle.putString("type", type);
        bundle.putString("timetype", timetype);
        bundle.putString("fromuserid", fromUserId);                   //发出礼品的用户id
        intent.putExtras(bundle);
        // Set for the same reason as in startFastActivity, so a service or application context can
        // open the gift shop.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到ChooseSexActivity
     */
    public static void startChooseSexActivity(Context context) {
        Intent intent = new Intent(context, ChooseSexActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到OtherUserInfoActivity
     */
    public static void startUserInfoActivity(Context context, String userid) {
        // userid must be non-null, since equals is called on it. Example: with session id "1001",
        // passing "1001" opens the own-profile screen, while "2002" opens OtherUserInfoActivity
        // with only the id.
        if (userid.equals(UserSession.getUserid())) {
            startMyselfUserInfoActivity(context, userid);
        } else {
            Intent intent = new Intent(context, OtherUserInfoActivity.class);
            intent.putExtra("userid", userid);
            context.startActivity(intent);
        }
    }


    /**
     * Shared target of both profile-routing helpers; it receives only the id, so the own-profile
     * branch drops any other data the caller had.
     */
    public static void startMyselfUserInfoActivity(Context context, String userid) {
        Intent intent = new Intent(context, MyselfUserInfoActivityformiliao.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    public static void startSeeLocationActivity(Context context, String location, int isself) {
        Intent intent = new Intent(context, SeeLocationActivity.class);
        intent.putExtra("location", location);
        // isself is stored as an int under "isSelf", with a capital S, unlike the lowercase
        // parameter.
        intent.putExtra("isSelf", isself);
        context.startActivity(intent);
    }

    /**
     * 跳转到OtherUserInfoActivity
     */
    public static void startOtherUserInfoActivity(String useScene, Context context, OtherUserInfoReqParam otheruserinfo) {
        // Both otheruserinfo and its userid must be non-null. In the own-profile branch useScene
        // and the rest of the Parcelable are not forwarded.
        if (otheruserinfo.userid.equals(UserSession.getUserid())) {
            startMyselfUserInfoActivity(context, otheruserinfo.userid);
        } else {
            Intent intent = new Intent(context, OtherUserInfoActivity.class);
            Bundle bundle = new Bundle();
            // The whole request object travels as a Parcelable under "otheruserinfo", so the
            // target gets every field the caller filled in, not just the id.
            bundle.putParcelable("otheruserinfo", otheruserinfo);
            bundle.putString("useScene", useScene);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void startOtherUserPhotoActivity(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserPhotoActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * versionControl must be non-null; equals is called on it before the activity starts.
     */
    public static void startOtherUserGiftsActivity(Context context, String userid, String versionControl) {
        Intent intent = new Intent(context, OtherUserGiftsActivity.class);
        // Only "0" and "1" are handled; any other value opens the default gifts screen.
        if (versionControl.equals("0"))
            intent = new Intent(context, OtherUserGiftsActivity.class);
        else if (versionControl.equals("1"))
            intent = new Intent(context, OtherUserGiftsActivity2.class);

        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    public static void startOtherUserHonorsActivity(Context context, String userid, List<OtherUserInfoHonors> list) {
        Intent intent = new Intent(context, OtherUserHonorsActivity.class);
        Bundle bundle = new Bundle();
        // Same ArrayList cast rule as in startFastActivity; the honors travel under "honorslist"
        // next to the owner's id.
        bundle.putParcelableArrayList("honorslist", (ArrayList<? extends Parcelable>) list);
        bundle.putString("userid", userid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startOtherUserEvaluateActivity(Context context, String userid) {
        Intent intent = new Intent(context, OtherUserEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHonorsDetailActivity(Context context, int position, String userid, List<OtherUserInfoHonors> list) {
        Intent intent = new Intent(context, HonorsDetailActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("position", position);
        // putParcelableArrayListExtra needs the same ArrayList cast; position is passed as an int
        // alongside the list under "position".
        intent.putParcelableArrayListExtra("honorslist", (ArrayList<? extends Parcelable>) list);
        context.startActivity(intent);
    }

    public static void startTrendsActivity(Context context, String userid) {
        Intent intent = new Intent(context, TrendsActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * 跳转到举报用户界面
     */
    public static void startAccusationUserActivity(Context context, String userid) {
        Intent intent = new Intent(context, AccusationUserActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    public static void startRandSendUserActivity(Context context, RandSendUserBean data) {
        Intent intent = new Intent(context, RandSendUserActivity.class);
        Bundle bundle = new Bundle();
        // The key comes from a constant on the target class, so both sides share one definition.
        bundle.putParcelable(RandSendUserActivity.EXTRA_RAND_SEND_USER, data);
        intent.putExtras(bundle);
        // Only this start and a few others below are guarded; a failing start here is reported to
        // analytics and logged instead of propagating to the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // e.getMessage() may be null, in which case string concatenation reports the text
            // "null" after the prefix.
            UmengEventReporter.getInstance().reportEventWithFailure(UmengEventReporter.recommendFailedEvent, "弹出九个人失败=" + e.getMessage());
            Logger.d(e.getMessage());
        }
    }


    /**
     * Keys differ from the parameters: title goes under "hintTitle", hintText under "hintContent"
     * and type under "permissionType". Uses the application instance, so no Activity is needed.
     */
    public static void showPermissionDialog(String hintText, String type, String title) {
        Intent intent = new Intent(MiChatApplication.getInstance(), CommonPermissionDialog.class);
        intent.putExtra("hintTitle", title);
        intent.putExtra("hintContent", hintText);
        intent.putExtra("permissionType", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getInstance().startActivity(intent);
    }

    public static void showSystemDialog(String msg) {
        Intent intent = new Intent(MiChatApplication.getInstance(), CommonSystemDialog.class);
        intent.putExtra(CommonSystemDialog.EXTRA_DIALOG_DATA, msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getInstance().startActivity(intent);
    }


    /**
     * The bitmap is handed over through a static field on the dialog class, not through the
     * intent. It is assigned before startActivity, so it is already in place when the dialog
     * starts, and each call replaces the bitmap from the previous one.
     */
    public static void showNewUserRegisterDialog(String msg, Bitmap bitmap) {
        Intent intent = new Intent(MiChatApplication.getInstance(), CommonSystemNewUserRegisterDialog.class);
        intent.putExtra(CommonSystemNewUserRegisterDialog.EXTRA_MSG_BEAN, msg);
        CommonSystemNewUserRegisterDialog.bitmap = bitmap;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getInstance().startActivity(intent);
    }


    public static void showFollowDialog(String userid) {
        Intent intent = new Intent(MiChatApplication.getInstance(), FollowDialog.class);
        intent.putExtra("userid", userid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MiChatApplication.getInstance().startActivity(intent);
    }

    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void startCleanAppCacheActivity(Context context) {
        Intent intent = new Intent(context, CleanAppCacheActivity.class);
        context.startActivity(intent);
    }

    public static void startSystemSettingAccountActivity(Context context) {
        Intent intent = new Intent(context, SystemSettingAccountActivity.class);
        context.startActivity(intent);
    }

    public static void startBindPhoneActivity(Context context, String bindphonemode) {
        // setClass gives the same explicit target as the two-argument Intent constructor used
        // elsewhere.
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        intent.putExtra("bindphonemode", bindphonemode);
        context.startActivity(intent);
    }

    public static void startBindPhoneStatusActivity(Context context, String phoneNumber) {
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneStatusActivity.class);
        // The number is stored under "bindedphone", not under a key named after the parameter.
        intent.putExtra("bindedphone", phoneNumber);
        context.startActivity(intent);
    }

    public static void startChangeBindPhoneActivity(Context context, String bindphonemode) {
        Intent intent = new Intent();
        intent.setClass(context, ChangeBindPhoneActivity.class);
        intent.putExtra("bindphonemode", bindphonemode);
        context.startActivity(intent);
    }

    public static void startMissCallActivity() {
        try {
            // Opens the missed-call screen only when records exist; started from the application
            // context, so in a new task as the other starts here.
            if (MiChatApplication.missCallRecords != null && MiChatApplication.missCallRecords.size() > 0) {
                Intent intent = new Intent(MiChatApplication.getInstance(), MissCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MiChatApplication.getInstance().startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, including a missing application instance, is only printed, so callers
            // never see it.
            e.printStackTrace();
        }
    }

    // 进入私人定制礼物主页
    public static void startPersonalTailorGiftActivity(Context context) {
        Intent intent = new Intent(context, PersonalTailorGiftActivity.class);
        context.startActivity(intent);
    }

    // 进入编辑礼物页面
    public static void startTailorGiftCompileActivity(Context context, int tailorGiftNum, int giftPrice, int giftId, String gift, String url, String mode) {
        // Keys differ from the parameters: tailorGiftNum goes under "tailorGift", gift under
        // "giftName", url under "giftUrl" and mode under "giftmode"; the three ints are stored as
        // ints.
        Intent intent = new Intent(context, TailorGiftCompileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tailorGift", tailorGiftNum);
        bundle.putInt("giftPrice", giftPrice);
        bundle.putInt("giftId", giftId);
        bundle.putString("giftName", gift);
        bundle.putString("giftUrl", url);
        bundle.putString("giftmode", mode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startLiveTakeTwoActivity(Context context) {
        // context must be an Activity: the cast on the next line throws ClassCastException
        // otherwise, after the start has already been requested. overridePendingTransition applies
        // the live_activity_start enter animation, and the 0 means no exit animation for the
        // current screen.
        context.startActivity(new Intent(context, LiveTakeTwoActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.live_activity_start, 0);
    }

    public static void startAudienceTakeTwoActivity(Context context) {
        // Same Activity requirement and enter animation as startLiveTakeTwoActivity.
        context.startActivity(new Intent(context, AudienceTakeTwoActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.live_activity_start, 0);
    }


    public static void startRankActivityWithTabs(Context context, String mainTabName, String subTabName) {
        // Both tab names are optional extras; startRankActivity below starts the same screen
        // without them, so lookups of these keys then return null.
        Intent intent = new Intent(context, RankActivity.class);
        intent.putExtra("mainTabName", mainTabName);
        intent.putExtra("subTabName", subTabName);
        context.startActivity(intent);
    }

    public static void startRankActivity(Context context) {
        context.startActivity(new Intent(context, RankActivity.class));
    }

    public static void startAccountListActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountListActivity.class);
        context.startActivity(intent);
    }

    public static void startRemindAccountKickoutDialog(Context context, int code) {
        Intent intent = new Intent();
        intent.setClass(context, RemindAccountKickoutDialog.class);
        // The int code is the only extra. No new-task flag is set, so this start depends on the
        // caller passing a context Android lets start activities directly.
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    public static void startCommonHintDialog(Context context, CommonHintBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, CommonHintDialog.class);
        // The putExtra overload chosen requires CommonHintBean to be Parcelable or Serializable.
        intent.putExtra("commonHintBean", bean);
        // Failures are swallowed with no log or report, unlike startRandSendUserActivity.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
