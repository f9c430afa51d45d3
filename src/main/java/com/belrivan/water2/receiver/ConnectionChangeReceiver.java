/*
 * Reacts to connectivity broadcasts by choosing between local device search and a remote status
 * request. onReceive passes only connected-network events to checkNet. checkNet then picks the
 * path from the stored token, the Wi-Fi state and DeviceControlUtil.isSameWifi.
 */
package com.belrivan.water2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.water2.connections.XQDeviceConnectionManager;
import com.belrivan.water2.events.RequestDeviceStatusEvent;
import com.belrivan.water2.utils.DeviceControlUtil;

import org.greenrobot.eventbus.EventBus;

public class ConnectionChangeReceiver  extends BroadcastReceiver {

    private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Broadcasts with no active network, or with a network that is not yet connected, are
        // ignored, so losing connectivity stops nothing here. Only a completed connection reaches
        // checkNet.
        if (activeNetInfo !=  null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
            checkNet(context);
        }

    }

    /**
     * Does nothing without a stored token. On Wi-Fi with LAN control, device search starts.
     * Otherwise search stops and a RequestDeviceStatusEvent is posted on the event bus.
     */
    public void checkNet(Context context) {
        // Without a login token neither the search nor the status request runs, so a network
        // change before login leaves the connection manager untouched.
        if (TextUtils.isEmpty(UserInfoStorage.getToken(context))) {
            return;
        }
        if (NetWorkUtil.isWifiConnected(context)) {
            if (DeviceControlUtil.isSameWifi(context)) {
                LogUtil.debug("xqproto search XQDeviceConnectionManager.getInstance().searchStart()2222;");
                XQDeviceConnectionManager.getInstance().startSearch();
            } else {
                LogUtil.debug("xqproto search connectionmanager222 searchStop() :");
                XQDeviceConnectionManager.getInstance().stopSearch();
                EventBus.getDefault().post(new RequestDeviceStatusEvent());
            }
        } else {
            // Mobile data and other non-Wi-Fi links take the same path as a different Wi-Fi:
            // search stops and device status is requested through the event bus instead.
            XQDeviceConnectionManager.getInstance().stopSearch();
            EventBus.getDefault().post(new RequestDeviceStatusEvent());
        }
    }

}
