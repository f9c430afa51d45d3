/*
 * Presenter contract: submit edited user info, attach and detach an owner.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify;

public interface ModifyInfoPresenter {
    void modifyUserInfo();

    void detachView();

    void attachView(Object owner);
}
