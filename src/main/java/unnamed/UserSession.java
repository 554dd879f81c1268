/*
 * Keeps the signed-in user's profile in one static PersonalInfo and mirrors it into a named
 * preference store. The set methods change only the in-memory object, the save methods write only
 * the store, and saveAll or saveIfLoggedIn copy memory to the store. Most getters read memory
 * first; when that field is empty they refill empty fields from the store through
 * loadFromPrefs(true), return the stored value, and use "" when nothing is stored. Price, switch
 * and invite values live only in the store. Nothing here is synchronized, so concurrent callers
 * share and change the same object.
 */
package unnamed;

import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.PersonalInfo;

public class UserSession {
    /**
     * Opened once in the static block. Most methods instead open a fresh PreferenceStore on the
     * same name for each call, and saveAll reads this one back for its log line.
     */
    static PreferenceStore sessionStore;
    /**
     * Name of the preference file used by every read and write in this class. It is public and
     * non-final, so changing it redirects all later calls but not sessionStore, which was opened
     * with the old name.
     */
    public static String sessionName;
    /**
     * Single in-memory profile, returned by reference from getPersonalInfo; a caller that changes
     * it changes what every getter sees.
     */
    private static PersonalInfo personalInfo;

    static {
        UserSession.personalInfo = new PersonalInfo();
        UserSession.sessionName = "user_session";
        UserSession.sessionStore = new PreferenceStore(UserSession.sessionName);
    }

    public static PersonalInfo getPersonalInfo() {
        return UserSession.personalInfo;
    }

