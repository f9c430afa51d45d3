/*
 * Base screen for logging in with an auth code: one presenter requests the code and another
 * submits the login, and each reports back through a result callback. onCreate builds both
 * presenters, so requestAuthCode and submitLoginByCode only work after it, and onDestroy cancels
 * both. Subclasses supply the phone number, the UserInfo and the two success hooks.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.ErrorToastUtil;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login.LoginByCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login.LoginByCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.authcode.AuthCodeUI;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login.LoginByCodeUI;

public abstract class LoginByCodeActivity extends BaseTitleActivity implements AuthCodeUI, LoginByCodeUI {

    private LoginByCodePresenter loginByCodePresenter;
    private AuthCodePresenter authCodePresenter;

    @Override
    public void onLoginByCodeResult(int state, String message) {
        // Only state 100 counts as success; any other state is passed with this activity and the
        // message to ErrorToastUtil.showError, and onAuthCodeResult follows the same rule.
        if (state == 100)
            onLoginSucceeded();
        else
            ErrorToastUtil.showError(state, this, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    @Override
    public void onAuthCodeResult(int state, String message) {
        if (state == 100) onAuthCodeSucceeded();
        else
            ErrorToastUtil.showError(state, this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both presenters once the activity is destroyed.
        authCodePresenter.cancel();
        loginByCodePresenter.cancel();
    }

    protected abstract void onLoginSucceeded();

    protected abstract void onAuthCodeSucceeded();

    public void requestAuthCode() {
        authCodePresenter.requestAuthCode();
    }

    public void submitLoginByCode() {
        loginByCodePresenter.loginByCode();
    }

    /**
     * Passes this activity for both constructor arguments and then attaches it; a subclass
     * override that leaves either field unassigned makes onDestroy throw NullPointerException.
     */
    protected void initPresenters() {
        authCodePresenter = new AuthCodePresenterIMPL(this, this);
        loginByCodePresenter = new LoginByCodePresenterIMPL(this, this);
        authCodePresenter.attach(this);
        loginByCodePresenter.attach(this);
    }
}
