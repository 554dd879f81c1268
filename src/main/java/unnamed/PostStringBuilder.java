/*
 * Posts content as a UTF-8 plain-text body and ignores params. content starts empty, so calling
 * build without content() posts an empty body.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of one string as the body (plain text).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        return new OkHttpRequest("POST", url, tag, null, headers, id, body).build();
    }
}
