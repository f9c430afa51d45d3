/*
 * Holds an account name and an auth code, both replaceable through setters after construction, on
 * top of whatever BaseRequestBean provides.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean;

import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

public class CheckAuthCodeRequestBean extends BaseRequestBean {

    private String accountName;
    private String authCode;

    /**
     * Stores both values as given; nothing here checks the code's length or format.
     */
    public CheckAuthCodeRequestBean(String accountName, String authCode) {
        this.accountName = accountName;
        this.authCode = authCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
