package com.sytevio.wq.modules.calendarview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

import java.util.Calendar;

/**
 * 选日期和时间，“确定”后带回 "time_choose_long"（毫秒）
 */
public class CalendarViewActivity extends SharedDetailTitleActivity {

    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedTitleView.initTopBanner("选择时间", "确定");
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(this);
        timePicker = new TimePicker(this);
        timePicker.setIs24HourView(true);
        ll.addView(datePicker);
        ll.addView(timePicker);
        // 日期和时间两个选择器高过窗口，滚动显示
        ScrollView scroll = new ScrollView(this);
        scroll.addView(ll);
        setContentView(scroll);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Intent intent = new Intent();
            intent.putExtra("time_choose_long", calendar.getTimeInMillis());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
