/*
 * Empty subclass of BaseResponseBean that adds no fields or methods.
 */
package com.belrivan.library.xqopenlibrary.loginAndRegister.bean.response;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;

public class TestResponseBean extends BaseResponseBean
{
}
