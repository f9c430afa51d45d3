/*
 * Empty subclass of BaseRequestBean that adds no fields or methods.
 */
package com.belrivan.library.xqopenlibrary.loginAndRegister.bean.request;

import com.belrivan.library.xqopenlibrary.bases.BaseRequestBean;

public class TestRequestBean extends BaseRequestBean
{
}
