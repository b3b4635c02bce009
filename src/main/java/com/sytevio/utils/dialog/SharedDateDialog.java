package com.sytevio.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 选日期（bTime 为 true 时同时选时分）的对话框，确定后回调所选时间的毫秒数
 */
public class SharedDateDialog extends Dialog {

    public interface onDateChangedListener {
        void dateChanged(Long date);
    }

    public SharedDateDialog(Context context, final boolean bTime, long time, String title,
                            final onDateChangedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        root.addView(tvTitle);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(cal.get(Calendar.MINUTE));
        if (bTime) {
            root.addView(timePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        LinearLayout llButtons = new LinearLayout(context);
        Button btCancel = new Button(context);
        btCancel.setText("取消");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btOk = new Button(context);
        btOk.setText("确定");
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar sel = Calendar.getInstance();
                sel.clear();
                // 只选日期时为当天 0 点
                sel.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        bTime ? timePicker.getHour() : 0, bTime ? timePicker.getMinute() : 0, 0);
                dismiss();
                if (listener != null) {
                    listener.dateChanged(sel.getTimeInMillis());
                }
            }
        });
        llButtons.addView(btCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llButtons.addView(btOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(llButtons);
        setContentView(root);
    }
}
