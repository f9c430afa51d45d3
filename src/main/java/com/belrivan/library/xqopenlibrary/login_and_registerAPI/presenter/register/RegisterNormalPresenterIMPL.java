/*
 * Holds the view, both contexts and a Retrofit-created LoginRegisterServer, but exposes only owner
 * registration and removal with CallbackManager.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register.RegisterNormalUI;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;

public class RegisterNormalPresenterIMPL implements RegisterNormalPresenter {
    RegisterNormalUI view;
    Context context;
    private final Context appContext;
    private LoginRegisterServer server;
    Object owner;


    public RegisterNormalPresenterIMPL(AppCompatActivity context, RegisterNormalUI view) {
        this.view = view;
        this.context = context;
        // The application context is derived from the activity once, at construction.
        appContext = this.context.getApplicationContext();
        initServer();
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
        // The owner is stored so detachView can unregister the same object later; calling
        // detachView first passes null to unregister.
        this.owner = owner;
        CallbackManager.register(this.owner);
    }
}
