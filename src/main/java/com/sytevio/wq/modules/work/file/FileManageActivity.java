/*
 * Shows a management menu with one visible row, chosen by whether a DocData arrived in the
 * launching intent: with a document, only folder management is shown; without one, only the
 * deleted-files row is shown. A click opens FileFilterActivity or FileDeleteActivity and passes
 * docData along.
 */
package com.sytevio.wq.modules.work.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.DocData;

public class FileManageActivity extends SharedDetailTitleActivity {
	private Context ctx;
	private DocData docData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_manage);
		sharedTitleView.initTopBanner("管理");

		// With no extras, docData stays null, and initView then shows the deleted-files row.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			docData = (DocData) bundle.getSerializable("docData");

		}
		ctx = this;

		initView();

	}

	private void initView() {
		if(docData!=null){
			ViewUtils.showViews(this, R.id.trFileManage);
			ViewUtils.hideViews(this, R.id.trFileDelete);
		}else{
			ViewUtils.showViews(this, R.id.trFileDelete);
			ViewUtils.hideViews(this, R.id.trFileManage);
		}
		ViewUtils.bindClickListenerOnViews(this, this, R.id.trFileDelete, R.id.trFileManage);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.trFileDelete) {
			Intent intent = new Intent(ctx, FileDeleteActivity.class);
			intent.putExtra("docData", docData);
			ctx.startActivity(intent);
		}else if(v.getId() == R.id.trFileManage){
			//文件夹管理
			Intent intent = new Intent(ctx, FileFilterActivity.class);
			intent.putExtra("docData", docData);
			ctx.startActivity(intent);
		}
	}
}
