// Stand-in for Weex's marker of the methods that JS may call by name; kept at run time so a host finds them.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
	/**
	 * This defaults to false here; Weex's own JSMethod defaults uiThread to true.
	 */
	boolean uiThread() default false;
}
