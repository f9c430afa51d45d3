/*
 * Lets the user set a new password. The confirm button checks the two entry fields, shows a
 * loading indicator and asks the presenter to reset the password. The presenter is created and
 * attached in onCreate and detached in onDestroy. It reports back through onResetPwdByOldResult,
 * which hides the loading indicator and then either shows a success dialog or toasts the message.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByOldPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ResetPwdByOldPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ResetPwdByOldUI;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.helper.DialogHelper;

/**
 * 修改密码页面
 *
 */

public class ChangePwdActivity extends TitleActivityStyleOne implements ResetPwdByOldUI {

    @BindView(R.id.change_pwd_new)
    EditText mChangePwdNew;
    @BindView(R.id.change_pwd_new_2)
    EditText mChangePwdNew2;

    private ResetPwdByOldPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePwdActivity.class));
    }

    @OnClick(R.id.tv_change_pwd_confirm)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_pwd_confirm:
                Editable newPwd = mChangePwdNew.getText();
                Editable newPwd2 = mChangePwdNew2.getText();
                // A null or empty value in either field gives the format error. For example, "abc"
                // in the first field with an empty second field stops here, before any match test.
                if (newPwd == null || newPwd2 == null
                        || TextUtils.isEmpty(newPwd.toString())
                        || TextUtils.isEmpty(newPwd2.toString())) {
                    ToastUtil.showToast(this, getString(R.string.SecretFormatErr));
                    return;
                }
                // Non-empty but unequal entries, such as "abc" and "abd", get the mismatch toast,
                // and no request is sent.
                if (!newPwd.toString().equals(newPwd2.toString())) {
                    ToastUtil.showToast(this, getString(R.string.SecretSameErr));
                    return;
                }
                // The indicator shown here is dismissed in onResetPwdByOldResult, so that callback
                // is what clears it.
                LoadingUtil.showLoading(this);
                presenter.resetPwd();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected int getTitleResId() {
        return R.string.PassWordChange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ResetPwdByOldPresenterIMPL(this, this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public String getOldPassword() {
        Editable text = mChangePwdNew.getText();
        return text != null ? text.toString() : "";
    }

    @Override
    public void onResetPwdByOldResult(int result, String msg) {
        LoadingUtil.dismissLoading();
        // A result code of 100 counts as success, and the dialog's positive button closes this
        // page; any other code shows msg as a toast.
        if (result == 100) {
            DialogHelper.showOneButtonDialog(mContext, "修改密码成功!", new DialogHelper.OnClickPositiveListener() {
                @Override
                public void onPositive() {
                    finish();
                }

                @Override
                public void onDismissed() {
                }
            });
        } else {
            ToastUtil.showToast(this, msg);
        }
    }
}
