/*
 * Presenter contract limited to attaching and detaching an owner.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.register;

public interface RegisterNormalPresenter {
    void detachView();

    void attachView(Object owner);
}
