/*
 * User record read by Gson, with each field mapped from the JSON key in its SerializedName
 * annotation and every value kept as a string. The boolean helpers compare fields against fixed
 * string codes. convertToOtherUserInfo copies the profile into an OtherUserInfoReqParam and
 * returns it as JSON text.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.params.OtherUserInfoReqParam;

public class RecommendUser {

    public static final String VERIFIED_VALUE = "1";//已认证(主播)
    public static final String FEMALE_VALUE = "2";//女

    /**
     * userid starts as an empty string rather than null, which sets it apart from the other
     * fields.
     */
    @SerializedName("userid")
    public String userid = "";

    @SerializedName("online")
    public String onlineStatus;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headpho")
    public String headpho;

    @SerializedName("midleheadpho")
    public String midleheadpho;

    @SerializedName("age")
    public String age;

    @SerializedName("height")
    public String height;

    @SerializedName("sex")
    public String sex;

    @SerializedName("wc")
    public String wc;

    @SerializedName("plutevalue")
    public String plutevalue;

    @SerializedName("memotext")
    public String memotext;

    @SerializedName("verify")
    public String verify;//认证

    @SerializedName("videourl")
    public String videourl;//视频

    /**
     * Calling equals on the constant means a null sex gives false instead of throwing.
     */
    public boolean isFemale() {
        return FEMALE_VALUE.equals(sex);
    }

    public boolean isVerified() {
        return VERIFIED_VALUE.equals(verify);
    }

    /**
     * True only when there is no head photo but there is a video URL: an empty headpho with a set
     * videourl gives true, and both set gives false.
     */
    public boolean isVideoOnly() {
        return StringUtils.isEmpty(headpho) && !StringUtils.isEmpty(videourl);
    }

    //转用户信息对象
    public String convertToOtherUserInfo() {
        // Twelve fields are copied and onlineStatus is not.
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        param.nickname = nickname;
        param.midleheadpho = midleheadpho;
        param.headpho = headpho;
        param.age = age;
        param.wc = wc;
        param.plutevalue = plutevalue;
        param.memotext = memotext;
        param.verify = verify;
        param.videourl = videourl;
        param.sex = sex;
        param.height = height;
        // A new Gson instance is built on each call, and the caller receives the JSON string, not
        // the param object.
        return new Gson().toJson(param);
    }
}
