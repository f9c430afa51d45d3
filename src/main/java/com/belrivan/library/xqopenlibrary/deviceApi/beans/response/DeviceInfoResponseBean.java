/*
 * Maps the single-device response, adding the device under the JSON key "deviceInfo" to the fields
 * of BaseResponseBean.
 */
package com.belrivan.library.xqopenlibrary.deviceApi.beans.response;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

/**
 * 获取单个设备信息响应类
 */

public class DeviceInfoResponseBean extends BaseResponseBean {

    /**
     * This field stays null when the response has no "deviceInfo" key.
     */
    @SerializedName("deviceInfo")
    private BaseNetDeviceBean mDeviceInfo;

    public BaseNetDeviceBean getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(BaseNetDeviceBean mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }
}
