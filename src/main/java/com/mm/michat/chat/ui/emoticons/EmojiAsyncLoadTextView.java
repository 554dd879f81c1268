package com.mm.michat.chat.ui.emoticons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapHolderDrawable;

/**
 * Custom text view for load bitmap from file system, which never load bitmap
 * on UI thread but also update BitmapDrawable.
 */
@SuppressLint("AppCompatCustomView")
public class EmojiAsyncLoadTextView extends TextView {

	/**
	 * Thread pool for loading bitmap.
	 */
	protected ExecutorService executorService;

	/**
	 * Pool size of loading bitmap.
	 */
	protected final int poolSize = 10;

	/**
	 * Created in the constructor, so decode results are posted to the looper of the thread that
	 * built the view, normally the UI thread.
	 */
	protected Handler mainHandler;

	public EmojiAsyncLoadTextView(Context context) {
		this(context, null);
	}

	public EmojiAsyncLoadTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EmojiAsyncLoadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// new Handler() binds to the looper of the constructing thread, and setBitmap later runs
		// on that thread rather than in the pool.
		mainHandler = new Handler();
	}
	
	@Override
	public void invalidateDrawable(@NonNull Drawable dr) {
		// The default path only redraws drawables this view verifies as its own. A
		// BitmapHolderDrawable gets a full view invalidate so its new bitmap is always repainted.
		if (dr instanceof BitmapHolderDrawable)
			invalidate();
		else
			super.invalidateDrawable(dr);
	}
	
	/**
	 * Checking thread pool whether is usable, creating it if needed.
	 * @return true is usable, false is shut down
	 */
	protected boolean ensureExecutor() {
		// The pool is created lazily. shutdownExecutor nulls it, so a load after detach builds a
		// fresh pool instead of failing.
		if (executorService == null)
			executorService = Executors.newFixedThreadPool(poolSize);

		// This is false only for a pool that was shut down without going through shutdownExecutor.
		return !executorService.isShutdown();
	}

	/**
	 * Shutdown thread pool if it is exist.
	 */
	public void shutdownExecutor() {
		if (executorService != null) {
			// shutdownNow interrupts running decodes and drops queued ones, so their bitmaps never
			// reach a holder.
			executorService.shutdownNow();
			executorService = null;
		}
	}

	/**
	 * Asynchronous update bitmap from file path.
	 * @param bitmapHolder Owner drawable of bitmap, if it is null, do nothing.
	 * @param path Path of bitmap file. if it is empty, do nothing.
	 */
	public void loadBitmapFromFile(final BitmapHolderDrawable bitmapHolder, final String path)
	{
		if ( ensureExecutor()
				&& bitmapHolder != null)
		{
			if (!TextUtils.isEmpty(path))
			{
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(path))
						{
							// And load bitmap from file system
							final Bitmap bitmap = BitmapFactory.decodeFile(path);
							if (mainHandler != null) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										// decodeFile returns null for a missing or undecodable
										// file. The holder then keeps whatever bitmap it had.
										if (bitmap != null) {
											bitmapHolder.setBitmap(bitmap);
										}
									}
								});
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Asynchronous update bitmap from resource id.
	 * @param bitmapHolder Owner drawable of bitmap, if it is null, do nothing.
	 * @param resId Resource id.
	 */
	public void loadBitmapFromResource(final BitmapHolderDrawable bitmapHolder, final Resources resources, final int resId, final BitmapFactory.Options options)
	{
		if ( ensureExecutor()
				&& bitmapHolder != null
				&& resources != null
				&& resId >= 0)
		{
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
					if (mainHandler != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (bitmap != null) {
									bitmapHolder.setBitmap(bitmap);
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Asynchronous update bitmap from stream.
	 * @param bitmapHolder Owner drawable of bitmap, if it is null, do nothing.
	 */
	public void loadBitmapFromStream(final BitmapHolderDrawable bitmapHolder, final InputStream inputStream) {
		if ( ensureExecutor()
				&& bitmapHolder != null
				&& inputStream != null)
		{
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					// This method never closes the stream. The caller owns it and must keep it
					// open until the pooled task has read it.
					final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					if (mainHandler != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (bitmap != null) {
									bitmapHolder.setBitmap(bitmap);
								}
							}
						});
					}
				}
			});
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending loads are discarded on detach. A load after reattach recreates the pool through
		// ensureExecutor.
		shutdownExecutor();
	}

}
