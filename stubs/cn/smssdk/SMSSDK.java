package cn.smssdk;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContext;
import unnamed.MessageDispatcher;
import unnamed.StringPairMatcher;

/**
 * Stand-in for MobSDK's SMSSDK (SMS verification; the SDK and its service aren't served). It issues a verification code
 * for a number itself, logs it (tag "SMSSDK") instead of texting it, and checks the code the user submits. Results reach
 * the registered handlers (the app's MessageDispatcher) as SMSSDK reports them: event, result (-1 complete, 0 error) and
 * data. The server replacement and tests read or check a waiting code through getLastCode / checkCode.
 */
public class SMSSDK {

    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;

    static final int STATUS_EMPTY_NUMBER = 456;
    static final int STATUS_BAD_NUMBER = 457;
    static final int STATUS_WRONG_CODE = 468;

    private static final String TAG = "SMSSDK";
    private static final String CHINA = "86";
    private static final String CHINA_RULE = "^1\\d{10}$";
    private static final String OTHER_RULE = "^\\d{5,15}$";

    public enum InitFlag {
        DEFAULT,
        WARNNING_READCONTACT_DIALOG_MODE
    }

    private static final List<MessageDispatcher> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static InitFlag initFlag = InitFlag.DEFAULT;

    private SMSSDK() {
    }

    /** Whether reading the contacts asks the user first. */
    public static synchronized void setInitFlag(InitFlag flag) {
        initFlag = flag;
    }

    public static void registerEventHandler(MessageDispatcher handler) {
        synchronized (handlers) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(MessageDispatcher handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** The device's contacts with a phone number, as {name, number}, grouped by the first letter of the name. */
    public static HashMap<Character, ArrayList<String[]>> getGroupedContacts() {
        HashMap<Character, ArrayList<String[]>> groups = new HashMap<>();
        if (AppContext.getContext() == null) {
            return groups;
        }
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0) == null ? "" : cursor.getString(0);
                Character key = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<String[]>());
                }
                groups.get(key).add(new String[]{name, cursor.getString(1)});
            }
        } catch (SecurityException e) {
            Log.w(TAG, "contacts not readable: " + e.getMessage());
        }
        return groups;
    }

    /** Reports the zones with a number rule of their own (event 1); other zones take 5 to 15 digits. */
    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> zones = new ArrayList<>();
        HashMap<String, Object> china = new HashMap<>();
        china.put("zone", CHINA);
        china.put("rule", CHINA_RULE);
        zones.add(china);
        dispatch(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, zones);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(country, phone, null);
    }

    /** Issues a code for the number (event 2), unless the matcher stops it. */
    public static void getVerificationCode(String country, String phone, StringPairMatcher matcher) {
        if (matcher != null && matcher.matches(country, phone)) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new UserInterruptException());
            return;
        }
        issueCode(EVENT_GET_VERIFICATION_CODE, country, phone, "text");
    }

    /** Issues a code for the number that a call would read out (event 8). */
    public static void getVoiceVerifyCode(String country, String phone) {
        issueCode(EVENT_GET_VOICE_VERIFICATION_CODE, country, phone, "voice");
    }

    /** Checks the code against the one issued for the number (event 3). */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (checkCode(country, phone, code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", zone(country));
            data.put("phone", phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_WRONG_CODE, "verification code is wrong"));
        }
    }

    /** The code waiting for the number, or null. */
    public static String getLastCode(String country, String phone) {
        synchronized (codes) {
            return codes.get(key(country, phone));
        }
    }

    /** True when the code is the one waiting for the number; a right code is used up. */
    public static boolean checkCode(String country, String phone, String code) {
        synchronized (codes) {
            String key = key(country, phone);
            if (code == null || !code.equals(codes.get(key))) {
                return false;
            }
            codes.remove(key);
            return true;
        }
    }

    private static void issueCode(int event, String country, String phone, String channel) {
        String zone = zone(country);
        if (zone.isEmpty() || phone == null || phone.isEmpty()) {
            dispatch(event, RESULT_ERROR, error(STATUS_EMPTY_NUMBER, "country or phone number is empty"));
            return;
        }
        if (!phone.matches(CHINA.equals(zone) ? CHINA_RULE : OTHER_RULE) || !zone.matches("\\d+")) {
            dispatch(event, RESULT_ERROR, error(STATUS_BAD_NUMBER, "phone number or country is malformed"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (codes) {
            codes.put(key(country, phone), code);
        }
        Log.i(TAG, "verification code (" + channel + ") for +" + zone + " " + phone + ": " + code);
        dispatch(event, RESULT_COMPLETE, false);
    }

    private static Throwable error(int status, String detail) {
        try {
            return new Throwable(new JSONObject().put("status", status).put("detail", detail).toString());
        } catch (org.json.JSONException e) {
            return new Throwable(detail);
        }
    }

    /**
     * Handlers run at once on the caller's thread, before the SMSSDK call returns. MobSDK reports
     * to its handlers later, from its own thread, once its service has answered.
     */
    private static void dispatch(int event, int result, Object data) {
        List<MessageDispatcher> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        for (MessageDispatcher handler : targets) {
            handler.notifyResult(event, result, data);
        }
    }

    private static String zone(String country) {
        if (country == null) {
            return "";
        }
        String zone = country.trim();
        return zone.startsWith("+") ? zone.substring(1) : zone;
    }

    private static String key(String country, String phone) {
        return zone(country) + " " + phone;
    }
}
