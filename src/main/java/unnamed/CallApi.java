/*
 * Builds call-related URLs by joining AppConstants.SCHEME, the given host, ":" and PORT, "/call"
 * and a script name. The first two getters match AppConstants.CallEndpoints when given the host
 * baseUrl was built from. getCallVoiceUploadUrl has no counterpart there.
 */
package unnamed;

/**
 *  呼叫相关
 */
public class CallApi {
    private static CallApi instance = new CallApi();

    private String basePath = "/call";

    public static CallApi getInstance() {
        if (instance == null) {
            instance = new CallApi();
        }
        return instance;
    }

    /**
     * 主叫用户判断
     * /user_check_call.php
     */
    public String getUserCheckCallUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/user_check_call.php";
    }

    /**
     * 呼叫通知
     * /call_notice.php
     */
    public String getCallNoticeUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/call_notice.php";
    }

    /**
     * 通话录音上传
     * /call_voice_upload.php
     */
    public String getCallVoiceUploadUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/call_voice_upload.php";
    }
}
