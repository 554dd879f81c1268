package unnamed;

/**
 * Sink for log lines; Logger calls println with a tag, an android.util.Log priority and one of the
 * MODE constants.
 */
public interface LogAppender {
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_BUFFERED = 1;
	public static final int MODE_STREAM = 2;
	public void println(String tag, int level, int mode, String file, String msg);
}
