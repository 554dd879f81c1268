/*
 * Launches the system content picker for images or videos, or the in-app recorder, and keeps the
 * options of the current pick in static fields so the result can later be handled as this pick
 * asked. Every picker entry point goes through startPick, which stores type, count and crop with
 * remember and only then fires the intent. A later pick overwrites the options of an earlier one.
 * The result comes back to the caller's activity under the caller's requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the picking of images and videos for a result. The system's picker does the choosing;
 * PictureResultParser turns what comes back into LocalMedia, treated as this pick asked
 * (compressed, cut square, several at most maxCount). One pick runs at a time, so its options are
 * kept here until the result is parsed.
 */
public class ImagePicker {

    /**
     * Values stored in pendingType; startPick treats every value other than TYPE_VIDEO as an image
     * pick.
     */
    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;

    /**
     * The application context, not the activity, so this static field does not hold on to the
     * picking screen.
     */
    static Context appContext;
    /**
     * These defaults describe a single uncropped image until the first pick sets them.
     */
    static int pendingType = TYPE_IMAGE;
    static int pendingMaxCount = 1;
    static boolean pendingCrop;

    /** One image, compressed. */
    public static void pickImage(Activity activity, int requestCode) {
        startPick(activity, requestCode, TYPE_IMAGE, 1, false);
    }

    /** One image, cut to a square and compressed (avatars). */
    public static void pickHeadImage(Activity activity, int requestCode) {
        startPick(activity, requestCode, TYPE_IMAGE, 1, true);
    }

    /** Up to maxCount images, each compressed. */
    public static void pickImages(Activity activity, int maxCount, int requestCode) {
        startPick(activity, requestCode, TYPE_IMAGE, maxCount, false);
    }

    /** One video. */
    public static void pickVideo(Activity activity, int requestCode) {
        startPick(activity, requestCode, TYPE_VIDEO, 1, false);
    }

    /** A video recorded in VideoRecordActivity: its result gives videoPath, coverPath and duration. */
    public static void recordVideo(Activity activity, int requestCode) {
        // Does not call remember, so the pending options left by an earlier pick stay as they
        // were.
        activity.startActivityForResult(new Intent(activity, VideoRecordActivity.class), requestCode);
    }

    private static void startPick(Activity activity, int requestCode, int type, int maxCount, boolean crop) {
        // The options are stored before the launch, so they are in place whenever the result
        // arrives.
        remember(activity, type, maxCount, crop);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type == TYPE_VIDEO ? "video/*" : "image/*");
        // Multiple selection is requested only when maxCount exceeds 1. The picker gets only a
        // boolean and not the limit, so a count of 3 simply turns on multi-select.
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static void remember(Activity activity, int type, int maxCount, boolean crop) {
        appContext = activity.getApplicationContext();
        pendingType = type;
        pendingMaxCount = maxCount;
        pendingCrop = crop;
    }
}
