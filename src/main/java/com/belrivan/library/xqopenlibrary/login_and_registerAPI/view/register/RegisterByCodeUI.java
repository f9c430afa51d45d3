package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register;

/**
 * Supplies the password to register with and receives the registration result.
 */
public interface RegisterByCodeUI {
    String getPassword();
    void onRegisterByCodeResult(int state, String message);
}
