/*
 * Contract for password login, plus cancel and attach for request tagging.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login;

/**
 * 说明: 密码登陆
 **/

public interface LoginNormalPresenter {

    /**
     * 用密码登陆
     */
    void login();

    void cancel();

    void attach(Object tag);
}
