/*
 * Gathers a one-time snapshot of the device into Gson-annotated string fields so it can be nested
 * in a request body. The snapshot holds an identifier, a root flag, the build display string,
 * brand, model and a network label. The constructor fills every field by calling getIMEI and
 * getNetworkLabel. getNetworkLabel falls through to getSimOperatorInfo only on cellular. Nothing
 * is refreshed afterwards, and the getters just return what construction stored.
 */
package com.belrivan.library.xqopenlibrary.loginAndRegister.bean;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.library.xqopenlibrary.utils.PhoneUtil;

/**
 * 该类必须在给出权限后才是实例化，否则会因为没有权限而抛出异常
 */
public class UserPhoneInfoBean
{
    /**
     * Written into deviceType; deviceOS instead receives the build display string.
     */
    private static final String DEVICE_OS = "ANDROID";
    @SerializedName("network")
    private String network;
    @SerializedName("userDeviceId")
    private String userDeviceId;
    /**
     * Serialized as the string "Y" or "N" rather than a boolean; isRootOrJailbreak() turns it back
     * into a boolean.
     */
    @SerializedName("isRootOrJailbreak")
    private String isRootOrJailbreak;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("deviceOS")
    private String deviceOS;
    @SerializedName("deviceBrand")
    private String deviceBrand;
    @SerializedName("deviceModel")
    private String deviceModel;
    public UserPhoneInfoBean(Context context)
    {
        this.userDeviceId = getIMEI(context);
        if(PhoneUtil.isRooted())
        {
            this.isRootOrJailbreak = "Y";
        }
        else
        {
            this.isRootOrJailbreak = "N";
        }
        this.deviceType = DEVICE_OS;
        // Build.DISPLAY is the build's display ID string, not a numeric OS version.
        this.deviceOS = android.os.Build.DISPLAY;
        this.deviceBrand = android.os.Build.BRAND;
        this.deviceModel = android.os.Build.MODEL;
        // network receives the network or operator label from getNetworkLabel(context).
        this.network = getNetworkLabel(context);

    }


    public boolean isRootOrJailbreak()
    {
        // Any value other than "N", ignoring case, counts as rooted; since the constructor stores
        // only "Y" or "N", this reflects PhoneUtil.isRooted() as it was at construction time.
        return !"N".equalsIgnoreCase(this.isRootOrJailbreak);
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public String getDeviceOS()
    {
        return deviceOS;
    }

    public String getDeviceBrand()
    {
        return deviceBrand;
    }

    public String getDeviceModel()
    {
        return deviceModel;
    }


    /**
     * @Description: SDK版本低于24时取IMEI，否则取ANDROID_ID
     */
    public String getIMEI(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        // VERSION_CODES.N is API 24; the telephony manager fetched above is only used in this
        // older-API branch.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
        {
            imei = telephonyManager.getDeviceId();
        }
        else
        {
            // Read through the application context's content resolver; Settings.Secure.getString
            // returns null when the entry is missing, and that null is kept as the device id.
            imei = Settings.Secure.getString(context.getApplicationContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public String getDeviceId()
    {
        return this.userDeviceId;
    }

    public String getNetworkLabel(Context context)
    {
        String information = "";
        // Only types 1 and 2 produce a label; 0 and every other value return the empty string, so
        // the network field is "" in those cases.
        switch ((NetWorkUtil.getNetworkType(context)))
        {
            //==0 无网模式
            case 0:

                break;
            //==1 WiFi模式
            case 1:
                information = "WIFI";
                break;
            //==2 蜂窝网络模式
            case 2:
                information = getSimOperatorInfo(context);
                break;
            default:
                break;
        }
        return information;
    }

    public String getNetwork()
    {
        return network;
    }

    /**
     * @Description: 查询sim信息
     * 46000 中国移动
     * 46002 中国移动
     * 46001 中国联通
     * 46003 中国电信
     */
    public String getSimOperatorInfo(Context context)
    {
        //获得SIM卡的一些信息
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Any non-null string that matches none of the four listed codes, including an empty one,
        // passes every comparison below and ends at the generic label.
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator == null)
        {
            return "";
        }

        //判断SIM
        if (simOperator.equals("46000") || simOperator.equals("46002"))
        {
            //中国移动
            return "移动";
        }
        else if (simOperator.equals("46001"))
        {
            //中国联通
            return "联通";
        }
        else if (simOperator.equals("46003"))
        {
            //中国电信
            return "电信";
        }
        return "其他";
    }

}
