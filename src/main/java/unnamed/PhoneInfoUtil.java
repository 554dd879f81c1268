/*
 * Reads the device id and the subscriber id from the application's TelephonyManager, and turns
 * both a null result and any exception into an empty string.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mm.michat.app.MiChatApplication;

/**
 * 手机卡信息；没有权限或取不到时为 ""
 */
public class PhoneInfoUtil {

    private static TelephonyManager telephony() {
        return (TelephonyManager) MiChatApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMEI() {
        try {
            // On platforms that enforce runtime permissions, this call throws SecurityException
            // without the phone-state permission, and the catch below turns that into "".
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
