/*
 * Gson model of a verification response: a result code and message, two ID-card fields, a reason,
 * an authentication number, a status tip and an http string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class VerifyResult {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("front_idcard")
    public String frontIdCard;

    @SerializedName("opposite_idcard")
    public String oppositeIdCard;

    @SerializedName("reason")
    public String reason;

    @SerializedName("authen_num")
    public String authenNum;
    @SerializedName("msg_status_tip")
    public String msgStatusTip;

    @SerializedName("httpstr")
    public String httpStr;


}
