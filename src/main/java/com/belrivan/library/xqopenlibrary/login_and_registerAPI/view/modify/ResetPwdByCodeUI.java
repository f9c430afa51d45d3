package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify;

/**
 * Supplies the new password for a code-based reset and receives the result.
 */
public interface ResetPwdByCodeUI {
    String getPassword();
    void onResetPwdByCodeResult(int state, String message);
}
