package com.sytevio.wq.component.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevio.utils.data.DialogData;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.SharedFullScreenDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.view.DlgContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种对话框。菜单类对话框的按钮 id 与调用方 onClick 里判断的 id 一致；
 * 列表类对话框每行的 tag（以及行内 tv_dlg_title 的 tag）是行号或菜单值。
 */
public class DialogUtil {

    /** 巡检回复框：是否自己的回复（自己的才能删除） */
    public boolean isMyself;

    // ---- 通用 ----

    public static Dialog commonLoadingDialog(Context ctx, String msg) {
        return loadingDialog(ctx, null, msg);
    }

    /**
     * 带图标的处理中提示框
     */
    public static Dialog commonImgMsgDialog(Context ctx, int imgRes, String msg) {
        return loadingDialog(ctx, imgRes, msg);
    }

    private static Dialog loadingDialog(Context ctx, Integer imgRes, String msg) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout ll = new LinearLayout(ctx);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
        ll.setBackgroundColor(Color.WHITE);
        if (imgRes != null) {
            ImageView iv = new ImageView(ctx);
            iv.setImageResource(imgRes);
            ll.addView(iv);
        }
        ll.addView(new ProgressBar(ctx));
        TextView tv = new TextView(ctx);
        tv.setText(msg);
        tv.setPadding(dp(ctx, 12), 0, 0, 0);
        ll.addView(tv);
        dialog.setContentView(ll);
        return dialog;
    }

    /**
     * 只有一个确定键的提示框
     */
    public static Dialog commonShowDialog(Context ctx, String msg) {
        return new SharedCommonDialog.Builder(ctx).setTitle("提示").setContentView(textView(ctx, msg))
                .setPositiveButton("确定", null).create();
    }

    public static void toastShort(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastShort(Context ctx, String title, String msg) {
        Toast.makeText(ctx, title + "\n" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确定/取消框，点击回调 listener 的 BUTTON_POSITIVE / BUTTON_NEGATIVE
     */
    public static Dialog initCommonDialog(Context ctx, DialogInterface.OnClickListener listener, String msg) {
        return initCommonDialog(ctx, listener, msg, "确定", "取消");
    }

    public static Dialog initCommonDialog(Context ctx, DialogInterface.OnClickListener listener, String msg,
                                          String positive, String negative) {
        return initCommonDialog(ctx, listener, msg, "提示", positive, negative);
    }

    public static Dialog initCommonDialog(Context ctx, DialogInterface.OnClickListener listener, String msg,
                                          String title, String positive, String negative) {
        return new SharedCommonDialog.Builder(ctx).setTitle(title).setContentView(textView(ctx, msg))
                .setPositiveButton(positive, listener).setNegativeButton(negative, listener).create();
    }

    /**
     * 带标题、自定义内容的确定/取消框
     */
    public static Dialog initOpenFileDialog(Context ctx, DialogInterface.OnClickListener listener, String title,
                                            View view) {
        return new SharedCommonDialog.Builder(ctx).setTitle(title).setContentView(view)
                .setPositiveButton("确定", listener).setNegativeButton("取消", listener).create();
    }

    public static Dialog initGenderDialog(Context ctx, DialogInterface.OnClickListener listener, View view) {
        return new SharedCommonDialog.Builder(ctx).setTitle("性别").setContentView(view).create();
    }

    /**
     * 审核结果选择框，内容视图自己关闭对话框
     */
    public static Dialog initReviewDialog(Context ctx, View view) {
        return new SharedCommonDialog.Builder(ctx).setTitle("审核").setContentView(view).create();
    }

    public static Dialog initContactDialog(Context ctx, DialogInterface.OnClickListener listener, View view) {
        return new SharedCommonDialog.Builder(ctx).setTitle("通讯录显示").setContentView(view)
                .setNegativeButton("取消", listener).create();
    }

    /**
     * 操作对话框：title 为空时不显示标题
     */
    public static Dialog initWorkOpDialog(Context ctx, DialogInterface.OnClickListener listener, DlgContentView view,
                                          String title) {
        return new SharedCommonDialog.Builder(ctx).setTitle(title).setContentView(view)
                .setNegativeButton("取消", listener).create();
    }

    /**
     * 输入框，确定后把输入写回 tv
     */
    public static void inputCommonDialog(Context ctx, String title, TextView tv) {
        inputCommonDialog(ctx, title, tv, null);
    }

    public static void inputCommonDialog(Context ctx, String title, final TextView tv, final DoWhat doWhat) {
        final EditText et = new EditText(ctx);
        et.setText(tv.getText());
        et.setHint("请输入" + title);
        new SharedCommonDialog.Builder(ctx).setTitle(title).setContentView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tv.setText(et.getText().toString().trim());
                        if (doWhat != null) {
                            doWhat.doWhat();
                        }
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    // ---- 列表选择 ----

    public static Dialog initLongClickDialog(Context ctx, String title, String[] items, View.OnClickListener listener) {
        return listDialog(ctx, title, items, null, null, listener);
    }

    /**
     * items 是字符串资源 id，行 tag 就是该资源 id；0 表示不显示该项
     */
    public static Dialog initLongClickDialog(Context ctx, String title, int[] items, View.OnClickListener listener) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int item : items) {
            if (item != 0) {
                ids.add(item);
            }
        }
        String[] texts = new String[ids.size()];
        int[] tags = new int[ids.size()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = ids.get(i);
            texts[i] = ctx.getString(tags[i]);
        }
        return listDialog(ctx, title, texts, tags, null, listener);
    }

    /**
     * 与 checked 相同的一项打勾
     */
    public static Dialog initLongCheckedClickDialog(Context ctx, String title, String[] items, String checked,
                                                    View.OnClickListener listener) {
        return listDialog(ctx, title, items, null, checked, listener);
    }

    private static Dialog listDialog(Context ctx, String title, String[] items, int[] tags, String checked,
                                     View.OnClickListener listener) {
        LinearLayout ll = new LinearLayout(ctx);
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            Integer tag = tags == null ? i : tags[i];
            LinearLayout row = new LinearLayout(ctx);
            row.setTag(tag);
            row.setTag(-1, items[i]); // 调用方用 getTag(-1) 取该项文字
            row.setPadding(dp(ctx, 16), dp(ctx, 12), dp(ctx, 16), dp(ctx, 12));
            TextView tv = new TextView(ctx);
            tv.setId(R.id.tv_dlg_title);
            tv.setTag(tag);
            tv.setText(items[i] + (checked != null && checked.equals(items[i]) ? "  ✓" : ""));
            tv.setTextSize(16);
            row.addView(tv);
            row.setOnClickListener(listener);
            ll.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView sv = new ScrollView(ctx);
        sv.addView(ll);
        return new SharedCommonDialog.Builder(ctx).setTitle(title == null || title.length() == 0 ? null : title)
                .setContentView(sv).create();
    }

    // ---- 菜单（按钮 id 即调用方判断的 id）----

    private static Dialog menuDialog(Context ctx, View.OnClickListener listener, Object... idAndTitles) {
        SharedFullScreenDialog dialog = new SharedFullScreenDialog(ctx);
        List<DialogData> datas = new ArrayList<DialogData>();
        for (int i = 0; i < idAndTitles.length; i += 2) {
            datas.add(new DialogData((Integer) idAndTitles[i], (String) idAndTitles[i + 1], listener, null));
        }
        dialog.setCancelable(true);
        dialog.setDialogButton(datas);
        return dialog;
    }

    public static Dialog initPhoneDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, 10004, "打电话", 10005, "发短信");
    }

    public static Dialog iniLogoutDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, 10001, "确认退出");
    }

    public static Dialog exitCoDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, 1007, "退出企业");
    }

    public static Dialog initClearRecordDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, 100896, "清空聊天记录");
    }

    public static Dialog initClearDbDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, 100895, "重置本地数据");
    }

    public static Dialog initClearMsgCenterDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, R.id.tv_clear, "清空消息");
    }

    public static Dialog initFindPWDDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, 100898, "通过邮箱找回", 100899, "通过手机找回");
    }

    public static Dialog initAvatarDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, null, "拍照", null, "从手机相册选择");
    }

    /**
     * 动态操作：复制、分享、回复、删除
     */
    public static Dialog initDynamicDialog(final Context ctx, final View.OnClickListener listener) {
        // 调用方按三种 id 判断同一项：100890 起的数字、tvCopy 等、ll_dynamic_copy 等；每项按三种 id 各通知一次
        final int[][] ids = {{R.id.tvCopy, R.id.ll_dynamic_copy}, {R.id.tvShareTo, R.id.ll_dynamic_forward},
                {R.id.tvReply, R.id.ll_dynamic_reply}, {R.id.tvDel, R.id.ll_dynamic_delete}};
        View.OnClickListener each = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                for (int id : ids[v.getId() - 100890]) {
                    View alias = new View(ctx);
                    alias.setId(id);
                    listener.onClick(alias);
                }
            }
        };
        return menuDialog(ctx, each, 100890, "复制", 100891, "分享", 100892, "回复", 100893, "删除");
    }

    public Dialog initInspectReplyDialog(Context ctx, View.OnClickListener listener) {
        if (isMyself) {
            return menuDialog(ctx, listener, 100892, "回复", 100893, "删除回复");
        }
        return menuDialog(ctx, listener, 100892, "回复");
    }

    public Dialog initOpinionReplyDialog(Context ctx, View.OnClickListener listener) {
        if (!isMyself) {
            return menuDialog(ctx, listener);
        }
        return menuDialog(ctx, listener, R.id.tvEdit, "编辑");
    }

    public Dialog initOpenDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, R.id.tvOpen, "启用");
    }

    public Dialog initStopDialog(Context ctx, View.OnClickListener listener) {
        return menuDialog(ctx, listener, R.id.tvOpen, "停用");
    }

    /**
     * 劳务单位/班组的编辑菜单：班组（isWorker）可添加工人、看二维码
     */
    public Dialog initLaborEditDialog(Context ctx, View.OnClickListener listener, boolean isWorker) {
        if (isWorker) {
            return menuDialog(ctx, listener, 100894, "二维码", 100893, "编辑", 100892, "添加工人", 100891, "删除");
        }
        return menuDialog(ctx, listener, 100893, "编辑", 100892, "添加班组", 100891, "删除");
    }

    // ---- 内部 ----

    private static TextView textView(Context ctx, String msg) {
        TextView tv = new TextView(ctx);
        tv.setText(msg);
        tv.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 16));
        return tv;
    }

    private static int dp(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }
}
