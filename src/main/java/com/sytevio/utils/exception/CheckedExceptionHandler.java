package com.sytevio.utils.exception;

import com.sytevio.utils.L;

/**
 * 已捕获异常的统一处理：记录日志
 */
public class CheckedExceptionHandler {

    public static void handleException(Throwable e) {
        L.e("checked exception", e);
    }
}
