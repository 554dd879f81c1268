/*
 * Sends gift-list, received-gift, send-gift and custom-gift requests as form posts to GiftUrls
 * endpoints on the current host. Both gift-list methods share the giftList parser, which stores
 * the raw reply in preferences under a key ending in mode before parsing it. The received-gift
 * calls parse data as a List of OtherUserInfoGifts, the three send calls parse a SendGiftBean, and
 * the custom-gift calls give back a String.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.SendGiftBean;

import java.util.List;

/**
 * 礼物列表、收到的礼物、送礼相关的接口
 */
public class GiftApi extends ApiRequest {

    /**
     * Created on the first getInstance call and reused after; it holds no per-request state.
     */
    private static GiftApi instance;

    public static GiftApi getInstance() {
        if (instance == null) {
            instance = new GiftApi();
        }
        return instance;
    }

    private static GiftUrls gift() {
        return GiftUrls.getInstance();
    }

    private static String host() {
        return MiChatApplication.HOST;
    }

    /**
     * getGiftList and getGiftsList post different fields to the same URL, and both go through
     * giftList(mode), so both refresh the cached list for that mode.
     */
    public void getGiftList(String timetype, String mode, String userid, String fromuserid, String type, DataCallback<GiftsListsInfo> callback) {
        send(postForm(gift().getGiftsListByModeUrl(host()), "timetype", timetype, "mode", mode, "userid", userid,
                "fromuserid", fromuserid, "type", type), giftList(mode), callback);
    }

    /**
     * 礼物列表按整个返回解析(data.gifts 是按分类的对象)；原始返回按 mode 缓存在 Keys.GIFT_LIST + mode
     */
    private static ReplyParser<GiftsListsInfo> giftList(final String mode) {
        return new ReplyParser<GiftsListsInfo>() {
            @Override
            public GiftsListsInfo parse(ApiResponse response, String json) {
                // The reply is stored before PaseJsonData runs, so it is written even if parsing
                // throws; mode "1" and mode "2" are kept under separate keys.
                new PreferenceStore(AppConstants.systemSettingTable).putStringPref(AppConstants.Keys.GIFT_LIST + mode, json);
                return GiftsListsInfo.PaseJsonData(json);
            }
        };
    }

    /**
     * 通话、直播、聊天中的礼物列表
     */
    public void getGiftsList(String islive, String mode, String anchor, DataCallback<GiftsListsInfo> callback) {
        send(postForm(gift().getGiftsListByModeUrl(host()), "islive", islive, "mode", mode, "anchor", anchor),
                giftList(mode), callback);
    }

    public void loadUserGifts(String userid, int pagenum, String lastid, String type, String mode, DataCallback<List<OtherUserInfoGifts>> callback) {
        // Unlike getGifts, this also posts lastid and mode; both parse the reply's data as a List
        // of OtherUserInfoGifts.
        send(postForm(gift().getGiftByUserUrl(host()), "userid", userid, "pagenum", String.valueOf(pagenum),
                "lastid", lastid, "type", type, "mode", mode), this.<List<OtherUserInfoGifts>>data(new TypeToken<List<OtherUserInfoGifts>>() {}.getType()), callback);
    }

    public void getGifts(String userid, int pagenum, String type, DataCallback<List<OtherUserInfoGifts>> callback) {
        send(postForm(gift().getGiftByUserUrl(host()), "userid", userid, "pagenum", String.valueOf(pagenum), "type", type),
                this.<List<OtherUserInfoGifts>>data(new TypeToken<List<OtherUserInfoGifts>>() {}.getType()), callback);
    }

    public void sendGift(String requestId, String userid, String giftid, String count, String immode, String timetype, DataCallback<SendGiftBean> callback) {
        // sendGiftConfirmed posts these same fields, plus confirm, to the same URL.
        send(postForm(gift().getSendGiftUrl(host()), "requestId", requestId, "userid", userid, "giftid", giftid,
                "count", count, "immode", immode, "timetype", timetype), this.<SendGiftBean>data(SendGiftBean.class), callback);
    }

    /**
     * 用户确认后再次送出
     */
    public void sendGiftConfirmed(String requestId, String confirm, String userid, String giftid, String count, String immode,
                                  String timetype, DataCallback<SendGiftBean> callback) {
        send(postForm(gift().getSendGiftUrl(host()), "requestId", requestId, "confirm", confirm, "userid", userid,
                "giftid", giftid, "count", count, "immode", immode, "timetype", timetype),
                this.<SendGiftBean>data(SendGiftBean.class), callback);
    }

    /**
     * 直播间送礼
     */
    public void sendRoomGift(String userid, String giftid, String count, String immode, String timetype, String roomId,
                             DataCallback<SendGiftBean> callback) {
        // Uses the same send URL but posts no requestId and adds room_id.
        send(postForm(gift().getSendGiftUrl(host()), "userid", userid, "giftid", giftid, "count", count,
                "immode", immode, "timetype", timetype, "room_id", roomId), this.<SendGiftBean>data(SendGiftBean.class), callback);
    }

    /**
     * 定制礼物
     */
    public void addCustomGift(String giftid, String num, DataCallback<String> callback) {
        send(postForm(gift().getAddCustomGiftUrl(host()), "giftid", giftid, "num", num), content(), callback);
    }

    public void deleteCustomGift(String giftid, DataCallback<String> callback) {
        // Only giftid is posted, unlike addCustomGift, which also sends num.
        send(postForm(gift().getDeleteCustomGiftUrl(host()), "giftid", giftid), content(), callback);
    }
}
