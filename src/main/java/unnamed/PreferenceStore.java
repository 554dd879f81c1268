/*
 * Saves and reads app settings in Android SharedPreferences in two ways. The static helpers look
 * up a fixed file through the application singleton on every call: ints go to the system-setting
 * file and booleans to the first-run file. Instances are bound to one file chosen at construction.
 * Their reads query that file directly, and their writes go through one held editor that commits
 * synchronously. The public String fields are the file names and keys that callers pass in.
 * putStringPref swaps in a new editor, which the typed put methods, remove and clear then reuse.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

import java.util.Map;

/**
 * 本地参数保存工具类
 */
public class PreferenceStore {

	/**
	 * The file opened in the constructor; every instance read queries it directly.
	 */
	private SharedPreferences preferences;

	/**
	 * Shared by the typed put methods, remove and clear; the constructor creates it and
	 * putStringPref replaces it.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * File name used only by putBooleanPref and getBooleanPref.
	 */
	public static String isFirstPrefFile = "isfrist";
	public static String defaultMessage = "defaultmessage";
	/**
	 * File name used only by putSysSetting and getSysSetting.
	 */
	public static String sysSettingFile = "sys_setting";
	/**
	 * The one key for which getBooleanPref falls back to false instead of true.
	 */
	public static final String settingParam="SettingParam";
	
	public static String allNewMessageVoice = "ALL_NEW_MESSAGE_VOICE";
	public static String newMessageVoice = "NEW_MESSAGE_VOICE";
	public static String newMessageVibrator = "NEW_MESSAGE_VIRBRATOR";
	public static String newCallVoice = "NEW_CALL_VOICE";
	public static String newCallVibrator = "NEW_CALL_VIRBRATOR";
	public static String newMessageDetail = "NEW_MESSAGE_DETAIL";
	
	//音频模式
	public static String speakAudioModeConfType = "speakAudioModeConfType";
	public static String speakAudioRoute = "speakAudioRoute";
	
	public static String insideAudioModeConfType = "insideAudioModeConfType";
	public static String insideAudioRoute = "insideAudioRoute";
	
	public static String currentHost = "currentHost";
	public static String hostList = "hostList";
	public static String ipList = "IpList";
	
	public static String isLock = "islock";
	public static String lockPassword = "lockpassword";
	public static String pushToken = "push_token";
	
	public static final String demandPhoto="demandpho";
	public static final String demandPhotoSwitch="demandphoswitch";
	public static final String uploadHeadPhotoSwitch="uploadheadphoswitch";
	public static final String ladyCallHintSwitch="ladycallhintswitch";
	public static final String giftPrice="giftprice";
	public static final String showLocation="showLocation";
	public static final String newMyMenu = "newmymenu";
	public static final String rankingHelp = "ranking_help";
	public static final String trendsHelp = "trends_help";
	public static final String payHelp = "pay_help";
	public static final String isFirst ="isfrist";
	public static final String helpsUrl ="helps_url";
	public static final String giftTagUrl ="gifttag_url";
	
	public static final String systemUser ="systemuser";
	
	public static final String quickReplyMessage ="quickreplymessage";
	
	public static final String protocolUrl ="protocol_url";
	public static final String latitude ="latitude";
	public static final String longitude ="longitude";
	
	public static String boyLabel = "boylabel";
	public static String girlLabel = "grillabel";
	public static String showFreeTips = "show_free_tips";
	
	public static final String wxWithdrawAppId = "wxtixianappid";
	public static final String wxWithdrawAppSecret = "wxtixianappsecret";
	public static final String wxAppId = "wxappid";
	public static final String wxAppSecret = "wxappsecret";
	public static final String qqAppId = "qqappid";
	public static final String qqAppKey = "qqappkey";
	public static final String tailorGiftUrl="tailorgift_url";
	
	public static final String videoChatTips = "videochat_tips";
	public static String moneyPay = "moneypay";
	public static String showFirstLayerGuide = "show_first_layer_guide";//是否展示首页第一层引导图片
	
	public final static String printLog = "print_log";
	
