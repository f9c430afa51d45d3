/*
 * Base screen for resetting a password with an auth code, extending BaseActivity. onCreate builds
 * an auth-code presenter and a reset presenter and attaches this activity to each, and onDestroy
 * cancels the first and detaches the second. Both presenters are public fields that subclasses
 * call directly, and subclasses implement the phone number, the password and both result
 * callbacks.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode.AuthCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.authcode.AuthCodeUI;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ResetPwdByCodeUI;

public abstract class ResetPwdByCodeActivity extends BaseActivity implements AuthCodeUI, ResetPwdByCodeUI {
    public ResetPwdByCodePresenter resetPwdByCodePresenter;
    public AuthCodePresenter authCodePresenter;


    /**
     * The reset presenter is attached before the auth-code presenter, the reverse of the order in
     * which they are created.
     */
    protected void initPresenters() {
        authCodePresenter = new AuthCodePresenterIMPL(this, this);
        resetPwdByCodePresenter = new ResetPwdByCodePresenterIMPL(this, this);
        resetPwdByCodePresenter.attachView(this);
        authCodePresenter.attach(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requires initPresenters to have assigned both presenters, or this throws
        // NullPointerException.
        authCodePresenter.cancel();
        resetPwdByCodePresenter.detachView();
    }
}
