/*
 * Static helpers that start, stop, bind and unbind services, given either a Class or a class name,
 * and that query ActivityManager for running services. The ByName variants resolve the name with
 * Class.forName, so they need a fully qualified class name. They print any lookup or service
 * failure instead of throwing it.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServiceUtils {

    /**
     * Throws so that the class can only be used through its static members, even when it is
     * constructed by reflection.
     */
    private ServiceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns the class names of running services, or null rather than an empty set when the list
     * is null or empty. From Android 8.0 on, getRunningServices reports only the caller's own
     * services.
     */
    public static Set getRunningServiceNames(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runServices = am
                .getRunningServices(Integer.MAX_VALUE);
        Set<String> serviceNames = new HashSet<>();
        if (runServices != null && runServices.size() != 0) {
            for (int i = 0; i < runServices.size(); i++) {
                serviceNames.add(runServices.get(i).service.getClassName());
            }
        } else {
            serviceNames = null;
        }
        return serviceNames;
    }

    public static void startServiceByName(Context context, String serviceName) {
        try {
            startService(context, Class.forName(serviceName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an explicit Intent for the class, so only that component is started.
     */
    public static void startService(Context context, Class<?> serviceClz) {
        context.startService(new Intent(context, serviceClz));
    }


    /**
     * Returns false when the service was not stopped, and also when the name cannot be resolved or
     * the call throws.
     */
    public static boolean stopServiceByName(Context context, String serviceName) {
        boolean kk = false;
        try {
            kk = stopService(context, Class.forName(serviceName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kk;
    }


    public static boolean stopService(Context context, Class<?> serviceClz) {
        return context.stopService(new Intent(context, serviceClz));
    }

    /**
     * Binding failures, including an unknown class name, are printed, and the caller gets no
     * signal of them.
     */
    public static void bindServiceByName(Context context, String serviceName,
                                         ServiceConnection conn, int flags) {
        try {
            bindService(context, Class.forName(serviceName), conn, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindService(Context context, Class<?> serviceClz,
                                   ServiceConnection conn, int flags) {
        context.bindService(new Intent(context, serviceClz), conn, flags);
    }

    public static void unbindService(Context context, ServiceConnection conn) {
        context.unbindService(conn);
    }


    /**
     * Compares serviceName with each running service's full class name, so a simple name never
     * matches. Returns false for a null or empty list.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runServices = am
                .getRunningServices(Integer.MAX_VALUE);
        if (runServices != null && runServices.size() != 0) {
            for (Iterator<RunningServiceInfo> iterator = runServices
                    .iterator(); iterator.hasNext(); ) {
                if (serviceName.equals(iterator.next().service.getClassName())) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
