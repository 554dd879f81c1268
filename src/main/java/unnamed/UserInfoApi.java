/*
 * Each method builds a form POST for an account, profile, photo, trend or user-setting endpoint
 * and hands it to the inherited send, together with a reply parser and the caller's callback. URLs
 * come from url-helper singletons given the application host, and postForm takes parameter names
 * and values alternately. The parser decides what the callback receives: data(...) yields an
 * object of the given type, content() yields a String, and rawJson() yields the whole reply. A few
 * parsers also write to a preference table or to OtherUserInfoDb before the result reaches the
 * callback.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.model.TrendsModel;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 用户、资料、设置相关的接口
 */
public class UserInfoApi extends ApiRequest {

    private static UserInfoApi instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no reset.
     */
    public static UserInfoApi getInstance() {
        if (instance == null) {
            instance = new UserInfoApi();
        }
        return instance;
    }

    /**
     * HOST is read on every call, so a change to MiChatApplication.HOST applies to the next
     * request built.
     */
    private static String host() {
        return MiChatApplication.HOST;
    }

    /**
     * A shorthand for the UserUrls instance that most endpoints here take their paths from; other
     * groups use UserConfigUrls, PhotoUrls, TrendUrls, AuthenApi, CallApi or ClientPageApi.
     */
    private static UserUrls user() {
        return UserUrls.getInstance();
    }

    //region 账号
    /**
     * 按设备查找账号
     */
    public void fetchUserInfo(DataCallback<UserInfoBean> callback) {
        // The four device identifiers are read at the moment of the call and are not kept here.
        send(postForm(user().getUserIdentityUrl(host()),
                "udid", DeviceInfoUtil.getDeviceUuid(), "imei", PhoneInfoUtil.getIMEI(),
                "imsi", PhoneInfoUtil.getImsi(), "mac", DeviceInfoUtil.getMacAddress()),
                this.<UserInfoBean>data(UserInfoBean.class), callback);
    }

    /**
     * The registration fields are copied straight from info; none is checked or defaulted here.
     */
    public void register(PersonalInfo info, DataCallback<PersonalInfo> callback) {
        send(postForm(user().userRegisterUrl(host()),
                "udid", info.udid, "imei", info.imei, "imsi", info.imsi, "mac", info.mac,
                "sex", info.sex, "pwd", info.pwd, "invite_num", info.invite_num),
                this.<PersonalInfo>data(PersonalInfo.class), callback);
    }

    /**
     * Same as passing a null mobile, which leaves the mobile parameter out of the request.
     */
    public void getBindInfo(DataCallback<BindInfoBean> callback) {
        getBindInfo(null, callback);
    }

    public void getBindInfo(String mobile, DataCallback<BindInfoBean> callback) {
        PostFormBuilder request = postForm(user().getBindInfoUrl(host()));
        // The mobile parameter is added only when mobile is non-null; an empty string is still
        // sent.
        if (mobile != null) {
            request.addParam("mobile", mobile);
        }
        send(request, this.<BindInfoBean>data(BindInfoBean.class), callback);
    }

    public void bindThirdAccount(String userid, String type, String token, String openid, String nickname, DataCallback<String> callback) {
        // The callback receives the reply as a String through content(), not as a decoded object.
        send(postForm(user().bindUserUrl(host()), "userid", userid, "type", type, "token", token,
                "openid", openid, "nickname", nickname), content(), callback);
    }

    /**
     * 绑定提现用的微信
     */
    public void bindWxUser(String openid, String token, String nickname, DataCallback<String> callback) {
        // Unlike bindThirdAccount, this posts to the exchange-info endpoint of UserConfigUrls and
        // sends no userid.
        send(postForm(UserConfigUrls.getInstance().setUserExchangeInfoUrl(host()), "openid", openid,
                "token", token, "nickname", nickname), content(), callback);
    }

    public void bindPhone(String bindMode, String areaCode, String mobile, String code, DataCallback<String> callback) {
        // One request carries the bind mode, area code, mobile and SMS code together to
        // verifySmsUrl.
        send(postForm(user().verifySmsUrl(host()), "bindmode", bindMode, "areacode", areaCode,
                "mobile", mobile, "code", code), content(), callback);
    }

