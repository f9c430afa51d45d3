/*
 * Collects a Wi-Fi name and password and hands both to the device scan page. On open, it fills in
 * the name from the current Wi-Fi connection when there is one, then moves focus and the keyboard
 * to the next field to fill.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.utils.KeyBoardUtil;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.water2.R;

public class ConnectWifiActivity extends TitleActivityStyleOne {
    @BindView(R.id.et_connect_wifi_ssid)
    EditText etSsid;
    @BindView(R.id.et_connect_wifi_pwd)
    EditText etPwd;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConnectWifiActivity.class));
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_connect_wifi;
    }

    @Override
    protected int getTitleResId() {
        return R.string.WiFiConnect;
    }

    @Override
    protected void initView() {
        super.initView();
        // If Wi-Fi is connected but the name is empty, neither field is focused and no keyboard is
        // shown. If Wi-Fi is down, the name field gets focus.
        if (NetWorkUtil.isWifiConnected(mContext)) {
            String ssid = NetWorkUtil.getCurrentWifi(mContext).getSsid();
            if (!TextUtils.isEmpty(ssid)) {
                etSsid.setText(ssid);
                etPwd.requestFocus();
                KeyBoardUtil.showKeyboard(etPwd, mContext);
            }
        } else {
            etSsid.requestFocus();
            KeyBoardUtil.showKeyboard(etSsid, mContext);
        }
    }

    @OnClick(R.id.tv_connect_wifi_confirm)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_connect_wifi_confirm:
                // Hides the keyboard first, then passes both texts without checking them, so empty
                // strings reach the scan page as they are.
                KeyBoardUtil.closeKeyboard(etPwd, mContext);
                ScanDeviceActivity.launch(mContext, etSsid.getText().toString(), etPwd.getText().toString());
                break;
        }
    }
}
