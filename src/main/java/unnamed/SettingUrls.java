/*
 * Builds addresses of the settings and parameter scripts under /setting on a host passed per call,
 * using the same scheme, host, colon, port and path layout as the other address classes.
 */
package unnamed;

public class SettingUrls {
    /**
     * Created when the class loads and returned by every getInstance call.
     */
    private static SettingUrls instance = new SettingUrls();
    private String basePath = "/setting";

    public static SettingUrls getInstance() {
        if (instance == null) {
            instance = new SettingUrls();
        }
        return instance;
    }

    public String getSysParamUrl(String host) {
        // Host "h" gives SCHEME + "h:" + PORT + "/setting/get_sys_param.php".
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_sys_param.php";
    }

    public String getHallParamUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_hall_param.php";
    }

    public String getMessageParamUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_message_param.php";
    }

    public String getMyParamUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_my_param.php";
    }

    public String getUpgradeInfoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_upgrade_info.php";
    }

    public String setClientLoginUrl(String host) {
        // Despite the set prefix, this only builds an address and sends nothing.
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/set_client_login.php";
    }
}
