/*
 * Response type for auth-code registration; adds no fields to BaseNetUserBean.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;

public class RegisterResponseBean extends BaseNetUserBean {

}
