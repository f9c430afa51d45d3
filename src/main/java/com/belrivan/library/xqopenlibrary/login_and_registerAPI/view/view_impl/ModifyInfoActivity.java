/*
 * Base screen for modifying info: onCreate builds a presenter and attaches this activity, and
 * onDestroy detaches it. Subclasses must implement getModifiedInfo and onModifyInfoResult from
 * ModifyInfoUI, since this class leaves both to them.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl;

import android.os.Bundle;

import com.belrivan.library.xqopenlibrary.activities.BaseTitleActivity;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ModifyInfoPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ModifyInfoPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ModifyInfoUI;

public abstract class ModifyInfoActivity extends BaseTitleActivity implements ModifyInfoUI {
    private ModifyInfoPresenter modifyInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        modifyInfoPresenter.detachView();
    }

    protected void initPresenter() {
        // The activity fills both constructor arguments; overriding this without assigning the
        // field makes onDestroy throw NullPointerException.
        modifyInfoPresenter = new ModifyInfoPresenterIMPL(this, this);
        modifyInfoPresenter.attachView(this);
    }
}
