/*
 * Callback the chat rows use to fill an avatar or picture view from a URL.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Loads the avatars and pictures of the chat rows (the screen decides how).
 */
public interface ChatImageLoader {
    void displayAvatar(ImageView imageView, String imageUrl);

    void displayImage(ImageView imageView, String imageUrl);
}
