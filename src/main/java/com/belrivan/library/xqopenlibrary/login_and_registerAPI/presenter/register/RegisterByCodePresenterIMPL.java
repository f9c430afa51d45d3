/*
 * Registers an account using the account and auth code already held in UserInfoStorage plus the
 * password typed in the view. The password is first checked locally. On success, a
 * RegisterLoginRequestByCodeBean carrying the MD5 password, device info from UserPhoneInfoBean and
 * a push token is sent through registerByAuthCode. The returned user is saved to storage and the
 * outcome reaches the view through onRegisterByCodeResult. attach registers the owner each
 * callback is bound to, so it should come before registerByCode.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.RegisterLoginRequestByCodeBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.RegisterResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserPhoneInfoBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register.RegisterByCodeUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.MD5EncryptUtil;
import com.belrivan.library.xqopenlibrary.utils.Validator;

import retrofit2.Response;

public class RegisterByCodePresenterIMPL implements RegisterByCodePresenter {
    RegisterByCodeUI view;
    Context context;
    private final Context appContext;
    private LoginRegisterServer server;
    Object owner;

    public RegisterByCodePresenterIMPL(AppCompatActivity context, RegisterByCodeUI view) {
        this.view = view;
        this.context = context;
        appContext = this.context.getApplicationContext();
        initServer();
    }

    // 100 means the input passed the check; other values are error codes
    private int validatePassword(String password){
        // 32 for empty or null input, 100 when Validator accepts the password, otherwise 33.
        return TextUtils.isEmpty(password)?32:
                Validator.isValidPassword(password)?100:
                        33;
    }

    private void handleValidation(int code,boolean flag){
        // Any code other than 100 is handed to the view with a null message and no request is
        // made.
        if(code==100){
            register(context,view);
        }else{
            view.onRegisterByCodeResult(code,null);
        }
    }

    private void register(final Context context, final RegisterByCodeUI view) {
        // Account and auth code come from UserInfoStorage, not the view, and are sent without any
        // emptiness check.
        String account = UserInfoStorage.getUserAccount(appContext);
        String authCode = UserInfoStorage.getAuthCode(appContext);
        // The password is read from the view a second time here, and only its MD5 hash goes into
        // the request.
        String password = MD5EncryptUtil.encrypt(view.getPassword());
        UserPhoneInfoBean userPhoneInfoBean = new UserPhoneInfoBean(context);
        String pushToken = UserInfoStorage.getPushToken(context);
        RegisterLoginRequestByCodeBean bean = new RegisterLoginRequestByCodeBean(account, authCode, password, userPhoneInfoBean, pushToken);
        server.registerByAuthCode(bean).enqueue(new CallbackManager.BaseCallback<RegisterResponseBean>(context, owner) {
            @Override
            public int getResultCode(Response<RegisterResponseBean> response) {
                // Saves the response body as the current user each time the result code is
                // requested.
                UserInfoStorage.saveUser(response.body(), appContext);
                return 0;
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.onRegisterByCodeResult(errorCode, msg);
            }

            @Override
            public void onSuccess(Response<RegisterResponseBean> response) {
                view.onRegisterByCodeResult(100, null);
            }
        });
    }

    private void initServer() {
        server = RetrofitManager.createService(LoginRegisterServer.class);
    }

    @Override
    public void registerByCode() {
        handleValidation(validatePassword(view.getPassword()),true);
    }

    @Override
    public void attach(Object owner) {
        this.owner = owner;
        CallbackManager.register(this.owner);
    }

    @Override
    public void detachView() {
        CallbackManager.unregister(owner);
    }
}
