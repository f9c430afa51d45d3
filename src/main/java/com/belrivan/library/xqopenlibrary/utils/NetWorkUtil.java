/*
 * Reads connectivity from ConnectivityManager and the joined access point from WifiManager.
 * getNetworkType is the single classifier: isWifiConnected builds on it, and getCurrentWifi
 * consults it before touching WifiManager.
 */
package com.belrivan.library.xqopenlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belrivan.library.xqopenlibrary.beans.WiFiInfoBean;

public class NetWorkUtil {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;

    /**
     * 0 when no network is connected, 1 for Wi-Fi, 2 for a cellular network (0 for other kinds).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is still connecting counts as no network.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            // Ethernet, Bluetooth, VPN and other transports all report 0, the same as being
            // offline.
            default:
                return TYPE_NONE;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        // Delegates to getNetworkType, so Wi-Fi counts only when it is the active network and
        // fully connected.
        return getNetworkType(context) == TYPE_WIFI;
    }

    /**
     * The joined Wi-Fi: SSID without quotes and the access point's BSSID as getMac(). Never null;
     * off Wi-Fi both are null.
     */
    public static WiFiInfoBean getCurrentWifi(Context context) {
        if (!isWifiConnected(context)) {
            return new WiFiInfoBean();
        }
        // Getting WifiManager from the application context keeps the service from holding on to an
        // activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null) {
            return new WiFiInfoBean();
        }
        String ssid = info.getSSID();
        // UNKNOWN_SSID is the placeholder the platform returns when it won't report the name, so
        // it becomes null like a missing SSID.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            ssid = null;
        } else if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // The BSSID goes in the constructor's first slot. The connected flag is always true here,
        // and the last two slots are left null.
        return new WiFiInfoBean(info.getBSSID(), ssid, true, info.getHiddenSSID(), info.getRssi(), null, null);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
