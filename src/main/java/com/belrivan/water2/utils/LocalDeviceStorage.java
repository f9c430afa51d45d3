/*
 * Keeps the currently selected device in one LocalStorageUtil store named "LocalDeviceStorage",
 * created from the application instance when the class loads. The store holds the mac, wifi mac,
 * id, name, a time, a last URL and a flag allowing a jump to the main screen, each under a fixed
 * key. The string getters return null, getTime returns -1 and canJumpToMain returns false when the
 * value was never saved. The navigation, device-change and control utilities all read and write
 * this shared state.
 */
package com.belrivan.water2.utils;

import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.utils.LocalStorageUtil;
import com.belrivan.water2.application.MyApplication;

public class LocalDeviceStorage {
    /**
     * The store is created in the static initializer, so MyApplication.getInstance() must be
     * available before the first call to any method here.
     */
    private static LocalStorageUtil storage = new LocalStorageUtil(MyApplication.getInstance(), "LocalDeviceStorage");

    public static void clear() {
        // Removes every key in this store, including the time, the last URL and the main-screen
        // flag, not only the device fields.
        storage.clear();
    }

    public static void saveDevice(BaseNetDeviceBean deviceBean) {
        // A null bean is ignored and the existing values are kept. A non-null bean overwrites
        // every field, even with null values.
        if (deviceBean != null) {
            saveMac(deviceBean.getMacAddress());
            saveWifiMac(deviceBean.getWifiMac());
            saveDeviceId(deviceBean.getDeviceId());
            saveDeviceName(deviceBean.getDeviceName());
            saveWifiMac(deviceBean.getWifiMac());
        }
    }

    public static void saveTime(Long time) {
        storage.putLong("LocalDeviceStorage_TIME", time);
    }

    public static void saveLastUrl(String url) {
        // A null or empty URL is ignored and the previous URL is kept.
        if (!TextUtils.isEmpty(url))
            storage.putString("LocalDeviceStorage_LAST_URL", url);
    }

    public static void setCanJumpToMain(boolean canJumpToMain) {
        storage.putBoolean("LocalDeviceStorage_CAN_2_MAIN", canJumpToMain);
    }

    public static String getLastUrl() {
        return storage.getString("LocalDeviceStorage_LAST_URL", null);
    }
    public static void saveMac(String mac) {
        storage.putString("LocalDeviceStorage_mac", mac);
    }

    public static void saveDeviceName(String deviceName) {
        storage.putString("LocalDeviceStorage_DEVICE_NAME", deviceName);
    }

    public static boolean canJumpToMain() {
        // Returns false when the flag was never set or after clear().
        return storage.getBoolean("LocalDeviceStorage_CAN_2_MAIN", false);
    }

    public static Long getTime(){
        // Returns -1 when no time has been saved.
        return storage.getLong("LocalDeviceStorage_TIME",-1L);
    }

    public static void saveDeviceId(String deviceId) {
        storage.putString("LocalDeviceStorage_DEVICE_ID", deviceId);
    }

    public static String getMac() {
        return storage.getString("LocalDeviceStorage_mac",null);
    }
    public static void saveWifiMac(String mac) {
        storage.putString("LocalDeviceStorage_wifi_mac", mac);
    }

    public static String getDeviceName() {
        return storage.getString("LocalDeviceStorage_DEVICE_NAME", null);
    }

    public static String getDeviceId() {
        return storage.getString("LocalDeviceStorage_DEVICE_ID", null);
    }

    public static String getWifiMac() {
        return storage.getString("LocalDeviceStorage_wifi_mac", null);
    }
}
