/*
 * Gathers static device and app helpers: device model, version and channel lookups, cache path
 * choice, soft keyboard control, bitmap and byte conversion, a string cache, a connectivity check,
 * and camera opening. The class has no fields, so each call works only from its arguments and the
 * platform. putCache and getCache share the "ud_cache" preferences file. openCamera relies on
 * findCameraId to choose an index and to fill the CameraInfo it passes along.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;

/**
 * 设备工具类
 */

public class DeviceUtils {

	/**
	 * 机型
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 版本名
	 */
	public static String getAppVersion(Context context) {
		return AppUtils.getVersionName(context);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 渠道名：清单中的 UMENG_CHANNEL，没有时为空
	 */
	public static String getChannelName() {
		// Reads the manifest meta-data through the MiChatApplication instance rather than a passed
		// context. A missing bundle, a missing key or a NameNotFoundException all yield an empty
		// string.
		Context context = com.mm.michat.app.MiChatApplication.getInstance();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// String.valueOf keeps a non-string meta-data value, such as an integer, usable as
				// text.
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 打开日志输出
	 */
	public static void enableLogPrint() {
		Logger.init(true);
	}

	/**
	 * 获取缓存路径
	 * @param context 上下文
	 * @return 缓存路径
	 */
	public static String getCachePath(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
				context.getExternalCacheDir().toString() : context.getCacheDir().toString();
	}

	/**
	 * 隐藏键盘
	 * @param context 上下文
	 * @param token 视图Token
	 */
	public static void hideKeyboard(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);//获取InputMethodManager
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown forcibly. The token can come from
		// any view in the target window.
		imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示键盘
	 * @param context 上下文
	 * @param view 视图
	 */
	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 从字节数组中解码出图片
	 * @param readBytes 字节数组
	 * @return 图片
	 */
	public static Bitmap decodeBitmap(byte[] readBytes, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		if (null != readBytes && readBytes.length >= 0) {
			// Returns null when readBytes is null or when the bytes cannot be decoded. A null
			// options argument means default decoding.
			bitmap = BitmapFactory.decodeByteArray(readBytes, 0, readBytes.length, options);
		}
		return bitmap;
	}

	/**
	 * 将图片转为字节数组
	 *
	 * @param bitmap 图片
	 * @return 字节数组
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
		// Quality 100 keeps JPEG loss lowest, and any alpha channel is lost because JPEG has none.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesOutputStream);
		return bytesOutputStream.toByteArray();
	}

	/**
	 * 缓存键值对
	 * @param context 上下文
	 * @param key 键
	 * @param value 值
	 */
	public static void putCache(Context context, String key, String value) {
		SharedPreferences cacheSharedPreferences = context.getSharedPreferences("ud_cache", Context.MODE_PRIVATE);
		// apply() writes to disk asynchronously, but a getCache call right afterwards still sees
		// the new value from the in-memory map.
		cacheSharedPreferences.edit().putString(key, value).apply();
	}

	/**
	 * 获取缓存的键值对
	 * @param context 上下文
	 * @param key 键
	 * @param value 默认值
	 */
	public static String getCache(Context context, String key, String value) {
		SharedPreferences cacheSharedPreferences = context.getSharedPreferences("ud_cache", Context.MODE_PRIVATE);
		return cacheSharedPreferences.getString(key, value);
	}

	/**
	 * 网络是否可用
	 * @param context 上下文
	 * @return 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		ConnectivityManager connectivity =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return isAvailable;
		}
		// Reports true as soon as any entry is CONNECTED. A missing ConnectivityManager or a null
		// array gives false.
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					isAvailable = true;
					break;
				}
			}
		}
		return isAvailable;
	}

	/**
	 * 打开相机
	 * @param front 是否打开前置
	 * @param info 相机信息输出参数
	 * @return 相机对象
	 */
	public static Camera openCamera(boolean front, Camera.CameraInfo info) {
		Camera camera = null;
		int index = findCameraId(front, info);
		if (index >= 0) {
			try {
				// Camera.open throws when the camera is in use or access is denied. That failure
				// is swallowed and null is returned, just as when no matching camera index was
				// found.
				camera = Camera.open(index);
			} catch (Exception e) {
				if (camera != null) {
					try {
						camera.release();
					} catch (Exception e1) {
						// ignore
					}
					camera = null;
				}
			}
		}
		return camera;
	}

	/**
	 * 查找相机的ID，只有一个相机时直接返回它
	 * @param front 是否查找前置
	 * @param info 相机信息输出参数
	 * @return 相机ID，找不到时为-1
	 */
	public static int findCameraId(boolean front, Camera.CameraInfo info) {
		int index = -1;
		// With no info passed, a local CameraInfo is filled instead, so the caller gets only the
		// index.
		if (null == info) {
			info = new Camera.CameraInfo();
		}
		int numberOfCameras = Camera.getNumberOfCameras();
		// With exactly one camera, index 0 is returned whatever its facing, so front=true can
		// still yield a back camera. With zero cameras the loop never runs and -1 is returned.
		// Example: back camera at 0, front at 1, front=true gives 1.
		if (numberOfCameras != 1) {
			int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == facing) {
					index = i;
					break;
				}
			}
		} else {
			index = 0;
			Camera.getCameraInfo(index, info);
		}
		return index;
	}
}
