/*
 * Binds one photo chat message to a list row: bind casts the adapter's item and hands it to
 * bindMessage, which fills the date header, avatar, read marker, charge label and click callbacks,
 * then shows the picture. Incoming photos are fetched by URL through Glide, with a
 * download-progress listener registered in ImageProgressRegistry and released once the image is
 * ready. Outgoing photos are decoded from the local file at a reduced sample size and rotated by
 * their EXIF orientation, and the send status picks between spinner, resend button and error text.
 * applyStyle sizes the date text, progress drawables and avatar from a ChatEvent style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.AlxUrlTextView;

import java.io.IOException;

/**
 * Photo Message ViewHolder
 */
public class PhotoViewHolder<MESSAGE extends ChatMessageBean> extends BaseMessageViewHolder<MESSAGE> implements
												      ChatAdapter.ItemBinder {

	/**
	 * Recomputed on every bind from the message's send status; together with status 2 it decides
	 * whether the read marker is shown.
	 */
	protected boolean isReadEnabled = false;

	///////////////////////////////////////////////////////////////////////////
	// Fields
	///////////////////////////////////////////////////////////////////////////
	Context context;
	public TextView dateView;
	public BubbleImageView photoView;
	public CircleImageView avatarView;
	public ProgressBar progressBar;
	public ImageButton resendButton;
	public boolean isSentByMe;
	protected TextView readStatusView;
	protected TextView chargeView;
	CircleProgressView progressView;
	protected AlxUrlTextView failedTextView;
	String TAG = PhotoViewHolder.class.getSimpleName();
	private int mMaxWidth;
	private int mMaxHeight;

	@Override
	public void bind(Object o) {
		// Unchecked cast: the adapter must hand this holder a MESSAGE, or a ClassCastException is
		// thrown here, outside bindMessage's catch.
		MESSAGE msg = (MESSAGE) o;
		bindMessage(msg);
	}

	/**
	 * The view lookups depend on direction: progressView is found only for received rows and
	 * failedTextView only for sent rows, so the other one stays null.
	 */
	public PhotoViewHolder(View itemView, boolean isSentByMe) {
		super(itemView);
		this.isSentByMe = isSentByMe;
		this.dateView = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
		this.photoView = (BubbleImageView) itemView.findViewById(R.id.michat_iv_msgitem_photo);
		this.avatarView = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
		this.progressBar = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
		this.resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
		this.readStatusView = (TextView) itemView.findViewById(R.id.txt_isread);
		this.chargeView = (TextView) itemView.findViewById(R.id.txt_charge);
		if (!isSentByMe) {
			this.progressView = (CircleProgressView) itemView.findViewById(R.id.glide_progress);
		} else {
			failedTextView = (AlxUrlTextView) itemView.findViewById(R.id
					.tv_sendfailederrormessage);
		}
	}

	public void bindMessage(final MESSAGE message) {
		try {
			Log.i(TAG, "onBind " + message.getGroupId());
			// A positive msgType means this user sent the message; this replaces the flag passed
			// to the constructor for the rest of the bind.
			isSentByMe = message.msgType > 0;
			isReadEnabled = message.getSendStatus() > 0;
			if (dateView != null) {
				dateView.setVisibility(message.isLongMessage() ? View.VISIBLE : View.GONE);
				dateView.setText(TimeUtil.formatTime(message.getReadTime()));
				// Runs after the text is set, so the page state may restyle the header last.
				ChatPageState.getInstance().decorate(dateView, message);
			}
			if (isSentByMe) {
				AvatarLoader.loadImage(UserSession.getHeadpho(), avatarView);

				// The read marker appears only when reading is enabled and the status is 2; every
				// other case hides it, so a recycled row never keeps a stale marker.
				if (isReadEnabled && message.getStatus() == 2) {
					readStatusView.setVisibility(View.VISIBLE);

				} else {
					readStatusView.setVisibility(View.GONE);
				}
			} else {
				AvatarLoader.loadAvatar(message.getUser_id(), avatarView);
				readStatusView.setVisibility(View.GONE);
			}

			// A non-zero charge is shown: values above 0.0001 get a "+" prefix (5 shows as "+5"),
			// while negative values show with their own minus sign (-5 shows as "-5").
			if (message.getDuration() != 0) {
				if (message.getDuration() > 0.0001) {
					chargeView.setText("+" + message.getDuration());
				} else {
					chargeView.setText("" + message.getDuration());
				}
				chargeView.setVisibility(View.VISIBLE);
			} else {
				chargeView.setVisibility(View.GONE);
			}

			// Listeners are replaced on every bind and capture the current message, so a recycled
			// row reports the message it now shows.
			avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onAvatarClick(message);
					}
				}
			});
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (messageClickListener != null)
						messageClickListener.onMessageClick(message);

				}
			});

			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (messageLongClickListener != null) {

						messageLongClickListener.onMessageLongClick(message);
					}
					// Returning true consumes the long press, so a normal click does not also fire
					// after it.
					return true;
				}
			});

			if (!isSentByMe) {
				Log.i(TAG, "thumb_path() = " + message.getImageUrl());
				Log.i(TAG, "large_path() = " + message.getThumbUrl());
				// Received photos always come from the remote URL; the progress view is shown and
				// hidden by the Glide target.
				loadImage(message.getImageUrl(), photoView, progressView);
			} else {
				// Sent photos are decoded from the local file on the calling thread; a null result
				// from loadScaledBitmap leaves the view without an image.
				photoView.setImageBitmap(loadScaledBitmap(message.getLocalPath()));
				switch (message.getStatus()) {

					// Status 1 is still sending: once TimeUtil reports the timestamp as timed out,
					// the spinner gives way to a resend button.
					case 1: {
						if (TimeUtil.isTimeout(message.getReadTime())) {
							progressBar.setVisibility(View.GONE);
							resendButton.setVisibility(View.VISIBLE);
							resendButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (resendClickListener != null)
										resendClickListener.onResendClick(message);
								}
							});
						} else {
							progressBar.setVisibility(View.VISIBLE);
							resendButton.setVisibility(View.GONE);
						}
						failedTextView.setVisibility(View.GONE);

					}
					break;
					// Status 2 hides every sending indicator.
					case 2: {
						progressBar.setVisibility(View.GONE);
						resendButton.setVisibility(View.GONE);
						failedTextView.setVisibility(View.GONE);

						Logger.i("PhotoViewHolder", "send image succeed");
					}
					break;
					// Status 3 is a failed send: the resend button is offered and an error text
					// may appear below.
					case 3:
						resendButton.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);

						resendButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (resendClickListener != null)
									resendClickListener.onResendClick(message);
							}
						});
						Logger.i("PhotoViewHolder", "send image failed");
						// The error code is read from the file-size field. The text shows only for
						// codes from 120001 to 120099, except 120004 and 120005, and only when the
						// snapshot text is non-empty; for example, 120010 with text shows it,
						// while 120004 hides it.
						int errorCode = message.getFileSize();
						if ((errorCode != 0) && (errorCode >= 120001)
								&& (errorCode < 120100) && (errorCode != 120004)
								&& (errorCode != 120005)) {
							if (!StringUtils.isEmpty(message.getSnapshotUrl())) {
								failedTextView.setVisibility(View.VISIBLE);
								failedTextView.setText(message.getSnapshotUrl());
							} else {
								failedTextView.setVisibility(View.GONE);
							}
						} else {
							failedTextView.setVisibility(View.GONE);
						}
						break;
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the row may stay only partly bound.
			e.printStackTrace();
		}

	}

	/**
	 * Decodes a local image in two passes: a bounds-only pass reads its size, then a sampled
	 * decode loads the pixels, which are rotated by the EXIF orientation. It returns null when the
	 * EXIF read throws IOException.
	 */
	private Bitmap loadScaledBitmap(String filename) {
		Bitmap bmp = null;

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(filename, bmOptions);
		int bm_W = bmOptions.outWidth;
		int bm_H = bmOptions.outHeight;

		int reqWidth;
		int reqHeight;
		// The longer side is set to the album dimension and the other side keeps the aspect ratio;
		// for example, 4000x3000 with a 400px dimension gives 400x300.
		if (bm_W > bm_H) {
			reqWidth = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
			reqHeight = bm_H * reqWidth / bm_W;
		} else {
			reqHeight = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
			reqWidth = bm_W * reqHeight / bm_H;
		}
		// Determine how much to scale down the image
		int scaleFactor = 1;
		if (bm_H > reqHeight || bm_W > reqWidth) {
			final int halfHeight = bm_H / 2;
			final int halfWidth = bm_W / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / scaleFactor) > reqHeight
					&& (halfWidth / scaleFactor) > reqWidth) {
				scaleFactor *= 2;
			}
		}

		try {
			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleFactor;
			Matrix matrix = new Matrix();
			Bitmap image = BitmapFactory.decodeFile(filename, bmOptions);
			ExifInterface exif = new ExifInterface(filename);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface
					.ORIENTATION_NORMAL);
			// Only the 180 and 90 tags change the matrix; any other tag leaves it as identity.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					break;

			}

			// Applies the rotation by copying into a new bitmap, with filtering on.
			bmp = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image
					.getHeight(), matrix, true);

		} catch (IOException e) {
			// an unreadable file yields no bitmap
		}
		return bmp;
	}

	@Override
	public void applyStyle(ChatEvent style) {
		dateView.setTextSize(style.getDateHeaderTextSize());
		dateView.setTextColor(style.getDateHeaderTextColor());
		// Progress drawables are styled only for sent rows, and null drawables are skipped so the
		// layout defaults remain.
		if (isSentByMe) {
			if (style.getSendingProgressDrawable() != null) {
				progressBar.setProgressDrawable(style.getSendingProgressDrawable());
			}
			if (style.getSendingIndeterminateDrawable() != null) {
				progressBar.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
			}
		}
		ViewGroup.LayoutParams params = avatarView.getLayoutParams();
		params.width = style.getAvatarWidth();
		params.height = style.getAvatarHeight();
		avatarView.setLayoutParams(params);
	}

	/**
	 * Sets the view's layout size to the image's pixel size, but widens images narrower than
	 * 100*density to that width and scales the height by the same factor; with density 2, a
	 * 150x300 image becomes 200x400.
	 */
	private void resizeImageView(String photo, ImageView photoView) {
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo, bmpFactoryOptions);

		double width = bmpFactoryOptions.outWidth;
		double height = bmpFactoryOptions.outHeight;

		if (width < 100 * density) {
			double tmpWidht = 100 * density;
			double tmpHeight = height * (100 * density / width);
			width = tmpWidht;
			height = tmpHeight;
		}

		ViewGroup.LayoutParams lp = photoView.getLayoutParams();
		lp.width = (int) width;
		lp.height = (int) height;
		photoView.setLayoutParams(lp);
	}

	/**
	 * Registers the progress listener under the URL before starting the request so that early
	 * percentages reach the indicator; the registration is released in onResourceReady.
	 */
	public void loadImage(final String url,
			BubbleImageView photo, final CircleProgressView progressIndicator) {


		ImageProgressRegistry.addProgressListener(url, new ProgressListener() {
			@Override
			public void onProgress(int percentage) {
				if (progressIndicator != null) {
					progressIndicator.setProgress(percentage);
				}
				Log.i(TAG, "progress = " + percentage);
			}
		});

		// The request runs at high priority, bypasses the memory cache, keeps the downloaded
		// source on disk and fits the image into 600x400 with a placeholder while loading.
		Glide.with(mContext)
				.load(url)
				.priority(Priority.HIGH)
				.dontAnimate().skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(600, 400)
				.fitCenter()
				.placeholder(R.drawable.chat_pic_default)
				.into(new GlideDrawableImageViewTarget(photo){

					@Override
					public void onLoadStarted(Drawable placeholder) {
						super.onLoadStarted(placeholder);
						if (progressIndicator != null) {
							progressIndicator.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
							transition) {
						super.onResourceReady(resource, transition);
						if (progressIndicator != null) {
							progressIndicator.setVisibility(View.GONE);
						}

						// Removes the URL's progress listener once the image has arrived.
						ImageProgressRegistry.release(url);
					}
				});

	}
}
