/*
 * Lets the user pick a start and an end date for a cycle and returns both to the caller. The first
 * values come from intent extras and default to January 1 of the current year (time of day kept)
 * and to the current time. Each date dialog updates its field, and if the start ends up later than
 * the end, the start is cleared. Saving returns both millisecond values with RESULT_OK only when
 * both are set. The left button clears the text and finishes without setting a result.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

import java.util.Calendar;

/**
*
* @ClassName: SettingCycleActivity 
* @Description: 周期设置
*
 */
public class SettingCycleActivity extends SharedDetailTitleActivity
{
    private String topTile;
    private LinearLayout llStartTime, llEndTime;
    private TextView tvStartTime, tvEndTime;
    /**
     * Boxed Longs so null can mark a start date that was rejected and must be chosen again.
     */
    private Long strTimeData, endTimeData;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.util_setting_cycle_time);
        initView();
    }
    
    private void initView()
    {
        llStartTime = (LinearLayout)findViewById(R.id.ll_start_time);
        tvStartTime = (TextView)findViewById(R.id.tv_start_time);
        llEndTime = (LinearLayout)findViewById(R.id.ll_end_time);
        tvEndTime = (TextView)findViewById(R.id.tv_end_time);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        // The title extra is optional; a null or empty value falls back to the default heading.
        topTile = getIntent().getStringExtra("title");
        if (StrUtil.isEmptyOrNull(topTile))
            topTile = "周期设置";
        // The default argument is evaluated before the call, so initDate runs even when the extra
        // is present.
        strTimeData = getIntent().getLongExtra("CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE", initDate());
        endTimeData = getIntent().getLongExtra("CONSULTPROJECT_CYCLE_END_TIME_MESSAGE", System.currentTimeMillis());
        ViewUtils.setTextView(tvStartTime, TimeUtils.getDateYMDFromLong(strTimeData));
        ViewUtils.setTextView(tvEndTime, TimeUtils.getDateYMDFromLong(endTimeData));
        sharedTitleView.initTopBanner(topTile, getString(R.string.title_button_save));
    }
    
    /**
     * Keeps the current year and time of day and moves only month and day to January 1. For
     * example, 14:30 on any day becomes 14:30 on the first of January of that year.
     */
    public Long initDate()
    {
        Calendar calendar = Calendar.getInstance(TimeUtils.getDefaultTimeZone(), TimeUtils.getDefaultLocale());
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
    
    private void showSelectBeginTime()
    {
        SharedDateDialog bDateDialog = new SharedDateDialog(this, false, strTimeData, getString(R.string.begin_date),
                new SharedDateDialog.onDateChangedListener()
                {
                    @Override
                    public void dateChanged(Long dateTime)
                    {
                        ViewUtils.setTextView(tvStartTime, TimeUtils.getDateYMDFromLong(dateTime));
                        strTimeData = dateTime;
                        // The range check needs both values; while the end is unset, any start is
                        // accepted.
                        if (endTimeData != null)
                        {
                            if (strTimeData > endTimeData)
                            {
                            	L.toastShort("开始日期不能大于结束日期，请重新设置开始时间！");
                                ViewUtils.setTextView(tvStartTime, "");
                                strTimeData = null;
                            }
                        }
                    }
                });
        bDateDialog.show();
    }
    
    private void showSelectEndTime()
    {
        SharedDateDialog eDateDialog = new SharedDateDialog(this, false, endTimeData, getString(R.string.end_date),
                new SharedDateDialog.onDateChangedListener()
                {
                    @Override
                    public void dateChanged(Long dateTime)
                    {
                        ViewUtils.setTextView(tvEndTime, TimeUtils.getDateYMDFromLong(dateTime));
                        endTimeData = dateTime;
                        if (strTimeData != null)
                        {
                            // An end earlier than the start clears the start, not the end. With a
                            // start on the 10th and an end picked on the 5th, the end keeps the
                            // 5th and the start must be picked again.
                            if (strTimeData > endTimeData)
                            {
                            	L.toastShort("开始日期不能大于结束日期，请重新设置开始时间！");
                                ViewUtils.setTextView(tvStartTime, "");
                                strTimeData = null;
                            }
                        }
                    }
                });
        eDateDialog.show();
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_start_time)
        {
            showSelectBeginTime();
        }
        else if (v.getId() == R.id.ll_end_time)
        {
            showSelectEndTime();
        }
        else if (v == sharedTitleView.getButtonLeft())
        {
            // The text is cleared and the activity finishes without calling setResult, so the
            // caller gets no dates.
            backDo();
            finish();
        }
        else if (v == sharedTitleView.getButtonStringRight())
        {
            sendIntent();
        }
    }
    
    public void sendIntent()
    {
        // The start is checked first, so at most one toast shows per press and only the first
        // missing date is reported.
        if (strTimeData == null)
        {
        	L.toastShort("请设置开始时间！");
        }
        else if (endTimeData == null)
        {
        	L.toastShort("请设置结束时间！");
        }
        else
        {
            Intent intent = new Intent();
            // Uses the same extra keys that initView reads, with both values in epoch
            // milliseconds.
            intent.putExtra("CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE", strTimeData);
            intent.putExtra("CONSULTPROJECT_CYCLE_END_TIME_MESSAGE", endTimeData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    public void backDo()
    {
        tvStartTime.setText("");
        tvEndTime.setText("");
    }
}
