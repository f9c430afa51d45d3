/*
 * Contract for requesting a verification code under an attached tag.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.authCode;

/**
 * 说明: 获取验证码
 **/

public interface AuthCodePresenter {
    void requestAuthCode();
    void attach(Object tag);
    void cancel();

}
