/*
 * Presenter contract: reset the password, attach and detach an owner.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify;

public interface ResetPwdByOldPresenter {
    void resetPwd();

    void detachView();

    void attachView(Object owner);
}
