/*
 * Shows a device's name, total work time and online state, all passed in through the launching
 * intent. The work time comes from a hex status string, which is decoded to bytes and parsed into
 * a device record. The page falls back to zero hours when the device is offline or when any
 * decoding step yields nothing.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.utils.ReceiveDataUtil;

/**
 * 设备信息
 *
 */

public class DeviceInfoActivity extends TitleActivityStyleOne {

    @BindView(R.id.tv_device_info_device_name)
    TextView mDeviceName;
    @BindView(R.id.tv_device_info_total_work_time)
    TextView mTotalWorkTime;
    @BindView(R.id.tv_device_info_online_status)
    TextView mOnlineStatus;

    /**
     * These extra keys must match the ones read in onCreate; isOnline reads as false when it is
     * missing.
     */
    public static void start(Context context, String deviceName, String status, boolean isOnline) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("status", status);
        intent.putExtra("isOnline", isOnline);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.device_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String deviceName = intent.getStringExtra("deviceName");
        String status = intent.getStringExtra("status");
        boolean isOnline = intent.getBooleanExtra("isOnline", false);
        // Stays true unless the whole parse chain succeeds. For example, an online device with an
        // empty status, or one whose bytes parse to null, shows "0h".
        boolean workTimeUnknown = true;
        if (isOnline) {
            if (!TextUtils.isEmpty(status)) {
                byte[] bytes = ByteUtil.hexToBytes(status);
                if (bytes != null) {
                    PureWaterDevice device = ReceiveDataUtil.parseStatus(bytes);
                    if (device != null) {
                        workTimeUnknown = false;
                        // The hour suffix is appended to the parsed number, so a value of 12 shows
                        // as "12h".
                        mTotalWorkTime.setText(device.getTotalWorkTime() + "h");
                    }
                }
            }
        }
        if (workTimeUnknown) {
            mTotalWorkTime.setText("0h");
        }
        mDeviceName.setText(deviceName);
        if (isOnline) {
            mOnlineStatus.setText(getString(R.string.online));
        } else {
            mOnlineStatus.setText(getString(R.string.offline));
        }
    }
}
