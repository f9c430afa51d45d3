/*
 * Navigation drawer fragment that shows the signed-in user's account and display name and opens a
 * screen for each drawer entry. Views and the click handler are attached by ButterKnife in
 * onCreateView, right after the base class produces the view. onStart then reloads the stored user
 * each time the fragment starts, not only once, so the header is refilled from storage on every
 * return. All entries share one onClick, which switches on the clicked view id.
 */
package com.belrivan.water2.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseFragment;
import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.water2.R;
import com.belrivan.water2.activities.AboutUsActivity;
import com.belrivan.water2.activities.ChangePwdActivity;
import com.belrivan.water2.activities.LanguageActivity;
import com.belrivan.water2.activities.MessageListActivity;
import com.belrivan.water2.activities.MyDeviceActivity;
import com.belrivan.water2.activities.SuggestFeedbackActivity;
import com.belrivan.water2.activities.UserInfoActivity;
import com.belrivan.water2.activities.VersionInfoActivity;

public class DrawerFragment extends BaseFragment {
    @BindView(R.id.all_main_drawer_user_account_name)
    TextView mAccountName;
    @BindView(R.id.all_main_drawer_user_name)
    TextView mUserNameText;

    @Override
    protected int sendFragmentContentViewId() {
        return R.layout.drawer_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onStart() {
        super.onStart();
        showUserInfo(getContext());
    }

    /**
     * Reads the user from UserInfoStorage and fills the header. The display name prefers the
     * nickname, falls back to the name, and stays empty when both are empty; for example, an empty
     * nickname and the name "abc" show "abc".
     */
    private void showUserInfo(Context context) {
        BaseNetUserBean userBean = UserInfoStorage.loadUser(context);

        mAccountName.setText(userBean.getAccountName());
        String name = "";
        if (!TextUtils.isEmpty(userBean.getNickname())) {
            name = userBean.getNickname();
        } else if (!TextUtils.isEmpty(userBean.getName())) {
            name = userBean.getName();
        }
        mUserNameText.setText(name);
    }

    /**
     * One handler serves the eight drawer entries listed in the annotation, and each id starts its
     * own activity. The language entry passes the hosting activity instead of mContext.
     */
    @OnClick({R.id.all_main_my_device, R.id.all_main_my_msg, R.id.all_main_user_info, R.id.all_main_pwd_change, R.id.all_main_about_us, R.id.all_main_language, R.id.all_main_suggest, R.id.all_main_ver})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_main_my_device:
                MyDeviceActivity.start(mContext);
                break;
            case R.id.all_main_my_msg:
                MessageListActivity.start(mContext);
                break;
            case R.id.all_main_user_info:
                UserInfoActivity.start(mContext);
                break;
            case R.id.all_main_pwd_change:
                ChangePwdActivity.start(mContext);
                break;
            case R.id.all_main_about_us:
                AboutUsActivity.start(mContext);
                break;
            case R.id.all_main_language:
                LanguageActivity.start(getActivity());
                break;
            case R.id.all_main_suggest:
                SuggestFeedbackActivity.launch(mContext);
                break;
            case R.id.all_main_ver:
                VersionInfoActivity.start(mContext);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
