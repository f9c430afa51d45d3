/*
 * Processes Umeng pass-through pushes for a logged-in user. The body extra is parsed into a
 * UMessage, and its custom value picks the action. A notification push shows a system notification
 * that opens MessageDetailsActivity. A status push updates the device held by DeviceInfoHelper,
 * unless the device is under local-network control, in which case it is skipped. Status pushes are
 * matched by MAC and ordered by the timestamp kept in LocalDeviceStorage. Any exception, including
 * unparsable JSON, is caught at the end and only logged.
 */
package com.belrivan.water2.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;
import com.belrivan.library.xqopenlibrary.helpers.NotificationHelper;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.utils.ByteUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.RingUtil;
import com.belrivan.library.xqopenlibrary.utils.VibratorUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.activities.MessageDetailsActivity;
import com.belrivan.water2.beans.PureWaterDevice;
import com.belrivan.water2.helper.DeviceInfoHelper;
import com.belrivan.water2.utils.DeviceControlUtil;
import com.belrivan.water2.utils.LocalDeviceStorage;
import com.belrivan.water2.utils.ReceiveDataUtil;

import org.json.JSONObject;

/**
 * 友盟推送透传消息服务
 */
public class MyPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        UmLog.d("890088877", "message =  3455343");
        String userId = UserInfoStorage.getUserId(context);
        // No user id means no one is logged in, so the push is dropped before the body is parsed.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.info("没有登录，推送消息不处理");
            return;
        }

        try {
            PureWaterDevice currentDevice = DeviceInfoHelper.getInstance().getDevice();
            String message = intent.getStringExtra("body");
            JSONObject bodyJson = new JSONObject(message);
            UMessage msg = new UMessage(bodyJson);
            if (!TextUtils.isEmpty(msg.custom)) {
                switch (msg.custom) {
                    case "notification":
                        if (msg.extra != null) {
                            LogUtil.debug("   3455343   NOTIFICATION  msg.extra = " + msg.extra);
                            String title = msg.extra.get("title");
                            String messageId = msg.extra.get("messageId");
                            String contentText = msg.extra.get("content");
                            String ticker = msg.extra.get("ticker");
                            //把拿出来的参数传给方法组装通知栏的所有Item信息
                            NotificationHelper helper = new NotificationHelper(context);
                            Intent i = new Intent(context, MessageDetailsActivity.class);
                            // messageId is handed to MessageDetailsActivity as an intent extra.
                            // Any of the four extras missing from the push comes back as null.
                            i.putExtra("messageId", messageId);
                            helper.showNotification(R.mipmap.logo, i, title, contentText, ticker);
                            RingUtil.playDefaultRingtone(context);
                            VibratorUtil.vibrate(AppActivityManager.getInstance().currentActivity(), 200L);
                        }
                        break;
                    case "status":
                        // Under LAN control a pushed status is skipped, and the locally obtained
                        // state stays as it is.
                        if(DeviceControlUtil.isSameWifi(context)) {
                            LogUtil.info("当前设备是局域网控制，推送的设备消息不处理");
                            break;
                        }
                        if (msg.extra != null) {
                            // 获取透传消息的数据
                            String status = msg.extra.get("status");
                            String mac = msg.extra.get("mac");
                            String isOnline = msg.extra.get("isOnline");
                            // A push for another MAC, or with no MAC, changes nothing. If no
                            // current device is set, equals(null) returns false and the push is
                            // skipped as well.
                            if (!TextUtils.isEmpty(mac) && mac.equals(currentDevice.getMacAddress())){
                                try {
                                    // A missing or non-numeric timeStamp throws here. The inner
                                    // catch logs it and processing continues without saving a
                                    // time, so such a push is still applied.
                                    long time = Long.parseLong(msg.extra.get("timeStamp"));
                                    long localTime = LocalDeviceStorage.getTime();
                                    LogUtil.debug(" 3422222  后台推送的设备信息  loacltime:" + localTime + "  time:" + time + "  MAC:"+mac);
                                    if (localTime != -1L) {
                                        // Pushes older than the stored time are dropped. A stored
                                        // 1000 and a pushed 900 give -100, which breaks out of the
                                        // switch; an equal timestamp gives 0 and is accepted. A
                                        // stored -1 means no time has been saved yet, so the check
                                        // is skipped.
                                        long result = time - localTime;
                                        if (result < 0) {
                                            break;
                                        }
                                    }
                                    LocalDeviceStorage.saveTime(time);
                                }catch (Exception e){
                                    LogUtil.info(" 3422222  后台推送的设备信息  loacltime:"+e.toString());
                                    e.printStackTrace();
                                }
                                LogUtil.info("message="+ message);
                                LogUtil.info("custom=" + msg.custom);
                                LogUtil.info("extra=" + msg.extra);
                                // Only online pushes update the status. The hex string becomes
                                // bytes for ReceiveDataUtil.parseStatus, and a null result or an
                                // empty status leaves the stored device as it was.
                                if("Y".equalsIgnoreCase(isOnline)) {
                                    if (!TextUtils.isEmpty(status)) {
                                        PureWaterDevice device = ReceiveDataUtil.parseStatus(ByteUtil.hexToBytes(status));
                                        if (device != null) {
                                            device.setMacAddress(mac);
                                            // Inside this branch isOnline is always Y, so the new
                                            // device is marked online.
                                            device.setOnline("Y".equalsIgnoreCase(isOnline));
                                            DeviceInfoHelper.getInstance().setDevice(device);
                                            LogUtil.debug("890088877 3422222  后台推送的设备信息"+device.toString());
                                        }
                                    }
                                } else {
                                    // An offline push keeps the last known device data, clears
                                    // only its online flag and stores it back.
                                    currentDevice.setOnline(false);
                                    DeviceInfoHelper.getInstance().setDevice(currentDevice, false);
                                }

                            }
                        }
                        break;
                }

            }
        } catch (Exception e) {
            UmLog.e("890088877", e.getMessage());
        }
    }
}
