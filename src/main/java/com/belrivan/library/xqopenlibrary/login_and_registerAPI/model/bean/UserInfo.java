/*
 * Public mutable holder for a password, account name and auth code.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

public class UserInfo {

    public String password;
    public String accountName;
    public String authcode;
}
