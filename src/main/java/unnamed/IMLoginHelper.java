/*
 * Static helpers around the TIMManager singleton and user registration. login and logout forward
 * to TIMManager with the caller's callback. registerUser first gathers device identifiers together
 * with the given sex, password and invite number into a PersonalInfo, then hands that to
 * UserInfoApi.register.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class IMLoginHelper {
    private static final String TAG = "IMLoginService";

    private IMLoginHelper() {
    }

    public static void login(final String userId, final String userSig, final TIMCallBack timCallBack) {
        // When either the id or the signature is null, nothing is sent and the callback is never
        // invoked, so a caller waiting on it gets no answer.
        if (userId != null && userSig != null) {
            TIMManager.getInstance().login(userId, userSig, timCallBack);
        }

    }

    public static void logout(final TIMCallBack timCallBack) {
        TIMManager.getInstance().logout(timCallBack);
    }

    public static PersonalInfo buildPersonalInfo(final String sex, final String pwd, final String invite_num) {


        PersonalInfo info = new PersonalInfo();

        info.udid = DeviceInfoUtil.getDeviceUuid();
        info.imei = PhoneInfoUtil.getIMEI();
        info.imsi = PhoneInfoUtil.getImsi();
        info.mac = DeviceInfoUtil.getMacAddress();
        info.sex = sex;
        info.pwd = pwd;
        info.invite_num = invite_num;

        return info;
    }

    public static void registerUser(final String sex, final String pwd, final String inviteNum, final DataCallback<PersonalInfo> dataCallback) {
        new UserInfoApi().register(buildPersonalInfo(sex, pwd, inviteNum), dataCallback);
    }
}
