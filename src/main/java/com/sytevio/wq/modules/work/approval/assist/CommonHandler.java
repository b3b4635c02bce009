/*
 * Builds and reads the title, content and picture part of the new-approval screen for
 * ApprovalNewActivity. initView inflates the shared layout, attaches it to the activity's content
 * area and registers a new picture grid on the activity. It also pre-fills the text from
 * approvalData unless the screen was entered in MODULES mode. sendInit validates the title and
 * copies title and content into the activity's request parameters, and sendSuccess clears both
 * inputs after a send.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;

public class CommonHandler {
	private ApprovalNewActivity ctx;
	private ApprovalData approvalData;
    // 标题
    private EditText etTitle;
    // 内容
    private EditText etContent;
    // 图片
    private LinearLayout llPic;
    
    public CommonHandler(ApprovalNewActivity ctx, ApprovalData approvalData) {
    	this.ctx = ctx;
    	this.approvalData = approvalData;
    }
    
    public void initView() {
    	LinearLayout view = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_approval_common,
                null);
    	// 标题
        this.etTitle = (EditText) view.findViewById(R.id.et_approval_name);
        // 内容
        this.etContent = (EditText) view.findViewById(R.id.et_approval_content);
        // 图片
        initPicView(view);
        this.ctx.getLlContent().addView(view);
        if (this.approvalData != null) {
            // Pre-fill applies only when approvalData exists and the enter mode differs from
            // MODULES; the cursor is placed after the existing text.
            if (this.ctx.getEnterMode() != WorkEnum.ApprovalEnterEnum.MODULES.value()) {
                if (StrUtil.notEmptyOrNull(this.approvalData.getTitle())) {
                    this.etTitle.setText(this.approvalData.getTitle());
                    this.etTitle.setSelection(this.approvalData.getTitle().length());
                }
                if (StrUtil.notEmptyOrNull(this.approvalData.getContent())) {
                    this.etContent.setText(this.approvalData.getContent());
                    this.etContent.setSelection(this.approvalData.getContent().length());
                }
            }
        }
    }

    
    /**
     * Inflates the same layout but never attaches it, so the fields only carry approvalData's
     * values for sendInit when initView was not called. In MODULES enter mode they stay empty and
     * sendInit then rejects the send.
     */
    public void initChangeMan() {
    	LinearLayout view = (LinearLayout) this.ctx.getInflater().inflate(
                R.layout.view_reused_approval_common, null);
        this.etTitle = (EditText)view.findViewById(R.id.et_approval_name) ;
        this.etContent = (EditText)view.findViewById(R.id.et_approval_content) ;

        if (this.approvalData != null) {
            if (this.ctx.getEnterMode() != WorkEnum.ApprovalEnterEnum.MODULES.value()) {
                if (StrUtil.notEmptyOrNull(this.approvalData.getTitle())) {
                    this.etTitle.setText(this.approvalData.getTitle());
                    this.etTitle.setSelection(this.approvalData.getTitle().length());
                }
                if (StrUtil.notEmptyOrNull(this.approvalData.getContent())) {
                    this.etContent.setText(this.approvalData.getContent());
                    this.etContent.setSelection(this.approvalData.getContent().length());
                }

            }
        }
    }
    
    private void initPicView(LinearLayout view) {
        this.llPic = (LinearLayout) view.findViewById(R.id.llPic);
        // The grid is stored on the activity, not on this handler; each call replaces the one held
        // there.
        this.ctx.setPictrueView(new PictureGridView(ctx));
        this.ctx.getPictrueView().setSingleAdd(true);
        this.llPic.addView(this.ctx.getPictrueView());
    }

    public boolean sendInit() {
    	boolean ok = false;
    	if (this.etTitle == null && this.approvalData != null) {
            // 输入框未初始化时，用已有数据初始化
    		this.initChangeMan();
        }
    	// The emptiness check uses the untrimmed text while the stored title is trimmed. etContent
    	// is read without a null check, which holds because both fields are always set together.
    	if (this.etTitle != null && this.etTitle.getText() != null
                && !StrUtil.isEmptyOrNull(this.etTitle.getText().toString())) {

            final String title = this.etTitle.getText().toString().trim();
            final String content = this.etContent.getText().toString().trim();
            ok = true;

            ctx.getApprovalParams().setTitle(title);
            ctx.getApprovalParams().setContent(content);

            // In modify mode the existing approval's aId is added, which needs approvalData to be
            // non-null here.
            if (this.ctx.isModifyMode()) {
            	ctx.getApprovalParams().put("aId", this.approvalData.getaId());
            }
        } else {
            L.toastShort(ctx.getString(R.string.tip_title_null));
        }
    	return ok;
    }
    
    public void sendSuccess() {
    	StrUtil.etClear(etTitle);
        StrUtil.etClear(etContent);
    }
}
