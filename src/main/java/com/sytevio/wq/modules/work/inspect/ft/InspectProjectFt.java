/*
 * Shows a paged list of inspection projects fetched from the server, and its fragment arguments
 * switch it between a plain list, a multi-select list with a search header, and pick modes that
 * return the tapped project to the calling activity. getData builds the request from shared state
 * (pageIndex, keyword, the mode flags and bTopProgress) and either replaces or extends items
 * before handing them to the adapter. Pull-to-refresh, search, clearing the search and onResume
 * restart at page 1, while load-more advances the page. A long press stores the row in project and
 * opens a stop or open dialog. Confirming it with tvOpen flips the status locally, and then
 * changeStatus sends it, reloading on success and flipping it back on error.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.InspectProjectManActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;
import com.sytevio.wq.modules.work.inspect.view.ProjectQrPopView;

import java.util.ArrayList;
import java.util.List;

public class InspectProjectFt extends BaseListFragment implements View.OnClickListener {

	private SharedDetailTitleActivity ctx;
	private FastAdapter<InspectProject> adapter;
	/**
	 * Holds every page loaded so far, and the adapter is always given this list. A successful
	 * page-1 result replaces it with a new list, and later pages are appended to it.
	 */
	private List<InspectProject> items = new ArrayList<InspectProject>();
	// 页码
	private int pageIndex = 1;
	
	/**
	 * When true, getData shows the title progress bar. getData sets it back to true on every call,
	 * so pull and load-more hide the bar only for the request they start.
	 */
	private boolean bTopProgress = true;
	
	/**
	 * Mode flags read from the fragment arguments. isChoose adds checkboxes and the search header,
	 * and isChooseAdmin or isChooseProject make a row tap return that row.
	 */
	private boolean isChoose = false;

	private boolean isChooseAdmin = false;
	private boolean isChooseProject = false;
	private boolean isInProject = false;
	/**
	 * Last stop/open dialog shown from a long press, which onClick dismisses.
	 */
	private Dialog dynamicDialog;
	private DialogUtil dialogUtil = new DialogUtil();
	/**
	 * Row from the most recent long press, and the target of the status change in onClick.
	 */
	private InspectProject project;
	/**
	 * Search text, sent as "title" only when non-empty, and reset to "" by an empty search or the
	 * delete icon.
	 */
	private String keyword = "";

	@Override
	public void initCustomView() {
		// The host activity must be a SharedDetailTitleActivity, or this cast throws
		// ClassCastException.
		ctx = (SharedDetailTitleActivity) getActivity();

		// Without arguments, every flag stays false and rows show the QR icon with no checkbox.
		if (getArguments() != null) {
			isChoose = getArguments().getBoolean("isChoose");
			isChooseAdmin = getArguments().getBoolean("isChooseAdmin");
			isChooseProject = getArguments().getBoolean("isChooseProject");
			isInProject = getArguments().getBoolean("isInProject");
		}

		adapter = new FastAdapter<InspectProject>(ctx,
				R.layout.inspect_changeproject_cell) {
			@Override
			public void bindingData(BaseAdapterHelper helper,
					final InspectProject item, int position) {
				if (item == null)
					return;
				CheckBox cbChoose = (CheckBox) helper.getView(R.id.cbChoose);
				CheckBox cbChooseAdmin = (CheckBox) helper
						.getView(R.id.cbChooseAdmin);
				ImageView ivIcon = (ImageView) helper.getView(R.id.ivIcon);
				ImageView ivQr = (ImageView) helper.getView(R.id.ivQr);
				TextView tvName = (TextView) helper.getView(R.id.tvName);
				TextView tvAdmin = (TextView) helper.getView(R.id.tvAdmin);
				// Status "1" draws the name in black and any other non-empty status in
				// linkman_visit. An empty status leaves the text color unchanged.
				if (StrUtil.notEmptyOrNull(item.getStatus())) {
					if (item.getStatus().equals("1")) {
						tvName.setTextColor(InspectProjectFt.this.getResources().getColor(R.color.black));
					} else {
						tvName.setTextColor(InspectProjectFt.this.getResources().getColor(R.color.linkman_visit));
					}
				}
				if (StrUtil.notEmptyOrNull(item.getTitle())) {
					tvName.setVisibility(View.VISIBLE);
					tvName.setText(item.getTitle());
				} else {
					tvName.setVisibility(View.GONE);
				}
				if (StrUtil.notEmptyOrNull(item.getPrinName())) {
					tvAdmin.setVisibility(View.VISIBLE);
					tvAdmin.setText(item.getPrinName());
				} else {
					tvAdmin.setVisibility(View.GONE);
				}
				ivQr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new popup is built on every QR tap. Its dismiss callback closes the
						// instance held in projectQrPopView.
						projectQrPopView = new ProjectQrPopView(ctx, item) {
							@Override
							public void GuideOnDismissListener() {
								projectQrPopView.dismiss();
							}
						};
						projectQrPopView.showPopView(v);
					}
				});
				// In multi-select mode the checkbox replaces the QR icon and mirrors
				// item.getChecked().
				if (isChoose == true) {
					cbChoose.setVisibility(View.VISIBLE);
					ivQr.setVisibility(View.GONE);
					if (item.getChecked()) {
						cbChoose.setChecked(true);
					} else {
						cbChoose.setChecked(false);
					}
				} else {
					cbChoose.setVisibility(View.GONE);
					ivQr.setVisibility(View.VISIBLE);
				}

				// The pick modes override the previous block by hiding both the checkbox and the
				// QR icon and showing an avatar for the contact found by the row's mid in the
				// current company. The logo is loaded as a very small thumbnail, and the default
				// people icon is used when there is no logo or no contact.
				if (isChooseAdmin || isChooseProject) {
					cbChooseAdmin.setVisibility(View.VISIBLE);
					ivIcon.setVisibility(View.VISIBLE);
					cbChoose.setVisibility(View.GONE);
					ivQr.setVisibility(View.GONE);
					SelData selData = null;
					if (StrUtil.notEmptyOrNull(item.getMid())) {
						selData = ContactUtil.getCMByMid(item.getMid(), SytevioApplication.getgMCoId());
					}
					if (selData != null) {
						tvName.setText(selData.getmName());
						if (StrUtil.notEmptyOrNull(selData.getmLogo())) {
							ctx.getBitmapUtil().load(ivIcon,
									selData.getmLogo(),
									ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
						} else {
							ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
						}
					} else {
						tvName.setText("");
						ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
					}
					if (StrUtil.notEmptyOrNull(item.getTitle())) {
						tvAdmin.setVisibility(View.VISIBLE);
						tvAdmin.setText(item.getTitle());
					} else {
						tvAdmin.setVisibility(View.GONE);
					}

					// Project-pick mode swaps the two lines so the project title comes first and
					// the contact name second. In admin-pick mode the contact name comes first and
					// the title second.
					if (isChooseProject) {
						if (StrUtil.notEmptyOrNull(item.getTitle())) {
							tvName.setVisibility(View.VISIBLE);
							tvName.setText(item.getTitle());
						} else {
							tvName.setVisibility(View.GONE);
						}
						if (selData != null) {
							tvAdmin.setText(selData.getmName());
						} else {
							tvAdmin.setText("");
						}

					}
				} else {
					cbChooseAdmin.setVisibility(View.GONE);
					ivIcon.setVisibility(View.GONE);
				}
			}
		};
		listView.setAdapter(adapter);
		// ListView item长按监听
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returns true even when the status is empty and no dialog opens, so the long
				// press is still consumed.
				InspectProject item = (InspectProject) parent
						.getItemAtPosition(position);
				if (item == null)
					return false;
				project = item;
				if (StrUtil.notEmptyOrNull(item.getStatus())) {
					// Status "1" offers the stop dialog, and any other non-empty status offers the
					// open dialog.
					if (item.getStatus().equals("1")) {
						dynamicDialog = dialogUtil.initStopDialog(ctx,
								InspectProjectFt.this);
						dynamicDialog.show();
					} else {
						dynamicDialog = dialogUtil.initOpenDialog(ctx,
								InspectProjectFt.this);
						dynamicDialog.show();
					}
				}
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InspectProject item = (InspectProject) parent
						.getItemAtPosition(position);
				if (item == null)
					return;
				// A stopped project (status "2") cannot be picked and only shows a toast.
				// Otherwise a row with a pjId is returned as the "inspectProject" extra with
				// RESULT_OK in either pick mode, and in other modes the tap does nothing.
				if (StrUtil.notEmptyOrNull(item.getStatus())	&& item.getStatus().equals("2")) {
					L.toastShort("项目已停用，需先启用~");
				} else if (StrUtil.notEmptyOrNull(item.getPjId())) {
					if (isChooseAdmin) {
						Intent back_intent = new Intent();
						back_intent.putExtra("inspectProject", item);
						ctx.setResult(ctx.RESULT_OK, back_intent);
						ctx.finish();
					} else if (isChooseProject) {
						Intent back_intent = new Intent();
						back_intent.putExtra("inspectProject", item);
						ctx.setResult(ctx.RESULT_OK, back_intent);
						ctx.finish();
					}
				}
			}
		});
		// The search header exists only in multi-select mode.
		if (isChoose) {
			LayoutInflater mInflater = LayoutInflater.from(ctx);
			View convertView = mInflater.inflate(R.layout.file_search_bar, null);
			final EditText etInput = (EditText)convertView.findViewById(R.id.etInput);
			etInput.setHint("搜索");
			final ImageView ivDel = (ImageView)convertView.findViewById(R.id.ivDel);
			etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
					// Only the IME search action triggers a reload from page 1. The keyboard is
					// hidden only for a non-empty search, and returning false lets the editor's
					// default handling run as well.
					if(arg1 == EditorInfo.IME_ACTION_SEARCH) {
						String content = etInput.getText().toString().trim();
						if(StrUtil.isEmptyOrNull(content)) {
							keyword = "";
							pageIndex = 1;
							getData();
						}else {
							keyword = content;
							pageIndex = 1;
							getData();
							CommonXUtil.hideKeyBoard(etInput);
						}
					}
					return false;
				}
			});
			ivDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ivDel.setVisibility(View.GONE);
					etInput.setText("");
					keyword = "";
					pageIndex = 1;
					getData();
				}
			});
			headerView.setVisibility(View.VISIBLE);
			// The header is full width and 55dp tall, converted to pixels.
			headerView.addView(convertView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(55)));
		}

		getData();

	}

	/**
	 * Sends the status that onClick has already flipped, then reloads the list on success and
	 * restores the previous status otherwise. pjId and status are left out of the request when
	 * empty.
	 */
	private void changeStatus(final InspectProject inspectProject) {
		ServiceParams params = new ServiceParams(
				ConstructionRequestType.INSPECT_PROJECT_STATUS.order());
		// The status request identifies the current member and company, along with the project's
		// pjId and its already flipped status.
		params.put("mid", ctx.getMid());
		params.put("mCoId", ctx.getCoIdParam());
		if (inspectProject != null) {
			if (StrUtil.notEmptyOrNull(inspectProject.getPjId())) {
				params.put("pjId", inspectProject.getPjId());
			}
			if (StrUtil.notEmptyOrNull(inspectProject.getStatus())) {
				params.put("status", inspectProject.getStatus());
			}
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// A non-success result neither reloads nor reverts. Only onError restores the
				// previous status.
				if (result.isSuccess()) {
					getData();
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				flipStatus(inspectProject);
				// Re-setting the same items redraws the row with its restored status color.
				adapter.setItems(items);
			}
		});
	}

	/**
	 * "1" becomes "2" and "2" becomes "1"; any other status stays.
	 */
	private void flipStatus(InspectProject inspectProject) {
		// getStatus() must be non-null here, or equals throws NullPointerException.
		if (inspectProject.getStatus().equals("1")) {
			inspectProject.setStatus("2");
		} else if (inspectProject.getStatus().equals("2")) {
			inspectProject.setStatus("1");
		}
	}

	public void getData() {
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}

		bTopProgress = true;
		
		ServiceParams params = new ServiceParams(
				ConstructionRequestType.INSPECT_PROJECT_LIST.order());
		// Inside InspectProjectManActivity, and outside project-pick mode, the company machine-man
		// list is requested with only the page number.
		if (ctx instanceof InspectProjectManActivity && !isChooseProject) {
			params = new ServiceParams(
					ConstructionRequestType.MACHINE_MAN_LIST_COMPANY.order());
			params.put("page", String.valueOf(pageIndex));
		} else {
			params.put("page", String.valueOf(pageIndex));
			// The project list is scoped to the worker's pjId. The type is "1" when picking an
			// admin and "2" otherwise, and it is left out entirely in project-pick mode.
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
			if(StrUtil.notEmptyOrNull(keyword)) {
				params.put("title", keyword);
			}
			if (!isChooseProject) {
				if (isChooseAdmin) {
					params.put("type", "1");
				} else {
					params.put("type", "2");
				}
			}
			params.put("authType", String.valueOf(1));
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) { 

				// loadComplete runs and the title progress bar is hidden for every result,
				// successful or not.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				
				if (resultEx.isSuccess()) {
					if (pageIndex == 1) {
						items = new ArrayList<InspectProject>();
					}
					List<InspectProject> tmpArr = resultEx.getDataArray(InspectProject.class);
					if (StrUtil.listNotNull(tmpArr)) {

						// A full page of 15 rows means more may exist. For example, 15 rows turn
						// load-more on and 9 rows turn it off.
						if (tmpArr.size() == 15) {
							// 是否拥有更多
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(tmpArr);

					} else {
						// An empty page turns load-more off, but the adapter is still updated, so
						// an empty first page clears the list.
						plListView.setmListLoadMore(false);
					}

					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);

				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onPullMore() {
		// Pull-to-refresh restarts at page 1 without the title progress bar.
		bTopProgress = false;
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// With no rows loaded, load-more neither advances pageIndex nor sends a request.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}

	@Override
	public Boolean canAdd() {
		return false;
	}

	private ProjectQrPopView projectQrPopView;

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the fragment reloads only the first page, and its result replaces any later
		// pages that were loaded.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onClick(View v) {
		// Only tvOpen is handled. Any other click leaves the dialog open and the status unchanged.
		switch (v.getId()) {
		case R.id.tvOpen:
			dynamicDialog.dismiss();
			// The status is flipped locally before the request. project is always set here,
			// because the dialog is only shown from a long press on an item with a non-empty status.
			flipStatus(project);
			changeStatus(project);
			break;

		default:
			break;
		}
	}

}
