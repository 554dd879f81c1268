/*
 * Turns the builder's url, tag, params, headers and id into a GET OkHttpRequest and returns the
 * call built from it.
 */
package unnamed;

/**
 * GET request: the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new OkHttpRequest("GET", url, tag, params, headers, id, null).build();
    }
}
