/*
 * Around advice that wraps each executed method carrying Permission and decides whether its body
 * runs. It reads the annotation from the called method and looks its functionCode up in the
 * company or project code set held statically on SytevioApplication, chosen by funType. It then
 * either proceeds, skips the body silently, or skips it and opens NoPermissionActivity.
 */
package com.sytevio.wq.aop.aspectj;

import android.content.Intent;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.common.NoPermissionActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

@Aspect
public class PermissionAspect {

    /**
     * 方法上加有Permission注解的pointcut
     */
    @Around("execution(* *(..)) && @annotation(com.sytevio.wq.aop.aspectj.Permission)")
    public void checkPermission(ProceedingJoinPoint joinPoint) throws Throwable {
        CommonXUtil.debug("checkPermission");
        String functionCode;
        int funType;
        boolean isShowNoPermissionPage = false;//标识没权限时是否显示没权限页面
        // This stays false when the code is empty or null, when funType is neither constant, or
        // when the annotation is absent.
        boolean isHasPermission=false;//标识是否有权限
        boolean isNoPermissionRun=false;//标识是否有权限时或者没权限时运行方法

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        Permission permission = method.getAnnotation(Permission.class);
        // If no annotation is found, all flags stay false, so the method is skipped and no page is
        // shown.
        if (permission != null) {
            functionCode = permission.functionCode();
            funType=permission.funType();
            isShowNoPermissionPage=permission.isShowNoPermissionPage();
            isNoPermissionRun=permission.isNoPermissionRun();
            CommonXUtil.debug("checkPermission>>"+functionCode+" "+funType+" "+isShowNoPermissionPage+" "+isNoPermissionRun);
            if (StrUtil.notEmptyOrNull(functionCode)) {
                if (funType == PermissionConstants.FUNTYPE_COMPANY) {//公司功能权限
                    if (SytevioApplication.permissionCompany.contains(functionCode))
                        isHasPermission=true;
                } else if (funType == PermissionConstants.FUNTYPE_PROJECT) {//项目功能权限
                    if (SytevioApplication.permissionProject.contains(functionCode))
                        isHasPermission=true;
                }
            }
        }
        // isNoPermissionRun inverts the check. For example, if "c_X" is in permissionCompany with
        // funType 1, a method marked this way does not run, but it runs for a user lacking "c_X".
        if(isNoPermissionRun){//有权限时不允许运行方法
            if(!isHasPermission){
               joinPoint.proceed();
            }
        }else{//有权限时允许运行方法
            if(isHasPermission){
                joinPoint.proceed();
            }else if(isShowNoPermissionPage){
                Intent newIntent = new Intent(SytevioApplication.ctx, NoPermissionActivity.class);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an Activity.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SytevioApplication.ctx.startActivity(newIntent);
            }
        }
    }
}
