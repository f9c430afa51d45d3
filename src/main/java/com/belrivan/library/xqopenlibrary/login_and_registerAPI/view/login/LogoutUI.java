/*
 * Receives the logout outcome as an integer state and a message.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.login;

public interface LogoutUI {
    void onLogoutResult(int state, String message);
}
