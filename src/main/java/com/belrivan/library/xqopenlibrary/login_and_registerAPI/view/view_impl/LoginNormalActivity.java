/*
 * Base screen for a normal login: onCreate builds and attaches one presenter, submitLoginNormal
 * asks it to log in, and onDestroy cancels it. The presenter reports back through
 * onLoginNormalResult, which calls the subclass hooks.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.ErrorToastUtil;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login.LoginNormalPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login.LoginNormalPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login.LoginNormalUI;

public abstract class LoginNormalActivity extends BaseTitleActivity implements LoginNormalUI {
    private LoginNormalPresenter loginNormalPresenter;

    protected abstract void onLoginSucceeded();

    protected abstract void onLoginFailed();

    @Override
    public void onLoginNormalResult(int state, String message) {
        // State 100 calls onLoginSucceeded; any other state first goes to ErrorToastUtil.showError
        // and then to onLoginFailed, so the hook runs after the error has been passed on.
        if (state == 100)
            onLoginSucceeded();
        else {
            ErrorToastUtil.showError(state, this, message);
            onLoginFailed();
        }

    }

    /**
     * Calling this before onCreate has run throws NullPointerException because the presenter is
     * still null.
     */
    protected void submitLoginNormal() {
        loginNormalPresenter.login();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginNormalPresenter.cancel();
    }

    protected void initPresenter() {
        loginNormalPresenter = new LoginNormalPresenterIMPL(this, this);
        loginNormalPresenter.attach(this);
    }
}