	/**
	 * Opens the system-setting file on each call; commit blocks until the int is written.
	 */
	public static void putSysSetting(String key, int value) {
		SharedPreferences preferences = MiChatApplication.getInstance().getSharedPreferences(sysSettingFile, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * A key never written reads as 1, so an explicit 1 and an absent key look the same.
	 */
	public static int getSysSetting(String key) {
		SharedPreferences preferences = MiChatApplication.getInstance().getSharedPreferences(sysSettingFile, Context.MODE_PRIVATE);
		return preferences.getInt(key, 1);
	}

	/**
	 * Writes to the first-run file and commits synchronously on the calling thread.
	 */
	public static void putBooleanPref(String key, Boolean value) {
		SharedPreferences preferences = MiChatApplication.getInstance().getSharedPreferences(isFirstPrefFile, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Absent keys read as true, so a flag counts as set until someone writes false; settingParam
	 * is the exception and reads false when absent.
	 */
	public static boolean getBooleanPref(String key) {
		SharedPreferences preferences = MiChatApplication.getInstance().getSharedPreferences(isFirstPrefFile, Context.MODE_PRIVATE);
		if(key.equals(settingParam)){
			return preferences.getBoolean(key, false);
		}
		return preferences.getBoolean(key, true);
	}


	/**
	 * Assigns this instance's fields; the empty commit only forces an editor to exist.
	 */
	public PreferenceStore(final String file) {
		// The file name picks the preferences file, so two instances built with the same name read
		// and write the same data.
		this.preferences = MiChatApplication.getInstance().getSharedPreferences(file, MiChatApplication.MODE_PRIVATE);
		editor = this.preferences.edit();
		editor.commit();
	}

	/**
	 * Takes a fresh editor and keeps it as this.editor, so later put, remove and clear calls reuse
	 * it. Returns commit's result: true when the value reached storage.
	 */
	public boolean putStringPref(String key, String value) {
		this.editor = this.preferences.edit();
		return this.editor.putString(key, value).commit();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public String getString(String key) {
		return this.getString(key, null);
	}

	public String getString(final String key, final String defaultValue) {

		return this.preferences.getString(key, defaultValue);
	}


	/**
	 * Reuses this instance's editor from its construction or last putStringPref call; every put commits
	 * synchronously on the calling thread.
	 */
	public void put(final String key, final int value) {
		this.editor.putInt(key, value).commit();
	}

	/**
	 * An absent key reads as -1, which matches a stored -1; use contains to tell them apart.
	 */
	public int getInt(final String key) {
		return this.getInt(key, -1);
	}
	public int getInt(final String key, final int defaultValue) {
		return this.preferences.getInt(key, defaultValue);
	}

	public void put(final String key, final long value) {
		this.editor.putLong(key, value).commit();
	}

	/**
	 * An absent key reads as -1L.
	 */
	public long getLong(final String key) {
		return this.getLong(key, -1L);
	}

	public long getLong(final String key, final long defaultValue) {
		return this.preferences.getLong(key, defaultValue);
	}


	public void put(final String key, final float value) {
		this.editor.putFloat(key, value).commit();
	}

	/**
	 * An absent key reads as -1f.
	 */
	public float getFloat(final String key) {
		return this.getFloat(key, -1f);
	}

	public float getFloat(final String key, final float defaultValue) {
		return this.preferences.getFloat(key, defaultValue);
	}


	public void put(final String key, final boolean value) {
		this.editor.putBoolean(key, value).commit();
	}

	/**
	 * An absent key reads as false.
	 */
	public boolean getBoolean(final String key) {
		return this.getBoolean(key, false);
	}

	public boolean getBoolean(final String key, final boolean defaultValue) {
		return this.preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Returns every key in this file with its stored value.
	 */
	public Map<String, ?> getAll() {
		return this.preferences.getAll();
	}

	/**
	 * Commits the removal at once through the shared editor.
	 */
	public void remove(final String key) {
		this.editor.remove(key).commit();
	}

	/**
	 * True only when the key has a stored value, whatever that value is.
	 */
	public boolean contains(final String key) {
		return this.preferences.contains(key);
	}

	/**
	 * Clears only the file this instance was created for.
	 */
	public void clear() {
		this.editor.clear().commit();
	}
}
