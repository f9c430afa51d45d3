/*
 * Fetches one page of the user's device list through a Retrofit DeviceManagerService and reports
 * the outcome to an OnGetFromNetListener. getDeviceList builds the call and wraps the listener in
 * a CallbackManager.BaseCallback tied to the given context and tag. It then enqueues the call
 * asynchronously, so results arrive later through the callback.
 */
package com.belrivan.water2.helper;

import android.content.Context;

import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.GetDevicesListResponseBean;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;

import retrofit2.Call;
import retrofit2.Response;

public class GetUserDeviceListHelper {

    public interface OnGetFromNetListener {
        void onSuccess(Response<GetDevicesListResponseBean> response);

        void onResponseError();

        void onNetworkError();

    }


    private GetUserDeviceListHelper() {
    }

    private static GetUserDeviceListHelper instance;

    public static GetUserDeviceListHelper getInstance() {
        if (instance == null) {
            instance = new GetUserDeviceListHelper();
        }

        return instance;
    }


    /**
     * Every error the callback reports goes to onNetworkError, whatever its code, and a success
     * passes the raw Response on. When listener is null, results are discarded.
     */
    public void getDeviceList(Context context, Object tag, String pageNum, OnGetFromNetListener listener) {
        DeviceManagerService service = RetrofitManager.createService(DeviceManagerService.class);
        Call<GetDevicesListResponseBean> call = service.getDevicesList(pageNum);
        CallbackManager.BaseCallback<GetDevicesListResponseBean> callback = new CallbackManager.BaseCallback<GetDevicesListResponseBean>(context, tag) {
            @Override
            public int getResultCode(Response<GetDevicesListResponseBean> response) {
                return 0;
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void onSuccess(Response<GetDevicesListResponseBean> response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
        };

        // A clone is enqueued and the original call is never executed. Each invocation creates a
        // fresh service and call.
        call.clone().enqueue(callback);
    }
}
