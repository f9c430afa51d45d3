/*
 * First step of password recovery, built on the library's code-login activity. The user enters an
 * account, requests an authentication code, then submits both. The base class performs the
 * requests and calls back onAuthCodeSucceeded and onLoginSucceeded. A successful code login opens
 * FindPwdSecondActivity, where the new password is set. The remaining overrides only style the
 * title bar: blue background, no add button, no divider line and custom back icons.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserInfo;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl.LoginByCodeActivity;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.R;

public class FindPwdFirstActivity extends LoginByCodeActivity {

    @BindView(R.id.et_find_pwd_first_account)
    EditText etAccount;
    @BindView(R.id.et_find_pwd_first_auth_code)
    EditText etAuthCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPwdFirstActivity.class));
    }

    @OnClick({
            R.id.tv_find_pwd_first_confirm,
            R.id.tv_find_pwd_first_obtain_auth_code,
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_pwd_first_confirm:
                // Both actions run in the base class, which reads input through getPhoneNumber
                // and getUserInfo.
                submitLoginByCode();
                break;
            case R.id.tv_find_pwd_first_obtain_auth_code:
                requestAuthCode();
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        // The account field doubles as the phone number for the code request.
        return etAccount.getText().toString();
    }

    @Override
    protected void onAuthCodeSucceeded() {
        // Only success is reported here; failure handling is not overridden in this class.
        ToastUtil.showToast(mContext, getString(R.string.GetCodeSuccess));
    }

    @Override
    protected void onLoginSucceeded() {
        // A verified code leads straight to the new-password screen.
        FindPwdSecondActivity.start(mContext);
    }

    @Override
    public UserInfo getUserInfo() {
        // Builds a new UserInfo on each call, carrying only the account and the code; the password
        // field is left unset.
        UserInfo userInfo = new UserInfo();
        userInfo.accountName = etAccount.getText().toString();
        userInfo.authcode = etAuthCode.getText().toString();
        return userInfo;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_find_pwd_first;
    }

    @Override
    protected int getTitleResId() {
        return R.string.find_pwd;
    }

    @Override
    protected int getStateBgColorRes() {
        return R.color.blue_51a6ff;
    }

    @Override
    protected int getTitleBarBgColorRes() {
        return R.color.blue_51a6ff;
    }

    @Override
    protected float getTitleTextSize() {
        return 17;
    }

    @Override
    protected boolean isAddVisible() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected boolean isLineVisible() {
        return false;
    }

    @Override
    protected int getBackImageRes() {
        return R.mipmap.back;
    }

    @Override
    protected int getBackPressedImageRes() {
        return R.mipmap.back_on;
    }
}
