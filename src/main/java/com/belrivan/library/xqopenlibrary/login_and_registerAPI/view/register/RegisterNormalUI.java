/*
 * An empty view type with no methods, implemented by RegisterNormalActivity.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.view.register;

public interface RegisterNormalUI {
}
