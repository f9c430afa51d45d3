/*
 * Checks the phone number the view supplies and, if it passes, asks the server to send a
 * verification code, reporting results through view.onAuthCodeResult. requestAuthCode runs
 * checkPhone, which saves a valid number through UserInfoStorage, then handleValidation, which
 * either reports the error code or calls sendAuthCode. sendAuthCode reads the number back from
 * storage rather than from the view, so the check must come first. The tag field stays null until
 * attach is called, and that tag goes to each network callback and to cancel.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean.ObtainAuthCodeRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.authcode.AuthCodeUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.Validator;

import retrofit2.Response;

/**
 * 说明: 获取验证码
 **/
public class AuthCodePresenterIMPL implements AuthCodePresenter {
    AuthCodeUI view;
    Context context;
    Object tag;
    private LoginRegisterServer server;
    /**
     * Application context derived in the constructor and used for every UserInfoStorage call here,
     * while the activity context goes to the network callback.
     */
    private final Context appContext;

    public AuthCodePresenterIMPL(AppCompatActivity context, AuthCodeUI view) {
        this.view = view;
        this.context = context;
        this.appContext = this.context.getApplicationContext();
        initServer();
    }

    // Returns 100 when the phone number is valid, otherwise an error code
    private int checkPhone(String phone) {
        // Example: an empty string returns 30 and a malformed number returns 31, and neither case
        // writes to storage.
        if (TextUtils.isEmpty(phone)) {
            return 30;
        } else if (Validator.isPhoneNumber(phone)) {
            // Only a number that passes validation is stored, and sendAuthCode depends on this
            // write having happened.
            UserInfoStorage.setUserAccount(phone, appContext);
            return 100;
        } else {
            return 31;
        }
    }

    private void handleValidation(int code) {
        if (code == 100) {
            sendAuthCode(context, view);
        } else {
            view.onAuthCodeResult(code, null);
        }
    }

    private void sendAuthCode(Context context, final AuthCodeUI view) {
       // The phone is re-read from storage, where checkPhone just wrote it, rather than taken from
       // the view again.
       final String phone = UserInfoStorage.getUserAccount(appContext);
        ObtainAuthCodeRequestBean bean = new ObtainAuthCodeRequestBean(phone);
        // The callback gets the activity context and the current tag, and its getResultCode
        // returns 0 without reading the response.
        server.sendAuthCode(bean).enqueue(new CallbackManager.BaseCallback<BaseResponseBean>(context, tag) {

            @Override
            public int getResultCode(Response<BaseResponseBean> response) {
                return 0;
            }

            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                view.onAuthCodeResult(100, null);
            }

            @Override
            public void onError(int errorCode, String message) {
                view.onAuthCodeResult(errorCode, message);
            }
        });
    }


    private void initServer() {
        server = RetrofitManager.createService(LoginRegisterServer.class);
    }

    @Override
    public void requestAuthCode() {
        int code = checkPhone(view.getPhoneNumber());
        handleValidation(code);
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
