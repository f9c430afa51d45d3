/*
 * Shows a pulsing search circle while it broadcasts the Wi-Fi name and password to nearby devices
 * through XlwDevice smart-config, then registers the water-filter device that answers. launch
 * passes the network credentials as intent extras, initView reads them and starts the broadcast,
 * and the listener set in startScan turns a matching reply into an addDevice request. A successful
 * request opens the device list; a failed one shows the message and closes the screen. onDestroy
 * stops the broadcast and clears the listener on the shared XlwDevice instance.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrolor.util.XlwDevice;
import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.customViews.CircleTrackView;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.request.AddDeviceRequestBean;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.AddDeviceResponseBean;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.BitmapUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.helper.AddDeviceHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 扫描设备页
 */
public class ScanDeviceActivity extends TitleActivityStyleOne {
    /**
     * Decoded once in initView and reused each time a tap restarts the circle animation.
     */
    private Bitmap searchBitmap;//扫描的bitmap

    /**
     * Both are read from the intent extras in initView, and the scan starts only when both are
     * non-empty.
     */
    private String wifiSsid;
    private String wifiPassword;
    @BindView(R.id.ctv_scan_device_search)
    CircleTrackView ctvSearch;//扫描区域

    /**
     * The extra keys "ssid" and "pwd" must match the ones initView reads back.
     */
    public static void launch(Context context, String ssid, String password) {
        Intent intent = new Intent(context, ScanDeviceActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("pwd", password);
        context.startActivity(intent);

    }

    /**
     * 添加设备
     *
     * @param macAddress
     */
    private void addDevice(final String macAddress) {
        // wifiMac stays empty when the phone is not on Wi-Fi, and the request is still sent with
        // that empty value.
        DeviceManagerService service = RetrofitManager.createService(DeviceManagerService.class);
        String wifiMac = "";
        if (NetWorkUtil.isWifiConnected(mContext)) {
            wifiMac = NetWorkUtil.getCurrentWifi(mContext).getMac();
        }
        Call<AddDeviceResponseBean> call = service.addDevice(new AddDeviceRequestBean(
                "",
                macAddress,
                wifiMac));
        CallbackManager.BaseCallback<AddDeviceResponseBean> baseCallback = new CallbackManager.BaseCallback<AddDeviceResponseBean>(mContext, this) {
            // Builds the device record from the reported MAC, the current Wi-Fi MAC and the id and
            // name in the response body, then hands it to the AddDeviceHelper singleton; the code
            // returned is 0 whatever the body holds.
            @Override
            public int getResultCode(Response<AddDeviceResponseBean> response) {
                BaseNetDeviceBean baseNetDeviceBean = new BaseNetDeviceBean();
                baseNetDeviceBean.setMacAddress(macAddress);
                baseNetDeviceBean.setWifiMac(NetWorkUtil.getCurrentWifi(ScanDeviceActivity.this.mContext).getMac());
                baseNetDeviceBean.setDeviceId(response.body().getDeviceId());
                baseNetDeviceBean.setDeviceName(response.body().getDeviceName());
                AddDeviceHelper.getInstance().setDevice(baseNetDeviceBean);
                return 0;
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the user sees the server message and is taken back, so a retry means
                // opening the scan again.
                ToastUtil.showToast(ScanDeviceActivity.this, msg);
                ScanDeviceActivity.this.finish();
                LogUtil.debug("");
            }

            @Override
            public void onSuccess(Response<AddDeviceResponseBean> response) {
                LogUtil.debug("");
                // Opens the device list and closes this screen, so back does not return to the
                // scan.
                DeviceListActivity.start(ScanDeviceActivity.this.mContext);
                ScanDeviceActivity.this.finish();
            }
        };
        // Enqueues a copy of the call, leaving the original Call unused; the result arrives in the
        // callbacks above.
        call.clone().enqueue(baseCallback);
    }

    @OnClick({R.id.ctv_scan_device_search})
    public void OnClick(View view) {
        // A tap only pauses or resumes the circle animation; the smart-config broadcast is not
        // touched.
        switch (view.getId()) {
            case R.id.ctv_scan_device_search://点击扫描
                if (ctvSearch.isRunning()) {
                    ctvSearch.stop();
                } else {
                    ctvSearch.start(searchBitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    protected int getTitleResId() {
        return R.string.DeviceScanf;
    }

    private void startScan(String wifiSsid, String wifiPwd) {
        LogUtil.debug("  sent = " + XlwDevice.getInstance().SmartConfigStart(wifiSsid, wifiPwd, 60000));

        XlwDevice.getInstance().setListener(new XlwDevice.XlwDeviceListener() {
            @Override
            public boolean onSmartResponse(String mac, String dstIp, String deviceId, String capability, String version) {
                // Only replies whose capability equals "xlw@water_filter", ignoring case, lead to
                // a device being added, and the broadcast is stopped before the request; other
                // replies are only logged.
                if ("xlw@water_filter".equalsIgnoreCase(capability)) {
                    // 停止smart-config广播
                    XlwDevice.getInstance().SmartConfigStop();
                    // 在这里添加设备
                    addDevice(mac);
                }
                LogUtil.debug("2334  mac = " + mac + "   ip = " + dstIp + "  capability = " + capability);
                // Returns true for every smart-config reply, matching or not.
                return true;
            }

            @Override
            public boolean onSearchResponse(String mac, String dstIp, String deviceId, String capability, String version) {

                LogUtil.debug("");
                // Search replies are only logged and answered with false; this screen acts on
                // smart-config replies alone.
                return false;
            }

            @Override
            public void onData(String nodeId, int index, int value) {

                LogUtil.debug("");

            }

            @Override
            public void onStatus(String nodeId, int status) {
                LogUtil.debug("");

            }

            @Override
            public void onPayload(String nodeId, byte[] payload, int nodeType) {
                LogUtil.debug("");

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be decoded before the circle starts, because the same bitmap is passed to start
        // here and on later taps.
        searchBitmap = BitmapUtil.decodeResource(mContext, R.mipmap.seach);
        ctvSearch.start(searchBitmap);
        wifiSsid = getIntent().getStringExtra("ssid");
        wifiPassword = getIntent().getStringExtra("pwd");
        // An empty name or password leaves the circle animating with no broadcast and so no device
        // reply.
        if (!TextUtils.isEmpty(wifiSsid) && !TextUtils.isEmpty(wifiPassword))
            startScan(wifiSsid, wifiPassword);

    }

    @Override
    protected void onDestroy() {
        // The broadcast is stopped first, then the listener is cleared, so the scan ends with the
        // screen.
        XlwDevice.getInstance().SmartConfigStop();
        // A later answer no longer reaches this closed screen.
        XlwDevice.getInstance().setListener(null);
        super.onDestroy();
    }
}
