package com.sytevio.wq.component.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.enums.HttpServer;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import cn.dorbetec.commonmodule.component.PageErrorActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

/**
 * 常用工具：尺寸换算、金额与日期格式、键盘、登录状态判断等。
 */
public class CommonXUtil {

    // ---- 日志 ----

    public static void debug(Object obj) {
        if (L.D) {
            L.d(String.valueOf(obj));
        }
    }

    public static void log(String msg) {
        L.i(msg);
    }

    // ---- 尺寸 ----

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getScreenPixels(Activity ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 一行 perRow 格的图片宽度，size 格不到一行时按实际格数
     */
    public static int gvWidth(int size, float perRow) {
        int screen = Resources.getSystem().getDisplayMetrics().widthPixels;
        int cell = (int) (screen / perRow);
        return cell * Math.min(size, (int) perRow);
    }

    public static int gvWorkerBreakHeight(int size, float perRow) {
        int screen = Resources.getSystem().getDisplayMetrics().widthPixels;
        int cell = (int) (screen / perRow);
        int rows = (int) Math.ceil(size / Math.floor(perRow));
        return cell * Math.max(rows, 1);
    }

    /**
     * 按宽高比得到聊天图片的显示大小，最长边 120dp
     */
    public static Point getImagePoint(float scale) {
        int max = dip2px(120);
        if (scale <= 0) {
            return new Point(max, max);
        }
        return scale >= 1 ? new Point(max, (int) (max / scale)) : new Point((int) (max * scale), max);
    }

    /**
     * 全屏：隐藏状态栏，bNavigation 时连虚拟按键一起隐藏
     */
    public static void hideStatusbar(Activity ctx, boolean bNavigation) {
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (bNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        ctx.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static void showStatusbar(Activity ctx) {
        ctx.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static boolean isNavigationBarShow(Activity ctx) {
        DisplayMetrics real = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        return real.heightPixels > getScreenPixels(ctx).heightPixels;
    }

    // ---- 数字与金额 ----

    public static int integerNullToZero(Integer i) {
        return i == null ? 0 : i;
    }

    public static String getMoneyFormat(Double d) {
        return new DecimalFormat("0.00").format(d == null ? 0 : d);
    }

    public static String getMoneyFormat2(Double d) {
        return new DecimalFormat("0.00").format(d == null ? 0 : d);
    }

    public static String getMoneyFormat3(Double d) {
        return new DecimalFormat("0.0").format(d == null ? 0 : d);
    }

    public static String getValueFormat(Double d) {
        return new DecimalFormat("0.000").format(d == null ? 0 : d);
    }

    /**
     * 保留 scale 位小数（四舍五入）
     */
    public static String formatMoney(String money, int scale) {
        if (StrUtil.isEmptyOrNull(money)) {
            money = "0";
        }
        return new BigDecimal(money).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * a/b 的百分数（不带 %），按 pattern 格式化，b 为 0 时 0
     */
    public static String division(Integer a, Integer b, String pattern) {
        if (a == null || b == null || b == 0) {
            return new DecimalFormat(pattern).format(0);
        }
        return new DecimalFormat(pattern).format(a * 100.0 / b);
    }

    /**
     * a/b 的百分数，保留 scale 位小数
     */
    public static String accuracy(double a, int b, int scale) {
        if (b == 0) {
            return "0";
        }
        return new BigDecimal(a * 100.0 / b).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getRandColorCode() {
        Random random = new Random();
        return String.format("#%02x%02x%02x", random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    // ---- 字符串 ----

    public static String strListToStr(List<String> list) {
        return getBufferParams(list).toString();
    }

    /**
     * 逗号连接
     */
    public static StringBuffer getBufferParams(List<String> lists) {
        StringBuffer buffer = new StringBuffer();
        if (StrUtil.listNotNull(lists)) {
            for (String s : lists) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(s);
            }
        }
        return buffer;
    }

    /**
     * buffer（逗号分隔）里是否有 style
     */
    public static boolean getBCheck(String buffer, String style) {
        if (StrUtil.isEmptyOrNull(buffer)) {
            return false;
        }
        for (String s : buffer.split(",")) {
            if (s.equalsIgnoreCase(style)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isPhone(String s) {
        return s != null && s.matches("^1\\d{10}$");
    }

    public static boolean isNumber(String s) {
        return s != null && s.matches("^\\d+$");
    }

    /**
     * 6-20 位，数字、字母、符号至少两种
     */
    public static boolean isPassWord(String s) {
        if (s == null || s.length() < 6 || s.length() > 20) {
            return false;
        }
        int kinds = (s.matches(".*\\d.*") ? 1 : 0) + (s.matches(".*[a-zA-Z].*") ? 1 : 0)
                + (s.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
        return kinds >= 2;
    }

    /**
     * 手机号中间四位打星号
     */
    public static String hideNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 0-99 选项 */
    public static ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i <= 99; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** 0-7 选项 */
    public static ArrayList<String> getList2() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i <= 7; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    // ---- 日期 ----

    public static String getTimeStrFromPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getDateHM(long time) {
        return getTimeStrFromPattern(time, "HH:mm");
    }

    public static String getDateHMS(long time) {
        return getTimeStrFromPattern(time, "HH:mm:ss");
    }

    public static String getDateYMDHM(long time) {
        return getTimeStrFromPattern(time, "yyyy-MM-dd HH:mm");
    }

    public static String getDateYMDDot(Long time) {
        return getTimeStrFromPattern(time, "yyyy.MM.dd");
    }

    public static String getDateYM(Long time) {
        return getTimeStrFromPattern(time, "yyyy年MM月");
    }

    public static String getTimeM_D(String millis) {
        return getTimeStrFromPattern(Long.parseLong(millis), "MM-dd");
    }

    private static Calendar dayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 本周一零点 */
    public static Long getWeekStart() {
        Calendar c = dayStart();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c.getTimeInMillis();
    }

    /** 本月一日零点 */
    public static Long getMonthStart() {
        Calendar c = dayStart();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** 今年一月一日零点 */
    public static long getDateOfYear() {
        Calendar c = dayStart();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis();
    }

    public static boolean bIsCurrentMonth(Long millis) {
        return millis != null && getTimeStrFromPattern(millis, "yyyyMM")
                .equals(getTimeStrFromPattern(System.currentTimeMillis(), "yyyyMM"));
    }

    /**
     * "x月"，bYear 且不是今年时带年份
     */
    public static String getMonthNameFromMillis(Long millis, boolean bYear) {
        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        String month = (c.get(Calendar.MONTH) + 1) + "月";
        return bYear && c.get(Calendar.YEAR) != thisYear ? c.get(Calendar.YEAR) + "年" + month : month;
    }

    public static String getWeekNameFromMillis(Long millis) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return names[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 截止时间 fDate 与现在相差的天数：未到期"剩余 n 天"，已到期"过期 n 天"（红字）
     */
    public static void taskTimeDifference(Context ctx, Long fDate, TextView tv) {
        long diff = fDate - System.currentTimeMillis();
        int days = (int) Math.ceil(Math.abs(diff) / 8.64E07);
        if (diff >= 0) {
            tv.setTextColor(Color.GRAY);
            tv.setText("剩余 " + days + " 天");
        } else {
            tv.setTextColor(Color.parseColor("#ff3c00"));
            tv.setText("过期 " + days + " 天");
        }
    }

    // ---- 键盘、复制、电话 ----

    public static void hideKeyBoard(EditText et) {
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public static void autoKeyBoardShow(final EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 0);
            }
        }, 300);
    }

    /**
     * 长按 tv 复制 text
     */
    public static void copyTextView(final Context ctx, TextView tv, final String text) {
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, text));
                L.toastShort("已复制");
                return true;
            }
        });
    }

    public static void callPhoneNumber(Context ctx, String phone) {
        ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    // ---- 界面 ----

    /**
     * 打开错误页，当前页关闭
     */
    public static void toPageError(Activity ctx, String msg) {
        Intent intent = new Intent(ctx, PageErrorActivity.class);
        intent.putExtra("errorMsg", msg);
        ctx.startActivity(intent);
        ctx.finish();
    }

    public static void startActivityByClassName(Context ctx, String className) {
        Intent intent = new Intent();
        intent.setClassName(ctx, className);
        ctx.startActivity(intent);
    }

    /**
     * 在桌面放一个打开 cls 的快捷方式
     */
    public static void sendToDesktop(Activity ctx, Class<?> cls, String name, int iconRes) {
        Intent intent = new Intent(ctx, cls);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(ctx, cls.getName()).setShortLabel(name)
                .setIcon(IconCompat.createWithResource(ctx, iconRes)).setIntent(intent).build();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(ctx)) {
            ShortcutManagerCompat.requestPinShortcut(ctx, info, null);
        } else {
            L.toastShort("桌面不支持添加快捷方式");
        }
    }

    /**
     * 列表刷新结束，收起标题栏进度
     */
    public static void listRefreshComplete(PullToRefreshListView pl, Activity ctx, boolean bLoadMore) {
        pl.onRefreshComplete();
        pl.setmListLoadMore(bLoadMore);
        if (ctx instanceof SharedTitleActivity) {
            ((SharedTitleActivity) ctx).sharedTitleView.getPbTitle().setVisibility(View.GONE);
        }
    }

    /**
     * html 里的 &lt;img src="名字"&gt; 取 drawable 资源
     */
    public static Html.ImageGetter getImageGetter(final Context ctx) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = ctx.getResources().getIdentifier(source, "drawable", ctx.getPackageName());
                if (id == 0) {
                    return null;
                }
                Drawable d = ctx.getResources().getDrawable(id);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
    }

    /**
     * 选省市区：tv 显示"省 市 区"，tag 是区 id
     */
    public static void selectAreaDialog(Context ctx, final TextView tv) {
        final CityPicker picker = new CityPicker(ctx);
        new SharedCommonDialog.Builder(ctx).setTitle("选择地区").setContentView(picker)
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AreaData area = new SSQUtil().getAreasByAreaId(picker.mAreaIndex);
                        if (area != null) {
                            tv.setText(area.getProvince_name() + " " + area.getCity_name() + " " + area.getArea_name());
                            tv.setTag(String.valueOf(area.getArea_id()));
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    public static void refreshGallery(Context ctx, String path) {
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static boolean isAppOnForeground(Context ctx, String className) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    public static boolean isAppIsInBackground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(ctx.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- 服务器与登录状态 ----

    /**
     * 当前服务器地址：设置了私有服务器时用它
     */
    public static String hostUrl() {
        String ip = HttpServer.SERV_FORMAL.strName();
        if (WPfCommon.getInstance().get("is_private_ip", Boolean.class, false)) {
            ip = WPfCommon.getInstance().get("private_ip", String.class);
        }
        return ip.startsWith("http") ? ip : "http://" + ip;
    }

    public static String getDownApkUrl() {
        return hostUrl() + "/apk.htm";
    }

    /**
     * 用的是公司自己的服务器（非私有部署）
     */
    public static boolean judgeSytevioIp() {
        return !WPfCommon.getInstance().get("is_private_ip", Boolean.class, false);
    }

    /** 项目模式 */
    public static boolean isProjectMode() {
        return ContactApplicationLogic.isProjectMode();
    }

    /** 企业外部人员（工人身份） */
    public static boolean isEnterpriseExternalStaff() {
        return WPfMid.getInstance().get("key_usertype", int.class, LoginUserData.UserType.WorkMember.value())
                == LoginUserData.UserType.WorkMember.value();
    }

    /** 设过独立密码（pwdStatus "1"） */
    public static boolean isPwdSeted() {
        return "1".equals(SytevioApplication.getInstance().getLoginUser().getPwdStatus());
    }

    /** 当前公司通讯录已下载 */
    public static boolean isCoDownloadContact() {
        return WPf.getInstance().get("co_download_contact" + SytevioApplication.getgMCoId(), Boolean.class, false);
    }

    public static void markCoDownloadContact() {
        WPf.getInstance().put("co_download_contact" + SytevioApplication.getgMCoId(), true);
    }

    public static void removeCoDownloadContact() {
        WPf.getInstance().remove("co_download_contact" + SytevioApplication.getgMCoId());
    }
}
