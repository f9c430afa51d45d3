/*
 * Sends switch, wash, reset and query commands to a water device. Each command is built by
 * XLWCommand from an operation and a value. The path is chosen by isSameWifi: when the phone's
 * current wifi mac equals the device wifi mac in LocalDeviceStorage, the bytes go over LAN through
 * XQDeviceConnectionManager; otherwise they are sent hex-encoded to the server through Retrofit.
 * The boolean result only reflects the LAN path. The server path always returns false at once, and
 * its outcome arrives later through OnControlBy4GListener.
 */
package com.belrivan.water2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.ControlDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.library.xqopenlibrary.xlw.XLWCommand;
import com.belrivan.water2.connections.XQDeviceConnectionManager;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceControlUtil {

    /**
     * 查询设备状态（仅局域网使用）
     */
    public static boolean queryDevice(String mac) {
        // Query uses value 0 and has no server fallback, so it returns false only when the mac is
        // empty.
        return sendLocalCommand(mac, XLWCommand.Operation.Query, 0);
    }

    /**
     * 复位（同一wifi下使用局域网，否则使用4G）
     */
    public static boolean resetDevice(String mac, int filterId, String deviceId, Context context, Object tag, OnControlBy4GListener onControlBy4GListener) {
        // filterId is passed as the command value of the Rest operation.
        if (isSameWifi(context))//如果在同一个网络，则使用局域网发送
            return sendLocalCommand(mac, XLWCommand.Operation.Rest, filterId);
        else
            sendControlBy4G(mac, deviceId, XLWCommand.Operation.Rest, filterId, context, tag, onControlBy4GListener);
        // On the server path, false means the request was handed off and its result is still
        // pending, not that it failed.
        return false;
    }

    /**
     * 判断本地wifi和设备wifi的mac地址是否相同
     */
    public static boolean isSameWifi(Context context) {
        // An empty local wifi mac always selects the server path.
        String localMacAddress = NetWorkUtil.getCurrentWifi(context).getMac();
        if (TextUtils.isEmpty(localMacAddress)) {
            return false;
        } else {
            LogUtil.debug("本地wifi mac地址：" + localMacAddress + "  设备wifi mac地址" + LocalDeviceStorage.getWifiMac());
            // If no device wifi mac is stored, getWifiMac returns null and equals(null) is false,
            // so the server path is used.
            return localMacAddress.equals(LocalDeviceStorage.getWifiMac());
        }
    }

    /**
     * 开机（同一wifi下使用局域网，否则使用4G）
     */
    public static boolean switchOn(final String mac, String deviceId, Context context, Object tag, OnControlBy4GListener onControlBy4GListener) {
        LogUtil.debug("发送数据 局域网命令：" + isSameWifi(context) + "  deviceId:" + deviceId);
        if (isSameWifi(context)) {
            // For the Switch and Wash operations, value 1 turns the function on and 0 turns it
            // off.
            return sendLocalCommand(mac, XLWCommand.Operation.Switch, 1);
        } else {
            sendControlBy4G(mac, deviceId, XLWCommand.Operation.Switch, 1, context, tag, onControlBy4GListener);
        }
        return false;
    }

    /**
     * 关机（同一wifi下使用局域网，否则使用4G）
     */
    public static boolean switchOff(String mac, String deviceId, Context context, Object tag, OnControlBy4GListener onControlBy4GListener) {
        if (isSameWifi(context)) {
            return sendLocalCommand(mac, XLWCommand.Operation.Switch, 0);
        } else {
            sendControlBy4G(mac, deviceId, XLWCommand.Operation.Switch, 0, context, tag, onControlBy4GListener);
        }
        return false;
    }

    /**
     * 开始冲洗（同一wifi下使用局域网，否则使用4G）
     */
    public static boolean washOn(String mac, String deviceId, Context context, Object tag, OnControlBy4GListener onControlBy4GListener) {
        if (isSameWifi(context))
            return sendLocalCommand(mac, XLWCommand.Operation.Wash, 1);
        else
            sendControlBy4G(mac, deviceId, XLWCommand.Operation.Wash, 1, context, tag, onControlBy4GListener);
        return false;
    }

    /**
     * 结束冲洗（同一wifi下使用局域网，否则使用4G）
     */
    public static boolean washOff(String mac, String deviceId, Context context, Object tag, OnControlBy4GListener onControlBy4GListener) {
        if (isSameWifi(context))
            return sendLocalCommand(mac, XLWCommand.Operation.Wash, 0);
        else
            sendControlBy4G(mac, deviceId, XLWCommand.Operation.Wash, 0, context, tag, onControlBy4GListener);
        return false;
    }

    /**
     * 通过服务器（4G）发送控制命令
     */
    private static void sendControlBy4G(String mac, String deviceId, XLWCommand.Operation operation, int value, Context context, Object tag, final OnControlBy4GListener onControlBy4GListener) {
        // With an empty mac nothing is sent and the listener is never called.
        if (!TextUtils.isEmpty(mac)) {
            XLWCommand xlwCommand = new XLWCommand();
            try {
                byte[] data = xlwCommand.buildCommand(operation, value);

                // The bytesToHex output has its spaces stripped, so the server receives one
                // continuous hex string together with the device mac.
                Call<BaseResponseBean> controlDevice = RetrofitManager.createService(DeviceManagerService.class).controlDevice(deviceId, new ControlDeviceRequestBean(mac, ByteUtil.bytesToHex(data).replace(" ", "")));
                // clone() enqueues a fresh copy of the call. BaseCallback is given the context and
                // tag passed in by the caller.
                controlDevice.clone().enqueue(new CallbackManager.BaseCallback<BaseResponseBean>(context, tag) {
                    @Override
                    public int getResultCode(Response<BaseResponseBean> response) {
                        return 0;
                    }

                    @Override
                    public void onSuccess(Response<BaseResponseBean> response) {
                        // The listener is optional on both outcomes.
                        if (onControlBy4GListener != null)
                            onControlBy4GListener.onSuccess();
                    }

                    @Override
                    public void onError(int resultCode, String resultMessage) {
                        if (onControlBy4GListener != null)
                            onControlBy4GListener.onFailure();
                    }

                });
            } catch (Exception e) {
                // A failure while building the command or creating the request is only printed,
                // and the listener is not notified.
                e.printStackTrace();
            }


        }
    }

    /**
     * 发送局域网数据
     */
    private static boolean sendLocalCommand(String mac, XLWCommand.Operation operation, int value) {
        // An empty mac returns false without building a command.
        if (TextUtils.isEmpty(mac))
            return false;
        XLWCommand xlwCommand = new XLWCommand();
        byte[] data = xlwCommand.buildCommand(operation, value);
        // sendData receives the target mac, the command bytes and their length.
        boolean sent = XQDeviceConnectionManager.getInstance().sendData(mac, data, data.length);
        LogUtil.debug(sent + "发送数据：" + ByteUtil.bytesToHex(data));
        return true;
    }

    /**
     * Receives the result of a server-path command: onSuccess or onError of the Retrofit callback
     * maps to onSuccess or onFailure here.
     */
    public interface OnControlBy4GListener {
        void onSuccess();
        void onFailure();
    }
}
