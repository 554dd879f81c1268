/*
 * Builds the two authentication URLs for a caller-supplied host by joining AppConstants.SCHEME,
 * the host, ":" and PORT, "/authen" and a script name. SCHEME and PORT are read on each call.
 */
package unnamed;

/**
 *  认证相关
 */
public class AuthenApi {
    private static AuthenApi instance = new AuthenApi();

    private String basePath = "/authen";

    public static AuthenApi getInstance() {
        if (instance == null) {
            instance = new AuthenApi();
        }
        return instance;
    }

    /**
     * /index.php
     */
    public String getIndexUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/index.php";
    }

    /**
     * 认证信息
     * /attestation.php
     */
    public String getAttestationUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/attestation.php";
    }
}
