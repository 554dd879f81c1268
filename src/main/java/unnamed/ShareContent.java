/*
 * All fields are public and mutable and are filled by the caller; unless changed, contentType is
 * WEBPAG and shareType is WECHAT.
 */
package unnamed;

import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

/**
 * 一次分享的内容
 */
public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public ContentType contentType = ContentType.WEBPAG;
    public ShareType shareType = ShareType.WECHAT;
}
