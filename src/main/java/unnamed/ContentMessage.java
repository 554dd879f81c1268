/*
 * Plain holder for an emoji's icon uri and the text it inserts, both fixed at construction.
 */
package unnamed;

/**
 * 一个表情：图标的 uri 和输入的文字(如 "[微笑]")
 */
public class ContentMessage {
    private String iconUri;
    private String content;

    public ContentMessage(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
