/*
 * Runtime annotation marking a method for PermissionAspect, which checks its function code against
 * the company or project code set and uses the two flags to decide what happens without
 * permission.
 */
package com.sytevio.wq.aop.aspectj;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is required because PermissionAspect reads this annotation with getAnnotation
 * while the method is being called.
 */
@Documented
@Target({ElementType.CONSTRUCTOR,ElementType.METHOD,ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Permission {

	String functionCode();// 功能码
	int funType() default PermissionConstants.FUNTYPE_COMPANY;// 功能类型，FUNTYPE_COMPANY为公司功能；FUNTYPE_PROJECT为项目功能
	boolean isNoPermissionRun()default false;//标识没权限允许运行的方法，默认为false，即标识有权限允许运行的方法
	boolean isShowNoPermissionPage() default false;//标识没权限时是否显示没权限页面，默认为false
}
