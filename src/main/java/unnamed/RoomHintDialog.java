/*
 * Shows a dialog with a title, a message and one confirm button that dismisses it. The setters
 * only store text, and onCreate copies it into the views, so calls made after the dialog is first
 * created don't change what it shows. The nested builder keeps its values and a weak reference to
 * an Activity. Its show posts to that activity's UI thread, which builds the dialog, passes the
 * values on and shows it. If the activity has already been collected, nothing is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.R;

import java.lang.ref.WeakReference;

public class RoomHintDialog  extends Dialog implements View.OnClickListener {
	private TextView contentView;
	private TextView confirmButton;
	private TextView titleView;
	private String title;
	private String buttonText;

	private String textContent;

	public RoomHintDialog(@NonNull Context context) {
		// Defaults to the library's room dialog theme.
		this(context, R.style.RtmpRoomDialogTheme);
	}

	public RoomHintDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_rtmproom_hint_dialog);
		contentView = findViewById(R.id.rtmproom_hint_dialog_content);
		confirmButton = findViewById(R.id.rtmproom_hint_dialog_confirm_button);
		titleView = findViewById(R.id.rtmproom_hint_dialog_title);

		// The layout's own button label is kept unless a text was set. Title and content are
		// applied even when null, which leaves those views empty.
		if (buttonText != null) {
			confirmButton.setText(buttonText);
		}

		confirmButton.setOnClickListener(this);
		titleView.setText(title);
		contentView.setText(textContent);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is given this listener, and the check keeps any other view from
		// dismissing.
		if (v == confirmButton) {
			dismiss();
		}
	}

	/**
	 * This overloads Dialog's CharSequence setTitle, so a String argument lands here. It is only
	 * stored for onCreate and never becomes the window title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public static class RoomHintDialogBuilder {
		/**
		 * The weak reference lets a pending builder avoid keeping the activity alive.
		 */
		private WeakReference<Activity> activityRef;
		private String mContent, buttonText;
		private String title;
		private OnDismissListener dismissListener;

		public RoomHintDialogBuilder(Activity activity) {
			this(activity, null, null);
		}

		public RoomHintDialogBuilder(Activity activity, String title, String content) {
			this.title = title;
			this.mContent = content;
			this.activityRef = new WeakReference<>(activity);
		}

		public RoomHintDialogBuilder(Activity activity, int titleResId) {
			this(activity, null, null);
			// The resource is resolved at once, so the activity must be non-null here.
			setTitle(activity.getString(titleResId));
		}

		public RoomHintDialogBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public RoomHintDialogBuilder setContent(String content) {
			this.mContent = content;
			return this;
		}

		public RoomHintDialogBuilder setDismissListener(OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
			return this;
		}

		public RoomHintDialogBuilder setButtonText(String buttonText) {
			this.buttonText = buttonText;
			return this;
		}

		public void show() {
			Activity activity = activityRef.get();
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The builder's fields are read when this runs, not when show was called.
						buildDialog().show();
					}
				});
			}
		}

		private RoomHintDialog buildDialog() {
			RoomHintDialog dialog = new RoomHintDialog(activityRef.get());
			dialog.setTitle(title);
			dialog.setTextContent(mContent);
			dialog.setOnDismissListener(dismissListener);
			dialog.setButtonText(buttonText);

			return dialog;
		}

	}
}
