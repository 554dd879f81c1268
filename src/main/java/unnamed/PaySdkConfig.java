/*
 * A process-wide singleton created eagerly at class load. appId stays null until setAppId runs,
 * and the field is unsynchronized, so set it before other threads read it.
 */
package unnamed;

/**
 * The pay SDKs' settings: the WeChat pay app id the pay screens set before WxPayHelper.init.
 */
public class PaySdkConfig {

    private static final PaySdkConfig INSTANCE = new PaySdkConfig();

    private String appId;

    public static PaySdkConfig getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
