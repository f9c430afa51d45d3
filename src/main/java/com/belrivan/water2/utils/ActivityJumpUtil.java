/*
 * Picks the screen a user lands on. A missing token leads to login. Otherwise the account's device
 * list is fetched through GetUserDeviceListHelper, and its result is matched against the device
 * mac saved in LocalDeviceStorage. The main screen opens when the saved device is still listed,
 * the device list screen opens when it is not listed or nothing was saved, and the add-device
 * screen opens when the account has no devices. LocalDeviceStorage is the state shared with the
 * other utilities, and this code both reads it and rewrites it.
 */
package com.belrivan.water2.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.GetDevicesListResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.water2.MainActivity;
import com.belrivan.water2.activities.AddDeviceActivity;
import com.belrivan.water2.activities.LoginActivity;
import com.belrivan.water2.activities.MyDeviceActivity;
import com.belrivan.water2.helper.GetUserDeviceListHelper;

import java.util.List;

import retrofit2.Response;

public class ActivityJumpUtil {

    /**
     * 跳转第一个页面
     */
    public static void jumpToEntry(Context context, FragmentActivity fragmentActivity) {
        // A null or empty token sends the user to login. Any stored token goes straight to the
        // device list request, with no loading view.
        String token = UserInfoStorage.getToken(context);
        if (TextUtils.isEmpty(token)) {
            LoginActivity.start(context);
        } else {
            jumpByDeviceList(context, fragmentActivity, false);
        }
    }

    /**
     * 跳转设备列表
     */
    public static void jumpByDeviceList(final Context context, final FragmentActivity activity, boolean showLoading) {
        // Loading is shown only on request, but each of the three callbacks calls dismissLoading
        // whether or not it was shown here.
        if (showLoading)
            LoadingUtil.showLoading(activity);
        GetUserDeviceListHelper.getInstance().getDeviceList(context, activity, "1", new GetUserDeviceListHelper.OnGetFromNetListener() {
            @Override
            public void onSuccess(Response<GetDevicesListResponseBean> response) {
                // Closes the loading view and the tracked activities before starting the next screen.
                LoadingUtil.dismissLoading();
                AppActivityManager.getInstance().finishAllActivities();
                // A null list and an empty list are handled the same way. Every stored device
                // value is wiped so no stale selection survives, and the add-device screen opens.
                if (response.body().getDevices() == null || response.body().getDevices().size() == 0) {
                    //如果无设备，则跳转到添加设备页面
                    LocalDeviceStorage.clear();
                    AddDeviceActivity.start(context);
                } else {
                    List<BaseNetDeviceBean> devices = response.body().getDevices();
                    boolean found = false;
                    // Matching is exact string equality between the saved mac and each returned
                    // device's mac. The main-screen flag is set only when a device matches.
                    if (!TextUtils.isEmpty(LocalDeviceStorage.getMac())) {//如果本地存有设备mac地址，则在列表中查找该设备
                        for (BaseNetDeviceBean device : devices) {
                            if (LocalDeviceStorage.getMac().equals(device.getMacAddress())) {
                                MainActivity.launch(context);
                                LocalDeviceStorage.setCanJumpToMain(true);
                                found = true;
                            }
                        }

                        // The saved device is no longer on the account, so its local record is
                        // cleared and the user chooses again from the device list screen.
                        if (found == false) {
                            LocalDeviceStorage.clear();
                            MyDeviceActivity.start(context);
                        }

                    } else {//本地无设备，则默认选取第一个
                        // With nothing saved, the first returned device becomes the current one.
                        // For devices [A, B], A's mac, wifi mac, id and name are stored before the
                        // list screen opens.
                        LocalDeviceStorage.saveDevice(devices.get(0));
                        MyDeviceActivity.start(context);
                    }
                }
                // The calling activity is finished on every success path, after the next screen
                // has been started.
                activity.finish();
            }

            @Override
            public void onNetworkError() {//网络错误
                // On a network failure the device list screen still opens, and every other tracked
                // activity is closed so that only that screen remains.
                MyDeviceActivity.start(context);
                AppActivityManager.getInstance().finishAllExcept(MyDeviceActivity.class);
                LoadingUtil.dismissLoading();
            }

            @Override
            public void onResponseError() {
                // A server error only hides the loading view. The user stays on the current screen
                // and nothing is finished.
                LoadingUtil.dismissLoading();
            }
        });

    }
}
