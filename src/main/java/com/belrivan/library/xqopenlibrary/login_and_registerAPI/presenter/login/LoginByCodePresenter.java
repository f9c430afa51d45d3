/*
 * Contract for verification-code login, plus attach and cancel for request tagging.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login;

/**
 * 说明: 验证码登陆
 **/

public interface LoginByCodePresenter {

    /**
     * 用验证码登陆
     *
     * */
    void loginByCode();

    void attach(Object tag);

    void cancel();
}
