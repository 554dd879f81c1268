/*
 * Holds process-wide SDK flags in a lazily created singleton. isCttAllowed combines the local
 * sdkSwitch with a communication switch that loadCommSwitch reads from AppContext. When AppContext
 * lacks that method, loadCommSwitch treats the switch as on.
 */
package unnamed;

import android.os.SystemClock;

public class InitConfig {
			private static InitConfig instance = null;
			private boolean debugEnabled = false;
			private boolean sdkSwitch = true;
			private boolean logEnabled = false;

		private InitConfig() {
		}

		/**
		 * 获取配置类实例
		 *
		 * @return 配置类实例
		 */
		public synchronized static InitConfig getInstance() {
			if(instance == null) {
				instance = new InitConfig();
			}
			return instance;
		}

		/**
		 * 设置调试模式开关
		 *
		 * @param debug 调试模式开启标志
		 */
		public void setDebugEnabled(boolean debug) {
			debugEnabled = debug;
		}
/**
		 * 检查SDK的运行模式
		 *
		 * @return SDK的运行模式
		 */
		public boolean isCttAllowed() {
			SdkLog.getInstance().debug("[SMSSDK][%s][%s] %s", "InitConfig", "isDisableCTT", "sdkSwitch: " + !sdkSwitch);
			boolean ctt = true;
			// ctt becomes false only when the comm switch is on and sdkSwitch is off; e.g.
			// commSwitch true with sdkSwitch false gives false, and any other pair gives true.
			if (this.loadCommSwitch() && !sdkSwitch) {
				ctt = false;
			}
			SdkLog.getInstance().debug("[SMSSDK][%s][%s] %s", "InitConfig", "isDisableCTT", "isDisableCTT: " + ctt);
			return ctt;
		}
public void setSdkSwitch(boolean sdkSwitch) {
		this.sdkSwitch = sdkSwitch;
	}

public boolean getLogEnabled() {
		return logEnabled;
	}

	/**
	 * 设置日志模块开关
	 *
	 * @param log 日志模块开启标志
	 */
	public void setLogEnabled(boolean log) {
		logEnabled = log;
	}
		private long lastCommSwitchCheck = 0;
		private boolean commSwitch = false;

		private synchronized boolean loadCommSwitch() {
			long currentSysTime = SystemClock.elapsedRealtime();

			if(lastCommSwitchCheck == 0 || (currentSysTime - lastCommSwitchCheck >= 0)) {
				try {
					commSwitch = AppContext.isCommSwitchOn();
				} catch (NoSuchMethodError e) {
					SdkLog.getInstance().debug(e, "[SMSSDK][%s][%s] %s", "InitConfig", "getCommSwitch", "Old Common lib.");
					this.commSwitch = true;
				}
			}

			SdkLog.getInstance().debug("[SMSSDK][%s][%s] %s", "InitConfig", "getCommSwitch", "commSwitch: " + commSwitch);
			return commSwitch;
		}




}
