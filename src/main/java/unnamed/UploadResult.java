/*
 * Gson maps each JSON key named in @SerializedName onto its field, so Java names such as smallUrl
 * or uploadKeyA can differ from the keys. Every value, status codes included, arrives as a String,
 * and a key missing from the reply leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 上传文件(/file/upload.php)返回的 data
 */
public class UploadResult {
    @SerializedName("url")
    public String url;
    @SerializedName("thumburl")
    public String thumburl;
    @SerializedName("smallurl")
    public String smallUrl;
    @SerializedName("middleurl")
    public String middleUrl;
    @SerializedName("name")
    public String name;
    @SerializedName("sign")
    public String sign;
    @SerializedName("md5")
    public String md5;
    @SerializedName("id")
    public String id;
    @SerializedName("code")
    public String code;
    @SerializedName("status")
    public String status;
    /**
     * audit_status, check_status and face_status are three separate string fields, to be compared
     * as text rather than as numbers.
     */
    @SerializedName("audit_status")
    public String auditStatus;
    @SerializedName("check_status")
    public String checkStatus;
    @SerializedName("face_status")
    public String faceStatus;
    @SerializedName("mediaid")
    public String mediaId;
    @SerializedName("mediakey")
    public String mediaKey;
    @SerializedName("uploadkeya")
    public String uploadKeyA;
    @SerializedName("uploadkeyb")
    public String uploadKeyB;
}
