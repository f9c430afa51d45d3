package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register;

/**
 * Supplies the phone number to register and receives the registration result.
 */
public interface RegisterByCodeUI {
    String getPhoneNumber();
    void onRegisterByCodeResult(int state, String message);
}
