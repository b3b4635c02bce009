/*
 * Shows the question list of one question library: it reads the library passed in the launching
 * intent, attaches the list fragment to the container and puts a right-hand button in the title
 * bar that switches edit mode on and off. The public isEdit flag is state shared with the
 * fragment, which reads it when binding rows and handling taps. Each toggle goes through
 * opButtonDo, which relabels the button and makes the fragment reload. After a successful save,
 * the fragment clears the flag itself and calls opButtonDo again.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.question;

import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.wifi.questionlibrary.data.WifiQuestionLibraryData;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.ft.WifiQuestionListFt;

public class WifiQuestionListActivity extends SharedDetailTitleActivity {

    public boolean isEdit = false; // 是否是编辑状态
    public WifiQuestionLibraryData libraryData;

    private WifiQuestionListFt listFt; // 题目筛选列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        sharedTitleView.initTopBanner("题目列表");

        // 题库
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Stays null when the intent carries no extras.
            libraryData = (WifiQuestionLibraryData) getIntent().getSerializableExtra("WifiQuestionLibraryData");
        }

        // After recreation the fragment manager already holds the earlier fragment, so that
        // instance replaces the new one and no second copy is added.
        listFt = new WifiQuestionListFt();
        if (savedInstanceState != null) {
            listFt = (WifiQuestionListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, listFt).commit();
        }

        // Runs after the one-argument banner call above and replaces it with a banner that also
        // has the right-hand button labelled "启用".
        initTitle();
    }

    @Permission(funType = 2, functionCode = "p_wifiEducation_maintain")
    public void initTitle() {
        sharedTitleView.initTopBanner("题目列表", "启用");

        // 如果是全部题目或者是未开启题目，不能点击
        if (libraryData != null && libraryData.getOpenStatus() != null
                && (libraryData.getOpenStatus().intValue() == WifiQuestionLibraryData.enumOpenStatusType.NONE.value()
                || libraryData.getOpenStatus().intValue() == WifiQuestionLibraryData.enumOpenStatusType.ALL.value())) {

            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == this.sharedTitleView.getButtonStringRight()) {
            if (isEdit) {
                isEdit = false;
            } else {
                isEdit = true;
            }

            opButtonDo();
        }
    }

    /**
     * Sets the button label to match isEdit ("取消" while editing, "启用" otherwise), then has the
     * fragment reload and show or hide its select-all header and save footer.
     */
    public void opButtonDo() {
        if (isEdit) {
            this.sharedTitleView.getButtonStringRight().setText("取消");
        } else {
            this.sharedTitleView.getButtonStringRight().setText("启用");
        }

        if (listFt != null) {
            listFt.initData();
        }
    }

}
