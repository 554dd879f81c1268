/*
 * Builds addresses of the trend scripts under /trends on a host given as api_Ip; each method fits
 * on one line and joins scheme, api_Ip, colon, port, base path and script name.
 */
package unnamed;

public class TrendUrls {
    private static TrendUrls instance = new TrendUrls();
    private String basePath = "/trends";

    public static TrendUrls getInstance() {
        if (instance == null) {
            instance = new TrendUrls();
        }
        return instance;
    }
    /**
     * api_Ip is inserted as is, so any host string works: "h" gives SCHEME + "h:" + PORT +
     * "/trends/add_trend.php".
     */
    public String addTrendUrl(String api_Ip){ return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/add_trend.php";}
    /**
     * The script is get_trends_byuser.php, whose name differs from the method name.
     */
    public String getTrendsByUserUrl(String api_Ip){ return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_trends_byuser.php";}
    public String deleteTrendUrl(String api_Ip){ return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/delete_trend.php";}
    public String evaluationTrendUrl(String api_Ip){ return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/evaluation_trend.php";}
    public String unlockTrendUrl(String api_Ip){ return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/unlock_trend.php";}
    public String getTrendsListUrl(String api_Ip){ return  AppConstants.SCHEME+api_Ip+":"+AppConstants.PORT+basePath+"/get_trends_list.php";}

}
