/*
 * Lets the user write a reply to the post identified by weboId and send it. onCreate reads the
 * post and reply target from intent extras, wires the input box and the topic, @-mention and emoji
 * buttons, and restores a draft saved per post. onPause writes that draft back. Mentions picked in
 * the contact picker return through onActivityResult as a name-to-ArtData map. sendWeBoReply swaps
 * those names for their real data and posts through one lazily built WeboCommentParams. A
 * successful reply is saved locally, returned as the activity result, and closes the screen.
 */
package com.sytevio.wq.modules.wq.webo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.data.ArtData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.face.ExpressionGridView;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.data.net.wq.webo.params.WeboCommentParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WeBoCommentActivity extends SharedDetailTitleActivity {

	private EditText etIput;
	private ExpressionGridView expressionGridView;
	private LinearLayout llface;
	private CommonImageView ivTopic, ivTo, ivFace;
	private InputMethodManager imm;
	private TextView tv_count;
	/**
	 * A value of 1 makes sendWeBoReply also send upId; any other value sends only the post id and
	 * content.
	 */
	private int replyType=0;
	private ContactIntentData getedData;
	
	private String weboId,upId;
	private String upMid,replyName;
	private String realContent;
	/**
	 * Maps each mention name inserted into the text to its ArtData. It is replaced wholesale after
	 * each contact pick.
	 */
	private Map<String, ArtData> choosePeople;
	/**
	 * True while the emoji toggle is in its closed state, so the next tap on ivFace opens the
	 * panel.
	 */
	private boolean is_choose_face = true;
	private WeboCommentParams weboCommentParams;

	/**
	 * Shows how many of 1000 characters are left, using the sequence captured in
	 * beforeTextChanged. For example, 12 characters gives 988.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {
			int retainCount = 1000 - temp.length();
			tv_count.setText(retainCount + "");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_webo_comment);

		// getExtras() is dereferenced directly, so the starting intent must carry extras or this
		// throws.
		replyType=getIntent().getExtras().getInt("replyType");
		upId=getIntent().getExtras().getString("upId");
		weboId=getIntent().getExtras().getString("weboId");
		upMid=getIntent().getExtras().getString("upMid");
		replyName=getIntent().getExtras().getString("replyName");

		sharedTitleView.initTopBanner("回复", "发送");
		init_main();

		// Restores any draft stored under weboId by onPause, then moves the cursor to the end of
		// it.
		StrUtil.etResume(weboId, etIput);
        StrUtil.etSelectionLast(etIput);
	}
	
	private void init_main() {

		choosePeople = new HashMap<String, ArtData>();
		imm=(InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		etIput = (EditText) findViewById(R.id.webo_comment_et_input);
		if(StrUtil.notEmptyOrNull(replyName)){
			etIput.setHint("回复" + replyName);
		}
        StrUtil.etSelectionLast(etIput);
		
		llface = (LinearLayout) findViewById(R.id.webo_comment_ll01);

		expressionGridView = (ExpressionGridView) findViewById(R.id.webo_comment_face);
		expressionGridView.initEt(etIput);

		tv_count = (TextView) findViewById(R.id.webo_comment_tv_count);
		// The watcher is attached only after tv_count is found, because afterTextChanged writes to
		// it.
		etIput.addTextChangedListener(mTextWatcher);
		// The panel starts hidden, which matches is_choose_face starting as true.
		llface.setVisibility(View.GONE);
		
		etIput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the text box closes the emoji panel but leaves is_choose_face unchanged.
				llface.setVisibility(View.GONE);
			}
		});
		
		ivTopic = (CommonImageView) findViewById(R.id.webo_comment_iv_topic);
		ivTo = (CommonImageView) findViewById(R.id.webo_comment_iv_to);
		ivFace = (CommonImageView) findViewById(R.id.webo_comment_iv_face);
		// 话题
		ivTopic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appending "##" and selecting length - 1 puts the cursor between the two marks.
				// For example, "hi" becomes "hi##" with the cursor at 3.
				etIput.append("##");
				imm.showSoftInput(etIput, 0);
				llface.setVisibility(View.GONE);
				etIput.setSelection(etIput.getText().toString().length() - 1);
			}
		});
		// @一个人
		ivTo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getedData is kept across picks, so an earlier selection is passed back into the
				// picker. Only the company id is refreshed each time.
				if (null ==getedData) {
					getedData = new ContactIntentData();
				}
				getedData.setSelCoId(getCoIdParam());
				ContactUtil.atOthers(WeBoCommentActivity.this, getedData, true);
			}
		});

		// 表情
		ivFace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_choose_face) {
					llface.setVisibility(View.VISIBLE);
					expressionGridView.setVisibility(View.VISIBLE);
					// Opening the panel hides the soft keyboard so the two do not overlap.
					imm.hideSoftInputFromWindow(etIput.getWindowToken(), 0);
					is_choose_face = false;
				} else {
					llface.setVisibility(View.GONE);
					is_choose_face = true;
				}
			}
		});
	}
	
	/**
	 * Builds the params once and reuses them. setMsId, setContent and setUpId in sendWeBoReply all
	 * land on this same object, while hasCoId and mCoId are reset on every call.
	 */
	public WeboCommentParams getWeboCommentParams(){

		if (weboCommentParams == null) {
			weboCommentParams = new WeboCommentParams(RequestType.WEBO_REPLY.order());
		}
		weboCommentParams.setHasCoId(false);
		weboCommentParams.setmCoId(getCoIdParam());
		return weboCommentParams;
	}

	private void sendWeBoReply() {
		getWeboCommentParams().setMsId(weboId);
		String content = etIput.getText().toString();
		realContent = content;
		// Only mention names still present in the text are replaced, each at every occurrence.
		// realContent keeps the text as typed.
		Iterator<String> iter = choosePeople.keySet().iterator();
		while (iter.hasNext()) {
			String name = iter.next();
			if (content.contains(name)) {
				ArtData artData = choosePeople.get(name);
				if (null != artData) {
					content = content
							.replace(name, artData.getRealData());
				}
			}
		}
		getWeboCommentParams().setContent(content);
		if (replyType == 1) {
			getWeboCommentParams().setUpId(upId);
		}
		
		UserService.getDataFromServer(true, getWeboCommentParams(), new ServiceRequester(WeBoCommentActivity.this) {
			
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// Clears the draft saved under weboId so it is not restored the next time this
					// screen opens.
					StrUtil.etClear(weboId, etIput);
					WeBoReplysData data = result.getDataObject(WeBoReplysData.class);
					if (null != data) {
						
						getDbUtil().save(data);
						Intent back_intent = new Intent();
						back_intent.putExtra("send_webo_comment", data);
						setResult(RESULT_OK, back_intent);
						WeBoCommentActivity.this.finish();
						// Dropping the params means a later send starts from a new object, not
						// this reply's msId, content and upId.
						weboCommentParams = null;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			// The text is trimmed before the check, so input of only spaces shows the
			// empty-comment dialog instead of sending.
			if (!StrUtil.isEmptyOrNull(etIput.getText().toString().trim())) {
				sendWeBoReply();
			} else {
				DialogUtil.commonShowDialog(this,
						getString(R.string.webo_comment_null))
						.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				// The selection is read from the ContactApplicationLogic singleton, not from the
				// returned Intent. It is cleared afterwards so a later result cannot pick it up
				// again.
				getedData = ContactApplicationLogic.getInstance().getmAtData();
				choosePeople = ContactUtil.atReslut(etIput,
						SytevioApplication.getgMCoId(), null, null);
				ContactApplicationLogic.getInstance().setmAtData(null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the unsent text under weboId on every pause, so leaving the screen keeps a draft
		// for onCreate to restore.
		StrUtil.etSave(weboId, etIput);
		MobclickAgent.onPause(this);
	}
}
