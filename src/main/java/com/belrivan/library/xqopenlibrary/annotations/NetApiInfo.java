package com.belrivan.library.xqopenlibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc   : 方法上的说明接口url和接口功能描述的自定义注解
 * </pre>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetApiInfo {

	/**
	 * 接口对应的url， 默认为   “接口url”，可以自定义
	 */
	String url() default "接口url";

	/**
	 * 接口功能描述，默认为“接口功能描述”，可以自定义
	 */
	String description() default "接口功能描述";
}
