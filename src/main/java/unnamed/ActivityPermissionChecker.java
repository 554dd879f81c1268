/*
 * Wraps the runtime-permission flow for one activity: checkPermissions() rebuilds the list of
 * permissions not yet granted, requestPermissions() asks the system for exactly that list, and
 * allPermissionsGranted() reads the answer passed back to the activity's result callback. The list
 * is state shared by the first two calls, so they must run in that order, and each new check
 * replaces the previous list. HintDialog is a one-button message dialog whose builder lets callers
 * fill it in and show it from any thread while holding the activity only weakly.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds which of the given permissions are not yet granted and requests only those.
 */
public class ActivityPermissionChecker {

    /**
     * Used for both the check and the request, and held strongly for the checker's lifetime.
     */
    private Activity activity;
    /**
     * Filled by checkPermissions() and read by requestPermissions(); cleared at the start of each
     * check so stale entries never carry over.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * The varargs array as passed in; with no arguments it is empty and checkPermissions() returns
     * true.
     */
    private String[] permissions;

    public ActivityPermissionChecker(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Up to LOLLIPOP_MR1 this always returns true without checking anything. From the next level
     * on, each denied permission is added to pendingPermissions for requestPermissions().
     */
    public boolean checkPermissions() {
        boolean ret = true;
        pendingPermissions.clear();
        // The comparison is strict, so on LOLLIPOP_MR1 itself the loop is skipped and
        // pendingPermissions stays empty, leaving a following request with nothing to send.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Order of the given permissions is kept, and a permission listed twice and denied is
            // added twice.
            for (String permission: permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permission);
                }
            }
            if (!pendingPermissions.isEmpty()) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Requests only what checkPermissions() collected, so call that first; otherwise the request
     * list is empty.
     */
    public void requestPermissions(int requestCode) {
        // Sized from the list, so the array holds exactly the pending entries in check order; an
        // empty list is passed on as an empty array.
        String[] permList = pendingPermissions.toArray(new String[pendingPermissions.size()]);
        StringBuilder permListString = new StringBuilder("Requesting permissions:\n");
        for (String i : permList) {
            permListString.append(i).append("\n");
        }
        // Logs under the class's simple name, one permission per line after the header.
        Log.i(getClass().getSimpleName(), permListString.toString());
        ActivityCompat.requestPermissions(activity, permList, requestCode);
    }

    /**
     * Returns true only if every distinct permission ends up granted. Null or empty input gives
     * false. grantResults must be at least as long as permissions.
     */
    public boolean allPermissionsGranted(String[] permissions, int[] grantResults) {
        boolean ret = false;

        // Any null or empty argument skips the map entirely and leaves ret false.
        if (permissions != null && permissions.length != 0
                && grantResults != null && grantResults.length != 0) {
            // Keyed by permission, so repeated names collapse to one entry before the final check.
            Map<String, Integer> resultsMap = new LinkedHashMap<>();
            for (int i = 0; i < permissions.length; i++) {
                // When a permission appears more than once, any grant wins. A denied value is
                // replaced by a later result, but a granted value is kept. For example, CAMERA
                // twice with results DENIED then GRANTED, or GRANTED then DENIED, both count as
                // GRANTED.
                if (!resultsMap.containsKey(permissions[i])) {
                    resultsMap.put(permissions[i], grantResults[i]);
                } else if (resultsMap.containsKey(permissions[i])
                        && resultsMap.get(permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    resultsMap.put(permissions[i], grantResults[i]);
                }
            }

            // Start from true so that only a non-granted entry can flip the result.
            ret = true;
            // For example, CAMERA granted and RECORD_AUDIO denied stops at RECORD_AUDIO and
            // returns false.
            for (Map.Entry<String, Integer> entry : resultsMap.entrySet()) {
                if (entry.getValue() != PackageManager.PERMISSION_GRANTED) {
                    ret = false;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Values set through the setters are applied in onCreate, so they must be set before the
     * dialog is first shown.
     */
    public static class HintDialog extends Dialog implements View.OnClickListener {
        /**
         * Assigned in onCreate; before that they are null, so onClick only ever compares against
         * them.
         */
        private TextView contentView, confirmButton, titleView;
        private String textContent;
        private String title;
        private String buttonText;
        public HintDialog(@NonNull Context context) {
            // Falls back to the picture library's RtmpRoomDialogTheme style when no theme is
            // given.
            this(context, R.style.RtmpRoomDialogTheme);
        }

        public HintDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.layout_rtmproom_hint_dialog);
            contentView = findViewById(R.id.rtmproom_hint_dialog_content);
            confirmButton = findViewById(R.id.rtmproom_hint_dialog_confirm_button);
            titleView = findViewById(R.id.rtmproom_hint_dialog_title);

            // With no button text, the label from the layout stays.
            if (buttonText != null) {
                confirmButton.setText(buttonText);
            }

            confirmButton.setOnClickListener(this);
            // Title and content are set even when null, which replaces the layout's text with
            // empty text; only the button keeps its layout label.
            titleView.setText(title);
            contentView.setText(textContent);
        }

        @Override
        public void onClick(View v) {
            // Only the confirm button is registered, so this holds for every click received;
            // dismiss() also fires any dismiss listener the builder set.
            if (v == confirmButton) {
                dismiss();
            }
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
        /**
         * Holds the activity weakly, so a builder kept around does not keep a finished activity
         * alive.
         */
        public static class HintDialogBuilder {
            private WeakReference<Activity> activityRef;
            /**
             * All stay null unless set: a null title or content ends up as empty text, and a null
             * button text keeps the layout label.
             */
            private String mContent, buttonText;
            private String title;
            private OnDismissListener dismissListener;

            public HintDialogBuilder(Activity activity) {
                this(activity, null, null);
            }

            public HintDialogBuilder(Activity activity, String title, String content) {
                this.title = title;
                this.mContent = content;
                this.activityRef = new WeakReference<>(activity);
            }

            /**
             * The title is resolved at once, so the activity must be non-null here.
             */
            public HintDialogBuilder(Activity activity, int titleResId) {
                // Delegates first so the weak reference is set, then resolves the string from the
                // same activity.
                this(activity, null, null);
                setTitle(activity.getString(titleResId));
            }

            public HintDialogBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            public HintDialogBuilder setContent(String content) {
                this.mContent = content;
                return this;
            }

            public HintDialogBuilder setDismissListener(OnDismissListener dismissListener) {
                this.dismissListener = dismissListener;
                return this;
            }

            public HintDialogBuilder setButtonText(String buttonText) {
                this.buttonText = buttonText;
                return this;
            }

            /**
             * Posts to the UI thread, so show() may be called from any thread. Nothing is shown if
             * the activity has already been collected.
             */
            public void show() {
                // Read once here to decide whether to post; buildDialog reads the reference again
                // on the UI thread.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each show() builds and shows a new dialog, so calling it twice shows
                            // two dialogs.
                            buildDialog().show();
                        }
                    });
                }
            }

            private HintDialog buildDialog() {
                // Passes every builder value, including nulls, so HintDialog's onCreate decides
                // what to show for each.
                HintDialog dialog = new HintDialog(activityRef.get());
                dialog.setTitle(title);
                dialog.setTextContent(mContent);
                dialog.setOnDismissListener(dismissListener);
                // Set before show(), so the value is in place when onCreate reads it.
                dialog.setButtonText(buttonText);

                return dialog;
            }

        }
    }
}
