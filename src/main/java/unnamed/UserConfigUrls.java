/*
 * Builds addresses of the per-user configuration scripts under /userconfig on a host given as
 * api_Ip, using the shared scheme, host, colon, port and path layout.
 */
package unnamed;

public class UserConfigUrls {
    private static UserConfigUrls instance = new UserConfigUrls();
    private String basePath = "/userconfig";

    public static UserConfigUrls getInstance() {
        if (instance == null) {
            instance = new UserConfigUrls();
        }
        return instance;
    }

    public String getUserConfigUrl(String api_Ip) {
        // api_Ip "h" gives SCHEME + "h:" + PORT + "/userconfig/get_user_config.php".
        return AppConstants.SCHEME + api_Ip + ":" + AppConstants.PORT + basePath + "/get_user_config.php";
    }

    public String setUserConfigUrl(String api_Ip) {
        return AppConstants.SCHEME + api_Ip + ":" + AppConstants.PORT + basePath + "/set_user_config.php";
    }

    public String userReturnUrl(String api_Ip) {
        return AppConstants.SCHEME + api_Ip + ":" + AppConstants.PORT + basePath + "/user_return.php";
    }

    public String setUserExchangeInfoUrl(String api_Ip) {
        // The script is set_user_exchangeinfo.php, with no underscore before info.
        return AppConstants.SCHEME + api_Ip + ":" + AppConstants.PORT + basePath + "/set_user_exchangeinfo.php";
    }
}
