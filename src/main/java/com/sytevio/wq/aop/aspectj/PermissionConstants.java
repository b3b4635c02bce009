/*
 * Values for Permission.funType that choose which code set PermissionAspect searches.
 */
package com.sytevio.wq.aop.aspectj;

public class PermissionConstants {
    public static final int FUNTYPE_COMPANY=1;//公司功能
    public static final int FUNTYPE_PROJECT=2;//项目功能
}
