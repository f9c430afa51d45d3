/*
 * Empty response bean that adds nothing to BaseResponseBean.
 */
package com.belrivan.water2.beans.response;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

public class TestBean extends BaseResponseBean {
}
