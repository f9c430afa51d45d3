package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify;

/**
 * Supplies the phone number for a code-based reset and receives the result.
 */
public interface ResetPwdByCodeUI {
    String getPhoneNumber();
    void onResetPwdByCodeResult(int state, String message);
}
