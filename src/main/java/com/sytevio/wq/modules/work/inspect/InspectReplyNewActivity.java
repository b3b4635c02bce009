/*
 * Composes a reply to the inspection record passed as the "InspectReply" extra, using
 * SendMediaView for text and media. onCreate reads the extra. initView then builds the
 * INSPECT_REPLY parameters and the SendMediaView, which takes the inspect id, those parameters,
 * the project id and sendMediaProtocol. The right title button sends through sendDo with the
 * current company id. The protocol's saveSendMediaDataAndSend clears the source type and sends
 * under a random id. Leaving by the left button or by back hides the keyboard and clears the
 * shared image selections and @ data.
 */
package com.sytevio.wq.modules.work.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.dorbetec.commonmodule.component.SendMediaView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.data.InspectReplyParams;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import java.io.Serializable;
import java.util.Random;

/**
 * 回复
 *
 */
public class InspectReplyNewActivity extends SharedDetailTitleActivity {

	private InspectReply reply;
	private SendMediaView sendView;
	private InspectReplyParams params;
	
	/**
	 * Answers SendMediaView's questions: no extra params and null for voice, always true for
	 * notWantMore, and the current company id for artPepleCoId.
	 */
	SendMediaView.SendMediaProtocol sendMediaProtocol = new SendMediaView.SendMediaProtocol() {
        @Override
        public ServiceParams getParam() {
        	return null;
        }

        @Override
        public String artPepleCoId() {
            return SytevioApplication.getgMCoId();
        }

        @Override
        public Boolean wantVoice() {
            return null;
        }

        @Override
        public Boolean notWantArt() {
        	// True only when the team role id is present and above zero; otherwise null rather
        	// than false.
        	return SytevioApplication.getTeamRoleId() != null && SytevioApplication.getTeamRoleId() > 0 ? true : null;
        }

        @Override
        public Boolean notWantMore() {
            return true;
        }

		@Override
		public void saveSendMediaDataAndSend(SendMediaView sendMediaView) {
			
			// A random int, possibly negative, serves as the temporary save id for this send.
			int tmpSaveId = new Random().nextInt();	
            ((InspectReplyParams) sendMediaView.getMediaParams()).setSourceType(null);
            sendMediaView.sendToService(tmpSaveId);
		}
    };
    
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.view_progress_add);
        
        // reply stays null if the extra is missing, and initView and initParam read it directly.
        Serializable s = getIntent().getSerializableExtra("InspectReply");
        if (s != null) {
        	reply = (InspectReply)s;
        }
        
        initView();
	}
	
	private void initView() {
		
		String title = "回复";
		sharedTitleView.initTopBanner(title, "发送");
		String hint = "回复内容";
		
		// initParam must run first, because the SendMediaView constructor takes params.
		initParam();
		sendView = new SendMediaView(this, reply.getInspectId(), params, reply.getPjId(), sendMediaProtocol);
		getSendView().getEtContent().setHint(hint);		
	
	}
	
	private void initParam() {
		
		params = new InspectReplyParams(ConstructionRequestType.INSPECT_REPLY.order());
		params.setHasCoId(false);
		// dep is the inverse of the static ConstructionConfig.isInProject flag at the time the
		// screen opens.
		params.setDep(!ConstructionConfig.isInProject);
		params.setFinish(reply.isFinish());
		// Only the MM source type is kept; any other value becomes null.
		if (reply.getSourceType() == InspectMMActivity.enumSourceType.MM.value()) {
			params.setSourceType(reply.getSourceType());	
		} else {
			params.setSourceType(null);	
		}
		
		params.setmCoId(SytevioApplication.getgMCoId());
		
		if (null != reply) {
			// The inspect id and the upId are set only when non-empty; the reply's own id is sent
			// as upId.
			if (StrUtil.notEmptyOrNull(reply.getInspectId())) {
				params.setInspectId(reply.getInspectId());
			}
			if (StrUtil.notEmptyOrNull(reply.getReplyId())) {				
				params.setUpId(reply.getReplyId());
			}
		}
		
		// Sets the request type used for file uploads.
		params.setFileIType(ComponentRequestType.WEBO_UP_FILE.order());
	}
	
	public SendMediaView getSendView() {
		return sendView;
	}
	
	@Override
	public void onClick(View v) {
		// Left button: clean up, then close. Right button: send as the current company.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			finish();
		}
		if (v == sharedTitleView.getButtonStringRight()) {
			sendProgress(SytevioApplication.getgMCoId());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from screens opened by the send view, such as media pickers, are forwarded so it
		// can take them in.
		getSendView().onActivityResult(requestCode, resultCode, data);
	}
	
    private void sendProgress(String ccoId) {
        sendView.sendDo(ccoId);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent.onPause pairs with onResume below to time the analytics session; the send
        // view is also paused here.
        MobclickAgent.onPause(this);
        getSendView().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onBackPressed() {
        // super runs first, which finishes the activity; backDo still clears the shared state
        // afterwards.
        super.onBackPressed();
        backDo();
    }

    /**
     * Clears the singleton image selections and @ data so the next compose screen does not start
     * with leftovers.
     */
    private void backDo() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null && getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

}
