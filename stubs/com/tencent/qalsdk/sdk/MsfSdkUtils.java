package com.tencent.qalsdk.sdk;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the IM SDK 2.x's MsfSdkUtils (the IM SDK isn't served): tells whether this is the app's main process,
 * the one named after the package.
 */
public class MsfSdkUtils {

    private MsfSdkUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
