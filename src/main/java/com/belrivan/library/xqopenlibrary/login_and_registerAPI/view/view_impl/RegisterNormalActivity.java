/*
 * Base screen for normal registration, extending BaseActivity instead of BaseTitleActivity.
 * onCreate creates a presenter and attaches this activity, and onDestroy detaches it. The
 * presenter is a public field that subclasses call directly, and RegisterNormalUI declares no
 * result callback.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register.RegisterNormalPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register.RegisterNormalPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register.RegisterNormalUI;

public abstract class RegisterNormalActivity extends BaseActivity implements RegisterNormalUI {
    public RegisterNormalPresenter registerNormalPresenter;


    protected void initPresenter() {
        registerNormalPresenter = new RegisterNormalPresenterIMPL(this, this);
        registerNormalPresenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerNormalPresenter.detachView();
    }
}
