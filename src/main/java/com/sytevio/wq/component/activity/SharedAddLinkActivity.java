/*
 * Lets the user paste a link, fetches that page's data, and returns it to the caller. Tapping the
 * right banner button shows a blocking loading dialog. The fetch starts only when the text is
 * exactly one URL. A successful fetch sets RESULT_OK with the LinksData under "linksData" and
 * finishes. Every failure path closes the dialog and stays on the screen.
 */
package com.sytevio.wq.component.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.modules.html.HtmlFetchInterface;
import com.sytevio.wq.modules.html.HtmlFetchUtil;
import com.sytevio.wq.modules.html.WebViewUtil;

public class SharedAddLinkActivity extends SharedDetailTitleActivity  {

	/**
	 * This keeps a reference to the activity for use inside the anonymous fetch callbacks.
	 */
	private SharedAddLinkActivity ctx;
	private EditText etContent;
	/**
	 * The loading dialog is shown on send and closed by dismissDlg on every outcome.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setContentView(R.layout.view_addlink_text);
		this.ctx = this;
		this.sharedTitleView.initTopBanner("链接", "发送");
		this.etContent = (EditText) findViewById(R.id.etContent);
		etContent.setHint("请粘贴链接地址");
		CommonXUtil.autoKeyBoardShow(etContent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Other clicks are left to the superclass.
		if (v.getId() == R.id.topbanner_button_string_right) {
			final String content = etContent.getText().toString();
			if (StrUtil.isEmptyOrNull(content)) {
				L.toastShort("请输入链接~");
			} else {

				final String url = BaseUtils.getFirstUrl(content);
				dialog = DialogUtil.commonLoadingDialog(ctx, "");
				// The dialog cannot be cancelled, so it stays up until a callback or linkError
				// dismisses it.
				dialog.setCancelable(false);
				dialog.show();
				if (StrUtil.notEmptyOrNull(url) && StrUtil.isEmptyOrNull(content.replace(url, ""))) {
					HtmlFetchUtil.getHtmlLinkData(ctx, url,
							new HtmlFetchInterface() {

								@Override
								public void fetchComplete(LinksData linksData) {
									if (linksData != null) {
										Intent newIntent = new Intent();
										newIntent.putExtra("linksData", linksData);
										ctx.setResult(Activity.RESULT_OK, newIntent);
										dismissDlg();
										finish();
									} else {
										linkError();
									}
								}

								@Override
								public void fetchError() {
									L.toastShort("获取网页内容出错");
									// The failure and cancel callbacks remove the fetch WebView;
									// the success path finishes the activity instead.
									WebViewUtil.getInstanse(ctx).removeWebView();
									dismissDlg();
								}

								@Override
								public void fetchCancel() {
									WebViewUtil.getInstanse(ctx).removeWebView();
									dismissDlg();
								}
							});
				} else {
					linkError();
				}
			}
		}
	}

	private void linkError() {
		dismissDlg();
		L.toastShort("请输入链接~");
	}

	private void dismissDlg() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
