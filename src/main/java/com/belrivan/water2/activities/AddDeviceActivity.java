/*
 * Hosts the add-device screen inside a drawer layout. Here the title bar's back button toggles the
 * side drawer instead of leaving the page. Tapping the add icon opens the Wi-Fi connect page, and
 * a returning result with request 10 and result 20 rebuilds the screen.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivan.water2.R;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * 添加设备
 *
 */

public class AddDeviceActivity extends TitleActivityStyleOne {
    @BindView(R.id.all_activity_add_drawer)
    AutoFrameLayout mAllDrawer;
    @BindView(R.id.dl_activity_add_root)
    DrawerLayout mDlRoot;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddDeviceActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected int getTitleResId() {
        return R.string.AddDevice;
    }

    /**
     * The normal and pressed back images are the same icon, because this button works as a drawer
     * toggle.
     */
    @Override
    protected int getBackImageRes() {
        return R.mipmap.mus;
    }

    @Override
    protected int getBackPressedImageRes() {
        return R.mipmap.mus;
    }

    @Override
    protected void onBackClick() {
        // An open start-edge drawer is closed; otherwise the bound drawer panel is opened, so each
        // tap reverses the previous one.
        if (mDlRoot.isDrawerOpen(Gravity.START)) {
            mDlRoot.closeDrawer(mAllDrawer);
        } else {
            mDlRoot.openDrawer(mAllDrawer);
        }
    }

    @OnClick(R.id.iv_add_add)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_add:
                ConnectWifiActivity.start(mContext);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码 10 且结果码 20 时重建页面
        if (requestCode == 10 && resultCode == 20) {
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the drawer fields and the add-icon click handler to this activity's views.
        ButterKnife.bind(this);

    }
}
