/*
 * Shows a paged list of safety-education documents for one category and folder, fetched from the
 * server and rendered by DocAdapter. Tapping a file opens it as an attachment, and tapping a
 * folder opens FileActivity. Settings come from the fragment arguments, and are then overridden by
 * the host's fields when the host is SafetyEducationListActivity. The shared pageIndex is reset on
 * resume and pull, raised on load-more and lowered on error, and page 1 replaces the list while
 * later pages append to it.
 */
package com.sytevio.wq.modules.work.safetyeducation.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.AttachUtils;
import com.sytevio.wq.modules.work.file.FileActivity;
import com.sytevio.wq.modules.work.file.assist.DocAdapter;
import com.sytevio.wq.modules.work.safetyeducation.SafetyEducationListActivity;

import java.util.ArrayList;
import java.util.List;

public class SafetyEducationListFt extends BaseListFragment{

	/**
	 * The host activity; the cast in onActivityCreated requires a SharedDetailTitleActivity, whose
	 * title progress bar marks loading.
	 */
	private SharedDetailTitleActivity ctx;
	private String foldId;
	private int type;
	private List<DocData> datas = null;
	private DocAdapter adapter;
	private int curPosition = -1;
	/**
	 * 1-based page number sent as "page" with each request.
	 */
	public int pageIndex = 1;
	private String keyword = "";
	private boolean bMy = false;
	private boolean canDown = true;
	public boolean isSelect = false;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ctx = (SharedDetailTitleActivity) getActivity();
		// Arguments supply type and foldId; when the host is SafetyEducationListActivity its
		// foldId then replaces the argument value.
		if(getArguments() != null){
			type = getArguments().getInt("type");
			foldId = getArguments().getString("foldId");
		}
		if(ctx instanceof SafetyEducationListActivity){
			foldId = ((SafetyEducationListActivity) ctx).foldId;
			keyword = ((SafetyEducationListActivity) ctx).keyword;
			bMy = ((SafetyEducationListActivity) ctx).bMy;
			canDown = ((SafetyEducationListActivity) ctx).canDown;
			isSelect = ((SafetyEducationListActivity) ctx).isSelect;
		}
		initView();
	}

	private void initView() {
		adapter = new DocAdapter(ctx);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Header rows are skipped, so with one header view a tap at position 3 reads datas
				// index 2.
				curPosition = position - listView.getHeaderViewsCount();

				DocData data = datas.get(curPosition);
				// Files are wrapped as AttachmentData rooted at PathUtil.getFilePath(), and
				// canDown is handed on to the attachment handler together with the row's icon
				// view.
				if (data.getDocType() == EnumData.DocType.FILE.value()) {
					AttachmentData tmpData = new AttachmentData();
					tmpData.setUrl(data.getUrl());
					tmpData.setName(data.getDocName());
					tmpData.setType(data.getType());
					tmpData.setFileSize(data.getFileSize());
					tmpData.setPathRoot(PathUtil.getFilePath());
					AttachUtils.attachClick(ctx, tmpData, canDown, view.findViewById(R.id.iv_attachment_icon));
				} else if (data.getDocType() == EnumData.DocType.DOC.value()) {
					// folders open in the file browser
					data.setbMy(bMy);
					// The folder goes along as "basedata" with the search keyword, the selection
					// flag and this fragment's category type.
					Intent intent = new Intent(ctx, FileActivity.class);
					intent.putExtra("basedata", data);
					intent.putExtra("isSafeEducation", true);
					intent.putExtra("keyword", keyword);
					intent.putExtra("key_is_select_file", isSelect);
					intent.putExtra("safeType", SafetyEducationListFt.this.type);
					isSelect = false;
					if(isSelect) {
						startActivityForResult(intent, 1010);
					} else {
						startActivity(intent);
					}
				}
			}
		});
	}

	public void initData()
	{
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.SAFETY_EDUCATION_CATALOG_FILE_LIST.order()));
		params.setHasCoId(true);
		// Keyword and folder id are sent only when non-empty, while the category type is always
		// sent.
		if(StrUtil.notEmptyOrNull(keyword)){
			params.put("keyword", keyword);
		}
		params.put("safetyEducationDocumentType", type);
		if (StrUtil.notEmptyOrNull(foldId)) {
			params.put("docParentId", foldId);
		}
		params.put("page", String.valueOf(pageIndex));
		// The title spinner appears only for the first page, so loading more pages does not show
		// it.
		if (pageIndex == 1) {
			ViewUtils.showView(ctx.sharedTitleView.getPbTitle());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				// Both callbacks hide the spinner and end the list's loading state whatever the
				// outcome.
				ViewUtils.hideView(ctx.sharedTitleView.getPbTitle());
				loadComplete();
				if (result.isSuccess()) {
					// Page 1 rebuilds the list and later pages append to it, so 20 items followed
					// by a 20-item page 2 gives 40; a failed result leaves datas unchanged.
					if (pageIndex == 1)
						datas = new ArrayList<DocData>();
					List<DocData> tmp = result.getDataArray(DocData.class);
					if (StrUtil.listNotNull(tmp))
						datas.addAll(tmp);
					adapter.setItems(datas);

					// Any page that comes back empty during a keyword search raises a toast.
					if (StrUtil.notEmptyOrNull(keyword) && StrUtil.listIsNull(tmp)) {
						L.toastShort("没有找到相关文件！");
					}
				}
			}
			
			@Override
			public void onError(Integer what) {
				super.onError(what);
				// Undoes the increment from onLoadMore so the next attempt requests the same page;
				// page 1 never drops below 1.
				if (pageIndex > 1) {
					pageIndex--;
				}
				ViewUtils.hideView(ctx.sharedTitleView.getPbTitle());
				loadComplete();
			}
		});
	}
	

	@Override
	public Boolean canAdd() {
		
		return null;
	}

	@Override
	public void onPullMore() {
		// Pull-to-refresh restarts at page 1, which replaces the list.
		pageIndex = 1;
		initData();
	}

	@Override
	public void onLoadMore() {
		// Paging only continues once some data is loaded; otherwise it just ends the loading
		// state.
		if (StrUtil.listNotNull(datas)) {
			this.pageIndex++;
			initData();
		}else{
			loadComplete();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Every resume reloads from page 1, which also refreshes the list after returning from
		// FileActivity.
		this.pageIndex = 1;
		this.initData();
	}

}
