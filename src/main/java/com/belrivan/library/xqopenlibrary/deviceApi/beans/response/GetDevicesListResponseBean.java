/*
 * Maps the device-list response: the devices under "devices" and paging state under "hasMore" and
 * "page". Gson takes those two keys from the field names, and it keeps them as strings, so callers
 * must parse them.
 */
package com.belrivan.library.xqopenlibrary.deviceApi.beans.response;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

import java.util.List;

/**
 * 获取设备列表响应类
 */

public class GetDevicesListResponseBean extends BaseResponseBean {

    @SerializedName("devices")
    private List<BaseNetDeviceBean> devices;
    /**
     * The key for this field comes from the field name, so renaming it changes which JSON key is
     * read.
     */
    private String hasMore;
    private String page;

    public List<BaseNetDeviceBean> getDevices() {
        return devices;
    }

    public String getHasMore() {
        return hasMore;
    }

    public String getPage() {
        return page;
    }

    public void setDevices(List<BaseNetDeviceBean> devices) {
        this.devices = devices;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
