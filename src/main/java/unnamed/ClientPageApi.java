/*
 * Builds the "/clientpage/user_task.php" URL for a given host, reading AppConstants.SCHEME and
 * PORT on every call so that changes to them take effect at once.
 */
package unnamed;

/**
 *  客户端页面信息相关
 */
public class ClientPageApi {
    private static ClientPageApi instance = new ClientPageApi();

    private String basePath = "/clientpage";

    public static ClientPageApi getInstance() {
        if (instance == null) {
            instance = new ClientPageApi();
        }
        return instance;
    }

    /**
     * 用户任务
     * /user_task.php
     */
    public String getUserTaskUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/user_task.php";
    }
}
