/*
 * Edits the quiz settings of the project's WiFi: number of questions, number needed to pass, and a
 * title. onCreate asks the server for the current settings, and initDetails copies the reply into
 * the three TextViews. Each row opens an input dialog that writes straight into its TextView. The
 * banner's submit button calls postData, which checks that all three fields are filled, adds a
 * fixed internet time converted to minutes, sends the settings and closes the page only on
 * success.
 */
package com.sytevio.wq.modules.work.wifi.setting.answerset;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.wifi.setting.answerset.data.WifiAnswerData;
import com.sytevio.wq.modules.work.wifi.setting.answerset.data.WifiAnswerParams;

public class WifiAnswerSetActivity extends SharedDetailSecondTitleActivity {
	/**
	 * Holds this activity and is used as the context for the input dialogs.
	 */
	private SharedDetailTitleActivity ctx;
	private TextView tvWfAnswerNum;
	private TextView tvWfPassNum;
	private TextView tvWfName;
	private WifiAnswerData wifiAnswerData;
	/**
	 * In hours; postData multiplies it by 60 before sending, so the default 8 becomes "480".
	 */
	private int wfTime = 8;// 上网时间选择默认8小时
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_answer_set);
        sharedTitleView.initTopBanner("答题设置", "提交");
		
		ctx = this;
		
		// The detail request's callback fills the views found below through initDetails.
		getDetails();
		
		tvWfAnswerNum = (TextView) findViewById(R.id.tvWfAnswerNum);
		tvWfPassNum = (TextView) findViewById(R.id.tvWfPassNum);
		tvWfName = (TextView) findViewById(R.id.tvWfName);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.llWfTime, R.id.llWfAnswerNum, R.id.llWfPassNum, R.id.llWfName);
	}
	
	/**
	 * 获取答题中心设置详情
	 * 
	 */
	private void getDetails() {
		PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.WIFI_QUESTION_SETTING_DETAILS.order());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// Kept in a field so postData can later send back its settingId.
					wifiAnswerData = result.getDataObject(WifiAnswerData.class);
					initDetails();
				}
			}
		});
	}
	
	/**
	 * 初始化答题设置页面信息
	 * 
	 */
	private void initDetails() {
		if (wifiAnswerData != null) {
			tvWfAnswerNum.setText(wifiAnswerData.getQuestionNumber());
			tvWfPassNum.setText(wifiAnswerData.getThroughNumber());
			tvWfName.setText(wifiAnswerData.getTitle());
		}
	}
	
	/**
	 * 提交
	 * 
	 */
	private void postData() {
		WifiAnswerParams params = new WifiAnswerParams(ConstructionRequestType.WIFI_QUESTION_SETTING.order());
		String questionNumber = tvWfAnswerNum.getText().toString();
		// The fields are checked in order: question count, then pass count, then title; the first
		// empty one shows a toast and nothing is sent.
		if (StrUtil.isEmptyOrNull(questionNumber)) {
			L.toastShort("请输入答题数量~");
			return;
		}
		String throughNumber = tvWfPassNum.getText().toString();
		if (StrUtil.isEmptyOrNull(throughNumber)) {
			L.toastShort("请输入及格题目数量~");
			return;
		}
		String title = tvWfName.getText().toString();
		if (StrUtil.isEmptyOrNull(title)) {
			L.toastShort("请输入标题~");
			return;
		}
		// The setting id is attached only when a previous setting was loaded and its id is
		// non-empty; otherwise the request goes out without one.
		if (wifiAnswerData != null && StrUtil.notEmptyOrNull(wifiAnswerData.getSettingId())) {
			params.setWifiSettingId(wifiAnswerData.getSettingId());
		}
		params.setQuestionNumber(questionNumber);
		params.setThroughNumber(throughNumber);
		int iTime = wfTime * 60;
		params.setIntenetTime(iTime + "");
		params.setTitle(title);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("答题设置成功~");
					// The page closes only after a successful reply; on failure it stays open with
					// the entered values.
					finish();
				}
			}
		});
	}
	
	@Override
    public void onClick(View v) {
        super.onClick(v);
        // The right banner button is the "提交" label set in onCreate.
        if (v.getId() == R.id.topbanner_button_string_right) {// 点击提交按钮
        	postData();
        } else if(v.getId() == R.id.llWfTime) {
        	
        } else if(v.getId() == R.id.llWfAnswerNum) {
        	// The numeric input type is set on the TextView before it is handed to the dialog that
        	// fills it.
        	tvWfAnswerNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        	DialogUtil.inputCommonDialog(ctx, "答题数量", tvWfAnswerNum);
        } else if(v.getId() == R.id.llWfPassNum) {
        	tvWfPassNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        	DialogUtil.inputCommonDialog(ctx, "及格题目数量", tvWfPassNum);
        } else if(v.getId() == R.id.llWfName) {
        	// The title field gets no input type restriction, unlike the two count fields.
        	DialogUtil.inputCommonDialog(ctx, "标题", tvWfName);
        }
    }

}
