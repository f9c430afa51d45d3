/*
 * Provides UserInfo for code login and receives the login state and message.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserInfo;

public interface LoginByCodeUI {
    UserInfo getUserInfo();
    void onLoginByCodeResult(int state, String message);
}
