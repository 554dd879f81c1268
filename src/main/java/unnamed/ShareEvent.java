/*
 * Immutable value whose type, share key and URL are set once in the constructor and only read back
 * through getters. The constructor accepts any type string as given.
 */
package unnamed;

/**
 * 网页分享的进度：type 为 "add"(开始分享)或 "success"(分享成功)
 */
public class ShareEvent {
    private final String type;
    private final String shareKey;
    private final String url;

    public ShareEvent(String type, String shareKey, String url) {
        this.type = type;
        this.shareKey = shareKey;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getShareKey() {
        return shareKey;
    }

    public String getUrl() {
        return url;
    }
}