    public void uploadPushToken(String token, DataCallback<String> callback) {
        send(postForm(user().setUserTokenUrl(host()), "token", token), content(), callback);
    }
    //endregion

    //region 自己的资料
    /**
     * 原始返回缓存在 PrefKeys.PERSONAL_INFO
     */
    public void getPersonalInfo(PersonalInfo info, DataCallback<PersonalInfo> callback) {
        // The preference write happens inside parse, so it runs before the callback gets the
        // decoded data. The stored value is the full reply text, while only response.getData() is
        // decoded.
        send(postForm(user().getUserInfoBySelfUrl(host())), new ReplyParser<PersonalInfo>() {
            @Override
            public PersonalInfo parse(ApiResponse response, String json) {
                new PreferenceStore(AppConstants.systemSettingTable).putStringPref(AppConstants.PrefKeys.PERSONAL_INFO, json);
                return gson.fromJson(response.getData(), PersonalInfo.class);
            }
        }, callback);
    }

    public void submitPersonalInfo(PersonalInfo info, DataCallback<String> callback) {
        // Sends every profile field in one request, and some parameter names differ from the Java
        // fields (memoText goes as memotext). To change only a few fields, use the setUserInfo
        // helpers below.
        send(postForm(user().setUserInfoUrl(host()),
                "nickname", info.nickname, "birthday", info.birthday, "memotext", info.memoText,
                "age", info.age, "area", info.area, "interest", info.interest, "work", info.work,
                "height", info.height, "wc", info.wc, "headpho", info.headpho,
                "midleheadpho", info.midleheadpho, "smallheadpho", info.smallheadpho,
                "videourl", info.videourl, "label", info.label, "likelabel", info.likelabel,
                "married", info.married, "videoprice", info.videoprice, "soundprice", info.soundprice,
                "canvideo", info.canvideo, "canvoice", info.canvoice, "canxxoo", info.canxxoo), content(), callback);
    }

    /**
     * 修改资料中的几项，fields 依次为 名,值,名,值…
     */
    private void setUserInfo(DataCallback<String> callback, String... fields) {
        // fields goes straight to postForm, so ("label", "a,b") sends a single parameter label
        // with value a,b.
        send(postForm(user().setUserInfoUrl(host()), fields), content(), callback);
    }

    /**
     * This and the helpers down to setSoundPrice all post to setUserInfoUrl through setUserInfo;
     * they differ only in the names they send.
     */
    public void updateLabels(String label, DataCallback<String> callback) {
        setUserInfo(callback, "label", label);
    }

    public void updateLikeLabels(String likelabel, DataCallback<String> callback) {
        setUserInfo(callback, "likelabel", likelabel);
    }

    public void updateVideoHead(String headpho, String midleheadpho, String smallheadpho, String videourl, DataCallback<String> callback) {
        // Unlike setHeadVideo, this sends midleheadpho and no md5.
        setUserInfo(callback, "headpho", headpho, "midleheadpho", midleheadpho, "smallheadpho", smallheadpho, "videourl", videourl);
    }

    public void setHeadVideo(String headpho, String smallheadpho, String md5, String videourl, DataCallback<String> callback) {
        setUserInfo(callback, "headpho", headpho, "smallheadpho", smallheadpho, "md5", md5, "videourl", videourl);
    }

    public void updateMemoSound(String url, String seconds, DataCallback<String> callback) {
        // The length is sent under the parameter name memomemotime.
        setUserInfo(callback, "memosound", url, "memomemotime", seconds);
    }

    public void updateHeadpho(String url, String name, String sign, DataCallback<String> callback) {
        setUserInfo(callback, "headpho", url, "name", name, "sign", sign);
    }

    public void setVideoCallSwitch(String value, DataCallback<String> callback) {
        setUserInfo(callback, "canvideo", value);
    }

    public void setVoiceCallSwitch(String value, DataCallback<String> callback) {
        setUserInfo(callback, "canvoice", value);
    }

    public void setChatChargeSwitch(String value, DataCallback<String> callback) {
        // The chat charge switch goes under the name ischarcharge.
        setUserInfo(callback, "ischarcharge", value);
    }

