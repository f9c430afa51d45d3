/*
 * Contract for logout, plus attach and cancel for request tagging.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.login;

/**
 * 说明: 登出
 **/

public interface LogoutPresenter {
    void logout();

    void attach(Object tag);

    void cancel();
}
