/*
 * Base screen for logging out: onCreate builds and attaches one presenter, logout asks it to log
 * out, and onDestroy cancels it.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login.LogoutPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login.LogoutPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login.LogoutUI;

public abstract class LogoutActivity extends BaseTitleActivity implements LogoutUI {
    private LogoutPresenter logoutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onLogoutResult(int state, String message) {
        // Only state 100 reaches onLogoutSucceeded; other states and their message produce no
        // callback and no error display.
        if (state == 100) {
            onLogoutSucceeded();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutPresenter.cancel();
    }

    protected abstract void onLogoutSucceeded();

    protected void logout() {
        logoutPresenter.logout();
    }

    protected void initPresenter() {
        // The activity is passed for both constructor arguments and then attached as the view.
        logoutPresenter = new LogoutPresenterIMPL(this, this);
        logoutPresenter.attach(this);
    }
}
