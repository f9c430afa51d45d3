package com.belrivan.library.xqopenlibrary.bases;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     desc   : 用户基类bean
 * </pre>
 * The user fields of the login, register and modify-user replies, next to the envelope. The
 * birthday is "yyyy-MM-dd HH:mm:ss" from the server, or the "y_m_d#..." form of
 * TimeConvertUtil after the user picked one. Gender is "F" or "M".
 */
public class BaseNetUserBean extends BaseResponseBean {
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("address")
    private String address;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("email")
    private String email;
    @SerializedName("gender")
    private String gender;
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    /** Same key as the modify-user request (AccountInfoRequestBean). */
    @SerializedName(value = "phoneNum", alternate = {"phoneNumber"})
    private String phoneNumber;
    @SerializedName("token")
    private String token;
    @SerializedName("userId")
    private String userId;

    public BaseNetUserBean() {
    }

    public BaseNetUserBean(String accountName, String address, String birthday, String email, String gender,
                           String name, String nickname, String phoneNumber, String token, String userId) {
        this.accountName = accountName;
        this.address = address;
        this.birthday = birthday;
        this.email = email;
        this.gender = gender;
        this.name = name;
        this.nickname = nickname;
        this.phoneNumber = phoneNumber;
        this.token = token;
        this.userId = userId;
    }

    /**
     * Switches between female ("F") and male ("M"); an unset gender becomes female.
     */
    public void changedGender() {
        gender = "F".equals(gender) ? "M" : "F";
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
