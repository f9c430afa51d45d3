/*
 * Provides the old password and receives the reset state and message.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify;

public interface ResetPwdByOldUI {
    void onResetPwdByOldResult(int state, String message);
    String getOldPassword();
}
