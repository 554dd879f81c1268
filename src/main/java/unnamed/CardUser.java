/*
 * Gson-mapped user card: each public String field is filled from the JSON key named in its
 * annotation, covering identity, avatar, age, sex, height, voice signature and video verification
 * data.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class CardUser
{
    //@formatter:off
    @SerializedName("userid") public String userid;
    @SerializedName("nickname") public String nickname;
    @SerializedName("headpho") public String headpho;
    /**
     * Age and height are held as Strings, so any numeric use needs parsing first.
     */
    @SerializedName("age") public String age;
    @SerializedName("sex") public String sex;
    @SerializedName("height") public String height;
    @SerializedName("wc") public String wc;
    @SerializedName("memotext") public String memotext;//内心独白
    @SerializedName("memosound") public String memosound; //语音签名url
    @SerializedName("memomemotime") public String memomemotime;// 语音签名时长
    @SerializedName("canvideo") public String canvideo;//是否已经视频认证通过
    @SerializedName("verify") public String verify;//是否具备视频认证资格
    @SerializedName("cansound") public String canSound;

    @SerializedName("videourl") public String videourl;//视频url
    /**
     * These two fields carry no annotation, so Gson matches them by their own field names.
     */
    public String plutevalue;
    public String charmvalue;
    @SerializedName("usernum") public String usernum;

    //@formatter:on
}
