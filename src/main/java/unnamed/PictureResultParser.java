/*
 * Turns the result Intent of a media pick into a list of LocalMedia, using settings read from
 * ImagePicker's static fields: the app context, the item cap, whether videos are expected and
 * whether to crop. getSelectedMedia gathers the uris, and toPath turns each one into a local path,
 * copying content uris into the cache. Then processImage or readVideo fills in the derived files.
 * Every output file lands in the cache folder "picture" with a nanoTime stamp in its name.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the result of an ImagePicker pick: each returned file becomes a LocalMedia. Images get a
 * compressed copy (and, for avatars, a square cut first); videos get their length and a cover frame.
 */
public class PictureResultParser {

    /**
     * Halving of the decode stops once half the longest side would fall below this many pixels
     * (see the loop in processImage).
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Returns an empty list, never null, when there is no data or no context. Uris that can't be
     * copied are skipped, so the list may be shorter than the pick.
     */
    public static List<LocalMedia> getSelectedMedia(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Context context = ImagePicker.appContext;
        if (data == null || context == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-select puts its items in ClipData, so that is checked first. A single pick
        // arrives only through getData.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File folder = new File(context.getCacheDir(), "picture");
        // The return value of mkdirs is not checked. If the folder can't be made, later copies
        // fail and those items drop out.
        folder.mkdirs();
        for (Uri uri : uris) {
            // Only items that reached result count toward the cap, so skipped uris don't use it
            // up. A cap of zero or less gives an empty list.
            if (result.size() >= ImagePicker.pendingMaxCount) {
                break;
            }
            String path = toPath(context, uri, folder);
            if (path == null) {
                continue;
            }
            LocalMedia media = new LocalMedia(path);
            // The pick type, not each file's own type, decides which path an item takes: either
            // every item is handled as video or every item as an image.
            if (ImagePicker.pendingType == ImagePicker.TYPE_VIDEO) {
                readVideo(media, folder);
            } else {
                processImage(media, folder);
            }
            result.add(media);
        }
        return result;
    }

    private static String toPath(Context context, Uri uri, File folder) {
        if (uri == null) {
            return null;
        }
        // A file uri already names a readable path, so it is used without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy has no extension, and later steps work from its path.
        File copy = new File(folder, "picked_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static void processImage(LocalMedia media, File folder) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the image size, so no pixel memory is allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved longest side is still at least MAX_SIDE. For
        // example, a 5000-pixel side gives 2500 at size 2, then 1250 falls below 1280, so it
        // decodes at 2500. Any side under 2560 decodes at full size. If the bounds pass failed,
        // the sizes are not positive and the size stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        if (bitmap == null) {
            // A file that no decoder reads is handed on as it is.
            media.setCompressPath(media.getPath());
            return;
        }
        // The crop keeps the centered square of the short side. A 3000x2000 decode gives a
        // 2000x2000 square starting at x 500, y 0. The compressed copy below is then taken from
        // this square.
        if (ImagePicker.pendingCrop) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            // The crop is saved at quality 100. cutPath becomes null if writing fails.
            media.setCutPath(save(bitmap, new File(folder, "cut_" + System.nanoTime() + ".jpg"), 100));
        }
        String compressed = save(bitmap, new File(folder, "compress_" + System.nanoTime() + ".jpg"), 80);
        // Falls back to the original path when writing fails, so compressPath is always set for an
        // image.
        media.setCompressPath(compressed != null ? compressed : media.getPath());
    }

    /**
     * Duration and cover are both optional: a missing duration or frame leaves that field unset. A
     * runtime error from the retriever, including a duration that doesn't parse, is logged, and
     * the item is still returned.
     */
    private static void readVideo(LocalMedia media, File folder) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                media.setDuration(Long.parseLong(duration));
            }
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                media.setCoverPath(save(frame, new File(folder, "cover_" + System.nanoTime() + ".jpg"), 80));
            }
        } catch (RuntimeException e) {
            android.util.Log.w("PictureResultParser", "video not readable: " + e.getMessage());
        } finally {
            // release runs even after a failure, and any error it throws is swallowed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at the given quality and returns the file's path. Returns null
     * when opening or writing the stream throws.
     */
    private static String save(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
