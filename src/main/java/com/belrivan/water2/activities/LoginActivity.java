/*
 * Logs the user in with an account and password through the library's normal-login activity, and
 * asks for three runtime permissions as soon as it is created. The confirm button shows a loading
 * indicator and calls submitLoginNormal. The base class reads the input through getUserInfo and
 * answers with onLoginSucceeded or onLoginFailed, both of which dismiss the indicator. On success
 * the screen moves on through ActivityJumpUtil.jumpByDeviceList, while the other buttons open
 * password recovery or registration.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserInfo;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl.LoginNormalActivity;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.PermissionUtils;
import com.belrivan.water2.R;
import com.belrivan.water2.utils.ActivityJumpUtil;

/**
 * 登录
 */

public class LoginActivity extends LoginNormalActivity {

    @BindView(R.id.et_login_account)
    EditText etAccount;
    @BindView(R.id.et_login_pwd)
    EditText etPwd;
    /**
     * One callback instance serves both the requests in onCreate and the forwarding of results, so
     * PermissionUtils receives the same listener each time.
     */
    private PermissionUtils.PermissionGrant permissionGrant;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @OnClick({
            R.id.tv_login_forgot_pwd,
            R.id.tv_login_register,
            R.id.tv_login_confirm,
    })
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.tv_login_forgot_pwd:
                FindPwdFirstActivity.start(mContext);
                break;
            case R.id.tv_login_register:
                RegisterActivity.start(mContext);
                break;
            case R.id.tv_login_confirm:
                // Shown before the request; both outcome callbacks below dismiss it, so each
                // submit has to end in one of them.
                LoadingUtil.showLoading(this);
                submitLoginNormal();
                break;
        }
    }

    @Override
    public UserInfo getUserInfo() {
        // Password login fills in the account and password; authcode is not set.
        UserInfo userInfo = new UserInfo();
        userInfo.accountName = etAccount.getText().toString();
        userInfo.password = etPwd.getText().toString();
        return userInfo;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleResId() {
        return R.string.login;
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
    protected boolean isBackVisible() {
        return false;
    }

    @Override
    protected boolean isAddVisible() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Once the login screen is set up, the splash activity is closed through the app's
        // activity manager.
        AppActivityManager.getInstance().finishActivity(SplashActivity.class);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Granting needs no extra action here, so the callback is empty.
        permissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {
            }
        };
        // Three separate requests share one grant callback; the numbers are codes passed to
        // PermissionUtils.
        PermissionUtils.requestPermission(this, 2, permissionGrant);
        PermissionUtils.requestPermission(this, 7, permissionGrant);
        PermissionUtils.requestPermission(this, 8, permissionGrant);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionUtils with the same callback that was used for the requests.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    @Override
    protected void onLoginSucceeded() {
        LogUtil.debug("登录成功");
        LoadingUtil.dismissLoading();
        // Leaves the login screen for the device-list route.
        ActivityJumpUtil.jumpByDeviceList(mContext, mActivity, true);
    }

    @Override
    protected void onLoginFailed() {
        LogUtil.debug("登录失败");
        // Failure only clears the indicator; the user stays on this screen to retry.
        LoadingUtil.dismissLoading();

    }


}
