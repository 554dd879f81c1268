/*
 * Sets a fixed app id, channel id and timeout on DefaultConfig, then initializes the LoginChecker
 * singleton; logout clears one user's info through it.
 */
package unnamed;

import android.content.Context;

/**
 * 初始化相关配置
 */
public class NetworkInitializer {

	private NetworkInitializer() {
	}

	public static void init(Context ctx) {
		DefaultConfig.setSdkAppId(1400037725L);
		DefaultConfig.setChannelId(14619);
		DefaultConfig.setTimeout(8000);
		LoginChecker.getInstance().init(ctx);
	}

	public static void logout(String userId) {
		LoginChecker.getInstance().clearUserInfo(userId);
	}

}
