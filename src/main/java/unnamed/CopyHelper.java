/*
 * Copies a string to the clipboard and reads it back as trimmed text, using the caller's Context.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;

public class CopyHelper {

	public static void copyText(Context context, String cpText) {
		int sdkVersion = Build.VERSION.SDK_INT;
		try {
			// Above API 11 a plain-text ClipData is set; otherwise the older setText call is used.
			// Any exception while copying is printed and swallowed.
			if (sdkVersion > 11) {
				android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("Label",
						cpText);
				cmb.setPrimaryClip(clipData);

			} else {
				android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(cpText);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	
	public static String getText(Context context) {
		android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		// Returns an empty string instead of null when the clipboard holds no text, and strips
		// leading and trailing whitespace.
		return text == null ? "" : text.toString().trim();
	}
}
