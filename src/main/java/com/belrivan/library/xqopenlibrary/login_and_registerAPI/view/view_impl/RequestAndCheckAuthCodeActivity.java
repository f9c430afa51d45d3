/*
 * Base screen holding only an auth-code presenter: onCreate builds it and attaches this activity,
 * and onDestroy cancels it. No method here uses the presenter after setup, and subclasses
 * implement getPhoneNumber and onAuthCodeResult.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.authcode.AuthCodeUI;

public abstract class RequestAndCheckAuthCodeActivity extends BaseTitleActivity implements AuthCodeUI {
    private AuthCodePresenter authCodePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authCodePresenter.cancel();
    }

    protected void initPresenter() {
        // This activity is passed for both constructor arguments before being attached.
        authCodePresenter = new AuthCodePresenterIMPL(this, this);
        authCodePresenter.attach(this);
    }
}
