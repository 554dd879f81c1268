/*
 * Requests the runtime permissions a fragment lacks, finds the first denied result after a
 * request, and shows one settings-or-cancel dialog for a denied permission. The static
 * isDialogShowing flag and the weak sDialogActivity reference are shared state. showDeniedDialog
 * sets both after showing, and either button clears the flag. isDialogStale lets a new dialog
 * replace one whose activity is gone, finishing, or detached from its window. showDeniedDialog
 * needs a non-null permission name, because it calls equals on it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.lorritor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
	/**
	 * The dialog is not cancelable, so only its two buttons clear this flag. If the owning
	 * activity dies first, the flag stays true and isDialogStale covers that case.
	 */
	public static boolean isDialogShowing = false;

	/** Activity that owns the dialog counted by isDialogShowing. */
	private static WeakReference<Activity> sDialogActivity;

	/**
	 * Before any dialog has been shown there is no owner, and the flag is taken as accurate.
	 * Afterwards it is stale once the owner has been collected, is finishing, or its decor view
	 * has no window token.
	 */
	private static boolean isDialogStale() {
		if (sDialogActivity == null) {
			return false;
		}
		Activity owner = sDialogActivity.get();
		return owner == null || owner.isFinishing()
				|| owner.getWindow().getDecorView().getWindowToken() == null;
	}

	//请求一个应用权限，如果已经有了，就不用在请求了。
	public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
		List<String> requestPermissions = new ArrayList<String>(permissions.length);
		for (String perm : permissions) {
			ActivityCompat.checkSelfPermission(fragment.getActivity(), perm);
			ActivityCompat.checkSelfPermission(fragment.getActivity(), perm);
			// Permissions already granted are left out of the request.
			if (ActivityCompat.checkSelfPermission(fragment.getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions.add(perm);
			}
		}
		// True means a request was sent and the caller should wait for the result callback. False,
		// including for an empty array, means nothing was missing.
		if (requestPermissions.size() != 0) {
			FragmentPermissionCompat.requestPermissions(fragment, requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
			return true;
		}
		return false;
	}

	/**
	 * 查找被拒绝或者永远被拒绝的权限，忽略读取手机状态权限
	 */
	public static String findDeniedPermission(String[] permissions, int[] grantResults) {
		// Example: permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} return
		// RECORD_AUDIO. Null means no counted permission was denied.
		int size = Math.min(permissions.length, grantResults.length);
		for (int i = 0; i < size; i++) {
			if (i < permissions.length && permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
				continue;
			}
			//被拒绝了
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				return permissions[i];
			}
		}
		return null;
	}

	//显示权限被拒绝的对话框，同一时间只显示一个
	public static void showDeniedDialog(final Activity activity, String showDeniedPermission, final DialogInterface.OnClickListener listener) {
		if (!isDialogShowing || isDialogStale()) {
			// A permission not listed below leaves the message empty, and the dialog still shows
			// with just its buttons.
			String body = "";
			if (showDeniedPermission.equals(Manifest.permission.CAMERA)) {
				body = activity.getString(R.string.super_camera_permission_grant_denied);
			} else if (showDeniedPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				body = activity.getString(R.string.super_write_permission_grant_denied);
			} else if (showDeniedPermission.equals(Manifest.permission.RECORD_AUDIO)) {
				body = activity.getString(R.string.super_record_permission_grant_denied);
			} else if(showDeniedPermission.equals(Manifest.permission.READ_PHONE_STATE)){
				body = activity.getString(R.string.super_phone_permission_grant_denied);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(body)
					.setCancelable(false)
					.setPositiveButton(R.string.super_setting, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
							// The flag is cleared before opening the app's details settings page,
							// which is addressed by a package: URI.
							isDialogShowing = false;
							Intent intent = new Intent();
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
							intent.setData(uri);
							activity.startActivity(intent);
							dialog.cancel();
						}
					})
					.setNegativeButton(R.string.super_cancel, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int id) {
							// The caller's listener runs only on the cancel button, after the
							// dialog is cancelled, and receives the same dialog and button id.
							isDialogShowing = false;
							dialog.cancel();
							DialogInterface.OnClickListener clickListener = listener;
							if (clickListener != null) {
								clickListener.onClick(dialog, id);
							}
						}
					});
			final AlertDialog alert = builder.create();
			Log.d("PermissionTool", "openCamerahowPermissionDeniedDialog");
			alert.show();
			// The flag and the owner are set only after show(), and both are overwritten when a
			// stale dialog is replaced.
			isDialogShowing = true;
			sDialogActivity = new WeakReference<Activity>(activity);
		}
	}
}
