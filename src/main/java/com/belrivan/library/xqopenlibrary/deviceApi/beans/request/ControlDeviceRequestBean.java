package com.belrivan.library.xqopenlibrary.deviceApi.beans.request;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

/**
 * Body of controlDevice: the device's MAC and the command frame as hex without spaces.
 */
public class ControlDeviceRequestBean extends BaseRequestBean {
    @SerializedName("macAddress")
    private String macAddress;
    @SerializedName("command")
    private String command;

    public ControlDeviceRequestBean(String macAddress, String command) {
        this.macAddress = macAddress;
        this.command = command;
    }
}
