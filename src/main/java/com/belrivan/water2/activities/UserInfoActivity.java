/*
 * Shows the signed-in user's profile, lets each field be edited in place, and sends the edited
 * profile through a presenter. initView loads the stored user into userBean and data-binds it to
 * the root layout. The text watchers, the gender toggle and the birthday picker all write into
 * that same userBean, and the gender and birthday paths rebind it so the layout shows the new
 * value. On save, getModifiedInfo, which the ModifyInfoUI contract exposes, turns userBean into a
 * string map, and the outcome arrives in onModifyInfoResult. Logout clears stored user and device
 * data, opens the login screen and asks the activity manager to finish all other activities.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;
import com.belrivan.library.xqopenlibrary.beans.TimeBean;
import com.belrivan.library.xqopenlibrary.helpers.TimePickerHelper;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.ErrorToastUtil;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ModifyInfoPresenter;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify.ModifyInfoPresenterIMPL;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify.ModifyInfoUI;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.view_impl.LogoutActivity;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.utils.KeyBoardUtil;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.TimeConvertUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.databinding.ActivityUserInfoBinding;
import com.belrivan.water2.helper.DeviceInfoHelper;
import com.belrivan.water2.utils.LocalDeviceStorage;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

public class UserInfoActivity extends LogoutActivity implements ModifyInfoUI {
    @BindView(R.id.et_user_info_nickname)
    EditText etNickname;
    @BindView(R.id.et_user_info_phone)
    EditText etPhone;
    @BindView(R.id.et_user_info_name)
    EditText etName;
    @BindView(R.id.et_user_info_email)
    EditText etEmail;
    @BindView(R.id.et_user_info_address)
    EditText etAddress;
    @BindView(R.id.all_user_info_root)
    AutoLinearLayout allRoot;
    /**
     * The one in-memory copy of the profile. Every edit path writes here, and the save request is
     * built from it rather than from the text fields.
     */
    private BaseNetUserBean userBean;
    private ActivityUserInfoBinding binding;
    /**
     * The field last opened for editing, or null before any has been. bindEditText and the gender
     * click use it to hide the keyboard and drop focus from that field before anything else
     * happens.
     */
    private EditText focusedEditText = null;
    private ModifyInfoPresenter presenter;

    /**
     * These are constant variables (final, primitive, with a constant initializer), which is what
     * lets them serve as case labels in the text watcher's switch.
     */
    private final int nicknameField = 1;
    private final int phoneField = 2;
    private final int nameField = 3;
    private final int emailField = 4;
    private final int addressField = 5;


    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Moves editing to editText. It closes the keyboard on the previously focused field, focuses
     * this one with the cursor at the end, and attaches a watcher that copies the field's trimmed
     * text into the userBean property chosen by type. It then shows the keyboard and remembers the
     * field. For example, type 2 (phoneField) routes text to setPhoneNumber.
     */
    private void bindEditText(final EditText editText, final int type) {
        if (focusedEditText != null) {
            KeyBoardUtil.closeKeyboard(focusedEditText, mContext);
            focusedEditText.clearFocus();
        }

        editText.requestFocus();

        // An empty field is given one space. The watcher trims before storing, so that space alone
        // is still stored as an empty value.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText(" ");
        }
        {
            editText.setSelection(editText.getText().toString().length());

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Emptying the field also hides the keyboard.
                    if (TextUtils.isEmpty(editable)) {
                        KeyBoardUtil.closeKeyboard(editText, mContext);
                    }
                    // A cleared field is kept too, as an empty value.
                    switch (type) {
                        // Each case re-reads its own bound field rather than editable and trims
                        // it, so " abc " is stored as "abc".
                        case nicknameField:
                            userBean.setNickname(etNickname.getText().toString().trim());
                            break;
                        case phoneField:
                            userBean.setPhoneNumber(etPhone.getText().toString().trim());
                            break;
                        case nameField:
                            userBean.setName(etName.getText().toString().trim());
                            break;
                        case emailField:
                            userBean.setEmail(etEmail.getText().toString().trim());
                            break;
                        case addressField:
                            userBean.setAddress(etAddress.getText().toString().trim());
                    }
                }
            });
        }
        KeyBoardUtil.showKeyboard(editText, mContext);
        focusedEditText = editText;
    }

    @OnClick({R.id.all_user_info_nickname, R.id.all_user_info_phone, R.id.all_user_info_name, R.id.all_user_info_email,
            R.id.all_user_info_address, R.id.tv_user_info_save, R.id.all_user_info_gender, R.id.all_user_info_birthday,
            R.id.tv_user_info_logout, R.id.tv_user_info_back})
    public void OnClick(View view) {
        LogUtil.debug("");
        switch (view.getId()){
            case R.id.all_user_info_nickname:
                bindEditText(etNickname, nicknameField);
                break;
            // Gender has no text field. The open field loses focus and keyboard, userBean flips
            // its gender, and rebinding pushes the new value to the layout.
            case R.id.all_user_info_gender:
                if (focusedEditText != null) {
                    KeyBoardUtil.closeKeyboard(focusedEditText, mContext);
                    focusedEditText.clearFocus();
                }
                userBean.changedGender();
                binding.setUser(userBean);
                break;
            case R.id.all_user_info_birthday:
                showBirthdayPicker();
                break;
            case R.id.all_user_info_phone:
                bindEditText(etPhone, phoneField);
                break;
            case R.id.all_user_info_name:
                bindEditText(etName, nameField);
                break;
            case R.id.all_user_info_email:
                bindEditText(etEmail, emailField);
                break;
            case R.id.all_user_info_address:
                bindEditText(etAddress, addressField);
                break;
            // The loading indicator stays up until onModifyInfoResult dismisses it.
            case R.id.tv_user_info_save:
                LoadingUtil.showLoading(this);
                presenter.modifyUserInfo();
                break;
            // The session is ended and stored user and device data are cleared before
            // LoginActivity is started. LoginActivity is then the one class kept when the other
            // activities are finished.
            case R.id.tv_user_info_logout:
                logout();
                UserInfoStorage.clearUser(mContext);
                LocalDeviceStorage.clear();
                LoginActivity.start(mContext);
                DeviceInfoHelper.getInstance().clearDevice();
                AppActivityManager.getInstance().finishAllExcept(LoginActivity.class);
                break;
            case R.id.tv_user_info_back:
                finish();
                break;
        }
    }

    @Override
    public HashMap<String, String> getModifiedInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", userBean.getNickname());
        map.put("gender", userBean.getGender());
        map.put("PHONE_NUM", userBean.getPhoneNumber());
        map.put("name", userBean.getName());
        String birthday = userBean.getBirthday();
        // A birthday containing "#" is parsed into a TimeBean and rewritten as year-month-day
        // followed by a fixed time of day. Any other value is sent exactly as stored.
        if(birthday.contains("#")){
            TimeBean timeBean = TimeConvertUtil.toTimeBean(birthday);
            birthday = timeBean.getYear() + "-" + timeBean.getMonth() + "-" + timeBean.getDay() + " 17:40:00";

        }
        map.put("birthday", birthday);
        map.put("EMAIL", userBean.getEmail());
        LogUtil.debug("345ffffff   b = " + userBean.getBirthday());
        map.put("address", userBean.getAddress());
        map.put("userImg", "");
        return map;
    }

    @Override
    public void onModifyInfoResult(int resCode, String msg) {
        LoadingUtil.dismissLoading();
        if (resCode != 100) {
            ErrorToastUtil.showError(resCode, this, msg);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.user_info;
    }

    /**
     * The status area and the title bar use the same blue. The title text size is 17, and the add
     * button and divider line are hidden.
     */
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
    protected void initView() {
        super.initView();
        userBean = UserInfoStorage.loadUser(mContext);
        binding = DataBindingUtil.bind(allRoot);
        binding.setUser(userBean);
        presenter = new ModifyInfoPresenterIMPL(this, this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The profile presenter lets go of the screen, as the logout presenter does.
        presenter.detachView();
    }


    @Override
    protected void onLogoutSucceeded() {

    }

    /**
     * Opens a year-month-day picker on the stored birthday and passes 1900-01-01 00:00 as the
     * start bound. A chosen date is converted to a string, stored in userBean, and shown by
     * rebinding.
     */
    private void showBirthdayPicker() {
        TimeBean now = TimeConvertUtil.toTimeBean(userBean.getBirthday());
        TimeBean start = new TimeBean();
        start.setYear(1900);
        start.setMonth(1);
        start.setDay(1);
        start.setHour(0);
        start.setMinute(0);
        TimePickerHelper.newInstance().showDialog(mContext, TimePickerHelper.State.YMD, now, start,
                new TimePickerHelper.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(int year, int month, int day, int hour, int minute) {
                        // Only the date is picked, so hour, minute and the two remaining fields
                        // are passed as -1.
                        TimeBean timeBean = new TimeBean(year, month, day, -1, -1, -1, -1);
                        userBean.setBirthday(TimeConvertUtil.toTimeString(timeBean));
                        binding.setUser(userBean);
                    }
                });
    }
}
