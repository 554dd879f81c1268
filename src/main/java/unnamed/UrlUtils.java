/*
 * A pure string helper with no state.
 */
package unnamed;

/**
 * The kind of a menu or banner link: the scheme before "://" ("in" for the app's own pages,
 * "http", "https", "web", ...), or "" for a link without one.
 */
public class UrlUtils {

    public static String parseUrlType(String url) {
        if (url == null) {
            return "";
        }
        int end = url.indexOf("://");
        return end > 0 ? url.substring(0, end) : "";
    }
}
