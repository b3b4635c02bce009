/*
 * Runs the reply box of a visit record in the host activity: it finds the text field, send button
 * and emoji panel by id, wires their clicks and on send posts a VISIT_REPLY request. bChooseFace
 * tracks whether the next face tap shows the emoji panel or returns to the keyboard. A successful
 * reply clears the field and is handed to ReplyLisener. The activity must contain those views
 * before the constructor runs.
 */
package com.sytevio.wq.modules.work.crm.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.face.ExpressionGridView;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.VisitReplysData;

public class VisitReplyView implements View.OnClickListener {

	private EditText etContent;
	private Button btnSend;
	private SharedDetailTitleActivity ctx;
	private String msgId; // 评论的拜访记录的id
	private String upId; // 被回复人
	private ReplyLisener replyLisener; // 回复监听
	private ExpressionGridView expressionGridView;
	/**
	 * True means the emoji panel is hidden and the next face tap should open it.
	 */
	private boolean bChooseFace = true;

	/**
	 * Called with the reply parsed from a successful server response.
	 */
	public interface ReplyLisener {
		public void relpy(VisitReplysData replyData);
	}

	public VisitReplyView(SharedDetailTitleActivity ctx, String msgId, String upId) {
		this.ctx = ctx;
		this.msgId = msgId;
		this.upId = upId;
		initView();
	}

	/**
	 * Looks views up in the activity, so the layout must already be set; the emoji panel starts
	 * hidden and the at-sign button is hidden for good.
	 */
	private void initView() {
		this.etContent = (EditText) ctx.findViewById(R.id.et_content);
		etContent.requestFocus();
		etContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.hideView(expressionGridView);
				// After tapping the text field, the next face-icon tap opens the panel again.
				bChooseFace = true;
			}
		});
		CommonXUtil.autoKeyBoardShow(etContent);
		this.btnSend = (Button) ctx.findViewById(R.id.btnSend);
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendVisitReply();
			}
		});
		expressionGridView = (ExpressionGridView) ctx.findViewById(R.id.gv_add_face);
		// Links the emoji panel to the text field so picked faces go into it.
		expressionGridView.initEt(etContent);
		ViewUtils.hideView(expressionGridView);
		ViewUtils.bindClickListenerOnViews(ctx,this, R.id.iv_add_face);
		// 隐藏@
		ViewUtils.hideView(ctx.findViewById(R.id.iv_add_at));
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.iv_add_face) {
			insertFace();
		}
	}

	/**
	 * Toggles between the keyboard and the emoji panel, always hiding one while showing the other.
	 */
	private void insertFace() {
		if (bChooseFace) {
			CommonXUtil.hideKeyBoard(etContent);
			ViewUtils.showView(expressionGridView);
			bChooseFace = false;
		} else {
			bChooseFace = true;
			CommonXUtil.autoKeyBoardShow(etContent);
			ViewUtils.hideView(expressionGridView);
		}
	}

	/**
	 * Sends msgId and content always, and upId only when it is set, so a reply without upId goes
	 * to the record itself.
	 */
	private void sendVisitReply() {
		ServiceParams params = new ServiceParams(RequestType.VISIT_REPLY.order());
		String content = etContent.getText().toString();
		params.put("msgId", msgId);

		// Empty content shows a short toast and returns before any request is made.
		if (StrUtil.notEmptyOrNull(content)) {
			params.put("content", content);
		} else {
			L.toastShort("评论内容不能为空");
			return;
		}
		if (StrUtil.notEmptyOrNull(upId)) {
			params.put("upId", upId);
		}

		UserService.getDataFromServer(params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				// On failure nothing changes, so the typed text stays for another try.
				if (result.isSuccess()) {
					etContent.setText("");
					CommonXUtil.hideKeyBoard(etContent);
					// 对当前的拜访记录添加Reply
					VisitReplysData replyData = result.getDataObject(VisitReplysData.class);
					if (replyData != null) {
						// Assumes setReplyLisener was called before the response arrives.
						replyLisener.relpy(replyData);
					}
				}
			}
		});
	}

	public void setReplyLisener(ReplyLisener replyLisener) {
		this.replyLisener = replyLisener;
	}

	public EditText getEtContent() {
		return etContent;
	}

}
