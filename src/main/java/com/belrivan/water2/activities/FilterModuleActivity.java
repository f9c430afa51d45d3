/*
 * Shows the remaining life of one filter cartridge on the current water device and lets the user
 * ask the device to reset it. start stores the cartridge number (1 or 2) in a static field before
 * launching, and updateFilterStatus reads that field to pick which rated and worked times become a
 * percentage, a bar width and an icon. The screen renders once in initView from DeviceInfoHelper,
 * then again on every DeviceInfoChangedEvent while it is registered with EventBus. Confirming a
 * reset sends the command and sets resetRequested, so a later device update that reports the
 * matching reset shows a success dialog.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.library.xqopenlibrary.utils.Px2RealPxUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.events.DeviceInfoChangedEvent;
import com.belrivan.water2.events.RequestDeviceStatusEvent;
import com.belrivan.water2.helper.DeviceInfoHelper;
import com.belrivan.water2.helper.DialogHelper;
import com.belrivan.water2.utils.DeviceControlUtil;
import com.belrivan.water2.utils.LocalDeviceStorage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 滤芯模块
 */

public class FilterModuleActivity extends TitleActivityStyleOne {

    @BindView(R.id.tv_filter_module_num)
    TextView tvNum;
    @BindView(R.id.tv_filter_percentage)
    TextView tvPercentage;
    @BindView(R.id.iv_filter_module_msg)
    TextView tvMsg;
    @BindView(R.id.iv_filter_module_filter)
    ImageView ivFilter;

    /**
     * Static so that start can set it before the activity instance exists. -1 means no cartridge
     * was chosen, and any value other than 1 or 2 leaves the screen at 0%.
     */
    private static int selectedFilter = -1;
    private boolean resetRequested;

    private void updatePercentageWidth(int percent) {
        // The bar width is computed in the design's pixel units and then converted. For example,
        // 40% gives 570 * 40 / 100 = 228 in integer math before it becomes a float.
        int maxWidth = 570;
        float curWidth = maxWidth * percent / 100;

        // The converter is initialised with this activity before toRealPx is used.
        Px2RealPxUtil.init(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPercentage.getLayoutParams();
        lp.width = (int) Px2RealPxUtil.toRealPx(curWidth);
        tvPercentage.setLayoutParams(lp);
    }

    public static void start(Context context, int filter) {
        selectedFilter = filter;
        context.startActivity(new Intent(context, FilterModuleActivity.class));
    }

    private void updateFilterStatus(PureWaterDevice device) {
        LogUtil.debug("");
        String percent = "";
        // Stays -1 unless both the parse and the division below succeed, so every failure falls
        // through to the 0% branch.
        int num = -1;
        // 判断子滤芯编号，改变显示
        if (selectedFilter == 1) {
            tvMsg.setText(getString(R.string.LXMsg1));
            // 此处在收到设备详细信息中查询到重置的结果
            PureWaterDevice.ResetInfo resetInfo = device.getResetInfo();
            if (resetInfo == PureWaterDevice.ResetInfo.Reset_1) {
                showResetSucceededDialog();
            }
            try {
                int ratedTime = Integer.parseInt(device.getFilter_1_ratedTime());
                int workTime = Integer.parseInt(device.getFilter_1_workTime());
                // Remaining share in whole percent: a rated time of 1000 and a worked time of 250
                // give 750 * 100 / 1000 = 75. A rated time of 0 or a non-numeric string throws,
                // the exception is caught, and num stays at -1.
                num = (ratedTime - workTime) * 100 / ratedTime;
                percent = num + "%";
            } catch (Exception e) {
                e.printStackTrace();
                percent = "";
            }
        } else if (selectedFilter == 2) {
            tvMsg.setText(getString(R.string.LXMsg));
            // 此处在收到设备详细信息中查询到重置的结果
            PureWaterDevice.ResetInfo resetInfo = device.getResetInfo();
            if (resetInfo == PureWaterDevice.ResetInfo.Reset_2) {
                showResetSucceededDialog();
            }
            try {
                int ratedTime = Integer.parseInt(device.getFilter_2_ratedTime());
                int workTime = Integer.parseInt(device.getFilter_2_workTime());
                num = (ratedTime - workTime) * 100 / ratedTime;
                percent = num + "%";
            } catch (Exception e) {
                e.printStackTrace();
                percent = "";
            }
        }
        // Zero, negative (worked time past rated time) and failed values all show an empty bar,
        // "0%" and the red icon.
        if (num > 0) {
            updatePercentageWidth(num);
            tvNum.setText(percent);
            ivFilter.setImageResource(R.mipmap.lx_big);
        } else {
            updatePercentageWidth(0);
            tvNum.setText("0%");
            ivFilter.setImageResource(R.mipmap.lxred);
        }
    }

    private void showResetConfirmDialog() {
        DialogHelper.showTwoButtonDialog(mContext, getString(R.string.confirmReset),
                new DialogHelper.OnClickPositiveListener() {
            @Override
            public void onPositive() {
                // No reset is sent unless a cartridge was selected through start.
                if (selectedFilter != -1) {
                    DeviceControlUtil.resetDevice(LocalDeviceStorage.getMac(), selectedFilter,
                            LocalDeviceStorage.getDeviceId() ,mContext, FilterModuleActivity.this, new DeviceControlUtil.OnControlBy4GListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                    // Set once the command is issued, independent of the listener callbacks. The
                    // success dialog can therefore appear only after the user has confirmed a
                    // reset on this screen.
                    resetRequested = true;
                }
            }

            @Override
            public void onDismissed() {
            }
        });
    }

    private void showResetSucceededDialog() {
        // Device updates can report a reset that this screen did not request, and those show no
        // dialog.
        if (!resetRequested) {
            return;
        }
        DialogHelper.showOneButtonDialog(mContext, getString(R.string.resetSucceed),
                new DialogHelper.OnClickPositiveListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onDismissed() {
            }
        });
    }

    @OnClick({
            R.id.tv_filter_module_reset,
    })
    public void OnClick(View v) {

        switch (v.getId()) {
            case R.id.tv_filter_module_reset:
                showResetConfirmDialog();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_filter_module;
    }

    @Override
    protected int getTitleResId() {
        return R.string.CleanmachinePart;
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceInfoChanged(DeviceInfoChangedEvent event) {
        updateFilterStatus(event.getDevice());
    }

    @Override
    protected void initView() {
        super.initView();
        // Cleared on every view setup, so a new screen never shows a success dialog for an earlier
        // request.
        resetRequested = false;
        // Registration happens here, before the first render, and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        updateFilterStatus(DeviceInfoHelper.getInstance().getDevice());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean wifi = NetWorkUtil.isWifiConnected(mContext);
        // The status request is posted only when the phone is on Wi-Fi and isSameWifi agrees.
        // Otherwise the screen relies on the stored device and on later events.
        if (wifi && DeviceControlUtil.isSameWifi(mContext)) {
            EventBus.getDefault().post(new RequestDeviceStatusEvent());
        }
    }
}
