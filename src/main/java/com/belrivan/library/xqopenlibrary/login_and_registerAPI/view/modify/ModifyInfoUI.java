/*
 * Provides changed fields as a string-to-string HashMap and receives the outcome.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.modify;

import java.util.HashMap;

public interface ModifyInfoUI {
    HashMap<String, String> getModifiedInfo();

    void onModifyInfoResult(int state, String message);
}
