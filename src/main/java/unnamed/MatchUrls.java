/*
 * Builds addresses of the match scripts under /match on a host chosen per call, using the same
 * scheme, host, colon, port and path layout as the other address classes.
 */
package unnamed;

public class MatchUrls {
    private static MatchUrls instance = new MatchUrls();
    private String basePath = "/match";

    public static MatchUrls getInstance() {
        if (instance == null) {
            instance = new MatchUrls();
        }
        return instance;
    }

    public String getMatchUserUrl(String host) {
        // Host "h" gives SCHEME + "h:" + PORT + "/match/get_match_user.php".
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/get_match_user.php";
    }

    public String startMatchUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/start_match.php";
    }

    public String stopMatchUrl(String host) {
        return AppConstants.SCHEME + host + ":" + AppConstants.PORT + basePath + "/stop_match.php";
    }
}
