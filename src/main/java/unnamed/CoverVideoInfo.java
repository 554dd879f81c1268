/*
 * Gson-mapped data for cover and verification-video submission: request texts, example links, the
 * submitted voice and video links, the video status and the list of cover entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverVideoInfo
{
    //@formatter:off
    @SerializedName("cover_request") public String coverRequest;//封面提交要求
    @SerializedName("voice_request") public String voiceRequest;//语音提交要求
    @SerializedName("coverexample_url") public String coverExampleUrl;//封面提交示例
    @SerializedName("voice_url") public String voiceUrl;//语音提交的url
    @SerializedName("cover_list") public List<CoverItem> coverList;//封面list
    /**
     * Fields from here down start as empty strings or "0", which stay in place when the JSON lacks
     * their key; the fields above are null then.
     */
    @SerializedName("video_request") public String videoRequest="";//审核视频提交的要求
    @SerializedName("videoexample_url") public String videoExampleUrl="";//审核视频示例
    @SerializedName("videoexample_imgurl") public String videoExampleImgUrl="";//审核视频示例封面imgurl
    @SerializedName("video_url") public String videoUrl="";//审核视频url
    @SerializedName("video_imgurl") public String videoImgUrl="";//审核视频封面imgurl
    @SerializedName("cover_id") public String id="";//封面id
    @SerializedName("video_status") public String  videoStatus="0"; //视频认证状态
    //@formatter:on

     public static class CoverItem{
        //@formatter:off
        @SerializedName("cover_url") public String coverUrl;//封面url
        /**
         * Each element of cover_list carries its own cover_id key, read into this id field.
         */
        @SerializedName("cover_id") public String id;//封面id
        //@formatter:on
    }
}
