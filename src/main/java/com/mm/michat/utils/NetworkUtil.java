/*
 * Answers connectivity questions from the application's ConnectivityManager and resolves host
 * names to addresses. Each query reads the active network afresh, so the result holds only for the
 * moment of the call. A missing manager and a missing active network both count as no connection.
 */
package com.mm.michat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mm.michat.app.MiChatApplication;

import java.net.InetAddress;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * Returns null when the system service is unavailable or no network is active, and each caller
     * treats null as not connected.
     */
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MiChatApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络类型：wifi、mobile，没有网络时为 none
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than wifi, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 解析主机名，失败时为 "-1"
     */
    public static String getIpByHost(String host) {
        // A literal address comes back in the same form without a lookup. A host name may block
        // while DNS answers, and any exception, an unknown host included, gives the failure value.
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "-1";
        }
    }
}
