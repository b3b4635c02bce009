package com.sytevio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.EditText;

import com.sytevio.wq.UtilApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串、集合与输入框的常用判断和处理
 */
public class StrUtil {

    /** null、空白或字符串 "null" 都算空 */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean notEmptyOrNull(String str) {
        return !isEmptyOrNull(str);
    }

    /** 非空且不是 "0" */
    public static boolean notEmptyOrNullOr0(String str) {
        return notEmptyOrNull(str) && !"0".equals(str.trim());
    }

    /** 非 null 且不为 0 */
    public static boolean intergerNotNull(Integer i) {
        return i != null && i != 0;
    }

    public static boolean listNotNull(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean listIsNull(Collection<?> list) {
        return !listNotNull(list);
    }

    /** 逗号分隔的 id 串去掉等于 id 的项，如 "a,b,c" 去掉 b 得 "a,c" */
    public static String removeId(String ids, String id) {
        StringBuilder sb = new StringBuilder();
        for (String m : ids.split(",")) {
            if (!m.equals(id)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(m);
            }
        }
        return sb.toString();
    }

    /** 全部是数字 */
    public static boolean isNumeric(String str) {
        return str != null && Pattern.matches("[0-9]+", str);
    }

    /** 1 开头的 11 位手机号 */
    public static boolean isMobile(String str) {
        return str != null && Pattern.matches("^1\\d{10}$", str);
    }

    /** 超过 len 个字符时截断 */
    public static String subStr(String str, int len) {
        if (str == null || str.length() <= len) {
            return str;
        }
        return str.substring(0, len);
    }

    /** 超过 len 个字符时截断并加省略号 */
    public static String subStrDot(String str, int len) {
        if (str == null || str.length() <= len) {
            return str;
        }
        return str.substring(0, len) + "...";
    }

    /** 分享链接参数：UTF-8 后做 URL 安全的 Base64 */
    public static String shareEncode(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return str;
        }
    }

    /** 以 KB 为单位的数值转成 "12.5K"、"1.2M"、"1.05G" */
    public static String formatFileSize(String kb) {
        if (isEmptyOrNull(kb)) {
            return "";
        }
        double size;
        try {
            size = Double.parseDouble(kb);
        } catch (NumberFormatException e) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return df.format(size) + "K";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "M";
        }
        return df.format(size / 1024 / 1024) + "G";
    }

    /** 以当前时间命名的照片文件名 */
    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) UtilApplication.ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    // 输入框草稿：按 key 保存、恢复、清除
    private static SharedPreferences drafts() {
        return UtilApplication.ctx.getSharedPreferences("et_draft", Context.MODE_PRIVATE);
    }

    public static void etSave(String key, EditText et) {
        if (notEmptyOrNull(key) && et != null) {
            drafts().edit().putString(key, et.getText().toString()).apply();
        }
    }

    public static void etResume(String key, EditText et) {
        if (notEmptyOrNull(key) && et != null) {
            String text = drafts().getString(key, null);
            if (text != null) {
                et.setText(text);
            }
        }
    }

    public static void etClear(String key, EditText et) {
        if (notEmptyOrNull(key)) {
            drafts().edit().remove(key).apply();
        }
        etClear(et);
    }

    public static void etClear(EditText et) {
        if (et != null) {
            et.setText("");
        }
    }

    /** 光标移到末尾 */
    public static void etSelectionLast(EditText... ets) {
        for (EditText et : ets) {
            if (et != null) {
                et.setSelection(et.getText().length());
            }
        }
    }
}
