package unnamed;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.util.Arrays;

/**
 * One PermissionDelegate is picked per process by ROM and API level; the public static methods
 * only forward to it.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
@RequiresApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class FragmentPermissionCompat {

	public interface PermissionResultCallback {
		/**
		 * Callback for the result from requesting permissions. This method
		 * is invoked for every call on {@link FragmentPermissionCompat#requestPermissions(Fragment,String[],int)}.
		 *
		 * @param requestCode  The request code passed in {@link FragmentPermissionCompat#requestPermissions(Fragment,String[],int)}.
		 * @param permissions  The requested permissions.
		 * @param grantResults The grant results for the corresponding permissions.
		 */
		void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										@NonNull int[] grantResults);
	}

	interface PermissionDelegate {

		void setUserVisibleHint(Fragment f, boolean isVisibleToUser);

		void requestPermissions(Fragment f, String[] permissions, int requestCode);

		boolean hasPermission(Fragment f, String permission);

		void setMenuVisibility(Fragment f, boolean isVisibleToUser);
	}

	static PermissionDelegate impl;

	static {
		// The custom ROM check comes first. CustomRomImpl extends Api23Impl, so it is only used
		// where the runtime request path exists (API 23+).
		if (Build.VERSION.SDK_INT >= 23 && RomUtils.getRomType() != RomUtils.RomType.OTHER) {
			impl = new CustomRomImpl();
		} else if (Build.VERSION.SDK_INT >= 23) {
			impl = new Api23Impl();
		} else if (Build.VERSION.SDK_INT >= 15) {
			impl = new Api15Impl();
		} else if (Build.VERSION.SDK_INT >= 14) {
			impl = new Api14Impl();
		} else {
			impl = new BaseImpl();
		}
	}

	/**
	 * Each subclass inherits every method it does not override, so these are the fallbacks for the
	 * whole chain.
	 */
	static class BaseImpl implements PermissionDelegate {

		public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
		}

		public void setMenuVisibility(Fragment f, boolean isVisibleToUser) {
		}

		/**
		 * API23之前不支持运行时权限申请，在主线程用PackageManager检查各项权限后回调给Fragment
		 */
		public void requestPermissions(final Fragment f, final String[] permissions, final int requestCode) {
			// Posting to the main Looper makes the callback asynchronous. It never runs inside
			// requestPermissions, even when called on the main thread.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Results keep the length and order of permissions; an empty array yields an
					// empty result.
					final int[] grantResults = new int[permissions.length];

					// 获取权限步骤
					// 1. 获取当前绑定的activity
					// 2. 获取packageManager
					// 3. 获取包名
					// 4. 检查PermissionInfo的权限
					final Context activity = f.getActivity();
					// A new int[] is all 0, which equals PERMISSION_GRANTED. The null-activity
					// branch therefore has to fill in PERMISSION_DENIED explicitly.
					if (null != activity) {
						// 4.1 获取PackageManager和包名
						final PackageManager pkManager = activity.getPackageManager();
						final String packageName = activity.getPackageName();

						// 4.2 判断packageName是否有permissions中的权限
						final int permissionCount = permissions.length;
						for (int i = 0; i < permissionCount; i++) {
							// Each entry becomes PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
							grantResults[i] = pkManager.checkPermission(permissions[i], packageName);
						}

					} else {
						// 5. 如果没有获取到activity，则表面权限已失效
						Arrays.fill(grantResults, PackageManager.PERMISSION_DENIED);
					}

					//6. 通过回调给Fragment
					PermissionResultCallback permissionResultCallback = (PermissionResultCallback) f;
					// f must implement PermissionResultCallback, or the cast above throws
					// ClassCastException on the main thread.
					permissionResultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			});
		}

		public boolean hasPermission(Fragment f, String permission) {
			// Without an override, this always reports false, whatever is actually granted.
			return false;
		}

	}

	static class Api14Impl extends BaseImpl {

		@Override
		public void setMenuVisibility(Fragment f, boolean isVisibleToUser) {
			FragmentCompat.setMenuVisibility(f, isVisibleToUser);
		}
	}

	static class Api15Impl extends Api14Impl {

		@Override
		public void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
			f.setUserVisibleHint(isVisibleToUser);
		}
	}

	static class Api23Impl extends Api15Impl {

		/**
		 * Result delivery is left to FragmentPermissions; BaseImpl's main-thread post is not used
		 * on this path.
		 */
		@Override
		public void requestPermissions(Fragment f, String[] permissions, int requestCode) {
			// API23之后交给运行时权限申请
			f.requestPermissions(permissions, requestCode);
		}

		@Override
		public boolean hasPermission(Fragment f, String permission) {
			return f.shouldShowRequestPermissionRationale(permission);
		}
	}

	static class CustomRomImpl extends Api23Impl {

		@Override
		public void setMenuVisibility(Fragment f, boolean isVisibleToUser) {
			FragmentCompat.setMenuVisibility(f, isVisibleToUser);
		}
	}


	public static void setUserVisibleHint(Fragment f, boolean isVisibleToUser) {
		impl.setUserVisibleHint(f, isVisibleToUser);
	}

	public static void setMenuVisibility(Fragment f, boolean isVisibleToUser) {
		impl.setMenuVisibility(f, isVisibleToUser);
	}

	/**
	 * Requests permissions for the given fragment. The result is delivered through
	 * {@link PermissionResultCallback#onRequestPermissionsResult(int,String[],int[])}.
	 *
	 * @param f           The target fragment.
	 * @param permissions The requested permissions.
	 * @param requestCode Request code reported back with the result.
	 * @see PermissionResultCallback#onRequestPermissionsResult(int,String[],int[])
	 */
	public static void requestPermissions(@NonNull Fragment f,
										  @NonNull final String[] permissions, final int requestCode) {
		// Forwards to the delegate chosen once in the static initializer.
		impl.requestPermissions(f, permissions, requestCode);
	}

	/**
	 * @param f          The target fragment.
	 * @param permission The permission to check.
	 * @see #requestPermissions(Fragment,String[],int)
	 */
	public static boolean hasPermission(@NonNull Fragment f, @NonNull String permission) {
		return impl.hasPermission(f, permission);
	}
}
