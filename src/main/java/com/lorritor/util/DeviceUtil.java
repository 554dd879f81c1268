/*
 * Gathers device and app identifiers into JSON for upload, caching each value on the single enum
 * instance. putParams builds a flat set of fields under transcode 1000. createRequest builds an
 * fp_info object with the same fields plus transaction, fingerprint and risk values, URL-encodes
 * most of its values, nests it in the caller's JSON and wraps it with a resolved URL in an
 * ApiRequest. Getters keep the first non-null value they read, and a null result is read again on
 * the next call.
 */
package com.lorritor.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorritor.ApiRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TransCodeConfig;
import unnamed.FingerprintInfo;
import unnamed.UrlConfig;
import unnamed.LogUtil;

/**
 * The single constant gives one instance whose cached fields are shared by every caller.
 */
public enum DeviceUtil {
	INSTANCE;
	private String imei;
	private String imsi;
	private String machine_id;
	/**
	 * These three are set from outside and copied into fp_info unchanged; a null value is not
	 * stored, because JSONObject.put with null removes the key.
	 */
	public String divid_risk;
	public String checkid_risk;
	public JSONObject device_info;
	private String app_name;
	private String mac_address;
	private String ssid;
	private String app_id;
	private String phone_number;
	private static final String kSystemRootStateDisable = "0";
	private static final String kSystemRootStateEnable = "1";
	/**
	 * Empty means not yet checked; after the first call it holds "0" or "1" for the rest of the
	 * process.
	 */
	private static String systemRootState = "";
	private Lock mLock = new ReentrantLock();

