package cn.dorbetec.commonmodule.component.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 选年月的弹出框（在标题栏下方）：选了月份关闭时回调 MonthPopWindowOnDismissListener，
 * 只换了年份就关闭时回调 YearPopWindowOnDismissListener。底部的“全年”把 month 置 0。
 */
public abstract class CalMonthView {

    public int year;
    public int month;

    private Context ctx;
    private int itemBg;
    private boolean showBottom = true;
    private boolean monthPicked;

    public CalMonthView(Context ctx) {
        this(ctx, 0);
    }

    /** itemBg：月份按钮的背景 */
    public CalMonthView(Context ctx, int itemBg) {
        this.ctx = ctx;
        this.itemBg = itemBg;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
    }

    public abstract void MonthPopWindowOnDismissListener();

    public abstract void YearPopWindowOnDismissListener();

    /** 是否显示底部的“全年” */
    public void isShowBotom(boolean show) {
        showBottom = show;
    }

    public void showPopView(RelativeLayout anchor) {
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        monthPicked = false;

        LinearLayout yearRow = new LinearLayout(ctx);
        final TextView tvYear = item(String.valueOf(year) + "年");
        TextView tvPrev = item("<");
        TextView tvNext = item(">");
        tvPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year--;
                tvYear.setText(year + "年");
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year++;
                tvYear.setText(year + "年");
            }
        });
        addRow(root, yearRow, tvPrev, tvYear, tvNext);

        for (int row = 0; row < 3; row++) {
            LinearLayout monthRow = new LinearLayout(ctx);
            TextView[] items = new TextView[4];
            for (int i = 0; i < 4; i++) {
                final int m = row * 4 + i + 1;
                items[i] = item(m + "月");
                if (itemBg != 0) {
                    items[i].setBackgroundResource(itemBg);
                }
                items[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        month = m;
                        monthPicked = true;
                        popupWindow.dismiss();
                    }
                });
            }
            addRow(root, monthRow, items);
        }

        if (showBottom) {
            TextView tvAll = item("全年");
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    month = 0;
                    monthPicked = true;
                    popupWindow.dismiss();
                }
            });
            addRow(root, new LinearLayout(ctx), tvAll);
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (monthPicked) {
                    MonthPopWindowOnDismissListener();
                } else {
                    YearPopWindowOnDismissListener();
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    private TextView item(String text) {
        TextView tv = new TextView(ctx);
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void addRow(LinearLayout root, LinearLayout row, TextView... items) {
        for (TextView item : items) {
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
    }

}
