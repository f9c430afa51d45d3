/*
 * Empty bean class with no fields or methods.
 */
package com.belrivan.library.xqopenlibrary.loginAndRegister.bean;

public class TestBean
{
}
