/*
 * Puts text, a Uri or an Intent on the system clipboard and reads them back. Each call fetches
 * ClipboardManager from the MiChatApplication singleton. Setters replace the whole primary clip
 * with a single item. Getters read only the first item of the current clip and return null when
 * there is no clip or it has no items.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mm.michat.app.MiChatApplication;

public class ClipDataUtils {
    private ClipDataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 将文本数据加入到剪贴板中
     */
    public static void setText(CharSequence text) {

        ClipboardManager clipboardManager = (ClipboardManager) MiChatApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("text", text);

        clipboardManager.setPrimaryClip(clipData);

    }

    /**
     * 得到剪贴板中的文本数据
     */
    public static CharSequence getText() {

        ClipboardManager clipboardManager = (ClipboardManager) MiChatApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = clipboardManager.getPrimaryClip();

        // The primary clip is null when nothing has been copied, and the item count is checked
        // before item 0 is read.
        if (clipData != null && clipData.getItemCount() > 0) {

            ClipData.Item item = clipData.getItemAt(0);

            // coerceToText also turns non-text items into text, for example by reading a Uri's
            // content or converting an Intent to a URI string, so this can return text for clips
            // set by setUri or setIntent.
            return item.coerceToText(MiChatApplication.getInstance());

        }

        return null;

    }

    /**
     * 将Uri加入到剪贴板中
     */
    public static void setUri(Uri uri) {

        ClipboardManager clipboardManager = (ClipboardManager) MiChatApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        // newUri uses the ContentResolver to look up the Uri's MIME type for the clip description.
        ClipData clipData = ClipData.newUri(MiChatApplication.getInstance().getContentResolver(), "uri", uri);

        clipboardManager.setPrimaryClip(clipData);

    }

    /**
     * 得到剪贴板中的Uri
     */
    public static Uri getUri() {

        ClipboardManager clipboardManager = (ClipboardManager) MiChatApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = clipboardManager.getPrimaryClip();

        if (clipData != null && clipData.getItemCount() > 0) {

            ClipData.Item item = clipData.getItemAt(0);

            // getUri returns null when the first item holds text or an intent rather than a Uri.
            return item.getUri();

        }

        return null;

    }

    /**
     * 将Intent加入到剪贴板中
     */
    public static void setIntent(Intent intent) {

        ClipboardManager clipboardManager = (ClipboardManager) MiChatApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newIntent("intent", intent);

        clipboardManager.setPrimaryClip(clipData);

    }

    /**
     * 得到剪贴板中的Intent
     */
    public static Intent getIntent() {

        ClipboardManager clipboardManager = (ClipboardManager) MiChatApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = clipboardManager.getPrimaryClip();

        if (clipData != null && clipData.getItemCount() > 0) {

            ClipData.Item item = clipData.getItemAt(0);

            // Returns null unless the first item was created from an Intent.
            return item.getIntent();

        }

        return null;

    }


}
