/*
 * Holds the modify-device body. It has no SerializedName annotations, so Gson uses the field names
 * as JSON keys. It has no setters, so its values are fixed once it is constructed.
 */
package com.belrivan.library.xqopenlibrary.deviceApi.beans.request;

public class ModifyDeviceInfoRequestBean {
    private String deviceId;
    private String deviceName;
    private String imgSign;

    public ModifyDeviceInfoRequestBean(String deviceId, String deviceName, String imgSign) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.imgSign = imgSign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImgSign() {
        return imgSign;
    }
}
