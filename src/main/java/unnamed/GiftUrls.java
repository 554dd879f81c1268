/*
 * Builds the gift API URLs from a host the caller supplies. Each method joins AppConstants.SCHEME,
 * the host, a colon, AppConstants.PORT, the fixed /gift base path and a script name.
 */
package unnamed;

/**
 *  礼物相关
 */
public class GiftUrls {
    /**
     * Created when the class loads; getInstance creates one only if this is null.
     */
    private static GiftUrls instance = new GiftUrls();

    private String basePath = "/gift";

    public static GiftUrls getInstance() {
        if (instance == null) {
            instance = new GiftUrls();
        }
        return instance;
    }

    /**
     * 按模式获取礼物列表
     * /get_gifts_list_bymode.php
     */
    public String getGiftsListByModeUrl(String baseUrl) {
        // baseUrl must be a bare host with no scheme, port or trailing slash, since all three are
        // added here. For host h the result is SCHEME + "h:" + PORT +
        // "/gift/get_gifts_list_bymode.php".
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_gifts_list_bymode.php";
    }

    /**
     * 获取用户的礼物
     * /get_gift_byuser.php
     */
    public String getGiftByUserUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_gift_byuser.php";
    }

    /**
     * 发送礼物
     * /send_gift.php
     */
    public String getSendGiftUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/send_gift.php";
    }

    /**
     * 添加自定义礼物
     * /add_custom_gift.php
     */
    public String getAddCustomGiftUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/add_custom_gift.php";
    }

    /**
     * 删除自定义礼物
     * /delete_custom_gift.php
     */
    public String getDeleteCustomGiftUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/delete_custom_gift.php";
    }
}
