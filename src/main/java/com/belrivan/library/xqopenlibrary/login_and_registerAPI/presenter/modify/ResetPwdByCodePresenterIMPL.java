/*
 * Reads a password from the view and checks it. If it passes and a token and user id are stored,
 * it sends the password's MD5 hash in a CheckOldPwdRequestBean via setNewPassword. Every outcome,
 * local or from the server, reaches the view through onResetPwdByCodeResult as a code and an
 * optional message. attachView should come before resetPwdByCode, since the callback captures the
 * owner field when the request is enqueued.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.LoginResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean.CheckOldPwdRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ResetPwdByCodeUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.MD5EncryptUtil;
import com.belrivan.library.xqopenlibrary.utils.Validator;

import retrofit2.Response;

public class ResetPwdByCodePresenterIMPL implements ResetPwdByCodePresenter {
    ResetPwdByCodeUI view;
    Context context;
    LoginRegisterServer server;
    Object owner;
    private final Context appContext;

    public ResetPwdByCodePresenterIMPL(AppCompatActivity context, ResetPwdByCodeUI view) {
        this.context = context;
        this.view = view;
        appContext = context.getApplicationContext();
        initServer();
    }

    // 100 means the input passed the check; other values are error codes
    private int validatePassword(String password) {
        // Checks run in order: empty or null gives 32, a password Validator accepts gives 100, the
        // literal "error" gives 40, and anything else gives 33. For example, "" yields 32 before
        // the validator is asked.
        return TextUtils.isEmpty(password) ? 32 :
                Validator.isValidPassword(password) ? 100 :
                        "error".equals(password) ? 40 :
                                33;
    }

    private void handleValidation(int code, String password) {
        if (code == 100) {
            changePassword(password);
        } else {
            view.onResetPwdByCodeResult(code, null);
        }
    }

    private void changePassword(String password) {
        // Credentials are read fresh from UserInfoStorage on each call; if either is missing the
        // view gets 38 and nothing is sent.
        if (!hasCredentials(UserInfoStorage.getToken(appContext), UserInfoStorage.getUserId(appContext))) {
            view.onResetPwdByCodeResult(38, null);
        } else {
            // Only the hash is placed in the bean, not the raw password.
            CheckOldPwdRequestBean bean = new CheckOldPwdRequestBean(MD5EncryptUtil.encrypt(password));
            server.setNewPassword(bean).enqueue(new CallbackManager.BaseCallback<LoginResponseBean>(context, owner) {
                @Override
                public int getResultCode(Response<LoginResponseBean> response) {
                    // Unlike the info and register flows, nothing from the response body is stored
                    // here.
                    return 0;
                }

                @Override
                public void onError(int errorCode, String msg) {
                    view.onResetPwdByCodeResult(errorCode, msg);
                }

                @Override
                public void onSuccess(Response<LoginResponseBean> response) {
                    view.onResetPwdByCodeResult(100, null);
                }
            });
        }
    }

    private boolean hasCredentials(String token, String userId) {
        // TextUtils.isEmpty treats null as empty, so both values must be non-null and non-empty.
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId);
    }

    private void initServer() {
        server = RetrofitManager.createService(LoginRegisterServer.class);
    }

    @Override
    public void detachView() {
        CallbackManager.unregister(owner);
    }

    @Override
    public void attachView(Object owner) {
        this.owner = owner;
        CallbackManager.register(this.owner);
    }

    @Override
    public void resetPwdByCode() {
        String password = view.getPassword();
        int flag = validatePassword(password);
        handleValidation(flag, password);
    }
}
