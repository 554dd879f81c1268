/*
 * Static bitmap helpers: a grayscale filter, corner rounding, a downsampled file decode,
 * conversions between bitmaps, drawables, bytes and Base64, watermark compositing, and writing PNG
 * or JPEG files. The filter, rounding and watermark methods draw the input through a Canvas into a
 * newly created bitmap. toGrayRounded chains the grayscale and rounding steps. The save methods
 * print and swallow IO errors, so callers get no failure signal.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: filters, rounding, conversion and saving
 */

public class ImageUtils {
	
	//转换为黑白照片
	public static Bitmap toGrayscale(Bitmap bmp) {
		// Saturation 0 removes all color. RGB_565 has no alpha, so transparent source pixels land
		// on the new bitmap's initial black.
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		Bitmap dstBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(dstBmp);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0.0F);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(colorFilter);
		canvas.drawBitmap(bmp, 0.0F, 0.0F, paint);
		return dstBmp;
	}
	
	/**
	 * Grayscale comes first; rounding then copies into ARGB_8888, so the corners come out
	 * transparent even though the gray bitmap has no alpha.
	 */
	public static Bitmap toGrayRounded(Bitmap bitmap, int pixels) {
		Bitmap grayBmp = toGrayscale(bitmap);
		return toRounded(grayBmp, pixels);
	}
	
	//转换为圆角
	public static Bitmap toRounded(Bitmap source, int radius){
		// ARGB_8888 is needed so pixels outside the rounded rectangle can stay fully transparent.
		Bitmap output = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = radius;
		
		paint.setAntiAlias(true);
		// Clears the bitmap to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the opaque alpha of this color matters; it becomes the mask that SRC_IN keeps.
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
		// SRC_IN keeps source pixels only where the rounded mask was drawn, which cuts off the
		// corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		
		return output;
	}
	
	//转换为圆角
	public static BitmapDrawable roundDrawable(BitmapDrawable drawable, int radius){
		Bitmap bitmap = drawable.getBitmap();
		return new BitmapDrawable(toRounded(bitmap, radius));
	}
	
	public static Bitmap loadSampled(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;
		float ssize = options.outHeight/200f;
		int insampleSize = (int)ssize;
		if (insampleSize <= 0) {
		}
		// Every file is decoded at half width and half height; for example, a 1000x800 image gives
		// 500x400.
		options.inSampleSize = 2;
		Bitmap bitmap =BitmapFactory.decodeFile(filePath, options);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		System.out.println(w + "    " + h);
		return bitmap ;
	}
	
	/**
	 * save as the special format to file
	 */
	public static void saveAsPng(Bitmap bmp, String filePath) {
		File file = new File(filePath);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			if (bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveAsJpeg(Bitmap bmp, String filePath) {
		File file = new File(filePath);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting, but the result is still lossy and has no
			// alpha.
			if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//将两个Bitmap对象合成一副
	public static Bitmap watermark(Bitmap backgroundBmp, Bitmap markBmp) {
		Bitmap bitmap = null;
		// A null background returns null. markBmp must be non-null.
		if (backgroundBmp != null) {
			int bgW = backgroundBmp.getWidth();
			int bgH = backgroundBmp.getHeight();
			int mkW = markBmp.getWidth();
			int mkH = markBmp.getHeight();
			bitmap = Bitmap.createBitmap(bgW, bgH, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(backgroundBmp, 0, 0, null);
			// Places the mark 5 px past the bottom-right corner; for example, a 100x100 background
			// with a 20x20 mark draws it at (85,85), so its last 5 pixel rows and columns are
			// clipped.
			canvas.drawBitmap(markBmp, bgW - mkW + 5, bgH - mkH + 5, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return bitmap;
	}
	
	//缩放
	public static Bitmap scale(Bitmap source, int width, int height) {
		// Passing true smooths with filtering when the size changes.
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
	
	public static Bitmap toBitmap(Drawable drawable) {
		// Only BitmapDrawable is accepted; any other Drawable throws ClassCastException.
		return ((BitmapDrawable) drawable).getBitmap();
	}
	
	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
	
	//byte[]转换成一个Bitmap
	public static Bitmap fromBytes(byte[] bb) {
		// An empty array gives null, and so does data BitmapFactory cannot decode.
		if (bb.length != 0) {
			return BitmapFactory.decodeByteArray(bb, 0, bb.length);
		}
		return null;
	}
	
	//Bitmap转换成byte[]
	public static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Lossless PNG encoding, so fromBytes gives back the same pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
	
	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] bytes = out.toByteArray();
		// Base64.DEFAULT wraps lines with newlines.
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
	
	//字符串转成Bitmap对象
	public static Bitmap fromBase64(String base64Str) {
		Bitmap bitmap = null;
		// Any exception, such as malformed Base64, leaves the result null.
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(base64Str, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
		}
		
		return bitmap;
	}
	
	//Bitmap对象保存到指定的路径
	public static void saveToDirectory(Bitmap bitmap, String directory,
			String fileName) {
		// Does nothing unless external storage is mounted. The missing directory is created, and
		// ".png" is appended to fileName.
		if (isExternalStorageMounted()) {
			File appFilesDir = new File(directory);
			if (!appFilesDir.exists()) {
				appFilesDir.mkdirs();
			}
			File saveImgFile = new File(directory, fileName + ".png");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(saveImgFile);
				// With a null bitmap the file is still created and left empty.
				if (bitmap != null) {
					if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
						fos.flush();
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
				// A failed write deletes the partial file.
				saveImgFile.delete();
				e.printStackTrace();
			} catch (IOException e) {
				saveImgFile.delete();
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						// Closes the stream again after a successful close; a second close of a
						// FileOutputStream has no effect.
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//判断外部存储器是否可用
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; read-only media returns false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 打印像素的RGB值
	 * 
	 */
	private void logPixels(Bitmap bitmap) {
		// Logs one line per pixel; for example, a 100x100 bitmap gives 10,000 lines.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		//读取像素信息
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		//打印像素信息
		for (int i = 0; i < pixels.length; i++) {
			// Masks and shifts pull out the channels and ignore alpha; for example, 0xFF336699
			// gives r=51, g=102, b=153.
			int r = (pixels[i] & 0x00ff0000) >> 16;
			int g = (pixels[i] & 0x0000ff00) >> 8;
			int b = pixels[i] & 0x000000ff;
			Log.d("tag", "r=" + r + ",g=" + g + ",b=" + b);
		}
	}
}
