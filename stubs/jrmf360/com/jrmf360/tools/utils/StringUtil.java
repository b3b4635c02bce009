// Stand-in for jrmf360's StringUtil: empty-string tests.
package com.jrmf360.tools.utils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Not empty and not the text "null". */
    public static boolean isNotEmptyAndNull(String s) {
        return isNotEmpty(s) && !"null".equalsIgnoreCase(s);
    }
}
