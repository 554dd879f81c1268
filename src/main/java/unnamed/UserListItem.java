/*
 * Maps fields to keys with no behaviour. Gson fills each field from the JSON key in its
 * @SerializedName and leaves it null when the key is missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a user entry; numeric-looking values such as age and goldcoin are kept as
 * strings, so callers must parse them.
 */
public class UserListItem {
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    /**
     * nexttitle and friendtitle are separate display strings, and neither is derived from the
     * other.
     */
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("sex")
    public String sex;
    @SerializedName("status")
    public String status;
    @SerializedName("age")
    public String age;
    @SerializedName("memotext")
    public String memotext;
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("verify")
    public String verify;
    @SerializedName("wc")
    public String wc;
    /**
     * dateline is kept as the raw string from the reply; no date parsing happens here.
     */
    @SerializedName("dateline")
    public String dateline;
    /**
     * friendhide, like womanhide, is a string flag, so it must be compared as text rather than
     * read as a boolean.
     */
    @SerializedName("friendhide")
    public String friendhide;
    /**
     * The JSON keys womanhide and difffriendly map to camel-case field names.
     */
    @SerializedName("womanhide")
    public String womanHide;
    @SerializedName("difffriendly")
    public String diffFriendly;
    /**
     * friendly and difffriendly are separate values, both strings; nothing here computes one from
     * the other.
     */
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("goldcoin")
    public String goldcoin;
    @SerializedName("charmvalue")
    public String charmvalue;
    @SerializedName("plutevalue")
    public String plutevalue;


}
