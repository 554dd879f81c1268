/*
 * Shared string keys for the gift screens, grouped into list modes, send scenes and gift shop
 * sources and tabs, plus a helper that gives every picker dialog the same look. Many keys share
 * one value, so a received string such as "live" or "shop" matches several constants at once, and
 * a comparison against them cannot tell those constants apart.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;

/**
 * 礼物界面用的常量：礼物列表的 mode、送礼场景(immode)、礼物商城的来源和页签
 */
public class GiftConstants {

    //region 礼物列表 mode
    public static final String GIFT_TYPE = "message";
    /**
     * Defined from GIFT_TYPE, so it always equals it; the other keys are separate literals even
     * where their text is the same.
     */
    public static final String GIFT_TYPE_CACHED = GIFT_TYPE;
    public static final String GIFT_SCENE = "message";
    public static final String GIFT_LIST_TYPE = "video";
    public static final String giftListType = "voice";
    public static final String giftListMode = "live";
    public static final String liveGiftMode = "live";
    public static final String defaultMode = "custom";
    //endregion

    //region 送礼场景
    public static final String giftSource = "voice";
    public static final String giftSendMode = "live";
    public static final String liveGiftSource = "live";
    public static final String FROM_GIFT_SHOP = "shop";
    public static final String SOURCE_OTHER_USER = "profile";
    public static final String GIFT_SOURCE = "profile";
    //endregion

    //region 礼物商城的来源和页签
    public static final String GIFT_SHOP_PAGE = "shop";
    public static final String GIFT_SHOP_TYPE = "shop";
    public static final String GIFT_SHOP_SOURCE = "message";
    public static final String SHOP_TYPE = "shop";
    public static final String SHOP_TAB = "live";
    public static final String shopTab = "shop";
    public static final String shopSource = "message";
    public static final String FRIEND_GIFT_TYPE = "friendly";
    public static final String FRIEND_GIFT_TAB = "message";
    public static final String FRIENDLY_GIFT_SOURCE = "friendly";
    public static final String GUARD_GIFT_SOURCE = "guard";
    //endregion

    // 绑定手机号加解密的密钥片段
    public static final String KEY_PREFIX = "YOUR_KEY_PREFIX";
    public static final String KEY_PART = "YOUR_KEY_PART";

    /**
     * 选择器的统一样式
     */
    public static <T extends PickerDialog> T setupPicker(T picker) {
        // Returns the same picker it was given, typed as the caller's subclass, so it can be
        // configured and used in one expression. A touch outside closes the dialog, and the dialog
        // sits at the bottom of the screen.
        picker.setCanceledOnTouchOutside(true);
        picker.setGravity(Gravity.BOTTOM);
        picker.setTopLineColor(Color.parseColor("#E0E0E0"));
        picker.setDividerColor(Color.parseColor("#E0E0E0"));
        picker.setTextColor(Color.parseColor("#999999"));
        picker.setSelectedTextColor(Color.parseColor("#333333"));
        picker.setSubmitTextColor(Color.parseColor("#FF5A82"));
        picker.setCancelTextColor(Color.parseColor("#666666"));
        return picker;
    }
}
