/*
 * SdkInfo for the SMS SDK, with a fixed name and a constant id.
 */
package unnamed;

public class SmsSdkInfo implements SdkInfo {
    @Override
    public String getSdkName() {
        return "SMSSDK";
    }

    @Override
    public int getSdkId() {
        return SdkConstants.SMS_SDK_ID;
    }
}
