/*
 * Becomes the process-wide default handler for uncaught exceptions, logs each crash, then passes
 * it to the handler that was installed before, if any.
 */
package unnamed;

/**
 * <strong>崩溃处理器</strong><br>
 * 注册为默认的未捕获异常处理器，记录崩溃信息后再交给原来的处理器<br>
 * <strong>注意：</strong> 此处理器一经<strong>注册</strong>，则无法再<strong>取消</strong>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static Thread.UncaughtExceptionHandler defaultHandler;
	
	private static boolean disabled, reportEnabled = false;
	
	/**
	 * 禁用后，{@link #register}将不再注册此处理器
	 */
	public static void disable() {
		disabled = true;
	}
	
	/**
	 * 停止在崩溃时额外输出错误日志
	 * @see #startCollecting
	 */
	public static void stopCollecting() {
		reportEnabled = false;
	}
	
	/**
	 * 开始在崩溃时额外输出错误日志
	 * @see #stopCollecting
	 */
	public static void startCollecting() {
		reportEnabled = true;
	}
	
	public static void register() {
		if(!disabled) {
			// The earlier handler is saved before being replaced so that the crash can still reach
			// it.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
	}
	
	private CrashHandler() {
	}
	
	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (reportEnabled) {
			// With collecting on, the trace is logged twice: at error level, then again through
			// fatal.
			Logger.getLogger("CrashHandler").error2(ex);
		}
		Logger.getLogger("CrashHandler").fatal(ex);
		if(defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
