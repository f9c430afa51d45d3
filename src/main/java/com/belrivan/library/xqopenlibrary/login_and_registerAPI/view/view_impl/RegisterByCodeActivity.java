/*
 * Base screen for registering with an auth code, pairing a presenter that requests the code with
 * one that submits the registration. onCreate builds and attaches both, and requestAuthCode and
 * submitRegisterByCode delegate to them. Results come back through onAuthCodeResult and
 * onRegisterByCodeResult, where state 100 calls the matching subclass hook and any other state
 * goes to ErrorToastUtil.showError. Subclasses supply the phone number, the password and both
 * hooks.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.ErrorToastUtil;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register.RegisterByCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register.RegisterByCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.authcode.AuthCodeUI;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register.RegisterByCodeUI;

public abstract class RegisterByCodeActivity extends BaseTitleActivity implements AuthCodeUI, RegisterByCodeUI {

    private RegisterByCodePresenter registerByCodePresenter;
    private AuthCodePresenter authCodePresenter;

    protected abstract void onRegisterSucceeded();

    protected abstract void onAuthCodeSucceeded();

    @Override
    public void onRegisterByCodeResult(int state, String message) {
        if (state == 100) onRegisterSucceeded();
        else
            ErrorToastUtil.showError(state, this, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both presenters when the screen is destroyed.
        authCodePresenter.cancel();
        // The auth-code presenter is cancelled, while the registration presenter is detached from
        // this view.
        registerByCodePresenter.detachView();
    }

    @Override
    public void onAuthCodeResult(int state, String message) {
        if (state == 100) onAuthCodeSucceeded();
        else
            ErrorToastUtil.showError(state, this, message);
    }

    /**
     * Both presenters receive this activity for both constructor arguments, and both are created
     * before either is attached.
     */
    protected void initPresenters() {
        authCodePresenter = new AuthCodePresenterIMPL(this, this);
        registerByCodePresenter = new RegisterByCodePresenterIMPL(this, this);
        authCodePresenter.attach(this);
        registerByCodePresenter.attach(this);
    }

    protected void requestAuthCode() {
        authCodePresenter.requestAuthCode();
    }

    /**
     * Throws NullPointerException if called before onCreate has built the presenter.
     */
    protected void submitRegisterByCode() {
        registerByCodePresenter.registerByCode();
    }
}
