/*
 * Posts a text-only entry straight to the server, always as public. When the whole text is one URL
 * and nothing else, a link preview is fetched and sent as the post's link; any other text is sent
 * as is. A non-cancellable loading dialog covers the request, and a successful result posts
 * RefreshEvent(1) and closes the screen.
 */
package com.sytevio.wq.modules.setting.workcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.wc.WcParams;
import com.sytevio.wq.modules.html.HtmlFetchInterface;
import com.sytevio.wq.modules.html.HtmlFetchUtil;

import org.greenrobot.eventbus.EventBus;

public class WcAddTextActivity extends SharedDetailTitleActivity{

	private EditText etContent;
	private Dialog dialog;
	private WcAddTextActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
	}
	
	private void initView(){
		this.setContentView(R.layout.view_wc_add_text);
		ctx = this;
		sharedTitleView.initTopBanner("发表文字", "发送");
		etContent = (EditText)findViewById(R.id.etContent);
		CommonXUtil.autoKeyBoardShow(etContent);
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the other banner buttons; only the right send button is handled
		// here.
		super.onClick(v);
		if(v.getId() == R.id.topbanner_button_string_right){
			final String content = etContent.getText().toString();
			if(StrUtil.isEmptyOrNull(content)){
				L.toastShort("请先输入文字~");
			}else{
				final WcParams params = new WcParams(RequestType.WC_ADD.order());
				final String firstUrl = BaseUtils.getFirstUrl(content);
				dialog = DialogUtil.commonLoadingDialog(ctx, "");
				dialog.setCancelable(false);
				dialog.show();
				if(StrUtil.notEmptyOrNull(firstUrl) && StrUtil.isEmptyOrNull(content.replace(firstUrl, ""))){
					HtmlFetchUtil.getHtmlLinkData(ctx, firstUrl, new HtmlFetchInterface() {
						
						@Override
						public void fetchComplete(LinksData linksData) {
							// Null preview data falls back to sending the full text.
							if(linksData != null){
								params.setLink(linksData.toString());
								String othContent = content.replace(firstUrl, "");
								// Text left after the URL is removed is trimmed before sending.
								if(StrUtil.notEmptyOrNull(othContent)){
									othContent = othContent.trim();
								}
								params.setContent(othContent);
								sendDo(params);
							}else{
								params.setContent(content);
								sendDo(params);
							}
						}
						
						@Override
						public void fetchError() {
							dismissDlg();
							params.setContent(content);
							sendDo(params);
							
						}
						
						@Override
						public void fetchCancel() {
							dismissDlg();
						}
					});
				}else{
					params.setContent(content);
					sendDo(params);
				}
			}	
		}
	}
	
	private void sendDo(WcParams params){
		params.setIsPub(WcParams.publicType.PUB.value() + "");
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx){
			
			@Override
			public void onResult(ResultEx result) {
				dismissDlg();
				// On failure the screen stays open with the text kept.
				if(result.isSuccess()){
					EventBus.getDefault().post(new RefreshEvent(1));
					ctx.finish();
				}
			}
			
			@Override
			public void onError(Integer what) {
				super.onError(what);
				dismissDlg();
			}
		});
	}
	
	/**
	 * Safe to call repeatedly or before a dialog exists.
	 */
	private void dismissDlg(){
		if(dialog != null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}
	
}
