/*
 * Takes the edited account fields from the view, builds a request bean with UserKey and sends it
 * through the Retrofit-created LoginRegisterServer, reporting every outcome back via
 * view.onModifyInfoResult. attachView should run before modifyUserInfo, because each callback is
 * built with the owner value held at the moment the request is enqueued, and detachView
 * unregisters that same owner from CallbackManager. The accountParams map is shared state:
 * modifyUserInfo sets it and handleValidation reads it.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserKey;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.AccountInfoRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.AccountInfoResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ModifyInfoUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;

import java.util.HashMap;

import retrofit2.Response;

public class ModifyInfoPresenterIMPL implements ModifyInfoPresenter {
    ModifyInfoUI view;
    Context context;
    private final Context appContext;
    LoginRegisterServer server;
    private HashMap<String, String> accountParams;
    Object owner;

    public ModifyInfoPresenterIMPL(AppCompatActivity context, ModifyInfoUI view) {
        this.context = context;
        this.view = view;
        appContext = context.getApplicationContext();
        initServer();
    }

    /**
     * Code 100 leads to the network call; any other code is passed straight to the view with a
     * null message.
     */
    private void handleValidation(int code) {
        // 100 means the input passed the check
        if (code == 100) {
            AccountInfoRequestBean accountInfoRequestBean = UserKey.getAccountInfo(accountParams, appContext);
            // An empty or null userId stops here with code 38 and no request is sent.
            if (TextUtils.isEmpty(accountInfoRequestBean.userId)) {
                view.onModifyInfoResult(38,null);
                return;
            }
            server.modifyUser(accountInfoRequestBean).enqueue(new CallbackManager.BaseCallback<AccountInfoResponseBean>(context, owner) {
                @Override
                public int getResultCode(Response<AccountInfoResponseBean> response) {
                    // Stores the response body via UserInfoStorage.saveUser each time this is
                    // called.
                    UserInfoStorage.saveUser(response.body(), appContext);
                    return 0;
                }

                @Override
                public void onError(int errorCode, String msg) {
                    view.onModifyInfoResult(errorCode, msg);
                }

                @Override
                public void onSuccess(Response<AccountInfoResponseBean> response) {
                    view.onModifyInfoResult(100, null);
                }
            });

        } else {
            view.onModifyInfoResult(code,null);
        }
    }

    private void initServer() {
        server = RetrofitManager.createService(LoginRegisterServer.class);
    }

    /**
     * Returns 100 for any map, including null, so handleValidation always goes on to the request.
     */
    private int checkParams(HashMap<String, String> accountParams) {
        return 100;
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
    public void modifyUserInfo() {
        // The map is kept in a field because handleValidation reads it from there rather than
        // taking it as an argument.
        accountParams = view.getModifiedInfo();
        int flag = checkParams(accountParams);
        handleValidation(flag);
    }
}
