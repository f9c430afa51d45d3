package com.belrivan.library.xqopenlibrary.deviceApi.beans.response;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

/**
 * Reply of addDevice: the id and name the server gave the new device.
 */
public class AddDeviceResponseBean extends BaseResponseBean {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceName")
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
