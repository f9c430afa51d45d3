package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean;

import com.google.gson.annotations.SerializedName;
import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

/**
 * Body of sendAuthCode: the phone number (the account) the code is sent to.
 */
public class ObtainAuthCodeRequestBean extends BaseRequestBean {
    @SerializedName("accountName")
    private String accountName;

    public ObtainAuthCodeRequestBean(String accountName) {
        this.accountName = accountName;
    }
}
