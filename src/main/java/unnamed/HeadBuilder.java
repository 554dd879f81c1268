/*
 * Builds a HEAD request call from the builder's url, tag, params, headers and id, with no request
 * body.
 */
package unnamed;

/**
 * HEAD request: the params go into the query string.
 */
public class HeadBuilder extends OkHttpRequestBuilder<HeadBuilder> {

    @Override
    public RequestCall build() {
        return new OkHttpRequest(OkHttpUtils.HttpMethod.HEAD, url, tag, params, headers, id, null).build();
    }
}