    /**
     * Returns true only when verify equals "4", either in memory or, failing that, in the store
     * after empty fields are refilled; any other value, or an empty one, gives false.
     */
    public static boolean isSystemUser() {
        boolean flag = true;
        if (!StringUtils.isEmpty(UserSession.personalInfo.verify) && UserSession.personalInfo.verify.equals("4")) {

        } else {
            // This fills only the fields that are empty in memory, and the answer below comes from
            // the store itself. So a non-empty in-memory verify other than "4" does not hide a
            // stored "4".
            loadFromPrefs(true);

            final PreferenceStore preferenceStore = new PreferenceStore(UserSession.sessionName);
            String string;
            if (!StringUtils.isEmpty(string = preferenceStore.getString("verify")) && string.equals("4")) {

            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Example: with nickname empty in memory and "abc" stored, loadFromPrefs(true) copies "abc"
     * into memory and the method returns "abc". With nothing stored it returns "", and later calls
     * repeat the store read.
     */
    public static String getNickname() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.nickname)) {
            string = UserSession.personalInfo.nickname;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("nickname");
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    public static String getUsersig() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.usersig)) {
            string = UserSession.personalInfo.usersig;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("usersig");
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    /**
     * Returns "" rather than null when neither memory nor the store holds a sex, so a caller
     * comparing against specific values gets no match in that case.
     */
    public static String getSex() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.sex)) {
            string = UserSession.personalInfo.sex;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("sex");
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    public static String getUserid() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.userid)) {
            string = UserSession.personalInfo.userid;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("userid");
            if (StringUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    /**
     * The memory field is pwd, but the store key is "password", the same key savePassword and
     * loadFromPrefs use. saveAll and saveIfLoggedIn never write it, so a password reaches the
     * store only through savePassword.
     */
    public static String getPassword() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.pwd)) {
            string = UserSession.personalInfo.pwd;
        } else {
            loadFromPrefs(true);
            string = new PreferenceStore(UserSession.sessionName).getString("password");
            if (StringUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    public static String getIsCertified() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.is_certified)) {
            string = UserSession.personalInfo.is_certified;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("is_certified");
            if (StringUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    public static String getBindPhonenumber() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.bind_phonenumber)) {
            string = UserSession.personalInfo.bind_phonenumber;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("bind_phonenumber");
            if (StringUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    /**
     * Reads the usernum field and key, not a name field; setUsernum and saveUsernum are what feed
     * it.
     */
    public static String getUserName() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.usernum)) {
            string = UserSession.personalInfo.usernum;
        } else {
            loadFromPrefs(true);
            string = new PreferenceStore(UserSession.sessionName).getString("usernum");
            if (StringUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    public static String getLiveResolution() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.live_resolution)) {
            string = UserSession.personalInfo.live_resolution;
        } else {
            loadFromPrefs(true);

            string = new PreferenceStore(UserSession.sessionName).getString("live_resolution");
            if (StringUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    /**
     * Changes memory only. The value is lost with the process unless saveUsersig, saveAll or
     * saveIfLoggedIn follows.
     */
    public static void setUsersig(final String usersig) {
        UserSession.personalInfo.usersig = usersig;
    }

    public static void setUserid(final String userid) {
        UserSession.personalInfo.userid = userid;
    }

    public static void setUsernum(final String usernum) {
        UserSession.personalInfo.usernum = usernum;
    }

    /**
     * Writes the store only and leaves memory untouched, so a non-empty in-memory nickname still
     * wins in getNickname. The log line records the value and whether putStringPref reported
     * success.
     */
    public static void saveNickname(final String nickname) {
        final boolean saved = new PreferenceStore(UserSession.sessionName).putStringPref("nickname", nickname);
        Logger.d("保存到 " + UserSession.sessionName + " 的 nickname =" + nickname + " " + saved);
    }

    /**
     * Reads the store only, with "" as the default when the key is absent.
     */
    public static String getInviteCode() {
        return new PreferenceStore(UserSession.sessionName).getString("invite_num", "");
    }

    public static void saveInviteCode(final String inviteCode) {
        new PreferenceStore(UserSession.sessionName).putStringPref("invite_num", inviteCode);
    }

    public static void saveUsernum(final String usernum) {
        new PreferenceStore(UserSession.sessionName).putStringPref("usernum", usernum);
    }

    public static void saveIsCertified(final String isCertified) {
        new PreferenceStore(UserSession.sessionName).putStringPref("is_certified", isCertified);
    }

    public static void saveBindPhonenumber(final String bindPhonenumber) {
        new PreferenceStore(UserSession.sessionName).putStringPref("bind_phonenumber", bindPhonenumber);
    }

    public static void setSex(final String sex) {
        UserSession.personalInfo.sex = sex;
    }

    /**
     * setVerify changes what isSystemUser checks first, while saveVerify changes only its store
     * fallback.
     */
    public static void setVerify(final String verify) {
        UserSession.personalInfo.verify = verify;
    }

    public static void saveVerify(final String verify) {
        new PreferenceStore(UserSession.sessionName).putStringPref("verify", verify);
    }

    /**
     * Like saveNickname, this writes the store and logs the outcome. Pair it with setSex when the
     * current session must see the change at once.
     */
    public static void saveSex(final String sex) {
        final boolean saved = new PreferenceStore(UserSession.sessionName).putStringPref("sex", sex);
        Logger.d("保存到 " + UserSession.sessionName + " 的 sex =" + sex + " " + saved);
    }

    /**
     * Copies ten in-memory fields to the store without any login check, and writes each field
     * whatever its value, including empty ones. Password and headpho are not among them, and each
     * write opens its own PreferenceStore.
     */
    public static void saveAll() {
        new PreferenceStore(UserSession.sessionName).putStringPref("userid", UserSession.personalInfo.userid);
        new PreferenceStore(UserSession.sessionName).putStringPref("usersig", UserSession.personalInfo.usersig);
        new PreferenceStore(UserSession.sessionName).putStringPref("sex", UserSession.personalInfo.sex);
        new PreferenceStore(UserSession.sessionName).putStringPref("verify", UserSession.personalInfo.verify);
        new PreferenceStore(UserSession.sessionName).putStringPref("nickname", UserSession.personalInfo.nickname);
        new PreferenceStore(UserSession.sessionName).putStringPref("is_certified", UserSession.personalInfo.is_certified);
        new PreferenceStore(UserSession.sessionName).putStringPref("bind_phonenumber", UserSession.personalInfo.bind_phonenumber);
        new PreferenceStore(UserSession.sessionName).putStringPref("smallheadpho", UserSession.personalInfo.smallheadpho);
        new PreferenceStore(UserSession.sessionName).putStringPref("usernum", UserSession.personalInfo.usernum);
        new PreferenceStore(UserSession.sessionName).putStringPref("live_resolution", UserSession.personalInfo.live_resolution);
        // Reads back through the long-lived sessionStore to log what was just written.
        Logger.d("UserSession", "userid=" + UserSession.sessionStore.getString("userid") + "usersex=" + UserSession.sessionStore.getString("sex"));
    }

    /**
     * Performs the same ten writes as saveAll, but only when both userid and usersig are non-empty
     * in memory. Otherwise it returns without touching the store, and it never writes a log line.
     */
    public static void saveIfLoggedIn() {
        if (!TextUtils.isEmpty(UserSession.personalInfo.userid)) {
            if (!TextUtils.isEmpty(UserSession.personalInfo.usersig)) {

                new PreferenceStore(UserSession.sessionName).putStringPref("userid", UserSession.personalInfo.userid);
                new PreferenceStore(UserSession.sessionName).putStringPref("usersig", UserSession.personalInfo.usersig);
                new PreferenceStore(UserSession.sessionName).putStringPref("sex", UserSession.personalInfo.sex);
                new PreferenceStore(UserSession.sessionName).putStringPref("verify", UserSession.personalInfo.verify);
                new PreferenceStore(UserSession.sessionName).putStringPref("nickname", UserSession.personalInfo.nickname);
                new PreferenceStore(UserSession.sessionName).putStringPref("is_certified", UserSession.personalInfo.is_certified);
                new PreferenceStore(UserSession.sessionName).putStringPref("bind_phonenumber", UserSession.personalInfo.bind_phonenumber);
                new PreferenceStore(UserSession.sessionName).putStringPref("smallheadpho", UserSession.personalInfo.smallheadpho);
                new PreferenceStore(UserSession.sessionName).putStringPref("usernum", UserSession.personalInfo.usernum);
                new PreferenceStore(UserSession.sessionName).putStringPref("live_resolution", UserSession.personalInfo.live_resolution);
                return;
            }

        }

    }

    /**
     * Passes keepSet false, so every listed field is replaced by its stored value even when memory
     * already holds one, including values set but not yet saved.
     */
    public static void loadFromPrefs() {
        loadFromPrefs(false);
    }

    /**
     * A getter passes keepSet, so that fields set in memory but not saved yet stay as they are.
     */
    private static void loadFromPrefs(final boolean keepSet) {
        // headpho and the price and switch keys are not loaded here, so memory never picks them up
        // from the store.
        UserSession.personalInfo.userid = loadField(keepSet, UserSession.personalInfo.userid, "userid");
        UserSession.personalInfo.usersig = loadField(keepSet, UserSession.personalInfo.usersig, "usersig");
        UserSession.personalInfo.sex = loadField(keepSet, UserSession.personalInfo.sex, "sex");
        UserSession.personalInfo.verify = loadField(keepSet, UserSession.personalInfo.verify, "verify");
        UserSession.personalInfo.pwd = loadField(keepSet, UserSession.personalInfo.pwd, "password");
        UserSession.personalInfo.nickname = loadField(keepSet, UserSession.personalInfo.nickname, "nickname");
        UserSession.personalInfo.is_certified = loadField(keepSet, UserSession.personalInfo.is_certified, "is_certified");
        UserSession.personalInfo.bind_phonenumber = loadField(keepSet, UserSession.personalInfo.bind_phonenumber, "bind_phonenumber");
        UserSession.personalInfo.smallheadpho = loadField(keepSet, UserSession.personalInfo.smallheadpho, "smallheadpho");
        UserSession.personalInfo.usernum = loadField(keepSet, UserSession.personalInfo.usernum, "usernum");
        UserSession.personalInfo.live_resolution = loadField(keepSet, UserSession.personalInfo.live_resolution, "live_resolution");
    }

    /**
     * Example: with keepSet true and current "abc", it returns "abc" without reading the store.
     * With keepSet true and current "", or with keepSet false, it reads key from a fresh store.
     */
    private static String loadField(final boolean keepSet, final String current, final String key) {
        return keepSet && !StringUtils.isEmpty(current) ? current : new PreferenceStore(UserSession.sessionName).getString(key);
    }

    public static void savePassword(final String password) {
        new PreferenceStore(UserSession.sessionName).putStringPref("password", password);
    }

    public static void saveVideoPrice(final String videoPrice) {
        new PreferenceStore(UserSession.sessionName).putStringPref("videoPrice", videoPrice);
    }

    /**
     * Writes the store only; a non-empty in-memory userid still takes precedence in getUserid.
     */
    public static void saveUserid(final String userid) {
        new PreferenceStore(UserSession.sessionName).putStringPref("userid", userid);
    }

    public static void saveUsersig(final String usersig) {
        new PreferenceStore(UserSession.sessionName).putStringPref("usersig", usersig);
    }

    public static void saveLiveResolution(final String liveResolution) {
        new PreferenceStore(UserSession.sessionName).putStringPref("live_resolution", liveResolution);
    }

    /**
     * Price values exist only in the store, and an empty or absent value comes back as "".
     */
    public static String getVideoPrice() {
        String string = new PreferenceStore(UserSession.sessionName).getString("videoPrice");
        if (TextUtils.isEmpty(string)) {
            string = "";
        }

        return string;
    }

    public static void saveSoundPrice(String sound_price) {
        new PreferenceStore(UserSession.sessionName).putStringPref("soundPrice", sound_price);
    }

    public static String getSoundPrice() {
        String string = new PreferenceStore(UserSession.sessionName).getString("soundPrice");
        if (TextUtils.isEmpty(string)) {
            string = "";
        }

        return string;
    }

    public static void savePriceDesc(String price_desc) {
        new PreferenceStore(UserSession.sessionName).putStringPref("priceDesc", price_desc);
    }

    /**
     * When nothing is stored, returns a per-minute label built from the application's goldName
     * instead of "".
     */
    public static String getPriceDesc() {
        String string = new PreferenceStore(UserSession.sessionName).getString("priceDesc");
        if (TextUtils.isEmpty(string)) {
            string = MiChatApplication.goldName + "/分钟";
        }

        return string;
    }

    /**
     * Defaults to "1" when the key is absent. A stored empty string comes back as "", so the two
     * cases give different results.
     */
    public static String getCanvoice() {
        String string = new PreferenceStore(UserSession.sessionName).getString("canvoice", "1");
        if (TextUtils.isEmpty(string)) {
            string = "";

        }

        return string;
    }

    public static String getCanvideo() {
        String string = new PreferenceStore(UserSession.sessionName).getString("canvideo", "1");
        if (TextUtils.isEmpty(string)) {
            string = "";

        }
        return string;
    }

    /**
     * Uses the key "ischarcharge", which saveIschargcharge also writes. The method name differs
     * from the key, so a change to one key string must be made in both methods.
     */
    public static String getIschargcharge() {
        String string = new PreferenceStore(UserSession.sessionName).getString("ischarcharge", "1");
        if (TextUtils.isEmpty(string)) {
            string = "";

        }
        return string;
    }


    public static void saveIschargcharge(String charge) {
        new PreferenceStore(UserSession.sessionName).putStringPref("ischarcharge", charge);
    }

    public static void saveCanvideo(String videoSwitch) {
        new PreferenceStore(UserSession.sessionName).putStringPref("canvideo", videoSwitch);
    }


    public static void saveCanvoice(String voiceSwitch) {
        new PreferenceStore(UserSession.sessionName).putStringPref("canvoice", voiceSwitch);
    }

    /**
     * Unlike the profile getters above, this does not call loadFromPrefs, so a stored headpho is
     * returned but not copied into memory.
     */
    public static String getHeadpho() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.headpho)) {
            string = UserSession.personalInfo.headpho;
        } else {
            string = new PreferenceStore(UserSession.sessionName).getString("headpho");
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    /**
     * smallheadpho is loaded by loadFromPrefs and written by saveAll, yet this getter reads the
     * store directly when memory is empty.
     */
    public static String getSmallHeadpho() {
        String string;
        if (!StringUtils.isEmpty(UserSession.personalInfo.smallheadpho)) {
            string = UserSession.personalInfo.smallheadpho;
        } else {
            string = new PreferenceStore(UserSession.sessionName).getString("smallheadpho");
            if (TextUtils.isEmpty(string)) {
                string = "";
            }
        }
        return string;
    }

    public static void setHeadpho(final String headpho) {
        UserSession.personalInfo.headpho = headpho;
    }

    /**
     * headpho reaches the store only through this method, because saveAll and saveIfLoggedIn skip
     * it.
     */
    public static void saveHeadpho(final String headpho) {

        new PreferenceStore(UserSession.sessionName).putStringPref("headpho", headpho);

    }

    public static void saveSmallHeadpho(final String smallHeadpho) {

        new PreferenceStore(UserSession.sessionName).putStringPref("smallheadpho", smallHeadpho);
    }
}
