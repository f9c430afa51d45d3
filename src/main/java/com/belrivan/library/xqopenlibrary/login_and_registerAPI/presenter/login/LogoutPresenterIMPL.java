/*
 * Logs the current user out. logout reads the stored user id and token. If either is empty, it
 * reports 38 to the view without a network call. Otherwise requestLogout sends the device id, user
 * id and token to the server. The callback clears the stored user in getResultCode and reports
 * 100, or the error code and message, to the view. Callbacks carry the tag set by attach, and
 * cancel unregisters it.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserPhoneInfoBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login.LogoutUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;

import retrofit2.Response;

/**
 * 说明: 登出
 **/
public class LogoutPresenterIMPL implements LogoutPresenter {
    Context context;
    LoginRegisterServer server;
    LogoutUI view;
    Object tag;
    private final Context appContext;

    public LogoutPresenterIMPL(AppCompatActivity context, LogoutUI view) {
        this.context = context;
        this.view = view;
        this.appContext = context.getApplicationContext();
        initServer();
    }


    private void requestLogout(String userId,String token) {
        // The device id comes from a UserPhoneInfoBean built on the activity context.
        UserPhoneInfoBean bean = new UserPhoneInfoBean(context);
        String deviceId = bean.getDeviceId();
        server.logout(deviceId, userId, token).enqueue(new CallbackManager.BaseCallback<BaseResponseBean>(context, tag) {
            @Override
            public int getResultCode(Response<BaseResponseBean> response) {
                // Stored user data is cleared here, inside getResultCode, rather than in
                // onSuccess, using the application context.
                UserInfoStorage.clearUser(appContext);
                return 0;
            }


            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                view.onLogoutResult(100, null);
            }

            @Override
            public void onError(int errorCode, String message) {
                view.onLogoutResult(errorCode, message);
            }
        });
    }


    private void initServer() {
        server = RetrofitManager.createService(LoginRegisterServer.class);
    }

    @Override
    public void logout() {
        String userId = UserInfoStorage.getUserId(context);
        String token = UserInfoStorage.getToken(context);

        // Example: a stored user id with an empty token still yields 38, because either empty
        // value stops the request.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            view.onLogoutResult(38, null);
        }else {
            requestLogout(userId,token);
        }
    }

    @Override
    public void attach(Object tag) {
        // The tag is kept so that later callbacks and cancel use the same object that is
        // registered here.
        this.tag = tag;
        CallbackManager.register(this.tag);
    }

    @Override
    public void cancel() {
        // Unregisters whatever tag attach last set; before any attach this passes null.
        CallbackManager.unregister(tag);
    }
}
