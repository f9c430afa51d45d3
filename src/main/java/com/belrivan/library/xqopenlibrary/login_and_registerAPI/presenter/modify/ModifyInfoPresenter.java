package com.belrivan.library.xqopenlibrary.login_and_registerAPI.presenter.modify;

public interface ModifyInfoPresenter {
    void loadInfo();

    void detachView();

    void attachView(Object owner);
}
