/*
 * Declares an empty public utility class that has no fields or methods yet.
 */
package cn.dorbetec.bgymodule.util;

public class BgyGroupTitleUtil {
}
