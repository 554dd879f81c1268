/*
 * Builds file-related URLs for a caller-supplied host under "/file". SCHEME and PORT are read on
 * each call, so results track their current values. AppConstants.FileEndpoints.UPLOAD, by
 * contrast, was fixed when that class loaded.
 */
package unnamed;

/**
 *  文件操作管理相关
 */
public class FileApi {
    private static FileApi instance = new FileApi();

    private String basePath = "/file";

    public static FileApi getInstance() {
        if (instance == null) {
            instance = new FileApi();
        }
        return instance;
    }

    /**
     * 文件上传
     * /upload.php
     */
    public String getUploadUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/upload.php";
    }

    /**
     * 索要图片
     * /ask_photo.php
     */
    public String getAskPhotoUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/ask_photo.php";
    }

    /**
     * 上传才艺
     * /upload_talent.php
     */
    public String getUploadTalentUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/upload_talent.php";
    }
}
