/*
 * Builds addresses of the video chat scripts under /live on a host passed per call, joining
 * scheme, host, colon, port, base path and script name. The base path is /live, not the /livecase
 * that LiveUrls uses.
 */
package unnamed;

public class VideoChatUrls {
    private static VideoChatUrls instance = new VideoChatUrls();
    private String basePath = "/live";

    public static VideoChatUrls getInstance() {
        if (instance == null) {
            instance = new VideoChatUrls();
        }
        return instance;
    }

    public String videoChatPushUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/video_chat_push.php";
    }

    public String videoChatListUrl(String host) {
        // The script is get_video_chat_list.php; host "h" gives SCHEME + "h:" + PORT +
        // "/live/get_video_chat_list.php".
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_video_chat_list.php";
    }

    public String videoChatPriceUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/video_chat_price.php";
    }
}
