package com.sytevio.data;

/**
 * 工具层常量
 */
public class UtilsConstants {

    /** 数据库调试：打开时输出 SQL */
    public static boolean DEBUG_DB = true;
}
