/*
 * Event object carrying the device whose cached information has changed, read by subscribers
 * through getDevice.
 */
package com.belrivan.water2.events;

import com.belrivan.water2.beans.PureWaterDevice;

public class DeviceInfoChangedEvent {
    private PureWaterDevice device;

    public DeviceInfoChangedEvent(PureWaterDevice device){
        this.device = device;
    }

    public PureWaterDevice getDevice() {
        return device;
    }
}
