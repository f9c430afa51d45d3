/*
 * Keeps the current water device in memory. It accepts updates only for the device whose MAC
 * matches LocalDeviceStorage, and it posts each accepted change as a DeviceInfoChangedEvent on the
 * default EventBus. The value it replaces is kept as previousDevice, and getDevice never returns
 * null.
 */
package com.belrivan.water2.helper;

import android.text.TextUtils;
import android.util.Log;

import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.events.DeviceInfoChangedEvent;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.greenrobot.eventbus.EventBus;

/**
 * 只活在应用内存中的必要信息
 */

public class DeviceInfoHelper {
    private DeviceInfoHelper(){
    }

    private static DeviceInfoHelper instance;

    public static DeviceInfoHelper getInstance(){
        if (instance == null){
            instance = new DeviceInfoHelper();
        }
        return instance;
    }

    private PureWaterDevice device;
    private PureWaterDevice previousDevice;

    public void setDevice(PureWaterDevice device) {
        setDevice(device, true);
    }

    /**
     * Rejects a null device and a device whose MAC is empty or differs from the stored MAC. When
     * checkEquals is true, it also rejects a device equal to the current one; passing false posts
     * the event even when nothing changed.
     */
    public void setDevice(PureWaterDevice device, boolean checkEquals) {
        if (device == null) {
            Log.d("xqproto", " connect mac setDevice device == null");
            return;
        }

        String deviceMac = device.getMacAddress();

        if (TextUtils.isEmpty(deviceMac) || !deviceMac.equals(LocalDeviceStorage.getMac())) {
            Log.d("xqproto", " connect mac setDevice TextUtils.isEmpty(device.getMac())||!device.getMac().equals(LocalDeviceStorage.getDeviceMac())");
            return;
        }

        if (checkEquals&&device.equals(this.device)){
            Log.d("xqproto", " connect mac setDevice device.equals(this.device)\n old" + this.device);
            return;
        }
        previousDevice = this.device;
        this.device = device;
        DeviceInfoChangedEvent event = new DeviceInfoChangedEvent(device);
        EventBus.getDefault().post(event);
    }

    public PureWaterDevice getPreviousDevice() {
        return previousDevice;
    }

    /**
     * Creates and keeps an empty device on first access, so callers get a placeholder rather than
     * null.
     */
    public PureWaterDevice getDevice(){
        if (device == null){
            device = new PureWaterDevice();
        }
        return device;
    }

    /**
     * Leaves previousDevice untouched, so the next accepted update records null as the previous
     * device.
     */
    public void clearDevice(){
        device = null;
    }
}