    public void setVideoPrice(String price, DataCallback<String> callback) {
        // Prices are passed as strings and are not checked here; the same holds for setSoundPrice.
        setUserInfo(callback, "videoprice", price);
    }

    public void setSoundPrice(String price, DataCallback<String> callback) {
        setUserInfo(callback, "soundprice", price);
    }

    public void getPriceSetting(String type, DataCallback<PriceSettingBean> callback) {
        send(postForm(user().getCdrPriceUrl(host()), "type", type), this.<PriceSettingBean>data(PriceSettingBean.class), callback);
    }

    public void submitFaceAuth(String uid, String sessionId, String livingPhoto, String headUrl, String headName,
                               String headSign, String similarity, DataCallback<String> callback) {
        // The Java arguments map to the form names uid, session_id, living_photo, headpho, name,
        // sign and similarity, in that order.
        send(postForm(user().avatarAuthResultUrl(host()), "uid", uid, "session_id", sessionId,
                "living_photo", livingPhoto, "headpho", headUrl, "name", headName, "sign", headSign,
                "similarity", similarity), content(), callback);
    }

    public void getAnchorInfo(DataCallback<AnchorVerifyInfo> callback) {
        // getAnchorInfo and getAnchorSetting use different URLs and result types; this one reads
        // getAnchorAuthInfoUrl into AnchorVerifyInfo.
        send(postForm(user().getAnchorAuthInfoUrl(host())), this.<AnchorVerifyInfo>data(AnchorVerifyInfo.class), callback);
    }

    public void getAnchorSetting(DataCallback<AnchorInfo> callback) {
        send(postForm(user().getAnchorInfoUrl(host())), this.<AnchorInfo>data(AnchorInfo.class), callback);
    }

    public void fetchVerifyStatus(DataCallback<VerifyResult> callback) {
        // Verification state is read from the index endpoint of AuthenApi.
        send(postForm(AuthenApi.getInstance().getIndexUrl(host())), this.<VerifyResult>data(VerifyResult.class), callback);
    }

    /**
     * 身份证正反面照片
     */
    public void uploadIdCards(Map<String, File> front, Map<String, File> back, DataCallback<VerifyResult> callback) {
        PostFormBuilder request = postForm(AuthenApi.getInstance().getAttestationUrl(host()));
        // Both sides go in one multipart request, and a null map adds no parts for that side, so
        // either side can be sent alone.
        addFiles(request, "front_idcard", front);
        addFiles(request, "opposite_idcard", back);
        send(request, this.<VerifyResult>data(VerifyResult.class), callback);
    }

