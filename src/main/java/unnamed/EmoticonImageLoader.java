/*
 * Loads an emoticon image into an ImageView, chosen by the scheme of its URI, through one
 * process-wide instance. Drawable, asset and file images are set at once on the calling thread;
 * web images are loaded by Glide in the background. A scheme this class does not handle, an
 * unreadable file or a missing asset throws IOException to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.chat.ui.keyboard.utils.imageloader.ImageBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows emoticon images by uri: "drawable://" a drawable (by name or id), "assets://" and
 * "file://" a picture file, http(s) through the image loader.
 */
public class EmoticonImageLoader implements ImageBase {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EmoticonImageLoader instance;
    private final Context context;

    private EmoticonImageLoader(Context context) {
        // Keeping the application context means the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only by the first call; later calls ignore it.
     */
    public static EmoticonImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (EmoticonImageLoader.class) {
                if (instance == null) {
                    instance = new EmoticonImageLoader(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage(String uri, ImageView imageView) throws IOException {
        switch (Scheme.ofUri(uri)) {
            case DRAWABLE: {
                String name = Scheme.DRAWABLE.crop(uri);
                // A name made only of digits is taken as a resource id; one too long for an int
                // throws NumberFormatException.
                int resId = name.matches("\\d+") ? Integer.parseInt(name)
                        : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                // A name not found among drawables is looked up among mipmaps; if both fail, the
                // view is left unchanged with no error.
                if (resId == 0) {
                    resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
                }
                if (resId != 0) {
                    imageView.setImageResource(resId);
                }
                break;
            }
            case ASSETS: {
                // A missing asset throws IOException here; if the stream cannot be decoded, the
                // view's image is set to null.
                InputStream in = context.getAssets().open(Scheme.ASSETS.crop(uri));
                try {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                } finally {
                    in.close();
                }
                break;
            }
            case FILE: {
                Bitmap bitmap = BitmapFactory.decodeFile(Scheme.FILE.crop(uri));
                if (bitmap == null) {
                    // A file that cannot be decoded throws, unlike the asset case.
                    throw new IOException("cannot read " + uri);
                }
                imageView.setImageBitmap(bitmap);
                break;
            }
            case HTTP:
            case HTTPS:
                Glide.with(context).load(uri).into(imageView);
                break;
            default:
                throw new IOException("unknown image uri " + uri);
        }
    }
}
