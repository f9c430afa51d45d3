/*
 * Logs a user in with a phone number and password. login copies the view's UserInfo into the
 * userInfo field, validates it as type 20, and then either reports the error code to the view or
 * calls loginFromNet. loginFromNet sends the phone number and an MD5 digest of the password, along
 * with device info and a push token. The callback saves the login response body through
 * UserInfoStorage in getResultCode, then reports 100 or the error code and message to the view.
 * Callbacks carry the tag from attach, and cancel unregisters it.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.LoginResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.RegisterLoginRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserInfo;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserPhoneInfoBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login.LoginNormalUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.MD5EncryptUtil;
import com.belrivan.library.xqopenlibrary.utils.Validator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 说明: 密码登陆
 **/
public class LoginNormalPresenterIMPL implements LoginNormalPresenter {
    LoginRegisterServer server;
    LoginNormalUI view;
    Context context;
    Object tag;
    private UserInfo userInfo;
    /**
     * Application context used for saving the login response, while the activity context goes to
     * the request bean and the callback.
     */
    private final Context appContext;

    public LoginNormalPresenterIMPL(AppCompatActivity context, LoginNormalUI view) {
        this.context = context;
        this.view = view;
        this.appContext = context.getApplicationContext();
        initServer();
    }

    // Returns 100 when the input passes, otherwise an error code (type 20: password, 21: auth code)
    private int validate(UserInfo userInfo, int type) {

        String phoneNumber = userInfo.accountName;
        // The plain password is validated here; it is hashed only when loginFromNet builds the
        // request.
        String pwd = userInfo.password;
        String validateCode = userInfo.authcode;

        return getInputCheckResult(phoneNumber, pwd, validateCode, type);
    }

    private int getInputCheckResult(String accountName, String password, String validateCode, int type) {
        if (TextUtils.isEmpty(accountName)) {
            return 30;
        } else {
            // Only phone numbers pass here, unlike the code-login presenter, which also accepts
            // user names. An account that is not a phone number returns 31.
            if (!Validator.isPhoneNumber(accountName)) {
                return 31;
            } else {
                switch (type) {
                    case 20:
                        return getPwdCheckResult(password);
                    case 21:
                        return getAuthCodeCheckResult(validateCode);
                    default:
                        break;
                }
                // A type other than 20 or 21 falls through to 0, which handleValidation passes to
                // the view because it is not 100.
                return 0;
            }
        }
    }

    /**
     * Example: an empty password gives 32, one rejected by Validator.isValidPassword gives 33, and
     * anything else gives 100.
     */
    private int getPwdCheckResult(String password) {
        if (TextUtils.isEmpty(password)) {
            return 32;
        } else {
            if (!Validator.isValidPassword(password)) {
                return 33;
            } else
                return 100;
        }
    }

    /**
     * An empty code gives 34, a code rejected by Validator.isAuthCode gives 37, and anything else
     * gives 100.
     */
    private int getAuthCodeCheckResult(String validateCode) {
        if (TextUtils.isEmpty(validateCode)) {
            return 34;
        } else {
            if (!Validator.isAuthCode(validateCode)) {
                return 37;
            } else
                return 100;
        }
    }

    private void handleValidation(int code) {
        // Only exactly 100 starts the network login; every other code goes to the view with a null
        // message.
        if (code == 100) {
            loginFromNet();
        } else {
            view.onLoginNormalResult(code, null);
        }
    }

    private void saveLoginResponse(Response<LoginResponseBean> response) {
        UserInfoStorage.saveUser(response.body(), appContext);
    }


    private void initServer() {
        server = RetrofitManager.createService(LoginRegisterServer.class);
    }

    private void loginFromNet() {
        LogUtil.debug("564447   loginFromNet");
        // Requires userInfo to be set by login. The password is hashed with MD5EncryptUtil only
        // here, so Validator saw the plain text.
        RegisterLoginRequestBean bean = new RegisterLoginRequestBean(userInfo.accountName, MD5EncryptUtil.encrypt(userInfo.password), new UserPhoneInfoBean(context), UserInfoStorage.getPushToken(context));
        Call<LoginResponseBean> call = server.loginByPassword(bean);
        CallbackManager.BaseCallback<LoginResponseBean> callback = new CallbackManager.BaseCallback<LoginResponseBean>(context, tag) {

            @Override
            public int getResultCode(Response<LoginResponseBean> response) {
                // The response body is stored inside getResultCode rather than in onSuccess.
                saveLoginResponse(response);
                return 0;
            }

            @Override
            public void onSuccess(Response<LoginResponseBean> response) {
                view.onLoginNormalResult(100, null);
            }

            @Override
            public void onError(int errorCode, String message) {
                view.onLoginNormalResult(errorCode, message);
            }

        };
        // A clone of the call is enqueued instead of the call itself. A Retrofit Call can run only
        // once, and the clone is a fresh copy of the same request.
        call.clone().enqueue(callback);
    }

    @Override
    public void login() {
        userInfo = view.getUserInfo();
        // Type 20 selects the password check, so the verification code is not validated here.
        int code = validate(userInfo, 20);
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