    /**
     * Adds one file part per map entry under the same field name, passing the entry key as the
     * second argument of addFile (uploadPhoto passes null there). Parts follow the map's iteration
     * order, and a null map adds nothing.
     */
    private static void addFiles(PostFormBuilder request, String field, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                request.addFile(field, entry.getKey(), entry.getValue());
            }
        }
    }

    public void getCoverInfo(String type, DataCallback<CoverVideoInfo> callback) {
        send(postForm(user().getCoverInfoUrl(host()), "type", type), this.<CoverVideoInfo>data(CoverVideoInfo.class), callback);
    }

    public void submitCover(String url, String mediaId, String mediaKey, DataCallback<String> callback) {
        send(postForm(user().setCoverUrl(host()), "url", url, "mediaid", mediaId, "mediakey", mediaKey), content(), callback);
    }

    public void deleteCover(String type, String id, DataCallback<String> callback) {
        send(postForm(user().deleteCoverUrl(host()), "type", type, "id", id), content(), callback);
    }

    public void submitFeedback(String contact, String content, DataCallback<String> callback) {
        // Here content is both a String parameter and the inherited parser method. Java keeps
        // method and variable names apart, so content() still picks the parser.
        send(postForm(user().feedbackUrl(host()), "contact", contact, "content", content), content(), callback);
    }
    //endregion

    //region 其他用户
    /**
     * 其他用户的资料(按 userid，没有时按 usernum)；返回的 data 按它的 userid 存入 OtherUserInfoDb
     */
    public void getOtherUserInfo(final OtherUserInfoReqParam param, DataCallback<OtherUserInfoReqParam> callback) {
        // The get... flags are copied from param as given; param is used only to build the
        // request.
        send(postForm(user().getUserInfoUrl(host()), "userid", param.userid, "usernum", param.usernum, "getfriendly", param.getfriendly,
                "getphotoheader", param.getphotoheader, "gettrendheader", param.gettrendheader,
                "gethonorheader", param.gethonorheader, "getgiftheader", param.getgiftheader),
                new ReplyParser<OtherUserInfoReqParam>() {
                    @Override
                    public OtherUserInfoReqParam parse(ApiResponse response, String json) {
                        // Decodes the reply's data into a new OtherUserInfoReqParam instead of
                        // filling the param passed in.
                        OtherUserInfoReqParam info = gson.fromJson(response.getData(), OtherUserInfoReqParam.class);
                        // Nothing is cached when the data decodes to null.
                        if (info != null) {
                            // Stores the raw data text under the decoded userid. The ban flag is 1
                            // only when isbanned is exactly "1"; "0", null or any other value
                            // stores 0.
                            OtherUserInfoDb.saveOtherUserInfo(info.userid, response.getData().toString(), "1".equals(info.isbanned) ? 1 : 0);
                        }
                        return info;
                    }
                }, callback);
    }

    public void setFriendVisibility(String userid, String hide, DataCallback<FriendInfo> callback) {
        send(postForm(user().setUserFriendlyUrl(host()), "userid", userid, "hide", hide),
                this.<FriendInfo>data(FriendInfo.class), callback);
    }

    public void getGuardDetail(String fromUserid, String userid, String type, String timetype, DataCallback<GuardDetailInfo> callback) {
        send(postForm(user().getGuardInfoUrl(host()), "from_userid", fromUserid, "userid", userid,
                "type", type, "timetype", timetype), this.<GuardDetailInfo>data(GuardDetailInfo.class), callback);
    }

    public void updateRelation(String userid, String action, DataCallback<String> callback) {
        // Both overloads post userid and action to handleGuardRelationUrl; the next one also sends
        // url.
        send(postForm(user().handleGuardRelationUrl(host()), "userid", userid, "action", action), content(), callback);
    }

    public void updateRelation(String userid, String action, String url, DataCallback<String> callback) {
        send(postForm(user().handleGuardRelationUrl(host()), "userid", userid, "action", action, "url", url), content(), callback);
    }

    public void getUserHonors(String userid, String honorId, DataCallback<List<OtherUserInfoHonors>> callback) {
        // The anonymous TypeToken subclass keeps the List element type at runtime, which a class
        // literal cannot, so Gson can build a List<OtherUserInfoHonors>. The same pattern is used
        // for the other list replies.
        send(postForm(user().getMedalsByUserUrl(host()), "userid", userid, "id", honorId),
                this.<List<OtherUserInfoHonors>>data(new TypeToken<List<OtherUserInfoHonors>>() {}.getType()), callback);
    }

    public void getUserEvaluations(String userid, DataCallback<List<OtherUserEvalInfo>> callback) {
        send(postForm(user().getEvalInfoUrl(host()), "userid", userid),
                this.<List<OtherUserEvalInfo>>data(new TypeToken<List<OtherUserEvalInfo>>() {}.getType()), callback);
    }

    /**
     * 呼叫前检查；成功时给出整个响应的 JSON
     */
    public void checkBeforeCall(String userid, String peer, String tag, String isvideo, DataCallback<String> callback) {
        // The call check lives on the CallApi endpoint, not on UserUrls.
        send(postForm(CallApi.getInstance().getUserCheckCallUrl(host()), "userid", userid, "peer", peer,
                "tag", tag, "isvideo", isvideo), rawJson(), callback);
    }

    /**
     * 访问 interface:// 链接给出的地址
     */
    public void visitInterface(String url, DataCallback<InterfaceVisitBean> callback) {
        // Posts no parameters to url exactly as given; host() is not applied, so url must already
        // be complete.
        send(postForm(url), this.<InterfaceVisitBean>data(InterfaceVisitBean.class), callback);
    }

    public void reportShareSuccess(String userid, String type, String from, DataCallback<String> callback) {
        // Uses the user-task endpoint of ClientPageApi.
        send(postForm(ClientPageApi.getInstance().getUserTaskUrl(host()), "userid", userid, "type", type, "from", from),
                content(), callback);
    }
    //endregion

    //region 相册、动态
    public void getUserPhotos(String userid, DataCallback<List<PhotoModel>> callback) {
        send(postForm(PhotoUrls.getInstance().getPhotoListUrl(host()), "userid", userid),
                this.<List<PhotoModel>>data(new TypeToken<List<PhotoModel>>() {}.getType()), callback);
    }

    public void uploadPhoto(String islock, File file, DataCallback<PhotoInfo> callback) {
        PostFormBuilder request = postForm(PhotoUrls.getInstance().addPhotoUrl(host()), "islock", islock);
        // islock goes as a plain form field and the photo as the file part, with a null second
        // argument to addFile.
        request.addFile("file", null, file);
        send(request, this.<PhotoInfo>data(PhotoInfo.class), callback);
    }

    public void deletePhotos(List<String> ids, DataCallback<String> callback) {
        // The ids are joined with commas: ["3", "7"] gives "3,7", and an empty list gives an empty
        // string.
        send(postForm(PhotoUrls.getInstance().deletePhotoUrl(host()), "ids", TextUtils.join(",", ids)), content(), callback);
    }

    public void evaluatePhoto(String photoId, String type, DataCallback<String> callback) {
        send(postForm(PhotoUrls.getInstance().evaluationPhotoUrl(host()), "id", photoId, "type", type), content(), callback);
    }

    public void setPhotoCover(String photoId, String isCover, DataCallback<String> callback) {
        send(postForm(PhotoUrls.getInstance().coverPhotoUrl(host()), "id", photoId, "iscover", isCover), content(), callback);
    }

    public void getTrendsList(String userid, int pagenum, DataCallback<List<TrendsModel>> callback) {
        // pagenum is sent as text, so 2 becomes "2".
        send(postForm(TrendUrls.getInstance().getTrendsByUserUrl(host()), "userid", userid, "pagenum", String.valueOf(pagenum)),
                this.<List<TrendsModel>>data(new TypeToken<List<TrendsModel>>() {}.getType()), callback);
    }

    public void publishTrend(String trendid, String title, String viewmode, String price, Map<String, File> files,
                             DataCallback<TrendStatus> callback) {
        // Passes null for values, so no values[] parts are added.
        publishTrend(trendid, title, viewmode, price, files, null, callback);
    }

    public void publishTrend(String trendid, String title, String viewmode, String price, Map<String, File> files,
                             Map<String, File> values, DataCallback<TrendStatus> callback) {
        PostFormBuilder request = postForm(TrendUrls.getInstance().addTrendUrl(host()), "trendid", trendid,
                "title", title, "viewmode", viewmode, "price", price);
        // The brackets are part of the field names, so every file shares files[] and every value
        // file shares values[].
        addFiles(request, "files[]", files);
        addFiles(request, "values[]", values);
        send(request, this.<TrendStatus>data(TrendStatus.class), callback);
    }
    //endregion

    //region 用户参数
    /**
     * 原始返回缓存在 PrefKeys.userConfigInfo
     */
    public void getUserConfig(DataCallback<UserConfigInfo> callback) {
        // Works like getPersonalInfo: the full reply text is stored under userConfigInfo inside
        // parse, before the callback.
        send(postForm(UserConfigUrls.getInstance().getUserConfigUrl(host())), new ReplyParser<UserConfigInfo>() {
            @Override
            public UserConfigInfo parse(ApiResponse response, String json) {
                new PreferenceStore(AppConstants.systemSettingTable).putStringPref(AppConstants.PrefKeys.userConfigInfo, json);
                return gson.fromJson(response.getData(), UserConfigInfo.class);
            }
        }, callback);
    }

    public void updateUserConfig(String key, String value, DataCallback<String> callback) {
        // Sends one key and value per call, so several settings need several requests.
        send(postForm(UserConfigUrls.getInstance().setUserConfigUrl(host()), "key", key, "value", value), content(), callback);
    }
    //endregion
}
