/*
 * Keeps one logger per tag in a shared map and turns each call into a line prefixed with the
 * thread name. That line goes to the logger's own appender or else to the global one, and with
 * neither set it is dropped. A static disabled flag, shared by all tags, makes every level method
 * return 0 before formatting. Loading the class registers the crash handler, and init sets the
 * flag and installs a global appender that writes to android.util.Log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

public abstract class Logger {
	private static boolean disabled;
	private static LogAppender defaultAppender;
	/**
	 * Entries are never removed, so a tag always maps to the same instance and its appender
	 * persists.
	 */
	private static HashMap<String, Logger> loggers = new HashMap<String, Logger>();
	
	private static final String DEFAULT_TAG = "MiChat";

	private LogAppender appender;
	
	static {
		// Runs once, when the class is first used, so CrashHandler.disable only prevents
		// registration if it is called before that.
		CrashHandler.register();
	}
	
	/**
	 * 完全禁止日志的打印
	 */
	public static void disable() {
		disabled = true;
	}
	
	public static void setContext(Context cxt) {}
	
	/**
	 * Creates the tag's logger if absent, then sets its own appender, which overrides the global
	 * one.
	 */
	public static void configure(String tag, LogAppender appender) {
		getLogger(tag).setAppender(appender);
	}
	
	/**
	 * The flag is ignored; the result is the same as getLogger(tag).
	 */
	protected static Logger getLogger(String tag, boolean write_to_file) {
		return getLogger(tag);
	}
	
	/**
	 * 获取特定名称的logger
	 */
	public static Logger getLogger(final String tag) {
		// Locking the map makes the lookup and the insert one step, so two threads asking for a
		// new tag get one shared instance.
		synchronized (loggers) {
			Logger li = loggers.get(tag);
			if (li == null) {
				li = new Logger() {
					protected String getTag() {
						return tag;
					}
				};
				loggers.put(tag, li);				
			}
			return li;
		}
	}
	
	/**
	 * Returns its argument typed as the caller's class, e.g. MyAppender a = setGlobalAppender(new
	 * MyAppender()).
	 */
	public static <Collector extends LogAppender> Collector setGlobalAppender(Collector collector) {
		defaultAppender = collector;
		return collector;
	}
	
	/**
	 * 打开或关闭日志，并把日志写到 android.util.Log
	 */
	public static void init(boolean enable) {
		disabled = !enable;
		// Replaces any earlier global appender; loggers with their own appender keep using it.
		setGlobalAppender(new LogAppender() {
			@Override
			public void println(String tag, int level, int mode, String file, String msg) {
				Log.println(level, tag, msg);
			}
		});
	}

	/**
	 * 静态调用用的默认 logger，参数以空格连接
	 */
	public static void d(Object... msgs) {
		getLogger(DEFAULT_TAG).debug(join(msgs));
	}

	public static void i(Object... msgs) {
		getLogger(DEFAULT_TAG).info(join(msgs));
	}

	public static void w(Object... msgs) {
		getLogger(DEFAULT_TAG).warn(join(msgs));
	}

	public static void e(Object... msgs) {
		getLogger(DEFAULT_TAG).error(join(msgs));
	}

	/**
	 * Separates items with one space and writes null items as "null", e.g. ("a", 1, null) gives "a
	 * 1 null"; no items give an empty string.
	 */
	private static String join(Object... msgs) {
		StringBuilder builder = new StringBuilder();
		for (Object msg : msgs) {
			if (builder.length() > 0) {
				builder.append(' ');
			}
			builder.append(msg);
		}
		// debug/info 会对有参数的消息做 format，这里只传一个参数，所以 '%' 原样保留
		return builder.toString();
	}

	protected abstract String getTag();
	
	public Logger setAppender(LogAppender appender) {
		this.appender = appender; return this;
	}
	
	/**
	 * Verbose 打印
	 */
	public final int verbose(Throwable e) {
		return disabled ? 0 : println(Log.VERBOSE, LogAppender.MODE_DEFAULT, getStackTraceString(e));
	}
	
	/**
	 * Verbose 打印
	 */
	public final int verbose(Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		// msg must not be null, since its toString is called before any check.
		String message = msg.toString();
		// Formatting happens only when args are given, so a lone "50%" prints as is, while with
		// args a literal percent must be written as %%.
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.VERBOSE, LogAppender.MODE_DEFAULT, message);
	}
	
	public final int verbose(Throwable e, Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if(args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.VERBOSE, LogAppender.MODE_DEFAULT, message + '\n' + getStackTraceString(e));
	}
	
	/**
	 * Info 打印
	 */
	public final int info(Throwable e) {
		return disabled ? 0 : println(Log.INFO, LogAppender.MODE_DEFAULT, getStackTraceString(e));
	}
	
	/**
	 * Debug 打印
	 */
	public final int debug(Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.DEBUG, LogAppender.MODE_DEFAULT, message);
	}
	
	public final int debug(Throwable e, Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if(args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.DEBUG, LogAppender.MODE_DEFAULT, message + '\n' + getStackTraceString(e));
	}
	
	/**
	 * Debug 打印
	 */
	public final int debug(Throwable e) {
		return disabled ? 0 : println(Log.DEBUG, LogAppender.MODE_DEFAULT, getStackTraceString(e));
	}
	
	/**
	 * Info 打印
	 */
	public final int info(Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.INFO, LogAppender.MODE_DEFAULT, message);
	}
	
	public final int info(Throwable e, Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if(args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.INFO, LogAppender.MODE_DEFAULT, message + '\n' + getStackTraceString(e));
	}
	
	/**
	 * 警告信息 (打印异常堆栈)
	 */
	public final int warn(Throwable e) {
		return disabled ? 0 : println(Log.WARN, LogAppender.MODE_DEFAULT, getStackTraceString(e));
	}
	
	/**
	 * 警告信息
	 */
	public final int warn(Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.WARN, LogAppender.MODE_DEFAULT, message);
	}
	
	public final int warn(Throwable e, Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if(args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.WARN, LogAppender.MODE_DEFAULT, message + '\n' + getStackTraceString(e));
	}
	
	/**
	 * 警告信息
	 */
	public final int warn(String msg) {
		return disabled ? 0 : println(Log.WARN, LogAppender.MODE_DEFAULT, msg);
	}
	
	/**
	 * 错误信息
	 */
	public final int error(Throwable e) {
		return disabled ? 0 : println(Log.ERROR, LogAppender.MODE_DEFAULT, getStackTraceString(e));
	}
	
	/**
	 * 错误信息
	 */
	public final int error(Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if (args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.ERROR, LogAppender.MODE_DEFAULT, message);
	}
	
	public final int error(Throwable e, Object msg, Object... args) {
		if(disabled) {
			return 0;
		}
		String message = msg.toString();
		if(args.length > 0) {
			message = String.format(message, args);
		}
		return println(Log.ERROR, LogAppender.MODE_DEFAULT, message + '\n' + getStackTraceString(e));
	}
	
	/**
	 * 错误信息
	 */
	public int error2(Throwable e) {
		// Gives the same output as error(Throwable) but can be overridden; the crash handler uses
		// it for its extra report.
		return disabled ? 0 : println(Log.ERROR, LogAppender.MODE_DEFAULT, getStackTraceString(e));
	}
	
	/**
	 * 严重错误
	 */
	public final int fatal(Throwable e) {
		if(disabled) {
			return 0;
		}
		// The only call that passes MODE_BUFFERED; what that mode means is left to the appender.
		return println(Log.ERROR, LogAppender.MODE_BUFFERED, getStackTraceString(e));
	}
	
	private String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
 
        try {
            Throwable tr0 = tr;
            // Walks the cause chain, and any UnknownHostException in it makes the trace empty,
            // e.g. an IOException caused by one logs only the thread name prefix.
            while (tr0 != null) {
                if (tr0 instanceof UnknownHostException) {
                    return "";
                }
                tr0 = tr0.getCause();
            }

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            String ret = sw.toString();
            sw.close();
            return ret;
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                return "getStackTraceString oom";
            } else if(e != null){
                return e.getMessage();
            } else {
            	return "";
            }
        }
    }
	
	private int println(int priority, int mode, String msg) {
		// Every line starts with the calling thread's name and a space, e.g. "main message".
		msg = Thread.currentThread().getName() + " " + msg;
		String tag = getTag();

		LogAppender dap = appender == null ? defaultAppender : appender;
		if (dap != null) {
			// The file argument is always null here.
			dap.println(tag, priority, mode, null, msg);
		}
		return 0;
	}
}
