package com.sytevio.wq.component.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.wq.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 月历：llMonth 里放上月/月份/下月，calendar_grid 里排出当月的日期（dayTag 以 "yyyy-MM-dd" 为键时在日期下显示其值），
 * 上/下月按钮换月后回调 OnMonthClickListener，点日期后 calendar 为该日并回调 OnDayClickListener。
 */
public abstract class CalendarUtil {

    private final Activity ctx;
    private final Map<String, String> dayTag;
    private final Calendar calendar = Calendar.getInstance();
    private final GridView grid;
    private final TextView tvMonth;

    public CalendarUtil(Activity ctx, View view, Map<String, String> dayTag, Integer type) {
        this.ctx = ctx;
        this.dayTag = dayTag;
        grid = (GridView) view.findViewById(R.id.calendar_grid);
        RelativeLayout llMonth = (RelativeLayout) view.findViewById(R.id.llMonth);
        tvMonth = new TextView(ctx);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        llMonth.addView(tvMonth, lp);
        llMonth.addView(monthButton("<", true), alignParent(RelativeLayout.ALIGN_PARENT_LEFT));
        llMonth.addView(monthButton(">", false), alignParent(RelativeLayout.ALIGN_PARENT_RIGHT));
        showMonth();
    }

    private TextView monthButton(String text, final boolean isPre) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setPadding(40, 20, 40, 20);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(isPre);
            }
        });
        return tv;
    }

    private static RelativeLayout.LayoutParams alignParent(int rule) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    public abstract void OnDayClickListener();

    public abstract void OnMonthClickListener(boolean isPre, int month);

    public Calendar getCalendar() {
        return calendar;
    }

    private void changeMonth(boolean isPre) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, isPre ? -1 : 1);
        showMonth();
        OnMonthClickListener(isPre, calendar.get(Calendar.MONTH) + 1);
    }

    private void showMonth() {
        tvMonth.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        Calendar first = (Calendar) calendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        final int blank = first.get(Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < blank; i++) {
            cells.add("");
        }
        for (int d = 1; d <= days; d++) {
            String key = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, d);
            String tag = dayTag == null ? null : dayTag.get(key);
            cells.add(tag == null ? String.valueOf(d) : d + "\n" + tag);
        }
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.DKGRAY);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= blank) {
                    calendar.set(Calendar.DAY_OF_MONTH, position - blank + 1);
                    OnDayClickListener();
                }
            }
        });
    }
}
