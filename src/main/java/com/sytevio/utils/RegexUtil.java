package com.sytevio.utils;

import java.util.regex.Pattern;

/**
 * 正则匹配
 */
public class RegexUtil {

    /** 整个字符串是否匹配正则 */
    public static boolean matchString(String str, String regex) {
        return str != null && Pattern.matches(regex, str);
    }
}
