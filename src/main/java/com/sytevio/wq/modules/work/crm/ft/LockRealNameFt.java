/*
 * Shows a paged list of lock real-name records fetched from the server, with a header search box
 * and a filter popup owned by the hosting LockRealNameActivity. getData builds the request from
 * the typed keyword, the activity's filter record and pageIndex. It then either replaces the list,
 * for page 1, or appends to it. Pull-down, load-more, a keyword search and every resume all reach
 * getData by first setting pageIndex. Tapping a row opens LockRealNameNewActivity with that
 * record, and a long press offers deletion, which after a confirm dialog sends a delete request
 * and drops the row locally on success.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.LockRealNameActivity;
import com.sytevio.wq.modules.work.crm.LockRealNameNewActivity;
import com.sytevio.wq.modules.work.crm.data.LockRealName;

import java.util.ArrayList;
import java.util.List;

/**
 * 锁列表
 */
public class LockRealNameFt extends BaseListFragment implements
		View.OnClickListener {
	/**
	 * Cast from getActivity in initCustomView; it also supplies the title progress bar and the
	 * filter popup that getData reads.
	 */
	private LockRealNameActivity ctx;
	private EditText etSearchKeyword; // 关键字
	private Button btnSearch;

	private FastAdapter<LockRealName> adapter;
	private List<LockRealName> items = new ArrayList<LockRealName>();
	/**
	 * Page to request next, starting at 1; callers set it before calling getData, and a failed
	 * request past page 1 steps it back.
	 */
	public int pageIndex = 1;
	/**
	 * Read once by getData to decide whether to show the title progress bar, then reset to true,
	 * so pull-down and load-more suppress the bar for one request only.
	 */
	private boolean bTopProgress = true; // 是否显示上方的ProgressBar
	/**
	 * Kept in a field so the option listener created together with it can dismiss it.
	 */
	private Dialog delDlg;

	/**
	 * Last text submitted through the search action; it is sent as "keyword" only when not empty.
	 */
	private String keyword = "";

	/**
	 * Wires the adapter, the click handlers and the search header, then requests the first page.
	 */
	@Override
	public void initCustomView() {

		ctx = (LockRealNameActivity) getActivity();

		adapter = new FastAdapter<LockRealName>(ctx,
				R.layout.crm_lock_real_name_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, LockRealName item,
					int position) {
				TextView tvLockCode = (TextView) helper.getView(R.id.tv_lock_code);
				TextView tvCoName = (TextView) helper.getView(R.id.tv_co_name);
				TextView tvTime = (TextView) helper.getView(R.id.tv_time);
				TextView tvName = (TextView) helper.getView(R.id.tv_name);

				ViewUtils.setTextView(tvLockCode, item.getLockdogCode());
				ViewUtils.setTextView(tvCoName, item.getCompanyName());
				// The modify time is a long and is shown as a Chinese year-month-day date.
				ViewUtils.setTextView(tvTime,
						TimeUtils.getDateYMDChineseFromLong(item.getGmtModify()));
				ViewUtils.setTextView(tvName, item.getModifyName());
			}
		};

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adpView, View view,
					int position, long arg3) {

				LockRealName data = (LockRealName) adpView
						.getItemAtPosition(position);
				if (data != null) {
					itemClick(data);
				}

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adpView, View view,
					int position, long id) {

				final LockRealName data = (LockRealName) adpView
						.getItemAtPosition(position);
				if (data != null) {

					// The dialog has one option, "删除", whose view tag is 0; the switch sends tag 0
					// to the confirm dialog.
					delDlg = DialogUtil.initLongClickDialog(ctx, null,
							new String[] { "删除" }, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									delDlg.dismiss();

									switch ((Integer) v.getTag()) {
									case 0:
										deleteConfirm(data);
										break;
									default:
										break;
									}
								}
							});
					delDlg.show();

				}
				// Returning true consumes the long press, so a normal item click does not also
				// fire.
				return true;
			}
		});

		headerView.setVisibility(View.VISIBLE);

		View convertView = LayoutInflater.from(ctx).inflate(
				R.layout.util_common_saixun, null);

		if (convertView != null) {
			etSearchKeyword = (EditText) convertView
					.findViewById(R.id.et_search_keyword);
			etSearchKeyword.setHint("请输入加密锁编号/企业名称");
			btnSearch = (Button) convertView.findViewById(R.id.btn_search);
			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This button opens the activity's filter popup instead of searching; getData
					// later reads the chosen filter from that same popup.
					ctx.mShaiXuanView.showPopSaixuan(v);
				}
			});
			etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView arg0, int arg1,
						KeyEvent arg2) {
					if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
						// The text is stored before the empty check, so submitting a blank box
						// runs no search now but drops the keyword from later loads.
						keyword = etSearchKeyword.getText().toString();
						if (StrUtil.isEmptyOrNull(keyword)) {
							L.toastShort("请输入关键字/企业名称");
						} else {
							pageIndex = 1;
							getData();
							CommonXUtil.hideKeyBoard(etSearchKeyword);
						}
					}
					// Returning false leaves the event to the default editor handling.
					return false;
				}
			});

			headerView.addView(convertView);
		}
		getData();
	}

	private void itemClick(LockRealName lockRealName) {
		// The record is passed as its toString() text under "lockRealName".
		Intent newIntent = new Intent(ctx, LockRealNameNewActivity.class);
		newIntent.putExtra("lockRealName", lockRealName.toString());
		startActivity(newIntent);
	}

	// 删除操作
	private void deleteConfirm(final LockRealName lockRealName) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button deletes; both buttons end with the dialog
						// dismissed.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE: // 确定
							delCell(lockRealName);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
						dialog.dismiss();
					}
				}, "确定要删除吗?");
		mDialog.show();
	}

	public void getData() {
		// For example, after onPullMore bTopProgress is false, so no bar shows for this call, and
		// it is true again for the next one.
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		ServiceParams params = new ServiceParams(RequestType.REAL_NAME_LIST.order());

		if (StrUtil.notEmptyOrNull(keyword)) { // 关键字
			params.put("keyword", keyword);
		}
		// 筛选
		if (ctx.mShaiXuanView != null
				&& ctx.mShaiXuanView.lockRealName != null) {
			LockRealName lockRealName = ctx.mShaiXuanView.lockRealName;
			if (StrUtil.notEmptyOrNull(lockRealName.getCompanyName())) { // 公司名称
				params.put("coName", lockRealName.getCompanyName());
			}
			if (StrUtil.notEmptyOrNull(lockRealName.getLockdogCode())) { // 加密锁号
				params.put("lockdogCode", lockRealName.getLockdogCode());
			}
		}

		params.put("page", String.valueOf(pageIndex));
		// The page size is fixed at 20, the same count used below to decide whether more pages
		// exist.
		params.put("size", 20);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// The loading state and the title bar are cleared on every result; a result that
				// is not a success leaves the list untouched.
				loadComplete(); // 刷新页面
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					if (pageIndex == 1) {
						// Page 1 starts a fresh list, so a refresh or a new search replaces the
						// earlier rows, while later pages append.
						items = new ArrayList<LockRealName>();
					}
					List<LockRealName> lockRealNameList = result
							.getDataArray(LockRealName.class);
					if (StrUtil.listNotNull(lockRealNameList)) {
						// A full page is taken as exactly 20 rows. Any other count turns load-more
						// off.
						if (lockRealNameList.size() == 20) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(lockRealNameList);
					} else {
						plListView.setmListLoadMore(false);
					}
					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page; for example, if page 3 fails, pageIndex goes back to 2.
				if (pageIndex > 1) {
					pageIndex--;
				}
				loadComplete(); // 刷新页面
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});

	}

	protected void delCell(final LockRealName lockrealName) {
		ServiceParams serviceParams = new ServiceParams(
				RequestType.REAL_NAME_DEL.order());
		serviceParams.put("realnameId", lockrealName.getRealnameId());
		UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The row is removed from the local list by equals instead of reloading, then
					// the adapter is rebound.
					items.remove(lockrealName);
					adapter.setItems(items);
					L.toastShort("已删除");
				}
			}
		});

	}

	// 下拉刷新
	@Override
	public void onPullMore() {
		// Pull-down reloads from page 1 without the title progress bar.
		bTopProgress = false;
		pageIndex = 1;
		getData();
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// With no rows yet, nothing is requested and pageIndex stays where it is.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A reload also runs on every resume, restarting from the first page.
		pageIndex = 1;
		// Resuming always reloads from page 1 with the current keyword and filter.
		getData();
	}

	@Override
	public Boolean canAdd() {
		return null;
	}

	@Override
	public void onClick(View v) {

	}

}
