/*
 * Draws QR codes with the ZXing QRCodeWriter, optionally with a round logo in the middle, writes
 * them to JPEG files, and saves bitmaps to external storage with a media-scan broadcast.
 * loadQrCodeInto joins the pieces: on a worker thread it decodes the logo resource and calls
 * createQrCodeFile, which crops the logo with cropCircle, places it with overlayCenter and
 * compresses the result to a cache file, and then on the UI thread it decodes that file into the
 * ImageView. roundCorners and the two gallery save methods stand alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    //生成其中包含logo的二维码图片
    public static boolean createQrCodeFile(String content, int QR_CODE_WIDTH, int QR_CODE_HEIGHT, Bitmap logoBm, String filePath) {
        // Returns true only after the JPEG has been written; empty content, an encoding or IO
        // error, a null overlay or a failed compress all give false.
        try {

            //配置参数
            if (content == null || "".equals(content)) {
                return false;
            }

            // UTF-8 lets non-ASCII content encode, level H is the highest QR error correction so
            // the code can still be read with its centre covered by the logo, and MARGIN is the
            // quiet zone in modules.
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置margin
            hints.put(EncodeHintType.MARGIN, 2);
            QRCodeWriter writer = new QRCodeWriter();

            // The matrix comes back at the requested pixel size, with each module spread over
            // several pixels.
            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, QR_CODE_WIDTH, QR_CODE_HEIGHT, hints);
            //开始利用二维码数据创建Bitmap图片，分别设为黑白
            int[] pixels = new int[QR_CODE_WIDTH * QR_CODE_HEIGHT];
            // Pixels are stored row by row, so in an 800 wide code the point (3, 2) goes to index
            // 2 * 800 + 3 = 1603; set modules become opaque black, the rest opaque white.
            for (int y = 0; y < QR_CODE_HEIGHT; y++) {
                for (int x = 0; x < QR_CODE_WIDTH; x++) {
                    if (martix.get(x, y)) {

                        pixels[y * QR_CODE_WIDTH + x] = 0xff000000;
                    } else {

                        pixels[y * QR_CODE_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_CODE_WIDTH, QR_CODE_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_CODE_WIDTH, 0, 0, QR_CODE_WIDTH, QR_CODE_HEIGHT);
            //开始生成中间有logo的二维码
            Bitmap bm = null;
            if (logoBm != null) {
                // The circular copy replaces logoBm, so the recycle below frees that copy and not
                // the caller's bitmap.
                logoBm = cropCircle(logoBm);
                bm = overlayCenter(bitmap, logoBm);
            } else {
                // With no logo the plain QR bitmap itself is written and later recycled.
                bm = bitmap;
            }

            if (bm != null) {
                boolean result = bm.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
                if (result) {
                    recycleBitmaps(logoBm, bm);
                    return true;
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Skips null and already recycled bitmaps, so passing the same bitmap twice or a null logo is
     * harmless.
     */
    static void recycleBitmaps(Bitmap logoBm, Bitmap bm) {
        try {
            if (logoBm != null && !logoBm.isRecycled()) {
                logoBm.recycle();
            }
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN so its
     * pixels stay only where the mask is and the corners stay transparent; returns null when the
     * output bitmap cannot be created.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundSizePx) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            // The canvas starts fully transparent so the corners outside the mask stay clear.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundSizePx, roundSizePx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;

    }

    /**
     * Same mask technique as roundCorners, but with an oval that fills the bitmap bounds, so a
     * square input gives a circle and a wider one an ellipse.
     */
    public static Bitmap cropCircle(Bitmap bitmap) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawOval(rectF, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;

    }


    /**
     * 将小图居中放到大图上
     */
    private static Bitmap overlayCenter(Bitmap bigBitmap, Bitmap smallBitmap) {
        // A missing or empty QR gives null and a missing or empty logo gives the QR unchanged, so
        // callers can tell a failed overlay from an absent logo.
        if (null == bigBitmap) {
            return null;
        }
        if (null == smallBitmap) {
            return bigBitmap;
        }
        int bBitWidth = bigBitmap.getWidth();
        int bBitHeight = bigBitmap.getHeight();

        int sBitWidth = smallBitmap.getWidth();
        int sBitHeight = smallBitmap.getHeight();
        if (bBitWidth == 0 || bBitHeight == 0) {
            return null;
        }
        if (sBitWidth == 0 || sBitHeight == 0) {
            return bigBitmap;
        }
        // The logo is scaled to a quarter of the QR width, keeping its aspect ratio: an 800 px
        // code with a 400 px logo gives 800 / 4 / 400 = 0.5.
        float factor = (float) bBitWidth * 1.0f / 4.0f / (float) sBitWidth;

        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bBitWidth, bBitHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(output);
            c.drawBitmap(bigBitmap, 0, 0, null);
            // Scaling about the centre keeps the logo centred: in the example the logo is drawn at
            // 200 to 600 and scaled by 0.5 about 400, so it covers 300 to 500, a 200 px quarter of
            // the width.
            c.scale(factor, factor, bBitWidth / 2, bBitHeight / 2);
            c.drawBitmap(smallBitmap, (bBitWidth - sBitWidth) / 2, (bBitHeight - sBitHeight) / 2, null);
            c.save(Canvas.ALL_SAVE_FLAG);
            c.restore();
        } catch (Exception e) {
            e.getStackTrace();
            output = null;
        }
        return output;
    }

    /**
     * Writes a JPEG at quality 60 into one folder under the external storage root; the result is
     * the compress result, or false on an IO error.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        boolean saveSuccess = false;

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "exampleuser";
        File imagePath = new File(filePath);
        if (!imagePath.exists()) {
            // mkdir creates only this last folder level.
            imagePath.mkdir();
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond write
        // the same file.
        File file = new File(imagePath, System.currentTimeMillis() + ".jpg");

        try {
            FileOutputStream out = new FileOutputStream(file);

            // The media scan below is sent even when compress returns false.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);

            out.flush();
            out.close();

            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (compressed) {
                saveSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveSuccess;
    }

    /**
     * 将Bitmap保存为JPG图片到DCIM目录下
     *
     * @param context
     * @param bitmap
     * @return Boolean true->保存成功  false->保存失败
     */
    public static boolean saveShareImage(Context context, Bitmap bitmap, String gender) {
        try {
            // mkdirs creates DCIM and any other missing parent folders along with the app folder.
            String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/michat";
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String defaultName = System.currentTimeMillis() + "分享男.jpg";
            String title = "";
            // Only "2" gives the female file label and every other value the male one; a null
            // gender throws, which the last catch turns into false.
            if (gender.equals("2")) {
                title = System.currentTimeMillis() + "分享女.jpg";
            } else {
                title = System.currentTimeMillis() + "分享男.jpg";
            }
            File file = new File(fileDir, title);

            FileOutputStream fos = new FileOutputStream(file);

            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                // The image is inserted into the MediaStore only when compress succeeds, and the
                // directory path is passed as its name.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), path, null);

            }
            // The scan broadcast and the true result follow even when compress returned false;
            // only an exception gives false.
            Uri uri = Uri.fromFile(file);

            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    /**
     * Encoding and writing the file run on a new thread and only the ImageView update goes through
     * runOnUiThread; when createQrCodeFile fails nothing is set on the view.
     */
    public static void loadQrCodeInto(final Activity activity, final String text, final ImageView imageView, final int logoResId) {
        // A timestamped file in the cache dir gives each call its own file, which the UI step
        // decodes again.
        final String filePath = FileUtil.cacheDir + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code is drawn 800 px square, so the logo ends up at most 200 px wide.
                int qrSize = 800;
                final Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), logoResId);
                if (QrCodeUtils.createQrCodeFile(text, qrSize, qrSize, logo, filePath)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap qrBm = BitmapFactory.decodeFile(filePath);
                            imageView.setImageBitmap(qrBm);
                        }
                    });
                }
            }
        }).start();
    }

}
