/*
 * Presenter contract: reset the password by code, attach and detach an owner.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify;

public interface ResetPwdByCodePresenter {
    void resetPwdByCode();

    void detachView();

    void attachView(Object owner);
}
