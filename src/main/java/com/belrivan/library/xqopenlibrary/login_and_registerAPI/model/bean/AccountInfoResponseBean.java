/*
 * Response type for modify-user, adding nothing to BaseNetUserBean.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean;

import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;

public class AccountInfoResponseBean extends BaseNetUserBean {
}
