/*
 * Answers questions about the device's connectivity through ConnectivityManager, WifiManager and
 * system settings, all as static helpers. Two separate change trackers hold static state.
 * isNetworkChanged compares the active network type against lastNetworkType. updateNetworkType and
 * hasNetworkTypeChanged cache the coarse code from computeNetworkType in networkType, and
 * getNetworkType and getNetworkTypeString read that cache. keepWifiAwake saves the current WiFi
 * sleep policy before forcing it to never, and restoreWifiSleepPolicy writes the saved value back,
 * so restore must follow keep to bring the earlier policy back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mm.michat.app.MiChatApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

	/**
	 * Takes the lowest byte first, so 0x0101A8C0 gives 192.168.1.1.
	 */
	private static String ipToString(int ip) {
		return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
				+ (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
	}

	/**
	 * -10 means either that no network has been seen yet or that the last check found none.
	 */
	static int lastNetworkType = -10;

	public static boolean isNetworkChanged() {
		boolean isChanged = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			int currentNetworkType = networkInfo.getType();
			// The first call that finds a network reports a change, because the stored type is
			// still -10.
			if (lastNetworkType != -10) {
				if (lastNetworkType != currentNetworkType) {
					lastNetworkType = currentNetworkType;
					isChanged = true;
				}
			} else {
				lastNetworkType = currentNetworkType;
				isChanged = true;
			}
		} else {
			// With no available network, the type resets to -10 and true is returned, so every
			// call while offline reports a change.
			lastNetworkType = -10;
			isChanged = true;
		}

		return isChanged;
	}

	public static String getWifiGateway(Context context) {
		String gateway = "";
		try {
			WifiManager wifi = (WifiManager) context
					.getApplicationContext().getSystemService(
							Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifi.getDhcpInfo();
			// Any exception, such as a missing service or DhcpInfo, leaves the result as "".
			gateway =  ipToString(dhcpInfo.gateway);
		} catch (Exception e) {

			Logger.e(e.toString());
		}
		return gateway;

	}

	public static String getNetworkTypeName() {
		String typeName = "";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
					.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				// This is the platform's type name, for example "WIFI" or "MOBILE"; it is "" when
				// there is no active network.
				typeName = networkInfo.getTypeName();
			} else {
				typeName = "";
			}
		} catch (Exception e) {

			Logger.e(e.toString());
		}
		return typeName;

	}

	public static boolean isWifi() {
		int type = getActiveNetworkType();
		return type == ConnectivityManager.TYPE_WIFI;
	}

	public static int getActiveNetworkType() {
		ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			return info.getType();
		}
		// -1 stands for no active network, so isWifi returns false in that case.
		return -1;
	}

	/**
	 * 获取设备WIFI网络下的IP地址
	 *
	 * @param context
	 *            传入一个上下文对象
	 * @return String
	 */
	public static String getLocalIpAddress(Context context) {
		String ip = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Returns "" when the active network is missing or is not WiFi, but returns null when no
		// non-loopback address is found or the interfaces cannot be listed.
		if (networkInfo == null
				|| networkInfo.getType() != ConnectivityManager.TYPE_WIFI)
			return ip;
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces
						.nextElement().getInetAddresses();
				while (true) {
					if (!addresses.hasMoreElements())
						break;
					InetAddress address = addresses
							.nextElement();
					if (address.isLoopbackAddress())
						continue;
					// This is the first non-loopback address in enumeration order, across all
					// interfaces, and it may be IPv4 or IPv6.
					return address.getHostAddress().toString();
				}
			}
		} catch (SocketException e) {
		}
		return null;
	}

	public static boolean isNetworkAvailable() {
		// Requires only that an available network exists, not that it is connected.
		return isNetworkConnected(false);
	}

	public static boolean isNetworkConnected(boolean checkState) {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (checkState) {
				// checkState adds the requirement that the network is connected, on top of being
				// available.
				return (networkInfo != null)
						&& networkInfo.isConnected()
						&& (networkInfo.getState() == NetworkInfo.State.CONNECTED);
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts at 0. computeNetworkType returns only 0 to 5, so getNetworkType and
	 * getNetworkTypeString refresh only if other code stores a negative value; otherwise they
	 * return whatever was last cached.
	 */
	public static int networkType = 0;

	public static int updateNetworkType() {
		networkType = computeNetworkType();
		return networkType;
	}

	public static boolean hasNetworkTypeChanged() {
		if (networkType == computeNetworkType()) {
			return false;
		} else {
			// When a change is detected, the system is queried a second time and that second
			// result is the one stored.
			networkType = computeNetworkType();
			return true;
		}
	}

	public static int computeNetworkType() {
		int networkType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) MiChatApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		if ((networkInfo != null) && networkInfo.isAvailable()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				networkType = 1;
			else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

				// GPRS, EDGE, CDMA and UNKNOWN count as slow: they give 4 when the "3g_state" flag
				// reads true (the call passes true as its default) and 3 otherwise. Any other
				// mobile subtype gives 2 when the flag is true and 3 otherwise, so a fast link
				// with the flag off reports 3.
				if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UNKNOWN)

					if (new PreferenceStore("3g_state").getBoolean("3g_state",
							true))
						networkType = 4;
					else
						networkType = 3;
				else {
					if (new PreferenceStore("3g_state").getBoolean("3g_state",
							true))
						networkType = 2;
					else
						networkType = 3;
				}
			} else {
				// Connected networks that are neither WiFi nor mobile, such as Ethernet, map to 5.
				networkType = 5;
			}
		} else {
			networkType = 0;
		}
		return networkType;
	}

	public static String getNetworkTypeString() {
		if (networkType < 0)
			updateNetworkType();
		switch (networkType) {
		// Codes 3 and 4 both read "2G", and codes 0 and 5 both give "".
		case 0:
			return "";
		case 1:
			return "WIFI";
		case 2:
			return "3G";
		case 3:
			return "2G";
		case 4:
			return "2G";
		case 5:
			return "";
		}
		// Any unlisted value falls through to "WIFI".
		return "WIFI";
	}



	/**
	 * Content URIs of the telephony provider's APN table and its preferred-APN row.
	 */
	public static final Uri apnUri = Uri
			.parse("content://telephony/carriers");
	public static final Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	public static int getNetworkType() {
		if (networkType < 0)
			updateNetworkType();
		return networkType;
	}

	public static String getMacAddress2() {
		WifiInfo info;
		try {
			WifiManager wm = (WifiManager) MiChatApplication.getInstance()
					.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			info = wm.getConnectionInfo();
			String mac = info.getMacAddress();
			// A null MAC, or any exception while reading it, yields "".
			if (mac != null) {
				return mac;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 保持wifi一致打开
	 */
	public static void keepWifiAwake(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// If the setting is not set, 0 is read.
		int wifiSleepPolicy = Settings.System.getInt(resolver,
				Settings.System.WIFI_SLEEP_POLICY, 0);

		SharedPreferences preNerverClose = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preNerverClose.edit();
		// The saved value is overwritten on every call, so restore returns to the policy seen by
		// the latest keepWifiAwake.
		editor.putInt("netNerverClose", wifiSleepPolicy);
		editor.commit();

		// The setting is written only when it differs from NEVER.
		if (Settings.System.WIFI_SLEEP_POLICY_NEVER != wifiSleepPolicy) {
			Settings.System.putInt(resolver,
					Settings.System.WIFI_SLEEP_POLICY,
					Settings.System.WIFI_SLEEP_POLICY_NEVER);
		}

	}

	/**
	 * 复原wifi activity恢复打开设置
	 */
	public static void restoreWifiSleepPolicy(Context context) {
		SharedPreferences preNerverClose = PreferenceManager
				.getDefaultSharedPreferences(context);
		// If keepWifiAwake never ran, the key is missing and 0 is written.
		int wifiSleepPolicy = preNerverClose.getInt("netNerverClose", 0);
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.WIFI_SLEEP_POLICY, wifiSleepPolicy);

	}

}
