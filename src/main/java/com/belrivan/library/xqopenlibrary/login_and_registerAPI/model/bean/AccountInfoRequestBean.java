/*
 * Request body for the modify-user call. Each public String field is sent under the key named in
 * its @SerializedName, and no field has a default, so any field left unset stays null.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import com.google.gson.annotations.SerializedName;

public class AccountInfoRequestBean {

    @SerializedName("userId")
    public String userId;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("address")
    public String address;

    @SerializedName("gender")
    public String gender;

    @SerializedName("accountName")
    public String accountName;

    @SerializedName("phoneNum")
    public String phoneNum;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("userImg")
    public String userImg;
}
