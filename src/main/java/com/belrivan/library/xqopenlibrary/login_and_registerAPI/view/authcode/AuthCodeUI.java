/*
 * Provides a phone number and receives the auth-code state and message.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.authcode;

public interface AuthCodeUI {
    String getPhoneNumber();
    void onAuthCodeResult(int state, String message);
}
