/*
 * Holds process-wide static state: the Application set through setApplication, an initialized
 * flag, an account string starting empty, and a version constant.
 */
package unnamed;

import android.app.Application;

public class AppContextHolder {
    public static Application application = null;
    public static boolean initialized = false;
    public static String account = "";
    public static final int VERSION_CODE = 4;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContextHolder.application = application;
    }
}
