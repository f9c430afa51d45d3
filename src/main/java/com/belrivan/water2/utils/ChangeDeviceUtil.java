/*
 * Makes another device the current one. When its mac differs from the saved mac, the old
 * connection is stopped, the new device is converted to a PureWaterDevice and stored in both
 * LocalDeviceStorage and DeviceInfoHelper, and a LAN connection is started only if the phone
 * shares the device's wifi. Selecting the already-current device still reports success.
 */
package com.belrivan.water2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.connections.XQDeviceConnectionManager;
import com.belrivan.water2.helper.DeviceInfoHelper;

public class ChangeDeviceUtil {
    public static void changeDevice(BaseNetDeviceBean deviceBean, Context context, OnChangeListener onChangeListener) {
        String mac = deviceBean.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            if (!mac.equals(LocalDeviceStorage.getMac())) {//设备跟现有设备不相同
                // This must run before saveDevice, because it reads the old mac from storage and
                // saveDevice overwrites it.
                XQDeviceConnectionManager.getInstance().stopConnectDevice(LocalDeviceStorage.getMac());//停止连接原有设备
                PureWaterDevice targetDevice = PureWaterDevice.getPureWaterDevice(deviceBean);
                LocalDeviceStorage.saveDevice(targetDevice);
                DeviceInfoHelper.getInstance().setDevice(targetDevice);
                // isSameWifi compares against the stored wifi mac, so it has to run after the new
                // device is saved to test the new device rather than the old one.
                if (DeviceControlUtil.isSameWifi(context)) {
                    XQDeviceConnectionManager.getInstance().startConnectDevice(mac);//强制局域网进行连接
                }
            }
            if (onChangeListener != null)
                onChangeListener.onChangeSuccess();
        } else {
            // An empty or null mac changes nothing and reports onMacEmpty instead of success.
            if (onChangeListener != null)
                onChangeListener.onMacEmpty();
        }
    }

    public interface OnChangeListener {
        void onChangeSuccess();

        void onMacEmpty();
    }
}
