/*
 * Shows a read-only notice for a task whose deliverables must be submitted from the PC side: the
 * task name, project title and a hint with the latest completion date. The parameter may be a
 * NeedToListData or a DetailChildData, and either fills the same three views. The button closes
 * the screen.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToListData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.DetailChildData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LookProjectRecord extends SharedDetailTitleActivity {

    private TextView tvTask;
    private TextView tvProject;
    private TextView tvRecord;
    private Button tvKnow;
    private LookProjectRecord ctx;
    private NeedToListData mListData;
    private DetailChildData mChildData;
    private BaseData mBaseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_report);
        // initView must run first: it sets ctx, which initData uses to read the parameter, and
        // finds the views initData writes to.
        initView();
        initData();
    }

    private void initData() {
        mBaseData = (BaseData) ctx.getDataParam();
        // Any other type, or null, leaves both references null, so none of the three views is
        // filled.
        if(mBaseData instanceof NeedToListData){
            mListData = (NeedToListData) mBaseData;
        }else if(mBaseData instanceof DetailChildData){
            mChildData = (DetailChildData) mBaseData;
        }

        if(mListData != null){
            tvTask.setText(mListData.getName());
            tvProject.setText(mListData.getpTitle());
            // Html.fromHtml renders the prefix in its own color; the date text comes from
            // getTimeYMDHMChinese.
            tvRecord.setText(Html.fromHtml("<font color='#fc6e42'>提示：</font>专业工作成果，需要通过PC端进行提交操作，该任务要求最晚完成时间为：" + getTimeYMDHMChinese(mListData.getfDate())));
        }
        if(mChildData != null){
            tvTask.setText(mChildData.getName());
            tvProject.setText(mChildData.getpTitle());
            tvRecord.setText(Html.fromHtml("<font color='#fc6e42'>提示：</font>专业工作成果，需要通过PC端进行提交操作，该任务要求最晚完成时间为：" + getTimeYMDHMChinese(mChildData.getfDate())));
        }

    }

    /**
     * Formats epoch milliseconds as year, month and day with Chinese unit characters, fixed to
     * GMT+8 so the date doesn't follow the device zone; null gives "未设置". For example, 0 becomes
     * 1970年01月01日, since midnight UTC is 08:00 in GMT+8.
     */
    public String getTimeYMDHMChinese(Long time) {

        String s;
        if (time == null) {
            s = "未设置";
        } else {

            String formaStr = "yyyy年MM月dd日";
            SimpleDateFormat sdf = new SimpleDateFormat(formaStr);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            s = sdf.format(new Date(time));
        }

        return s;
    }

    private void initView() {
        ctx = this;
        sharedTitleView.initTopBanner("成果提交");
        tvTask = (TextView) findViewById(R.id.tv_task);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        tvKnow = (Button) findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(this);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if(v == tvKnow){
            finish();
        }
    }
}