	/**
	 * 判断mobile手机是否超级用户（root）权限
	 */
	public static String isRootSystem() {
			if (!"".equals(systemRootState)) {
					return systemRootState;
			}
			// Each directory is joined with "su", and the first existing file makes the result
			// "1".
			final String paths[] = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
			try {
					for (String path : paths) {
							File file = new File(path + "su");
							if (file.exists()) {
									// 存在超级用户（root）权限
									systemRootState = kSystemRootStateEnable;
									return systemRootState;
							}
					}
			} catch (Exception e) {
			}
			// Reached when no su file exists or a check threw; either way "0" is cached.
			systemRootState = kSystemRootStateDisable;
			return systemRootState;
	}
	/**
	 * Builds a fresh object on each call. A JSONException is only printed, so the returned object
	 * may hold just the fields put before it.
	 */
	public JSONObject putParams(Context aty){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("transcode","1000");
			jsonObject.put("id_machine",getMachineId(aty));
			jsonObject.put("flag_chnl","1");
			jsonObject.put("ver_sdk", "V4.3.LL181122.20181122");
			jsonObject.put("manufacturer",Build.MANUFACTURER);//		生产厂商 	manufacturer	生产厂商
			jsonObject.put("app_id",getAppId(aty));
			jsonObject.put("app_name",getAppName(aty));
			jsonObject.put("imei_mob",getIMEI(aty));
			jsonObject.put("imsi_mob",getIMSI(aty));
			jsonObject.put("mac_address",getMacAddress(aty));
			jsonObject.put("wifi_name",getSSID(aty));
			jsonObject.put("dri_name",Build.MODEL);
			jsonObject.put("and_root",isRootSystem());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Below API 23 permissions are granted at install time, so this returns true. An exception
	 * during the check is printed and also counts as granted.
	 */
	private boolean isGrantedPermissions(Context context, String permissionName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
					if (ActivityCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
							return false;
					}
			}catch (Exception e){
					e.printStackTrace();
			}
		}
		return true;
	}


	/**
	 * 获取设备唯一标识ID
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	private String getIMEI(final Context context) {
		// Without the permission imei stays null, so the read is tried again on the next call.
		if (imei == null) {
			if (isGrantedPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			}
		}
		return imei;
	}


	@SuppressLint({"MissingPermission", "HardwareIds"})
	private String getIMSI(Context context) {
		if (imsi == null) {
			if (isGrantedPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imsi = tm.getSubscriberId();
			}
		}
		return imsi;
	}

	/** 获取设备机器唯一标识ID */
	private String getMachineId(Context mContext) {
		try {
			// The lock makes the first computation run once even when several threads call at the
			// same time.
			mLock.lock();
			if (machine_id == null) {

					// "NotGrant" is non-null too, so it is kept for the rest of the process.
					machine_id = getDeviceMachineId(mContext);
			}
		} finally {
				mLock.unlock();
		}
		return machine_id;
	}

	/**
	 * Joins IMEI then IMSI, skipping empty parts, and falls back to the MAC address and then
	 * "NotGrant". With h the string's hashCode, the UUID's high half is h sign-extended and its
	 * low half is ((long)h << 32) | h; for h = 1 this prints 00000000-0000-0001-0000-000100000001.
	 */
	private String getDeviceMachineId(final Context mContext){
		String deviceMachineCodeS = "";
		String tStringIMEI = getIMEI(mContext);
		String tStringIMSI = getIMSI(mContext);
		deviceMachineCodeS += TextUtils.isEmpty(tStringIMEI) ? "" : tStringIMEI;
		deviceMachineCodeS += TextUtils.isEmpty(tStringIMSI) ? "" : tStringIMSI;
		if (TextUtils.isEmpty(deviceMachineCodeS)) {
				deviceMachineCodeS = getMacAddress(mContext);
		}
		if (TextUtils.isEmpty(deviceMachineCodeS)) {
				return "NotGrant";
		}
		UUID deviceUuid = new UUID(deviceMachineCodeS.hashCode(),
						((long)deviceMachineCodeS.hashCode() << 32) | deviceMachineCodeS.hashCode());
		return deviceUuid.toString();
	}

	/** 获取MAC地址 */
	@SuppressLint("HardwareIds")
	private String getMacAddress(Context context) {
		// Read from the current Wi-Fi connection info; with no info the field stays null and is
		// read again next time.
		if (mac_address == null) {
			if (isGrantedPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();// current wifi connection info
				if (wifiInfo != null) {
					mac_address = wifiInfo.getMacAddress();
				}
			}
		}
		return mac_address;
	}

	private String getSSID(Context context) {
		if (ssid == null) {
			if (isGrantedPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				WifiManager wmInfo = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wmInfo.getConnectionInfo();// current wifi connection info
				if (wifiInfo != null) {
					// Double quotes in the reported SSID become single quotes, so "home" is stored
					// as 'home'.
					ssid = wifiInfo.getSSID().replaceAll("\"", "'");
				}
			}
		}
		return ssid;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getPhoneNumber(Context context) {
		// Cached the same way as imei: a null result is read again on the next call.
		if (phone_number == null) {
			if (isGrantedPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				phone_number = tm.getLine1Number();
			}
		}
		return phone_number;
	}

	/**
	 * 获取应用名称
	 */
	private String getAppName(Context context) {
		// The label is cast to String and cached for later calls.
		if (app_name == null) {
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			app_name = (String) context.getPackageManager().getApplicationLabel(applicationInfo);
		}
		return app_name;
	}

	/**
	 * 获取包名
	 */
	private String getAppId(Context context) {
		if (app_id == null) {
			app_id = context.getPackageName();
		}
		return app_id;

	}

	/**
	 * 获取上传信息
	 */
	public ApiRequest createRequest(Context mContext, String requestData, String transCode, String serverUrl)
			throws JSONException {
		// requestData must be JSON object text, or the JSONException reaches the caller.
		JSONObject allRequestJson = new JSONObject(requestData);
		//获得fp_info信息
		JSONObject fpInfoJson = new JSONObject();
		fpInfoJson.put("transcode", transCode);//事务处理
		fpInfoJson.put("id_machine", getMachineId(mContext));
		fpInfoJson.put("noProduct", TransCodeConfig.getNoProduct(transCode));
		fpInfoJson.put("platform","1");
			fpInfoJson.put("access_key", FingerprintInfo.getAccessKey());
			fpInfoJson.put("device_id", FingerprintInfo.getDeviceId());
			// fp_msg is added only when there is no fingerprint device id, in the form
			// [code]message.
			if(TextUtils.isEmpty(FingerprintInfo.getDeviceId())){
				fpInfoJson.put("fp_msg", "[" + FingerprintInfo.getStatusCode() + "]" + FingerprintInfo.getStatusMessage());
			}
		fpInfoJson.put("flag_chnl", "1");
		fpInfoJson.put("ver_sdk", "V4.3.LL181122.20181122");
		fpInfoJson.put("manufacturer",Build.MANUFACTURER);//		生产厂商 	manufacturer	生产厂商
		fpInfoJson.put("app_id",getAppId(mContext));
		fpInfoJson.put("app_name",getAppName(mContext));
		fpInfoJson.put("imei_mob",getIMEI(mContext));
		fpInfoJson.put("imsi_mob",getIMSI(mContext));
		fpInfoJson.put("mac_address",getMacAddress(mContext));
		fpInfoJson.put("wifi_name",getSSID(mContext));
		fpInfoJson.put("dri_name",Build.MODEL);
		fpInfoJson.put("and_root",isRootSystem());
		fpInfoJson.put("divid_risk",divid_risk);
		fpInfoJson.put("checkid_risk",checkid_risk);
		fpInfoJson.put("device_info",device_info);
		// Each put inside the loop replaces an existing key, so the key set does not change while
		// it is iterated.
		Iterator it=fpInfoJson.keys();
		while (it.hasNext()) {
			String key= (String) it.next();
			try {
				// device_info stays a nested object. Every other value is read as a string, its
				// double quotes become single quotes, and it is form-URL-encoded, so 'my net'
				// becomes %27my+net%27.
				if(!"timer_active".equals(key)&&!"photo_active".equals(key)&&!"device_info".equals(key)) {
					fpInfoJson.put(key, URLEncoder.encode(fpInfoJson.optString(key, "").replaceAll("\"", "'"), "utf-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		LogUtil.e("fp_infoRequest: " + fpInfoJson.toString());

		allRequestJson.put("fp_info", fpInfoJson);
		String allRequest = allRequestJson.toString();
		LogUtil.e("allRequest: " + allRequest);
		// The serverUrl argument is passed through UrlConfig.getUrl before it is used.
		serverUrl=UrlConfig.getUrl(serverUrl);
		return new ApiRequest(serverUrl, allRequest);
	}

}
