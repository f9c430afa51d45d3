/*
 * Provides UserInfo for a normal login and receives the login state and message.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.UserInfo;

public interface LoginNormalUI {
    UserInfo getUserInfo();
    void onLoginNormalResult(int state, String message);
}
