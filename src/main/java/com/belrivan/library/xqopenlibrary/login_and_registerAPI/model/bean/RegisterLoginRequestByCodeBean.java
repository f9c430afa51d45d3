/*
 * Request body shared by auth-code registration and auth-code login. It has the same keys as the
 * password-login body plus authCode.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import com.google.gson.annotations.SerializedName;

public class RegisterLoginRequestByCodeBean {

    @SerializedName("accountName")
    public String accountName;
    @SerializedName("authCode")
    public String authCode;
    @SerializedName("password")
    public String password;
    @SerializedName("phoneDTOInfo")
    public UserPhoneInfoBean phoneDTOInfo;
    @SerializedName("pushToken")
    public String pushToken;

    /**
     * Argument order is accountName, authCode, password. Swapping the two code and password
     * strings still compiles but sends each under the other's key.
     */
    public RegisterLoginRequestByCodeBean(String accountName, String authCode, String password, UserPhoneInfoBean phoneDTOInfo, String pushToken) {
        this.accountName = accountName;
        this.authCode = authCode;
        this.password = password;
        this.phoneDTOInfo = phoneDTOInfo;
        this.pushToken = pushToken;
    }
}
