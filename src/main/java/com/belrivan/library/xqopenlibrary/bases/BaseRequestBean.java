package com.belrivan.library.xqopenlibrary.bases;

/**
 * <pre>
 *     desc   : 网络请求参数基类
 * </pre>
 */
public class BaseRequestBean {
}
