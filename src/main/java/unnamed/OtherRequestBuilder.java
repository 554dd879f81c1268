/*
 * Copies every param into a URL-encoded form body and passes it to OkHttpRequest with null params,
 * so the request is sent with the constructor's method and that body. With no params the form is
 * empty, not absent.
 */
package unnamed;

import java.util.Map;

import okhttp3.FormBody;

/**
 * PUT, DELETE or PATCH request: the params go into a form body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return new OkHttpRequest(method, url, tag, null, headers, id, form.build()).build();
    }
}
