/*
 * Gathers device facts for the app's server and identifies the phone's ROM. The device id is
 * created once and then kept in preferences, so later calls return the same value. The ROM check
 * runs the system "getprop" command for each property, which starts a process every time. Every
 * method returns "" instead of throwing when a fact cannot be read.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.mm.michat.app.MiChatApplication;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * Device facts the app sends to its server (udid, mac, model) and the ROM checks of the floating
 * windows.
 */
public class DeviceInfoUtil {
    /**
     * Preference file and key under which the device id is kept between runs.
     */
    private static final String UDID_PREFS = "systemsetting";
    private static final String UDID_KEY = "UDID";

    /**
     * The device id: the one stored in the "systemsetting" prefs, else one derived from ANDROID_ID
     * (random when there is none), stored for the next call.
     */
    public static synchronized String getDeviceUuid() {
        PreferenceStore store = new PreferenceStore(UDID_PREFS);
        String udid = store.getString(UDID_KEY);
        if (udid == null || udid.length() == 0) {
            String androidId = Settings.Secure.getString(MiChatApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && androidId.length() > 0) {
                // A name-based UUID from the ANDROID_ID bytes, upper-cased, so the same ANDROID_ID
                // always gives the same id, even after the stored value is lost.
                udid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString().toUpperCase();
            } else {
                // A random id has nothing to derive it from, so it stays stable only because the
                // next line stores it.
                udid = UUID.randomUUID().toString().toUpperCase();
            }
            // Once stored, later calls take the first branch and skip the derivation entirely.
            store.putStringPref(UDID_KEY, udid);
        }
        return udid;
    }

    /**
     * Returns "" when the Wi-Fi service is missing, there is no connection info, the address is
     * null or the lookup throws.
     */
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) MiChatApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Brand, model, system version and SDK level as a JSON object text.
     */
    public static String getDeviceInfo() {
        try {
            JSONObject info = new JSONObject();
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            // SDK level goes in as a JSON number; the other three are strings.
            info.put("sdk", Build.VERSION.SDK_INT);
            return info.toString();
        } catch (Exception e) {
            // Only a JSON error can land here; it yields "" instead of a partial object.
            return "";
        }
    }

    /**
     * "sys_miui", "sys_emui", "sys_flyme" or "sys_other", from the ROM's system properties.
     */
    public static String getRomType() {
        // Order matters: MIUI is checked first, then EMUI, both by a non-empty property; Flyme is
        // detected by "flyme" in the build display string, ignoring case.
        if (getPropByShell("ro.miui.ui.version.name").length() > 0) {
            return "sys_miui";
        }
        if (getPropByShell("ro.build.version.emui").length() > 0) {
            return "sys_emui";
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return "sys_flyme";
        }
        return "sys_other";
    }

    /**
     * A system property read through "getprop"; "" when it is unset or cannot be read.
     */
    public static String getPropByShell(String name) {
        BufferedReader reader = null;
        try {
            // Passing the command as an array runs getprop directly, with no shell parsing of the
            // property name.
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", name});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is read; an unset property prints an empty line, which
            // becomes "".
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            // The reader is closed on every path, and a failure to close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
