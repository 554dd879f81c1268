/*
 * Implementations render a uri into an ImageView; the nested Scheme enum classifies a uri by its
 * prefix and adds or strips that prefix.
 */
package com.mm.michat.chat.ui.keyboard.utils.imageloader;

import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows an image given as a uri ("drawable://name", "assets://path", "file://path", http(s) url).
 */
public interface ImageBase {

    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String scheme;
        private final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.toLowerCase().startsWith(s.uriPrefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        public String toUri(String path) {
            return uriPrefix + path;
        }

        public String crop(String uri) {
            return uri.substring(uriPrefix.length());
        }
    }

    void displayImage(String uri, ImageView imageView) throws IOException;
}
