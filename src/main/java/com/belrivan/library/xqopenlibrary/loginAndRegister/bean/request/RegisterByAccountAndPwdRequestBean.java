/*
 * Request body for registering with an account name and password, carrying the device snapshot
 * alongside. Gson writes the fields under the annotated names, with userDevice nested as an object
 * built from UserPhoneInfoBean's own annotated fields. The constructor sets all three fields, and
 * the setters can replace them afterwards.
 */
package com.belrivan.library.xqopenlibrary.loginAndRegister.bean.request;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;
import com.belrivan.library.xqopenlibrary.loginAndRegister.bean.UserPhoneInfoBean;

public class RegisterByAccountAndPwdRequestBean extends BaseRequestBean
{


    @SerializedName("accountName")
    private String accountName;
    @SerializedName("password")
    private String password;
    /**
     * Serialized as a nested JSON object under "userDevice", not as a flat set of fields.
     */
    @SerializedName("userDevice")
    private UserPhoneInfoBean userDevice;
    public String getAccountName()
    {
        return accountName;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public UserPhoneInfoBean getUserDevice()
    {
        return userDevice;
    }

    public void setUserDevice(UserPhoneInfoBean userDevice)
    {
        this.userDevice = userDevice;
    }

    /**
     * The device bean is kept by reference, so it has to be built (after permissions are granted)
     * before this request is created.
     */
    public RegisterByAccountAndPwdRequestBean(String accountName, String password, UserPhoneInfoBean userPhoneInfoBean)
    {
        this.accountName = accountName;
        this.password = password;
        userDevice = userPhoneInfoBean;
    }
}
