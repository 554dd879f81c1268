/*
 * Checks whether the screen has a notch by asking three device-specific sources, and reports true
 * if any one says so. hasHuaweiNotch, getHuaweiNotchSize and hasFtNotch load hidden platform
 * classes by name through the context's class loader and call them by reflection. Where those
 * classes or methods are absent, the exception is logged and false, or a {0, 0} size, is returned.
 * hasOppoNotch instead asks PackageManager for a system feature.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 全面屏工具类
 */
public class NotchUtils {

	public static final int FT_FEATURE_FULLSCREEN = 0x00000008;//全面屏
	public static final int FT_FEATURE_NOTCH = 0x00000020;//刘海屏

	public static boolean hasHuaweiNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// Static methods are invoked with the Class object as receiver, which reflection
			// ignores. The cast unboxes the Boolean result.
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("test", "hasNotchInScreen Exception");
		}
		return ret;
	}

	public static int[] getHuaweiNotchSize(Context context) {
		int[] ret = new int[]{0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			// On any failure the {0, 0} default is kept.
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.e("test", "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Log.e("test", "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("test", "getNotchSize Exception");
		} finally {
			// Returning from finally hands back ret even after an exception, and it also discards
			// any Throwable not caught above, such as an Error.
			return ret;
		}
	}

	public static boolean hasFtNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class FtFeature = cl.loadClass("android.util.FtFeature");
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			// FT_FEATURE_NOTCH is passed as the single int argument of isFeatureSupport.
			ret = (boolean) get.invoke(FtFeature, FT_FEATURE_NOTCH);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.e("test", "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Log.e("test", "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("test", "hasNotchInScreen Exception");
		}
		return ret;
	}

	public static boolean hasOppoNotch(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	public static boolean hasNotch(Context context) {
		// Evaluates by short circuit in this order: hasHuaweiNotch, then hasOppoNotch, then
		// hasFtNotch. A later check runs only when the earlier ones return false, and each failed
		// reflective check logs before the next one runs.
		return hasHuaweiNotch(context) || hasOppoNotch(context) || hasFtNotch(context);
	}
}
