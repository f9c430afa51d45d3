/*
 * Holds the body for the add-device request: an image sign, a MAC address and a Wi-Fi MAC, each
 * under a JSON key that matches its field name. The constructor runs BaseRequestBean's constructor
 * first, so whatever the base class sets up is in place before these three fields are assigned.
 */
package com.belrivan.library.xqopenlibrary.deviceApi.beans.request;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

public class AddDeviceRequestBean extends BaseRequestBean {

    @SerializedName("imgSign")
    private String imgSign;
    @SerializedName("macAddress")
    private String macAddress;
    @SerializedName("wifiMac")
    private String wifiMac;

    public AddDeviceRequestBean(String imgSign, String macAddress, String wifiMac) {
        super();
        this.imgSign = imgSign;
        this.macAddress = macAddress;
        this.wifiMac = wifiMac;
    }

    public String getImgSign() {
        return imgSign;
    }

    public void setImgSign(String imgSign) {
        this.imgSign = imgSign;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
