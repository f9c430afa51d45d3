/*
 * Sets up the registration screen on top of RegisterByCodeActivity by supplying its layout,
 * colors, title, icons and the phone number and password from the form. The obtain-code view calls
 * requestAuthCode. Confirm checks that the two password entries match, saves the entered code
 * through UserInfoStorage and calls submitRegisterByCode. The base class reports back through
 * onAuthCodeSucceeded and onRegisterSucceeded. The second of these shows a dialog, and dismissing
 * it hides the loading indicator and moves on through ActivityJumpUtil.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl.RegisterByCodeActivity;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.helper.DialogHelper;
import com.belrivan.water2.utils.ActivityJumpUtil;

public class RegisterActivity extends RegisterByCodeActivity {
    @BindView(R.id.et_register_account)
    EditText etAccount;
    @BindView(R.id.et_register_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_register_pwd_1)
    EditText etPwd1;
    @BindView(R.id.et_register_pwd_2)
    EditText etPwd2;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Register;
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

    @Override
    protected void onAuthCodeSucceeded() {
        ToastUtil.showToast(mContext, getString(R.string.GetCodeSuccess));
    }

    @Override
    protected void onRegisterSucceeded() {
        LogUtil.debug("注册成功，已经存数据");
        // The one-button dialog tells the user that registration succeeded before the app moves
        // on.
        DialogHelper.showOneButtonDialog(mContext, getString(R.string.RegistSuccess), new DialogHelper.OnClickPositiveListener() {
            @Override
            public void onPositive() {

            }

            // The next screen opens when the dialog is dismissed. The positive handler does
            // nothing by itself.
            @Override
            public void onDismissed() {
                LoadingUtil.dismissLoading();
                ActivityJumpUtil.jumpByDeviceList(mContext, mActivity, true);
            }
        });
    }

    @Override
    public String getPassword() {
        // Only the first password field goes to the base class; the second field is used just for
        // the match check in OnClick.
        return etPwd1.getText().toString();
    }

    @Override
    public String getPhoneNumber() {
        return etAccount.getText().toString();
    }

    @OnClick(value = {R.id.tv_register_obtain_auth_code, R.id.tv_register_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_obtain_auth_code:
                requestAuthCode();
                break;
            case R.id.tv_register_confirm:
                String pwd = etPwd1.getText().toString();
                String pwd2 = etPwd2.getText().toString();
                // The match check runs only when the first password is not empty. With "" and
                // "abc" the check is skipped and the registration is submitted anyway.
                if (!TextUtils.isEmpty(pwd)) {
                    if (!pwd.equals(pwd2)) {
                        ToastUtil.showToast(mContext, getString(R.string.PassNotSame));
                        // break leaves the switch, so a mismatch shows a toast and nothing is
                        // submitted.
                        break;
                    }
                }
                // The entered code is saved through UserInfoStorage before submitting instead of
                // being passed to submitRegisterByCode.
                UserInfoStorage.setAuthCode(etAuthCode.getText().toString(), mContext);
                submitRegisterByCode();
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }
}
