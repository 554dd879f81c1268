/*
 * A static, thread-safe map from image URL to its progress listener. An entry stays until release
 * removes it, and a second registration for the same URL replaces the first.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按图片地址登记的下载进度监听(ImageRequestInterceptor 的 ProgressResponseBody 读取)
 */
public class ImageProgressRegistry {

    public static final Map<String, ProgressListener> progressListeners = new ConcurrentHashMap<>();

    public static void addProgressListener(String url, ProgressListener listener) {
        progressListeners.put(url, listener);
    }

    public static void release(String url) {
        progressListeners.remove(url);
    }
}
