package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

/**
 * Body of setNewPassword: the MD5 of the new password, under the same key as the login body.
 */
public class CheckOldPwdRequestBean extends BaseRequestBean {
    @SerializedName("password")
    private String password;

    public CheckOldPwdRequestBean(String password) {
        this.password = password;
    }
}
