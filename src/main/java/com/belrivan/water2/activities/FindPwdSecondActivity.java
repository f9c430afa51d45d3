/*
 * Second step of password recovery: the user types a new password twice and submits it through a
 * ResetPwdByCodePresenter. The presenter is created and attached in initView and detached in
 * onDestroy. resetPwdByCode takes no arguments, so getPassword is how this screen exposes the
 * input through ResetPwdByCodeUI. onResetPwdByCodeResult either returns to the app entry or shows
 * the error.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.ErrorToastUtil;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByCodePresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByCodePresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ResetPwdByCodeUI;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.utils.ActivityJumpUtil;

public class FindPwdSecondActivity extends TitleActivityStyleOne implements ResetPwdByCodeUI {

    @BindView(R.id.et_find_pwd_second_pwd_1)
    EditText etPwd1;
    @BindView(R.id.et_find_pwd_second_pwd_2)
    EditText etPwd2;

    private ResetPwdByCodePresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPwdSecondActivity.class));
    }

    @OnClick({
            R.id.tv_find_pwd_second_confirm,
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_pwd_second_confirm:
                String pwd1 = etPwd1.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                // The checks run in order. An empty first field shows NoEmptyPass. Then any
                // mismatch, such as "abc" against "abd", shows PassNotSame. Only matching,
                // non-empty entries reach the presenter.
                if (TextUtils.isEmpty(pwd1)) {
                    ToastUtil.showToast(mContext, getString(R.string.NoEmptyPass));
                } else if (TextUtils.isEmpty(pwd1) || !pwd1.equals(pwd2)) {
                    ToastUtil.showToast(mContext, getString(R.string.PassNotSame));
                } else {
                    presenter.resetPwdByCode();
                }
                break;
        }
    }

    @Override
    public String getPassword() {
        // Returns only the first field, because the click handler has already required both fields
        // to match.
        return etPwd1.getText().toString();
    }

    @Override
    public void onResetPwdByCodeResult(int code, String msg) {
        // Result code 100 is handled as success; any other code goes to ErrorToastUtil together
        // with its message.
        if (code == 100) {
            ActivityJumpUtil.jumpToEntry(mContext, this);
        } else {
            ErrorToastUtil.showError(code, this, msg);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_find_pwd_second;
    }

    @Override
    protected int getTitleResId() {
        return R.string.find_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any confirm click, since OnClick calls the presenter without a null
        // check.
        presenter = new ResetPwdByCodePresenterIMPL(this, this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
