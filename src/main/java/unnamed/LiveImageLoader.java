/*
 * Wraps Glide calls for the live screens; each load uses the view's application context, so the
 * request is not tied to an activity's lifecycle. The host's cover version and title are kept in a
 * private preferences file. playGift loads a gift icon as a bitmap and then does one of two
 * things. It either puts a full-screen animation view over the activity content for a fixed time,
 * or, when the animation type has no view, posts a GiftAnimationEvent so the screen plays its
 * count animation. Only one full-screen animation is tracked at a time, through
 * CallAcceptCleanup.giftAnimationView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.R;
import com.mm.michat.animal.giftanimal.CarGiftAnimal;
import com.mm.michat.animal.giftanimal.ClotersGiftAnimal;
import com.mm.michat.animal.giftanimal.FlowerGiftAnimal;
import com.mm.michat.animal.giftanimal.HourseGiftAnimal;
import com.mm.michat.animal.giftanimal.JewelryGiftAnimal;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Images of the live screens (covers, heads, backgrounds), the host's saved cover and title, and
 * the gift animation of a live room: a gift whose animation type is "1".."5" plays the full-screen
 * car, horse, jewelry, flower or clothes animation, any other the gift count animation.
 */
public class LiveImageLoader {
    /**
     * Keys within the PREFS file, which callers pass to getPrefString and savePrefString.
     */
    public static final String titleKey = "live_title";
    public static final String coverVersionKey = "live_cover_version";
    private static final String PREFS = "live_cover";
    /**
     * How long a full-screen gift view stays before playGift's delayed removal checks it.
     */
    private static final long ANIMATION_MS = 4000;

    public static void loadImage(String url, ImageView view) {
        // head_default shows while loading and on failure; dontAnimate skips Glide's crossfade.
        Glide.with(view.getContext().getApplicationContext()).load(url).placeholder(R.drawable.head_default)
                .error(R.drawable.head_default).dontAnimate().into(view);
    }

    public static void loadAvatar(String url, ImageView view) {
        Glide.with(view.getContext().getApplicationContext()).load(url).error(R.drawable.head_default)
                .centerCrop().dontAnimate().into(view);
    }

    public static void loadImageFile(File file, ImageView view) {
        // Bypasses Glide's memory cache for this load.
        Glide.with(view.getContext().getApplicationContext()).load(file).skipMemoryCache(true).dontAnimate().into(view);
    }

    public static void loadBackground(String url, ImageView view) {
        Context context = view.getContext().getApplicationContext();
        // The blur is applied to the bitmap before it is shown; BlurTransformation is given the
        // application context.
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context)).dontAnimate().into(view);
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as the empty string.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void savePrefString(Context context, String value, String key) {
        // The arguments come in the order value, then key, unlike getPrefString. apply writes to
        // disk asynchronously, but the new value is readable right away in this process.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Keeps the server's cover of the host's room on this device, with its version. */
    public static void saveLiveCover(final Context context, String url, final String version) {
        // Glide calls the target on the main thread once the bitmap is ready, so the file write
        // also runs there.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                OutputStream out = null;
                try {
                    File file = new File(FileUtil.liveCoverPath);
                    FileUtil.createFile(file);
                    // FileOutputStream truncates the file, so each save replaces the previous
                    // cover at the same path.
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    // The version is stored only if nothing before it threw, so an exception
                    // leaves the previously recorded version.
                    savePrefString(context, version, coverVersionKey);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so the stream is released even when compress or the
                    // preference write throws.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** The user protocol the host agrees to before going live (system settings). */
    public static String getLiveProtocolUrl() {
        // Empty string when the system settings hold no protocol_url.
        return new PreferenceStore(PreferenceStore.sysSettingFile).getString("protocol_url", "");
    }

    /** Plays the animation of a gift given in the iLive room on its screen (self: this user gave it). */
    public static void playGift(final ChatEntity.GiftdataBean gift, final boolean self) {
        // The room screen comes from LiveHelper.mContext; nothing plays unless that context is an
        // Activity.
        final Context context = LiveHelper.mContext;
        if (gift == null || !(context instanceof Activity)) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(gift.getGifturl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Activity activity = (Activity) context;
                // The bitmap arrives asynchronously, so the activity may have finished in the
                // meantime; the gift is then dropped.
                if (activity.isFinishing()) {
                    return;
                }
                // Copies Glide's bitmap into an immutable ARGB_8888 bitmap, so the animation view
                // or event does not hold Glide's own resource.
                Bitmap bitmap = resource.copy(Bitmap.Config.ARGB_8888, false);
                View animal = animalView(activity, gift.getAnimaltype(), bitmap);
                if (animal == null) {
                    // Animation types other than "1" to "5" end here. The event carries the
                    // activity class name, the count as a string, and 1 or 0 for whether this user
                    // sent the gift.
                    EventBus.getDefault().post(new GiftEvents.GiftAnimationEvent(activity.getClass().getName(),
                            String.valueOf(gift.getCount()), bitmap, self ? 1 : 0));
                    return;
                }
                // Any animation still showing is closed before the new one is added, so only one
                // full-screen gift is on screen.
                CallAcceptCleanup.getInstance().closeGiftAnimation();
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(animal,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Recorded so that closeGiftAnimation and the delayed check below can find this
                // view.
                CallAcceptCleanup.getInstance().giftAnimationView = animal;
                final View shown = animal;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the view only if no newer gift replaced it. If gift A arrives at
                        // 0 ms and gift B at 1000 ms, A's check at 4000 ms sees B and leaves it,
                        // and B's check at 5000 ms closes B.
                        if (CallAcceptCleanup.getInstance().giftAnimationView == shown) {
                            CallAcceptCleanup.getInstance().closeGiftAnimation();
                        }
                    }
                }, ANIMATION_MS);
            }
        });
    }

    /**
     * Returns a started animation view for types "1" to "5" and null for anything else; every view
     * is started with the same argument, 1500, before it is attached.
     */
    static View animalView(Activity activity, String type, Bitmap bitmap) {
        if ("1".equals(type)) {
            CarGiftAnimal car = new CarGiftAnimal(activity);
            car.bindGift(bitmap);
            car.start(1500);
            return car;
        } else if ("2".equals(type)) {
            HourseGiftAnimal horse = new HourseGiftAnimal(activity);
            horse.setupView(bitmap);
            horse.start(1500);
            return horse;
        } else if ("3".equals(type)) {
            JewelryGiftAnimal jewelry = new JewelryGiftAnimal(activity);
            // The jewelry animation alone takes two extra arguments, 120 and 120.
            jewelry.setupView(bitmap, 120, 120);
            jewelry.start(1500);
            return jewelry;
        } else if ("4".equals(type)) {
            FlowerGiftAnimal flower = new FlowerGiftAnimal(activity);
            flower.bindGift(bitmap);
            flower.start(1500);
            return flower;
        } else if ("5".equals(type)) {
            ClotersGiftAnimal clothes = new ClotersGiftAnimal(activity);
            clothes.bindGift(bitmap);
            clothes.start(1500);
            return clothes;
        }
        // Null tells playGift to fall back to posting the count animation event.
        return null;
    }
}
