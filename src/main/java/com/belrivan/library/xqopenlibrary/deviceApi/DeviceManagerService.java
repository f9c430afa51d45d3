/*
 * Declares the device-management HTTP endpoints as a Retrofit service: add a device, list devices
 * by page, control a device, modify a device's info, query one device and delete a device. Each
 * method returns an unexecuted Retrofit Call, so nothing is sent until the caller executes or
 * enqueues it. Each endpoint carries a NetApiInfo whose url is the HTTP method joined to the path
 * without the "/wa2" prefix that the Retrofit annotation uses. Because every Retrofit path starts
 * with "/", Retrofit resolves it against the host of the base URL and drops any path the base URL
 * has.
 */
package com.belrivan.library.xqopenlibrary.deviceApi;

import com.belrivan.library.xqopenlibrary.annotations.NetApiInfo;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.AddDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.ControlDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.ModifyDeviceInfoRequestBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.AddDeviceResponseBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.DeviceInfoResponseBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.GetDevicesListResponseBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 设备管理接口
 */

public interface DeviceManagerService {

    @NetApiInfo(
            url = "POST_/v1/device/device",
            description = "新增设备"
    )
    @POST("/wa2/v1/device/device")
    Call<AddDeviceResponseBean> addDevice(@Body AddDeviceRequestBean requestBean);

    /**
     * The page number is sent as a string query parameter, and Retrofit leaves the parameter out
     * when pageNum is null.
     */
    @NetApiInfo(
            url = "GET_/v1/device/device",
            description = "查询设备列表"
    )
    @GET("/wa2/v1/device/device")
    Call<GetDevicesListResponseBean> getDevicesList(@Query("pageNum") String pageNum);

    /**
     * Retrofit URL-encodes deviceId before putting it into the path, and the converter serializes
     * the request bean as the body.
     */
    @NetApiInfo(
            url = "POST_/v1/device/device/operate/{deviceId}",
            description = "控制设备"
    )
    @POST("/wa2/v1/device/device/operate/{deviceId}")
    Call<BaseResponseBean> controlDevice(
            @Path("deviceId") String deviceId,
            @Body ControlDeviceRequestBean requestBean
    );

    /**
     * The device id goes in the path here and also inside ModifyDeviceInfoRequestBean, and the
     * caller supplies the two separately.
     */
    @NetApiInfo(
            url = "PUT_/v1/device/device/{deviceId}",
            description = "修改设备信息"
    )
    @PUT("/wa2/v1/device/device/{deviceId}")
    Call<BaseResponseBean> modifyDeviceInfo(
            @Path("deviceId") String deviceId,
            @Body ModifyDeviceInfoRequestBean requestBean
    );

    @NetApiInfo(
            url = "GET_/v1/device/device/select/{deviceId}",
            description = "查询单个设备信息"
    )
    @GET("/wa2/v1/device/device/select/{deviceId}")
    Call<DeviceInfoResponseBean> getDeviceInfo(@Path("deviceId") String deviceId);

    @NetApiInfo(
            url = "DELETE_/v1/device/device/{deviceId}",
            description = "删除设备"
    )
    @DELETE("/wa2/v1/device/device/{deviceId}")
    Call<BaseResponseBean> deleteDevice(@Path("deviceId") String deviceId);
}
