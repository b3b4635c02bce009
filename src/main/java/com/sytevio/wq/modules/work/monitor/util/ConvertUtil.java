/*
 * Turns strings into numbers, using 0 as the fallback, and formats floats either as a percentage
 * string or as text that drops a trailing .0.
 */
package com.sytevio.wq.modules.work.monitor.util;

import com.jrmf360.tools.utils.StringUtil;

import java.text.NumberFormat;

public class ConvertUtil {

    public static int toInt(String value) {
        int rst = 0;
        // Empty input and any parse failure leave rst at 0, so a real 0 cannot be told apart from
        // bad input. Failures include overflow such as "2147483648" and text such as "12a".
        if (!StringUtil.isEmpty(value)) {
            try {
                rst = Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        return rst;
    }

    public static long toLong(String value) {
        long rst = 0;
        if (!StringUtil.isEmpty(value)) {
            try {
                rst = Long.parseLong(value);
            } catch (Exception e) {
            }
        }
        return rst;
    }

    public static float toFloat(String value) {
        float rst = 0f;
        if (!StringUtil.isEmpty(value)) {
            try {
                rst = Float.parseFloat(value);
            } catch (Exception e) {
            }
        }
        return rst;
    }

    public static double toDouble(String value) {
        double rst = 0.0d;
        if (!StringUtil.isEmpty(value)) {
            try {
                rst = Double.parseDouble(value);
            } catch (Exception e) {
            }
        }
        return rst;
    }
    /**
     * 把 num1/num2 转成百分数
     */
    public static String toPercent(float num1, float num2, int per) {
        String result;
        // A zero divisor returns "0" rather than formatting the infinite or NaN quotient.
        if (num2 == 0) {
            result = "0";
        } else {
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后per位
            numberFormat.setMaximumFractionDigits(per);
            // Formatting uses the default locale, so grouping and decimal marks vary with it.
            // Example: num1 1, num2 3 and per 2 give 33.333..., shown as "33.33".
            result = numberFormat.format(num1 / num2 * 100);
        }
        return result;
    }

    /**
     * float型转换为String型,整数不返回小数点
     */
    public static String toFloatString(float value) {
        // The cast drops the fraction, so any fraction left makes val differ. Example: 3.0f gives
        // "3" and 3.5f gives "3.5".
        int val = (int) value;
        if (val != value) {
            return String.valueOf(value);
        }
        return String.valueOf(val);
    }
}
