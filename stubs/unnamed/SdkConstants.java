package unnamed;

/**
 * Stand-in for the MobTools product ids (a placeholder id for the SMS SDK).
 */
public class SdkConstants {
    public static final int SMS_SDK_ID = 1;
}
