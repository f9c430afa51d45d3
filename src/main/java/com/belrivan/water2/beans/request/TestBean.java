/*
 * Empty request bean that adds nothing to BaseRequestBean.
 */
package com.belrivan.water2.beans.request;

import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

public class TestBean extends BaseRequestBean {
}
