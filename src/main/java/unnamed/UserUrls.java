/*
 * Builds addresses of the account and profile scripts under /user on a host given as api_Ip. Every
 * method joins AppConstants.SCHEME, api_Ip, a colon, AppConstants.PORT, the base path and one
 * script name. The scripts cover registration and binding, profile and cover, guard relations,
 * medals, mobile binding, anchor data and feedback. The methods keep no state, so a caller may
 * switch hosts between calls freely.
 */
package unnamed;

public class UserUrls {

    /**
     * Built at class load and shared by every caller of getInstance.
     */
    private static UserUrls instance = new UserUrls();
    /**
     * Every script below sits under this prefix, so a change here moves all of them at once.
     */
    private String basePath = "/user";

    public static UserUrls getInstance() {
        if (instance == null) {
            instance = new UserUrls();
        }
        return instance;
    }

    /**
     * The script is get_userid.php, which does not follow the method name; search by script name
     * when matching paths.
     */
    public String getUserIdentityUrl(String api_Ip) { return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_userid.php";
}

    public String userRegisterUrl(String api_Ip) {
      // api_Ip is inserted as is: "h" gives SCHEME + "h:" + PORT + "/user/user_register.php". It
      // must therefore carry no scheme or port, and a null api_Ip is joined as the text null.
      return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/user_register.php";
    }
    public String destroyUserUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/destroy_user.php";
    }
    public String bindUserUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/bind_user.php";
    }

    public String genNewUsersigUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/gen_new_usersig.php";
    }
    public String setUserInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/set_user_info.php";
    }
    public String getUserInfoBySelfUrl(String api_Ip) {
        // This is a distinct script from get_user_info.php, which getUserInfoUrl builds.
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_user_info_byself.php";
    }
    public String getUserInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_user_info.php";
    }

    public String getUserByThirdPartyUrl(String api_Ip) {
        // The script is get_user_by_third_party.php; only the address is built here and no lookup
        // happens.
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_user_by_third_party.php";
    }


    public String setUserFriendlyUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/set_user_friendly.php";
    }

    public String setUserTokenUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/set_user_token.php";
    }

    public String avatarAuthResultUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/avatar_auth_result.php";
    }

    public String getGuardInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_guard_info.php";
    }

    /**
     * Pairs with get_guard_info.php above; both only build addresses.
     */
    public String handleGuardRelationUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/handle_guard_relation.php";
    }

    public String getMedalsByUserUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_medals_byuser.php";
    }

    public String getCdrPriceUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_cdr_price.php";
    }


    public String setUserFriendlyStatusUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/set_user_friendly.php";
    }
    public String setMsgTopUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/set_msg_top.php";
    }

    public String verifySmsUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/verify_sms.php";
    }

    public String getBindInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_bind_info.php";
    }

    public String cmccBindMobileUrl(String api_Ip) {
        // cmccBindMobileUrl and cancelBindMobileUrl share the /user prefix with the rest; only
        // their script names differ.
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/cmcc_bind_mobile.php";
    }

    public String cancelBindMobileUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/cancel_bind_mobile.php";
    }


    public String getEvalInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_eval_info.php";
    }

    public String getAnchorInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_anchor_info.php";
    }

    public String getAnchorTalentUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_anchor_talent.php";
    }

    public String getAnchorTalentDeleteUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_anchor_talent_delete.php";
    }

    public String getAnchorAuthInfoUrl(String api_Ip) {
        // The script is get_anchor_authinfo.php, with authinfo written as one word.
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_anchor_authinfo.php";
    }

    public String feedbackUrl(String api_Ip) {
        // The script is feedback.php directly under /user, with no verb prefix.
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/feedback.php";
    }

    public String getCoverInfoUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_cover_info.php";
    }

    public String setCoverUrl(String api_Ip) {
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/set_cover.php";
    }

    public String deleteCoverUrl(String api_Ip) {
        // Like every method here, this returns a fresh string per call and caches nothing.
        return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/delete_cover.php";
    }
}
