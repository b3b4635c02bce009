/*
 * Shows one quiz question with its answer options and correct answer, fetched from the server.
 * onCreate reads the WifiQuestionData passed under the "WifiQuestionData" extra, binds the views,
 * and requests details only when that extra was present. getDetails sends the question id. Its
 * callback fills the name, the answer label and up to four option views. The options come from a
 * JSON string inside the response.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.question.questiondetails;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.data.WifiQuestionData;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.questiondetails.data.WifiQuestionDetailsData;
import com.sytevio.wq.modules.work.wifi.questionlibrary.question.questiondetails.data.WifiQuestionItemData;

import java.util.List;

/**
 * Title-bar detail screen. Every view it writes is bound in initViews before any request is made.
 */
public class WifiQuestionDetailsActivity extends SharedDetailTitleActivity {

    private TextView tvName ;
    private TextView tvAnswerA ;
    private TextView tvAnswerB ;
    private TextView tvAnswerC ;
    private TextView tvAnswerD ;
    private TextView tvAnswer ;

    /**
     * The question chosen on the previous screen. Only its id is read here, and it stays null when
     * the extra is absent.
     */
    private WifiQuestionData wifiQuestionData ;
    private WifiQuestionDetailsData wifiQuestionDetailsData ;

    /**
     * Options parsed from the latest successful response, in list order; each parse replaces the
     * previous list.
     */
    private List<WifiQuestionItemData> itemDatas ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_question_details);

        sharedTitleView.initTopBanner("题目详情") ;

        // Both checks guard the extra lookup. Without extras, wifiQuestionData stays null and the
        // screen keeps its empty layout.
        if (null != getIntent() && null != getIntent().getExtras()) {
            wifiQuestionData = (WifiQuestionData) getIntent().getSerializableExtra("WifiQuestionData");
        }

        // Must come before getDetails, because the result callback writes into these fields.
        initViews();

        if (wifiQuestionData != null) {
            getDetails();
        }

    }

    private void initViews() {
        tvName = (TextView) findViewById(R.id.tvName) ;
        tvAnswerA = (TextView) findViewById(R.id.tvAnswerA) ;
        tvAnswerB = (TextView) findViewById(R.id.tvAnswerB) ;
        tvAnswerC = (TextView) findViewById(R.id.tvAnswerC) ;
        tvAnswerD = (TextView) findViewById(R.id.tvAnswerD) ;
        tvAnswer = (TextView) findViewById(R.id.tvAnswer) ;
    }

    /**
     * Builds a request of type WIFI_QUESTION_DETAILS with the question id and fills the views in
     * the callback. A failed result or a null data object leaves the views unchanged.
     */
    private void getDetails() {

        PjIdBaseParam param = new PjIdBaseParam(ConstructionRequestType.WIFI_QUESTION_DETAILS.order());
        param.put("questionId", wifiQuestionData.getQuestionId());

        UserService.getDataFromServer(param, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    wifiQuestionDetailsData = result.getDataObject(WifiQuestionDetailsData.class);
                    if (wifiQuestionDetailsData != null) {

                        VUtils.setTextIfNullSetGone(tvName, wifiQuestionDetailsData.getName());

                        // The answer label and all options are shown only when the answer number
                        // is set; otherwise only the name is written.
                        if (wifiQuestionDetailsData.getAnswer() != null) {
                            VUtils.setTextIfNullSetGone(tvName, wifiQuestionDetailsData.getName());
                            // The numeric answer is turned into its display label through
                            // WifiQuestionItemData.enumItemType.valueOf, then strName.
                            VUtils.setTextIfNullSetGone(tvAnswer, WifiQuestionItemData.enumItemType.valueOf(wifiQuestionDetailsData.getAnswer().intValue()).strName());

                            String questionItemList = wifiQuestionDetailsData.getQuestionItemList();

                            // questionItemList is a JSON array string that fastjson turns into
                            // WifiQuestionItemData objects; a null or empty string skips the
                            // options.
                            if (StrUtil.notEmptyOrNull(questionItemList)) {
                                itemDatas = JSON.parseArray(questionItemList, WifiQuestionItemData.class);

                                if (StrUtil.listNotNull(itemDatas)) {

                                    // Options fill views A to D in list order. For example, three
                                    // items fill A, B and C and leave D as laid out. A list of
                                    // more than four items matches no branch, so no option is
                                    // written.
                                    if (itemDatas.size() == 1) {
                                        WifiQuestionItemData itemDataA = itemDatas.get(0);
                                        VUtils.setTextIfNullSetGone(tvAnswerA, itemDataA.getName());
                                    }

                                    if (itemDatas.size() == 2) {
                                        WifiQuestionItemData itemDataA = itemDatas.get(0);
                                        WifiQuestionItemData itemDataB = itemDatas.get(1);
                                        VUtils.setTextIfNullSetGone(tvAnswerA, itemDataA.getName());
                                        VUtils.setTextIfNullSetGone(tvAnswerB, itemDataB.getName());
                                    }

                                    if (itemDatas.size() == 3) {
                                        WifiQuestionItemData itemDataA = itemDatas.get(0);
                                        WifiQuestionItemData itemDataB = itemDatas.get(1);
                                        WifiQuestionItemData itemDataC = itemDatas.get(2);
                                        VUtils.setTextIfNullSetGone(tvAnswerA, itemDataA.getName());
                                        VUtils.setTextIfNullSetGone(tvAnswerB, itemDataB.getName());
                                        VUtils.setTextIfNullSetGone(tvAnswerC, itemDataC.getName());
                                    }

                                    if (itemDatas.size() == 4) {
                                        WifiQuestionItemData itemDataA = itemDatas.get(0);
                                        WifiQuestionItemData itemDataB = itemDatas.get(1);
                                        WifiQuestionItemData itemDataC = itemDatas.get(2);
                                        WifiQuestionItemData itemDataD = itemDatas.get(3);
                                        VUtils.setTextIfNullSetGone(tvAnswerA, itemDataA.getName());
                                        VUtils.setTextIfNullSetGone(tvAnswerB, itemDataB.getName());
                                        VUtils.setTextIfNullSetGone(tvAnswerC, itemDataC.getName());
                                        VUtils.setTextIfNullSetGone(tvAnswerD, itemDataD.getName());
                                    }

                                }

                            }

                        }

                    }
                }

            }
        });

    }

    /**
     * Adds nothing to the parent's click handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
