/*
 * Builds absolute addresses of the live-stream scripts on a server chosen per call. Each method
 * joins AppConstants.SCHEME, the host passed in, a colon, AppConstants.PORT, the shared base path
 * and a fixed script name, so the instance holds no request state.
 */
package unnamed;

public class LiveUrls {
    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static LiveUrls instance = new LiveUrls();
    /**
     * Prefix of every address here; changing it moves all these endpoints together.
     */
    private String basePath = "/livecase";

    public static LiveUrls getInstance() {
        if (instance == null) {
            instance = new LiveUrls();
        }
        return instance;
    }

    public String startLiveUrl(String host) {
        // For host "h" this yields SCHEME + "h:" + PORT + "/livecase/start_live.php". The host
        // must be bare because the colon and port are added here, and a null host is joined as the
        // text null.
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/start_live.php";
    }

    public String addLiveInfoUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/add_live_info.php";
    }

    public String liveListUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/live_list.php";
    }

    public String addLiveMemberUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/add_live_member.php";
    }

    public String endLiveUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/end_live.php";
    }

    public String removeLiveUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/remove_live.php";
    }

    public String getLiveRemoveUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_live_remove.php";
    }

    public String liveRevokeUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/live_revoke.php";
    }

    public String rankListUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/rank_list.php";
    }

    public String stopLiveUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/end_live.php";
    }

    public String memberListUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/member_list.php";
    }

    public String getKeywordUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_keyword.php";
    }
}
