/*
 * Static helpers that turn strings into numbers with a zero fallback, and format floats either as
 * percentages or as plain number text.
 */
package cn.dorbetec.bgymodule.util;

import com.jrmf360.tools.utils.StringUtil;

import java.text.NumberFormat;

public class ConvertUtil {
    /**
     * Returns 0 when the string is empty or fails to parse, so both "12a" and an out-of-range
     * "3000000000" give 0. The long, float and double parsers below keep the same rule.
     */
    public static int toInt(String value) {
        int result = 0;
        if (!StringUtil.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static long toLong(String value) {
        long result = 0;
        if (!StringUtil.isEmpty(value)) {
            try {
                result = Long.parseLong(value);
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static float toFloat(String value) {
        float result = 0;
        if (!StringUtil.isEmpty(value)) {
            try {
                result = Float.parseFloat(value);
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static double toDouble(String value) {
        double result = 0;
        if (!StringUtil.isEmpty(value)) {
            try {
                result = Double.parseDouble(value);
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * Divides num1 by num2, scales by 100 and formats with the default-locale NumberFormat at most
     * per decimals, so (1, 3, 2) gives "33.33". A zero num2 gives infinity or NaN, not an
     * exception.
     */
    public static String toPercent(float num1,float num2,int per) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后per位
        numberFormat.setMaximumFractionDigits(per);
        String result = numberFormat.format(num1 / num2 * 100);
        return result;
    }

    /**
     * Drops the fraction only when it is zero: 3.0f gives "3" and 2.5f gives "2.5".
     */
    public static String toFloatString(float value) {
        int intValue = (int) value;
        if (intValue != value) {
            return String.valueOf(value);
        }
        return String.valueOf(intValue);
    }
}
