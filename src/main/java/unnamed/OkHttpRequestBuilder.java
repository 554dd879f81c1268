/*
 * Collects the common request parts through chained setters. Each setter returns this cast to the
 * subclass type T, so a chain keeps the subclass's own methods, and subclasses turn the collected
 * fields into a RequestCall in build.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the OkHttpUtils request builders: url, tag, id, headers and params, then build().
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /**
     * The map is created lazily and keeps insertion order; a repeated key overwrites its value.
     * After headers(map), this writes into that same map.
     */
    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    /**
     * Same lazy, ordered map as addHeader; a later params call replaces everything added here.
     */
    public T addParam(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
