/*
 * Response type for both login calls and set-new-password; adds no fields.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;

public class LoginResponseBean extends BaseNetUserBean {

}
