/*
 * Base screen for changing a password given the old one: onCreate creates a presenter and attaches
 * this activity, and onDestroy detaches it. The presenter is a public field for subclasses to
 * call, and subclasses implement getOldPassword and onResetPwdByOldResult.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByOldPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByOldPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ResetPwdByOldUI;

public abstract class ResetPwdByOldActivity extends BaseActivity implements ResetPwdByOldUI {
    public ResetPwdByOldPresenter resetPwdByOldPresenter;

    protected void initPresenter() {
        // Passes this activity for both constructor arguments; an override that leaves the field
        // null makes onDestroy throw NullPointerException.
        resetPwdByOldPresenter = new ResetPwdByOldPresenterIMPL(this, this);
        resetPwdByOldPresenter.attachView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetPwdByOldPresenter.detachView();
    }
}
