/*
 * Builds a one-time description of the device that the login and registration bodies send as
 * phoneDTOInfo. The constructor fills every serialized field once, by calling getIMEI,
 * PhoneUtil.isRooted and getNetworkLabel and by reading Build constants. getNetworkLabel may go on
 * to call getSimOperatorInfo. The getters only return the stored values, so a later change of
 * network or root state shows up only in a newly built instance.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.library.xqopenlibrary.utils.PhoneUtil;

public class UserPhoneInfoBean {

    private static final String DEVICE_OS = "ANDROID";

    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("deviceModel")
    private String deviceModel;
    @SerializedName("deviceBrand")
    private String deviceBrand;
    @SerializedName("deviceOS")
    private String deviceOS;
    @SerializedName("phoneId")
    private String phoneId;
    /**
     * Kept as "Y" or "N" text for the request; isRootOrJailbreak() turns it back into a boolean.
     */
    @SerializedName("isRootOrJailbreak")
    private String isRootOrJailbreak;
    @SerializedName("network")
    private String network;


    public UserPhoneInfoBean(Context context) {
        this.phoneId = getIMEI(context);
        if (PhoneUtil.isRooted()) {
            this.isRootOrJailbreak ="Y";//是否root
        }else{
            this.isRootOrJailbreak ="N";
        }
        this.deviceType = DEVICE_OS;//设备类型, iOS或者android
        this.deviceOS  = android.os.Build.DISPLAY;//设备操作系统版本
        this.deviceBrand = Build.BRAND;//设备品牌
        this.deviceModel = Build.MODEL;//设备型号
        this.network = getNetworkLabel(context);
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public boolean isRootOrJailbreak() {
        // Any value other than "N", in any letter case and including null, reads as rooted. The
        // constructor only ever stores "Y" or "N", so this matches PhoneUtil.isRooted() at
        // construction time.
        return !"N".equalsIgnoreCase(isRootOrJailbreak);
    }

    public String getDeviceId() {
        return phoneId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * The network label sent as network: network types other than 1 and 2, including 0, give an
     * empty string. Type 2 falls back to the SIM operator name.
     */
    public String getNetworkLabel(Context context) {
        String label = "";
        switch (NetWorkUtil.getNetworkType(context)) {
            case 0:
                label = "";
                break;
            case 1:
                label = "WIFI";
                break;
            case 2:
                // Here the label becomes a carrier name, or an empty string when the SIM operator
                // code is null or not one of the four listed codes.
                label = getSimOperatorInfo(context);
                break;
        }
        return label;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 获取设备唯一码（API 24 以下为 IMEI，否则为 ANDROID_ID）
     */

    public String getIMEI(Context context) {
        String deviceId;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // phoneId therefore holds a different kind of identifier on either side of API 24. Either
        // lookup may return null, and that null is stored unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            deviceId = tm.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }


    public String getNetwork() {
        return network;
    }

    public String getSimOperatorInfo(Context context) {
        // The result starts empty, so a null code and any unmatched code both return the empty
        // string.
        String info = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator()返回SIM卡运营商的MCC+MNC代码
        String simOperator = tm.getSimOperator();
        //中国移动：46000 46002
        if (simOperator == null) {
            info = "";
        } else if (simOperator.equals("46000") || simOperator.equals("46002")) {
            info = "移动";
        }
        //中国联通：46001
        else if (simOperator.equals("46001")) {
            info = "联通";
        }
        //中国电信：46003
        else if (simOperator.equals("46003")) {
            info = "电信";
        }
        return info;
    }
}
