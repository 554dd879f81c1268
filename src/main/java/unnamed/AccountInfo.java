/*
 * Gson target for the account fields of the login reply; guideFlag is an int, so a missing key
 * reads as 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方登录(get_user_by_third_party)返回的账号，取自返回的顶层
 */
public class AccountInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("usersig")
    public String usersig;
    @SerializedName("sex")
    public String sex;
    @SerializedName("usernum")
    public String usernum;
    // 是否还要完善资料
    @SerializedName("guideflag")
    public int guideFlag;
}
