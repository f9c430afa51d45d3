/*
 * Shows one water purifier's live state on the main screen and sends power and wash commands to
 * it. Status comes from one of two sources. When the phone shares the device's Wi-Fi,
 * XQDeviceConnectionManager frames are parsed by ReceiveDataUtil. Otherwise fetchDeviceInfoFromNet
 * asks the server and decodes its hex status the same way. Both sources store the parsed
 * PureWaterDevice in the DeviceInfoHelper singleton. The views are redrawn only from
 * DeviceInfoChangedEvent on the main thread, through updateDeviceStatus. That method sets the
 * shared powerOn, makeWaterOn and washing flags, which refreshSwitchViews and the wash button
 * read. initView registers the EventBus, callback and network listeners that onDestroy removes,
 * and onStart picks the local or server source on every start.
 */
package com.belrivan.water2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.customViews.AutoFrameLayoutWithWaveBackground;
import com.belrivan.library.xqopenlibrary.customViews.BubblingView;
import com.belrivan.library.xqopenlibrary.deviceApi.DeviceManagerService;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.DeviceInfoResponseBean;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.messageApi.MessageService;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetUnreadMsgCountResponseBean;
import com.belrivan.library.xqopenlibrary.utils.BitmapUtil;
import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.library.xqopenlibrary.utils.ColorUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.ScreenShotUtils;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.library.xqopenlibrary.utils.UiUtil;
import com.belrivan.water2.activities.ErrorActivity;
import com.belrivan.water2.activities.FilterModuleActivity;
import com.belrivan.water2.activities.MessageListActivity;
import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.connections.XQDeviceConnectionManager;
import com.belrivan.water2.connections.entity.Device;
import com.belrivan.water2.events.DeviceInfoChangedEvent;
import com.belrivan.water2.events.RequestDeviceStatusEvent;
import com.belrivan.water2.helper.DeviceInfoHelper;
import com.belrivan.water2.helper.ErrorDialog;
import com.belrivan.water2.helper.WashDialogUtil;
import com.belrivan.water2.receiver.ConnectionChangeReceiver;
import com.belrivan.water2.utils.DeviceControlUtil;
import com.belrivan.water2.utils.LocalDeviceStorage;
import com.belrivan.water2.utils.ReceiveDataUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * BaseActivity drives setup through initView, inflates the layout named by sendContentViewId and
 * is handed tvState through sendStateView; the Butter Knife fields below are bound to that layout
 * before initView runs.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_main_zk)
    ImageView ivZk;
    @BindView(R.id.iv_main_tds)
    ImageView ivTds;
    @BindView(R.id.iv_main_ctds)
    ImageView ivCtds;
    @BindView(R.id.iv_main_screen)
    ImageView ivScreen;
    @BindView(R.id.tv_main_make_water)
    TextView tvMakeWater;
    @BindView(R.id.iv_main_make_water)
    ImageView ivMakeWater;
    @BindView(R.id.iv_main_wash)
    ImageView ivWash;
    @BindView(R.id.iv_main_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_main_wash)
    TextView tvWash;
    @BindView(R.id.tv_main_switch)
    TextView tvSwitch;
    @BindView(R.id.afwwb_main_wave)
    AutoFrameLayoutWithWaveBackground afwwbWave;
    @BindView(R.id.all_main_drawer)
    FrameLayout allDrawer;
    @BindView(R.id.dl_main_root)
    DrawerLayout dlRoot;
    @BindView(R.id.bv_main_bubble)
    BubblingView bv;
    @BindView(R.id.iv_main_water_1)
    ImageView ivWater1;
    @BindView(R.id.iv_main_water_2)
    ImageView ivWater2;
    @BindView(R.id.tv_main_state_2)
    TextView tvState2;
    @BindView(R.id.arl_main_screen)
    AutoRelativeLayout arlScreen;
    @BindView(R.id.tv_main_temp)
    TextView tvTemp;
    @BindView(R.id.tv_state_3)
    TextView tvState3;
    @BindView(R.id.arl_main_msg)
    AutoRelativeLayout arlMsg;
    @BindView(R.id.tv_main_massge_count)
    TextView mMsgCount;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.dl_main_device_root)
    AutoLinearLayout mDeviceRootView;
    /**
     * Built once by createBubbleRunnable in initView, posted by startBubbles, and reposting itself
     * every 200 ms until stopBubbles removes it from bv's queue.
     */
    Runnable bubbleRunnable;
    /**
     * These four flags mirror the last device status shown; updateDeviceStatus writes them and
     * refreshSwitchViews turns them into icons and text colours.
     */
    private boolean powerOn = false;
    private boolean makeWaterOn = false;
    private boolean washing = false;
    private boolean makeWaterRotating = false;
    @BindView(R.id.main_activity_debug)
    Button mDebugBtn;
    @BindView(R.id.main_activity_pause)
    TextView mDebugPauseBtn;
    @BindView(R.id.main_activity_debug_text)
    TextView mDebugText;
    @BindView(R.id.main_activity_debug_scroll)
    ScrollView mDebugScroll;
    @BindView(R.id.main_activity_debug_clear)
    TextView mDebugClearBtn;
    /**
     * Set by setupDebugViews; debugPaused is toggled by the pause button in OnClick.
     */
    private boolean debugPaused;
    private Handler debugHandler;
    private Handler mainHandler;
    /**
     * Six icons indexed by the ctds ranges in updateFilterIcons, from index 0 for values under 40
     * up to index 5 for 800 and above.
     */
    private final int[] ctdsImages = new int[]{R.mipmap.ctds2, R.mipmap.ctds3, R.mipmap.ctds4, R.mipmap.ctds5, R.mipmap.ctds6, R.mipmap.ctds7,};
    /**
     * Seven icons indexed by the tds ranges in updateFilterIcons; some entries repeat, so
     * neighbouring ranges (indexes 1 to 3, and 4 to 6) show the same image.
     */
    private final int[] tdsImages = new int[]{R.mipmap.tds5, R.mipmap.tds6, R.mipmap.tds6, R.mipmap.tds6, R.mipmap.tds7, R.mipmap.tds7, R.mipmap.tds7,};
    /**
     * Rotated by the drawer slide listener, and only when it is non-null.
     */
    private ImageView drawerIcon;
    /**
     * Cached, processed capture of mDeviceRootView; it is taken once, while null, and reused by
     * every later showScreenshot call.
     */
    private Bitmap screenshot;
    private DeviceInfoHelper deviceInfoHelper;
    private ConnectionChangeReceiver networkReceiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Static, so it is shared by every MainActivity instance; it is the number of passes each
     * bubble tick makes, 2 while running and 0 after stopBubbles.
     */
    private static int bubbleCount = 2;

    /**
     * Starts the activity from any Context with a plain Intent and no extra flags.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));

    }

    /**
     * Parses the two readings and picks one icon per reading from half-open ranges. getTds_1
     * drives ivCtds and getTds_2 drives ivTds. For example, tds_2 = "450" falls in [400,600) and
     * shows tdsImages[2], and tds_1 = "150" falls in [100,200) and shows ctdsImages[2].
     */
    private void updateFilterIcons(PureWaterDevice device) {
        // Both start at -1. A missing or non-numeric value leaves -1, which matches no range, so
        // that icon keeps its previous image. Each reading is parsed on its own.
        int ctds = -1;
        int tds = -1;
        try {
            ctds = Integer.parseInt(device.getTds_1());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tds = Integer.parseInt(device.getTds_2());
            LogUtil.debug("  1212321   ctds = " + ctds + "    tds = " + tds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lower bounds are inclusive and upper bounds exclusive, so 1000 selects index 5 and 1500
        // selects index 6. A negative parsed value matches no branch, just like the -1 default.
        if (tds >= 0 && tds < 200) {
            ivTds.setImageResource(tdsImages[0]);
        } else if (tds >= 200 && tds < 400) {
            ivTds.setImageResource(tdsImages[1]);
        } else if (tds >= 400 && tds < 600) {
            ivTds.setImageResource(tdsImages[2]);
        } else if (tds >= 600 && tds < 800) {
            ivTds.setImageResource(tdsImages[3]);
        } else if (tds >= 800 && tds < 1000) {
            ivTds.setImageResource(tdsImages[4]);
        } else if (tds >= 1000 && tds < 1500) {
            ivTds.setImageResource(tdsImages[5]);
        } else if (tds >= 1500) {
            ivTds.setImageResource(tdsImages[6]);
        }


        // Same half-open scheme with different edges: 39 selects index 0, 40 selects index 1, and
        // anything from 800 up selects index 5.
        if (ctds >= 0 && ctds < 40) {
            ivCtds.setImageResource(ctdsImages[0]);
        } else if (ctds >= 40 && ctds < 100) {
            ivCtds.setImageResource(ctdsImages[1]);
        } else if (ctds >= 100 && ctds < 200) {
            ivCtds.setImageResource(ctdsImages[2]);
        } else if (ctds >= 200 && ctds < 600) {
            ivCtds.setImageResource(ctdsImages[3]);
        } else if (ctds >= 600 && ctds < 800) {
            ivCtds.setImageResource(ctdsImages[4]);
        } else if (ctds >= 800) {
            ivCtds.setImageResource(ctdsImages[5]);
        }

    }


    /**
     * refreshSwitches only decides whether the switch views are refreshed here. The online path in
     * updateDeviceStatus passes false because it refreshes them itself at the end.
     */
    private void applyPowerState(boolean on, boolean refreshSwitches) {
        // Only powerOn is written here. makeWaterOn and washing stay with the caller, so this
        // method alone never changes the make-water or wash icons.
        if (on) {
            powerOn = true;
            startBubbles();
            afwwbWave.startWave();
            hideScreenshot();
            showWave();
            // GONE while on; INVISIBLE while off, which keeps the view's layout space and so keeps
            // the surrounding layout stable behind the screenshot overlay.
            ivWater1.setVisibility(View.GONE);

        } else {
            powerOn = false;
            stopBubbles();
            showScreenshot();
            afwwbWave.stopWave();
            hideWave();
            ivWater1.setVisibility(View.INVISIBLE);
        }
        if (refreshSwitches) {
            refreshSwitchViews();
        }
    }


    private void showWave() {
        afwwbWave.setVisibility(View.VISIBLE);
    }

    /**
     * Online status sets the filter icons, power visuals, wave level, make-water and wash flags,
     * the error dialog and the temperature, then redraws the switches once at the end. Offline
     * status only switches the visuals off and redraws, and it leaves makeWaterOn and washing at
     * their last values.
     */
    private void updateDeviceStatus(PureWaterDevice device) {
        if (device.isOnline()) {
            updateFilterIcons(device);
            if (device.getOpen()) {
                applyPowerState(true, false);
                // The constant is on the left, so a null isFull value takes the else branch: full
                // sets the wave at position 1 and anything else sets it at 0.5.
                if (PureWaterDevice.TRUE_STRING.equals(device.getIsFull())) {
                    afwwbWave.setWavePosition(1);
                } else {
                    afwwbWave.setWavePosition(0.5F);
                }
                // The flag is copied before the wash checks; refreshSwitchViews at the end of this
                // method starts or stops the rotation to match it.
                makeWaterOn = device.getMakeWater();
                if (makeWaterOn) {
                    showStatusMessage("设备正在制水");
                }

                // The 30-second value is tested before the 18-second one, and each value opens the
                // wash dialog with its own seconds. Any other value, null included, clears washing
                // and hides the dialog.
                if (PureWaterDevice.WASH_30.equals(device.getIsWash())) {
                    washing = true;
                    showStatusMessage("设备开始冲洗30秒");
                    WashDialogUtil.showDialog(getSupportFragmentManager(), 30);

                } else if (PureWaterDevice.WASH_18.equals(device.getIsWash())){
                    washing = true;
                    showStatusMessage("设备开始冲洗18秒");
                    WashDialogUtil.showDialog(getSupportFragmentManager(), 18);
                }

                else {
                    PureWaterDevice lastDevice = DeviceInfoHelper.getInstance().getDevice();
                    washing = false;
                    WashDialogUtil.hideDialog();
                    if (lastDevice != null) {
                        if (!PureWaterDevice.WASH_18.equals(lastDevice.getIsWash())) {
                            if (PureWaterDevice.WASH_30.equals(lastDevice.getIsWash())) {

                            }
                        }
                    }
                }
            } else {
                // Off, the purifier neither makes water nor washes.
                makeWaterOn = false;
                washing = false;
                WashDialogUtil.hideDialog();
                applyPowerState(false, false);
            }

            // 显示错误信息
            if (device.getDeviceErrors() != null && device.getDeviceErrors().size() > 0) {
                // The dialog is shown for every online status that carries at least one error. The
                // click handler reads the list again at click time from the captured device.
                ErrorDialog.show(getSupportFragmentManager(), new ErrorDialog.OnClickWatchListener() {
                    @Override
                    public void onWatchClick() {
                        // Stays null if the first error is none of Error_0 to Error_5, and in that
                        // case null is what ErrorActivity.start receives.
                        ErrorActivity.ErrorStyle style = null;
                        switch (device.getDeviceErrors().get(0)) { // 只处理第一个错误的信息
                            case Error_0:
                                style = ErrorActivity.ErrorStyle.E0;
                                break;
                            case Error_1:
                                style = ErrorActivity.ErrorStyle.E1;
                                break;
                            case Error_2:
                                style = ErrorActivity.ErrorStyle.E2;
                                break;
                            case Error_3:
                                style = ErrorActivity.ErrorStyle.E3;
                                break;
                            case Error_4:
                                style = ErrorActivity.ErrorStyle.E4;
                                break;
                            case Error_5:
                                style = ErrorActivity.ErrorStyle.E5;
                                break;
                        }
                        ErrorActivity.start(
                            mContext,
                            style
                        );
                    }
                });
            }

            // Runs for both powered and unpowered online states, so the temperature and the switch
            // views track every online update.
            tvTemp.setText(device.getTemperature());
            refreshSwitchViews();
        } else {
            // Offline is treated as powered off, and the switches are refreshed here because this
            // path skips the refreshSwitchViews call above.
            applyPowerState(false, true);
        }


    }

    private void showStatusMessage(String msg) {
    }

    private void hideWave() {
        afwwbWave.setVisibility(View.GONE);
    }


    private void stopBubbles() {
        // The null check covers calls made before Butter Knife has bound bv.
        if (bv != null) {
            bv.setVisibility(View.GONE);
            // Zeroing the count makes a tick that is already executing add no bubbles, and
            // removeCallbacks drops the pending repost so the chain ends.
            bubbleCount = 0;
            if (bubbleRunnable != null) {
                bv.removeCallbacks(bubbleRunnable);
            }
        }
    }

    private void startBubbles() {

        if (bv != null) {
            // Stopping first removes any pending post, so calling this twice still leaves only one
            // bubble chain running. The count has to be restored to 2 because stopBubbles set it
            // to 0.
            stopBubbles();
            bv.setVisibility(View.VISIBLE);
            bubbleCount = 2;
            bv.post(bubbleRunnable);
        }

    }

    /**
     * The guard stops a second self-reposting chain from starting. Each tick adds 3 degrees every
     * 50 ms, which is 60 degrees a second or one full turn in 6 seconds.
     */
    private void startMakeWaterAnimation() {
        if (makeWaterRotating) return;
        makeWaterRotating = true;
        makeWaterRunnable = new Runnable() {
            @Override
            public void run() {
                if (makeWaterRotating) {
                    float r = ivMakeWater.getRotation();
                    r += 3;
                    ivMakeWater.setRotation(r);
                }
                // The runnable reposts itself unconditionally; the flag only gates the rotation,
                // so the chain ends only through removeCallbacks in stopMakeWaterAnimation.
                ivMakeWater.postDelayed(makeWaterRunnable, 50);
            }
        };
        ivMakeWater.postDelayed(makeWaterRunnable, 50);
    }

    /**
     * Removes the pending tick and clears the guard, so the next startMakeWaterAnimation builds a
     * fresh runnable and chain.
     */
    private void stopMakeWaterAnimation() {
        if (ivMakeWater != null && makeWaterRunnable != null) {
            ivMakeWater.removeCallbacks(makeWaterRunnable);
        }
        makeWaterRotating = false;
    }

    /**
     * Each flag picks its on or off icon together with a blue or grey label. Repeated calls with
     * makeWaterOn true keep a single rotation chain because of the guard in
     * startMakeWaterAnimation.
     */
    private void refreshSwitchViews() {
        if (powerOn) {
            ivSwitch.setImageResource(R.mipmap.kaiguan_on);
            tvSwitch.setTextColor(ColorUtil.getColor(mContext, R.color.blue_53a7ff));

        } else {
            ivSwitch.setImageResource(R.mipmap.kaiguan);
            tvSwitch.setTextColor(ColorUtil.getColor(mContext, R.color.grey_828282));
        }

        if (makeWaterOn) {
            startMakeWaterAnimation();
            ivMakeWater.setImageResource(R.mipmap.zhishui_on);
            tvMakeWater.setTextColor(ColorUtil.getColor(mContext, R.color.blue_53a7ff));
        } else {
            stopMakeWaterAnimation();
            ivMakeWater.setImageResource(R.mipmap.zhishui);
            tvMakeWater.setTextColor(ColorUtil.getColor(mContext, R.color.grey_828282));
        }

        if (washing) {
            ivWash.setImageResource(R.mipmap.chongxi_on);
            tvWash.setTextColor(ColorUtil.getColor(mContext, R.color.blue_53a7ff));
        } else {
            ivWash.setImageResource(R.mipmap.chongxi);
            tvWash.setTextColor(ColorUtil.getColor(mContext, R.color.grey_828282));
        }

    }


    /**
     * Opens and closes the same side drawer, allDrawer, inside dlRoot.
     */
    private void openDrawer() {
        dlRoot.openDrawer(allDrawer);
    }

    private void closeDrawer() {
        dlRoot.closeDrawer(allDrawer);
    }


    /**
     * Captures lazily. If BitmapUtil.process returns null, it returns early with the overlay left
     * as it was, and the next call tries the capture again. The spacer above the image is sized to
     * the status bar height.
     */
    private void showScreenshot() {
        if (screenshot == null) {
            screenshot = ScreenShotUtils.takeScreenShot(mDeviceRootView, this);
            screenshot = BitmapUtil.process(screenshot);
            if (screenshot == null) return;
        }
        arlScreen.setVisibility(View.VISIBLE);
        ivScreen.setImageBitmap(screenshot);
        tvState2.setHeight(UiUtil.getStatusBarHeight(mContext));
    }

    private void hideScreenshot() {
        arlScreen.setVisibility(View.GONE);
    }

    /**
     * The slide offset runs from 0 (closed) to 1 (open), so the icon turns from 0 to 45 degrees; a
     * half-open drawer gives 0.5 * 45 = 22.5 degrees.
     */
    private void setupDrawerListener() {
        dlRoot.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                float r = slideOffset * 45;
                if (drawerIcon != null) {
                    drawerIcon.setRotation(r);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                LogUtil.debug("123 onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LogUtil.debug("123 onDrawerClosed");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Pads the drawer's top spacer by the status bar height, measured in mContext.
        tvState3.setHeight(UiUtil.getStatusBarHeight(mContext));
    }


    /**
     * Installs this screen's handlers on the singleton local-connection manager. Every handler
     * compares the device MAC against LocalDeviceStorage.getMac, so only the stored device affects
     * this screen.
     */
    private void setupDeviceConnection() {

        XQDeviceConnectionManager.getInstance().setListener(new XQDeviceConnectionManager.OnDeviceMessegeListener() {

            @Override
            public boolean onDeviceFound(String deviceBssid, String deviceName) {
                // Returns true only when the phone is on the device's Wi-Fi and the found BSSID
                // equals the stored MAC.
                if (DeviceControlUtil.isSameWifi(mContext) && LocalDeviceStorage.getMac().equals(deviceBssid)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onOnlineStatusChanged(String bssid, Device.OnlineStatus status) {
                LogUtil.debug("DeviceConnect:  onStatusChange online" + (status == Device.OnlineStatus.ONLINE));

                Log.d("xqproto", " connect mac onStatusChange mac:" + bssid+" localmac:"+ LocalDeviceStorage.getMac());
                // Status changes for any other BSSID are ignored. Going online only shows a toast
                // on the same Wi-Fi, while going offline stores a bare device with online false
                // and the MAC in DeviceInfoHelper.
                if (!TextUtils.isEmpty(bssid) && bssid.equals(LocalDeviceStorage.getMac())) {
                    if (status == Device.OnlineStatus.ONLINE) {
                        Log.d("xqproto", " connect mac ONLINE 555 mac:"  + bssid);
                        if(DeviceControlUtil.isSameWifi(mContext)) {

                            ToastUtil.showToast(MainActivity.this, "设备在线");
                        }
                    } else {

                        Log.d("xqproto", " connect mac OFFLINE 555 mac:" + bssid);
                        PureWaterDevice device = new PureWaterDevice();
                        device.setOnline(false);
                        device.setMacAddress(bssid);
                        DeviceInfoHelper.getInstance().setDevice(device);
                        Log.d("局域网返回    4564344  ", " " + device.toString());
                    }
                }
            }

            @Override
            public void onDeviceConnected(String deviceBssid) {
                // Once a connection exists, asks that device for its status; the reply arrives
                // later through onReceive.
                DeviceControlUtil.queryDevice(deviceBssid);

            }


            @Override
            public void onReceive(String bssid, byte[] data, int dataLen) {
                Log.d("  123456777777  xqproto", " connect mac:" + bssid + "  onReceive111\n" + ByteUtil.bytesToHex(data) + "\n local mac:" + LocalDeviceStorage.getMac());

                // Off the device's Wi-Fi, local frames are dropped and status comes from the
                // server fetch started in onStart.
                boolean isSameWifi = DeviceControlUtil.isSameWifi(mContext);
                if (!isSameWifi) {
                    Log.d("xqproto", " connect mac:" + bssid + "  onReceive2222\n" + ByteUtil.bytesToHex(data) +"\n 广域网控制");
                    return;

                } else {
                    Log.d("xqproto"," connect mac empty33333:" + TextUtils.isEmpty(bssid)+"  same mac\n"+ TextUtils.equals(bssid, LocalDeviceStorage.getMac()));

                    if (!TextUtils.isEmpty(bssid) && bssid.equals(LocalDeviceStorage.getMac())) {
                        // A frame that parseStatus cannot turn into a device (null) is dropped,
                        // and nothing is stored for it.
                        PureWaterDevice device = ReceiveDataUtil.parseStatus(data);
                        if (device != null) {
                            device.setMacAddress(bssid);
                            device.setOnline(true);

                            // deviceInfoHelper holds the same singleton that initView cached, so
                            // this is the same store as DeviceInfoHelper.getInstance().
                            deviceInfoHelper.setDevice(device);

                            LogUtil.debug(device.toString());
                            LogUtil.debug("123456777777   device = " + device.toString());


                            // runOnUiThread moves the log call onto the main thread, whatever
                            // thread onReceive was called on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("局域网返回    4564344  ", " " + device.toString());
                                    showDeviceLog(device.toString());

                                }
                            });

                        }
                    } else {
                        LogUtil.debug("返回的不是当前设备 mac =" + bssid + "   localMac = " + LocalDeviceStorage.getMac());
                    }
                }
            }
        });
    }

    /**
     * API 24 is the boundary that both registerNetworkReceiver and unregisterNetworkReceiver use,
     * so the two always take matching branches.
     */
    private boolean isBelowNougat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    @SuppressLint("NewApi")
    private void registerNetworkReceiver() {
        // Created on both branches: below N it is the broadcast receiver itself, and from N up the
        // callback calls its checkNet.
        networkReceiver = new ConnectionChangeReceiver();
        if (isBelowNougat()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            // onAvailable runs for each network that satisfies the default request, and each such
            // call triggers checkNet with this activity.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    networkReceiver.checkNet(MainActivity.this);
                }
            };
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        }


    }

    /**
     * Undoes whichever registration registerNetworkReceiver made: the receiver or the callback.
     */
    @SuppressLint("NewApi")
    private void unregisterNetworkReceiver() {
        if (isBelowNougat()) {
            unregisterReceiver(networkReceiver);
        } else {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Hides the badge first so a stale count is not shown while the request runs; the reply
     * decides whether it appears again.
     */
    private void resetMessageBadge() {
        mMsgCount.setVisibility(View.GONE);
        loadUnreadMessageCount();
    }

    /**
     * Enqueues an asynchronous Retrofit call, so the badge changes only when the reply arrives.
     * BaseCallback takes this activity twice, and CallbackManager.register in initView pairs with
     * unregister in onDestroy.
     */
    private void loadUnreadMessageCount() {
        MessageService messageService = RetrofitManager.createService(MessageService.class);
        Call<GetUnreadMsgCountResponseBean> unreadCount = messageService.getUnreadMessageCount();
        unreadCount.enqueue(new CallbackManager.BaseCallback<GetUnreadMsgCountResponseBean>(this, this) {
            @Override
            public int getResultCode(Response<GetUnreadMsgCountResponseBean> response) {
                return 0;
            }

            @Override
            public void onError(int resultCode, String desc) {

            }

            @Override
            public void onSuccess(Response<GetUnreadMsgCountResponseBean> response) {
                // A count that cannot be parsed stays 0 and hides the badge. Values 1 to 99 are
                // shown as they are, and 100 or more (for example 150) show "99+".
                int count = 0;
                try {
                    count = Integer.parseInt(response.body().getMsgCount());
                } catch (NumberFormatException e) {
                }
                if (count > 0) {
                    mMsgCount.setVisibility(View.VISIBLE);
                    if (count < 100) {
                        mMsgCount.setText("" + count);
                    } else {
                        mMsgCount.setText("99+");
                    }
                } else {
                    mMsgCount.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * The wave starts stopped and the bubbles hidden; updateDeviceStatus starts both once a
     * powered-on status arrives.
     */
    private void setupWaveView() {
        stopBubbles();
        afwwbWave.stopWave();
        afwwbWave.setCorner(0.3f);
    }

    /**
     * Hides every debug control. The debug buttons stay wired in OnClick but cannot be tapped
     * while GONE.
     */
    private void setupDebugViews() {
        mDebugPauseBtn.setVisibility(View.GONE);
        mDebugScroll.setVisibility(View.GONE);
        mDebugBtn.setVisibility(View.GONE);
        mDebugText.setVisibility(View.GONE);
        mDebugClearBtn.setVisibility(View.GONE);
        debugPaused = false;
        debugHandler = new Handler();
    }

    private void setupScreenshotCapture() {
        // onPreDraw runs before every draw of the tree. It captures only while screenshot is null,
        // so after the first good capture each call is just the null check.
        mDeviceRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (MainActivity.this.screenshot == null) {
                    Bitmap screenShot = ScreenShotUtils.takeScreenShot(mDeviceRootView, MainActivity.this);
                    screenShot = BitmapUtil.process(screenShot);
                    if (screenShot != null) {
                        MainActivity.this.screenshot = screenShot;
                        // Showing the capture at first draw means the screen starts with the
                        // powered-off overlay until a powered-on status hides it.
                        MainActivity.this.showScreenshot();
                    }
                }
                // Returning true lets each draw go ahead.
                return true;
            }
        });
    }


    /**
     * Butter Knife routes clicks on all listed ids to this one method, which tells them apart by
     * view id.
     */
    @OnClick(
            {
                    R.id.iv_main_zk,
                    R.id.arl_main_msg,
                    R.id.arl_main_lx1,
                    R.id.arl_main_lx2,
                    R.id.all_main_switch,
                    R.id.all_main_wash,
                    R.id.all_main_switch_2,
                    R.id.main_activity_debug,
                    R.id.main_activity_pause,
                    R.id.main_activity_debug_clear
            }
    )
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_zk:
                openDrawer();
                break;
            case R.id.arl_main_msg:
                MessageListActivity.start(mContext);
                break;

            case R.id.arl_main_lx1:
                FilterModuleActivity.start(mContext, 1);
                break;
            case R.id.arl_main_lx2:
                FilterModuleActivity.start(mContext, 2);
                break;
            // all_main_switch sends switch-off and all_main_switch_2 sends switch-on. No flag or
            // view changes here; the screen updates only when the next status report arrives.
            case R.id.all_main_switch:
                LogUtil.debug("7777  1");
                DeviceControlUtil.switchOff(LocalDeviceStorage.getMac(), LocalDeviceStorage.getDeviceId(), mContext, this, new DeviceControlUtil.OnControlBy4GListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;

            case R.id.all_main_wash:
                // The washing flag from the last status decides the command, so a tap while the
                // device reports a wash sends wash-off and any other tap sends wash-on.
                if (washing) {
                    DeviceControlUtil.washOff(LocalDeviceStorage.getMac(), LocalDeviceStorage.getDeviceId(), mContext, this, new DeviceControlUtil.OnControlBy4GListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    DeviceControlUtil.washOn(LocalDeviceStorage.getMac(), LocalDeviceStorage.getDeviceId(), mContext, this, new DeviceControlUtil.OnControlBy4GListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
                break;
            case R.id.all_main_switch_2:

                LogUtil.debug("7777  2");
                DeviceControlUtil.switchOn(LocalDeviceStorage.getMac(), LocalDeviceStorage.getDeviceId(), mContext, this, new DeviceControlUtil.OnControlBy4GListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                break;
            case R.id.main_activity_debug:
                if (mDebugScroll.getVisibility() == View.GONE) {
                    mDebugScroll.setVisibility(View.VISIBLE);
                } else {
                    mDebugScroll.setVisibility(View.GONE);
                }
                break;
            case R.id.main_activity_pause:
                // The button text is the state: exactly "pause" pauses and switches the text to
                // "resume", and any other text resumes.
                String text = mDebugPauseBtn.getText().toString();
                if ("pause".equals(text)) {
                    debugPaused = true;
                    mDebugPauseBtn.setText("resume");
                } else {
                    debugPaused = false;
                    mDebugPauseBtn.setText("pause");
                }

                break;
            case R.id.main_activity_debug_clear:
                mDebugText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Holds the current rotation chain so stopMakeWaterAnimation can remove it.
     */
    private Runnable makeWaterRunnable;

    public void showDeviceLog(final String log) {
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which updateDeviceStatus needs
     * because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceInfoChanged(DeviceInfoChangedEvent event) {
        PureWaterDevice device = event.getDevice();
        Log.d("1234567777   xqproto", " connect mac:  deviceInfoChanged" + device);

        updateDeviceStatus(device);

    }


    /**
     * EventBus registration comes first, and the helper is cleared before it is cached so a device
     * left from an earlier instance is not reused. The wave and bubble setup run before any status
     * is drawn, and CallbackManager and the network listener are registered last; onDestroy undoes
     * these registrations.
     */
    @Override
    protected void initView() {

        EventBus.getDefault().register(this);


        //初始化移动网络请求回来的数据
        DeviceInfoHelper.getInstance().clearDevice();
        deviceInfoHelper = DeviceInfoHelper.getInstance();


        mainHandler = new Handler();
        setupDrawerListener();


        setupWaveView();
        setupDeviceConnection();
        setupScreenshotCapture();
        createBubbleRunnable();
        setupDebugViews();
        resetMessageBadge();
        CallbackManager.register(this);
        registerNetworkReceiver();
    }

    @Override
    protected TextView sendStateView() {
        return tvState;
    }

    @Override
    protected int sendContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Request code 10 with result 20 rebuilds the activity, which runs initView and every
     * registration again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 20) {
            recreate();
        }
    }

    /**
     * True passes exit-on-double-back to BaseActivity's handling.
     */
    @Override
    protected boolean isDoubleClickToExitApp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("xqproto search mainacitivi onCreate() :" );
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("xqproto search mainacitivi onDestroy() :" );
        // Undoes initView's registrations, then clears the stored device and drops all local
        // connections before the base teardown.
        unregisterNetworkReceiver();
        CallbackManager.unregister(this);
        EventBus.getDefault().unregister(this);

        DeviceInfoHelper.getInstance().clearDevice();
        XQDeviceConnectionManager.getInstance().disconnectAll();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closing the drawer here means the screen comes back with it closed.
        closeDrawer();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.debug("xqproto search mainacitivi onRestoreInstanceState() :" );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as AppActivityManager's current activity each time it resumes.
        AppActivityManager.getInstance().setCurrentActivity(this);


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.debug("xqproto search mainacitivi onSaveInstanceState() :" );
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start. Off the device's Wi-Fi, status comes from the server and local
        // connections are dropped; on the same Wi-Fi, a local search starts instead.
        if (!DeviceControlUtil.isSameWifi(mContext)) {
            Log.d("xqproto", " connect mac:  wifimac  " + LocalDeviceStorage.getWifiMac());
            fetchDeviceInfoFromNet();
            XQDeviceConnectionManager.getInstance().disconnectAll();
        } else {
            XQDeviceConnectionManager.getInstance().startSearch();
        }

        loadUnreadMessageCount();

        // With no stored name, the device_name_profix format string is filled with the stored MAC.
        if (TextUtils.isEmpty(LocalDeviceStorage.getDeviceName())) {
            mTvDeviceName.setText(String.format(getString(R.string.device_name_profix), LocalDeviceStorage.getMac()));
        } else {
            mTvDeviceName.setText(LocalDeviceStorage.getDeviceName());
        }


    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * Has no thread mode, so EventBus calls it on the posting thread. The server fetch's reply is
     * applied only when the phone is not on the device's Wi-Fi.
     */
    @Subscribe
    public void requestGetDeviceStatusFromServer(RequestDeviceStatusEvent event) {
        DeviceInfoHelper.getInstance().clearDevice();

        loadUnreadMessageCount();

        fetchDeviceInfoFromNet();
    }

    private void createBubbleRunnable() {
        bubbleRunnable = new Runnable() {
            @Override
            public void run() {
                // Each pass picks 0, 1 or 2 and adds three, two or one bubbles. With bubbleCount
                // 2, one tick adds between 2 and 6 bubbles, and the next tick follows 200 ms
                // later.
                for (int i = 0; i < bubbleCount; i++) {
                    switch (new Random().nextInt(3)) {
                        case 0:
                            bv.addBubble(R.layout.view_bubble_1);
                            bv.addBubble(R.layout.view_bubble_1);
                            bv.addBubble(R.layout.view_bubble_1);
                            break;
                        case 1:
                            bv.addBubble(R.layout.view_bubble_2);
                            bv.addBubble(R.layout.view_bubble_2);
                            break;
                        case 2:
                            bv.addBubble(R.layout.view_bubble_3);
                            break;
                        default:
                            break;
                    }
                }
                // Reposts unconditionally, so only removeCallbacks in stopBubbles ends the chain.
                bv.postDelayed(bubbleRunnable, 200);
            }
        };
    }

    /**
     * Requests the stored device id's info asynchronously. The reply is applied only if the phone
     * is still off the device's Wi-Fi when it arrives, and that is checked at reply time.
     */
    private void fetchDeviceInfoFromNet() {

        DeviceManagerService deviceManagerService = RetrofitManager.createService(DeviceManagerService.class);
        retrofit2.Call<DeviceInfoResponseBean> deviceInfo = deviceManagerService.getDeviceInfo(LocalDeviceStorage.getDeviceId());
        deviceInfo.enqueue(new CallbackManager.BaseCallback<DeviceInfoResponseBean>(this, this) {
            @Override
            public int getResultCode(Response<DeviceInfoResponseBean> response) {
                return 0;
            }

            @Override
            public void onError(int resultCode, String desc) {

            }

            @Override
            public void onSuccess(Response<DeviceInfoResponseBean> response) {
                // Stays empty unless the device reports online, and an empty status stores
                // nothing.
                String status = "";
                DeviceInfoResponseBean body = response.body();
                BaseNetDeviceBean deviceInfo = body.getDeviceInfo();

                Context applicationContext = MainActivity.this.getApplicationContext();
                if (applicationContext != null) {
                    if (!DeviceControlUtil.isSameWifi(applicationContext)) {
                        if (deviceInfo != null) {
                            if (!deviceInfo.isOnline()) {
                                // An offline reply produces a device with only the reply's MAC
                                // and the online flag set.
                                PureWaterDevice device = new PureWaterDevice();
                                device.setOnline(false);
                                device.setMacAddress(deviceInfo.getMacAddress());

                                Log.d("xqproto", " connect mac:  getDeviceInfoFromNet  " + device);
                                DeviceInfoHelper.getInstance().setDevice(device);

                            } else {
                                status = deviceInfo.getStatus();

                                if (!TextUtils.isEmpty(status)) {
                                    // The server sends the same status frame as hex, so it is
                                    // converted to bytes and parsed like a local frame; a null
                                    // parse result stores nothing.
                                    PureWaterDevice device = ReceiveDataUtil.parseStatus(ByteUtil.hexToBytes(status));
                                    if (device != null) {
                                        device.setOnline(deviceInfo.isOnline());
                                        device.setMacAddress(deviceInfo.getMacAddress());
                                        Log.d("xqproto", " connect mac:  getDeviceInfoFromNet  " + device);

                                        LogUtil.debug("1212321   device = " + device.toString());

                                        DeviceInfoHelper.getInstance().setDevice(device);

                                    }
                                }
                            }
                        }

                        // A null deviceInfo or a timestamp Long.valueOf cannot parse is caught and
                        // only printed, and in that case no time is saved.
                        try {
                            LocalDeviceStorage.saveTime(Long.valueOf(response.body().getDeviceInfo().getTimestamp()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
