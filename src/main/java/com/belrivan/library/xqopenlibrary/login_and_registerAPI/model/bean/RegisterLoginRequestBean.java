/*
 * Request body for password login. It carries credentials, the device snapshot from
 * UserPhoneInfoBean and a push token, each under its @SerializedName key.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterLoginRequestBean  {

    @SerializedName("accountName")
    public String accountName;
    @SerializedName("password")
    public String password;
    @SerializedName("phoneDTOInfo")
    public UserPhoneInfoBean phoneDTOInfo;
    @SerializedName("pushToken")
    public String pushToken;

    /**
     * Stores each argument as given with no checks, so null arguments stay null in the body.
     */
    public RegisterLoginRequestBean(String accountName, String password, UserPhoneInfoBean phoneDTOInfo, String pushToken) {
        this.accountName = accountName;
        this.password = password;
        this.phoneDTOInfo = phoneDTOInfo;
        this.pushToken = pushToken;
    }
}
