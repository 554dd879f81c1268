/*
 * Wraps the Android runtime-permission calls. hasPermission checks the current grant,
 * requestPermission asks an Activity for one permission, and handlePermissionResult sorts the
 * system's answer into granted and denied lists for a PermissionCallback. The caller forwards its
 * onRequestPermissionsResult arguments to handlePermissionResult, carrying the same requestCode it
 * used for the request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionHelper {

    /**
     * 申请结果的接收方
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请一个权限；rationale 是需要说明时显示的文字
     */
    public static void requestPermission(Context context, String rationale, int requestCode, String permission) {
        // A request needs an Activity. Any other context returns without asking and without any
        // callback, so the caller gets no result in that case.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // The rationale toast appears only when the system says an explanation is due. It does not
        // block, and the request is sent right after in either case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ToastUtil.showToast(activity, rationale);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * 申请结果：分成允许和拒绝的两组，交给实现了 PermissionCallback 的 target
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object target) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs are read up to the shorter array; for example, 3 permissions with 2 results sorts
        // only the first two. A cancelled request with empty arrays calls neither callback.
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // A target that does not implement PermissionCallback receives nothing. Each callback runs
        // only for a non-empty group, with granted called before denied.
        if (target instanceof PermissionCallback) {
            if (!granted.isEmpty()) {
                ((PermissionCallback) target).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallback) target).onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
