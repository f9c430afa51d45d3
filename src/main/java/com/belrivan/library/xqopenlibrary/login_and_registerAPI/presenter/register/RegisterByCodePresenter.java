/*
 * Presenter contract: register by code, attach and detach an owner.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register;

public interface RegisterByCodePresenter {
    void registerByCode();

    void attach(Object owner);

    void detachView();
}
