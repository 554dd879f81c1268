/*
 * Posts the file set through file() as an application/octet-stream body and ignores any params.
 * build takes url, tag, headers and id from the base builder, so file() should be called before
 * build.
 */
package unnamed;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of one file as the body.
 */
public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new OkHttpRequest("POST", url, tag, null, headers, id, body).build();
    }
}
