/*
 * Shows inspection records from the server as a paged, pull-to-refresh list, with filter tabs, a
 * header for unsent drafts, and per-row delete, finish, like and reply actions. onActivityCreated
 * reads the arguments and saved filters and builds the tab, list and header. initData then resets
 * to page 1, and getData builds InspectListParams from the arguments, the period fields and
 * saixuanParam. Each successful response fills the shared items list, which refresh hands to the
 * adapter, and setCellData binds each row. Like and reply changes rewrite an item's JSON string
 * fields in place and re-set the adapter, while finishing or deleting an inspection reloads page
 * 1.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import static com.sytevio.utils.ViewUtils.bindClickListenerOnViews;
import static com.sytevio.utils.ViewUtils.hideView;
import static com.sytevio.utils.ViewUtils.hideViews;
import static com.sytevio.utils.ViewUtils.showView;
import static com.sytevio.wq.component.utils.CommonXUtil.dip2px;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.tip.McView;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.scrollablelayout.ScrollableHelper.ScrollableContainer;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.DraftData.DraftType;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.ZanData;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionHks;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.InspectDraftActivity;
import com.sytevio.wq.modules.work.inspect.InspectListActivity;
import com.sytevio.wq.modules.work.inspect.InspectNewActivity;
import com.sytevio.wq.modules.work.inspect.InspectReplyNewActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectData.enumSeeType;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.data.InspectType;
import com.sytevio.wq.modules.work.inspect.data.params.InspectListParams;
import com.sytevio.wq.modules.work.inspect.data.params.InspectSaixuanParam;
import com.sytevio.wq.modules.work.inspect.view.choose.ChooseView;
import com.sytevio.wq.modules.work.inspect.view.choose.InChooseCallBack;
import com.sytevio.wq.modules.work.inspect.view.choose.data.SaveChooseData;
import com.sytevio.wq.modules.work.inspect.view.choose.data.TransmitData;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity.enumSourceType;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the scrollable part of a scrollable layout through getScrollableView, and as the click
 * target for the reply dialog buttons handled in onClick.
 */
public class InspectListFt extends Fragment implements OnItemClickListener, OnItemLongClickListener,
		ScrollableContainer, View.OnClickListener {

	/**
	 * Host activity, cast in onActivityCreated; the cast throws ClassCastException under any other
	 * host. Almost every method reads views or services through it, so they can only run after
	 * onActivityCreated.
	 */
	private SharedDetailTitleActivity ctx;
	private LinearLayout tabLayout;
	private TextView tvDraft;
	private String title;
	/**
	 * Holds the draft header. initDraftCount shows or hides it, and onActivityCreated hides it
	 * again on filter pages and when recodeSg is 1.
	 */
	private LinearLayout headView;

	private ListView listView;
	private MsgListViewAdapter adapter;
	/**
	 * Like/comment popup of the row last tapped in zanClickDo; one field is shared by all rows, so
	 * only one popup is tracked at a time.
	 */
	private LinearLayout llZan;
	private View view;
	// 月份
	private int month;
	// 年份
	private int year;
	// 是否是按年进行查找
	private boolean isYear;
	private String pjId;
	private InspectListParams params;
	/**
	 * Starts as INSPECT; the "sourceType" argument overrides it, and so does a detail result whose
	 * record came from the MM source. It is forwarded on every navigation intent.
	 */
	private int sourceType = enumSourceType.INSPECT.value();
	/**
	 * Filter choices persisted in WPf under ConstructionHks.savechooseData and reloaded on the
	 * next onActivityCreated.
	 */
	private SaveChooseData saveChooseData;// 筛选
	/**
	 * Reply chosen by the last tap on a reply row; onClick reads it when the reply or delete
	 * button of dynamicDialog is pressed.
	 */
	private InspectReply showTaskProgress;
	private Dialog dynamicDialog;
	/**
	 * Built only in showLongClickDlg; the reply span's type-2 click shows it only if it already
	 * exists.
	 */
	private Dialog longDialog;
	/**
	 * When true, getData shows the title progress bar. getData sets it back to true after reading
	 * it, so a pull gesture's false value suppresses the bar for one request only.
	 */
	private boolean bTopProgress = true;
	protected McView mcView;
	/**
	 * While non-empty, pull-down refresh skips fetching and only hides the title progress bar.
	 */
	public String sold = null;
	private Boolean isVisible = null;
	private DialogUtil dialogUtil = new DialogUtil();
	/**
	 * Popup toggle: true means the next tap on the same row's reply count opens the popup, false
	 * means it closes it.
	 */
	private boolean bZan = true;
	private PullToRefreshListView mPullToRefreshListView;

	private String createId;
	private String memberId;

	private String position;

	/**
	 * Lazily builds the row adapter on first use. Its setDatas forwards each row to setCellData,
	 * so all row binding lives in this fragment.
	 */
	public MsgListViewAdapter getAdapter() {
		if (adapter == null) {
			adapter = new MsgListViewAdapter<InspectData>(ctx, R.layout.cell_inspect_list) {

				@Override
				public void setDatas(InspectData dynamicData, int pos, MsgListViewHolder holder) {
					setCellData(dynamicData, pos, holder);
				}
			};
		}
		return adapter;
	}

	/**
	 * Replaces the adapter; later getAdapter calls and refresh use the replacement, and it no
	 * longer routes rows to setCellData unless it does so itself.
	 */
	public void setAdapter(MsgListViewAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Copied from the "recode" argument. A value of 1 makes getData query by month or year with
	 * the MM source type and hides the tab and draft header.
	 */
	private int recodeSg = 0;
	/**
	 * One-based page number. Scrolling to the end increments it before fetching, and onError
	 * decrements it when above 1 so the failed page is requested again.
	 */
	public int pageIndex = 1;

	/**
	 * When true by the end of onActivityCreated, the filter tab and draft header are hidden.
	 */
	public boolean isFilterPage = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ctx must be set first, because initTab and initView look up their views through the
		// activity.
		ctx = (SharedDetailTitleActivity) getActivity();
		saveChooseData = WPf.getInstance().get(ConstructionHks.savechooseData, SaveChooseData.class);
		if (saveChooseData == null) {
			saveChooseData = new SaveChooseData();
		}
		// The arguments are read here and again in onCreateView, which runs earlier and needs only
		// sourceType to choose the layout.
		if (getArguments() != null) {
			sourceType = getArguments().getInt("sourceType");
			inspectId = getArguments().getString("inspectId");
			createId = getArguments().getString("createId");
			pjId = getArguments().getString("pjId");
			title = getArguments().getString("title");

			memberId = getArguments().getString("memberId");
			position = getArguments().getString("position");

			recodeSg = getArguments().getInt("recode");
			if (StrUtil.notEmptyOrNullOr0(title))
				ctx.sharedTitleView.initTopBanner(title);

			// A non-empty inspectId turns this into a detail view: getData sends the id, and the
			// navigation taps on names, project and position are ignored.
			if (StrUtil.notEmptyOrNull(inspectId))
				isDetails = true;
		}
		// In detail mode initTab is skipped, so saixuanParam keeps its defaults and no saved
		// filter reaches the request.
		if (!isDetails) {
			initTab();
		} else {
			this.saveChooseData = new SaveChooseData();
		}
		initView();
		initData();

		// Runs after initView so it overrides the header visibility that initDraftCount has just
		// set.
		if (isFilterPage || recodeSg == 1) {
			tabLayout.setVisibility(View.GONE);
			headView.setVisibility(View.GONE);
		}

	}

	/**
	 * Current filter that getData copies into the request. For type, status and danger, an empty
	 * value or "0" means no filter is sent.
	 */
	private InspectSaixuanParam saixuanParam = new InspectSaixuanParam();

	/**
	 * Seeds saixuanParam from the saved choices, adds a ChooseView to the tab layout, and on each
	 * selection updates the filter, reloads page 1 and persists the choice.
	 */
	private void initTab() {
		saixuanParam.setType(saveChooseData.getsRecord());
		saixuanParam.setInspectStatus(saveChooseData.getsState());
		saixuanParam.setDangerClasses(saveChooseData.getsClasses());
		saixuanParam.setOrderByDate(saveChooseData.getsOrder());
		saixuanParam.setInspectTypes(saveChooseData.getsTypes());
		saixuanParam.setProjectItems(saveChooseData.getsItems());

		tabLayout = (LinearLayout) ctx.findViewById(R.id.tabLayout);

		ChooseView chooseView = new ChooseView(ctx, sourceType, saveChooseData, new InChooseCallBack() {
			@Override
			public void onSelected(TransmitData transmitData) {
				// tabId decides which one of type, status or danger this selection changes;
				// inspect types, project items and order are always overwritten from the callback
				// data.
				if (transmitData.tabId == TransmitData.enumTabType.TYPE.value()) {
					saixuanParam.setType(transmitData.tabItemId);
				} else if (transmitData.tabId == TransmitData.enumTabType.STATUS.value()) {
					saixuanParam.setInspectStatus(transmitData.tabItemId);
				} else if (transmitData.tabId == TransmitData.enumTabType.DANGER.value()) {
					saixuanParam.setDangerClasses(transmitData.tabItemId);
				}

				saixuanParam.setInspectTypes(transmitData.type);
				saixuanParam.setProjectItems(transmitData.items);
				saixuanParam.setOrderByDate(transmitData.order);
				// The reload reads saixuanParam, so it can run before the choices are saved.
				initData();

				// The saved copy is rebuilt from saixuanParam, so the next onActivityCreated
				// restores exactly the filter that was last sent.
				saveChooseData = new SaveChooseData();
				saveChooseData.setsRecord(saixuanParam.getType());
				saveChooseData.setsState(saixuanParam.getInspectStatus());
				saveChooseData.setsClasses(saixuanParam.getDangerClasses());
				saveChooseData.setsOrder(saixuanParam.getOrderByDate());
				saveChooseData.setsTypes(saixuanParam.getInspectTypes());
				saveChooseData.setsItems(saixuanParam.getProjectItems());
				WPf.getInstance().put(ConstructionHks.savechooseData, saveChooseData);
			}
		});
		tabLayout.addView(chooseView);
	}

	/**
	 * Backing list shared by the server callback, zan and replySuccess. Adapter positions index
	 * straight into it, so any change must be followed by a setItems call on the adapter.
	 */
	public List<InspectData> items = new ArrayList<InspectData>();
	private boolean isDetails = false;

	/**
	 * Builds the message header, list, click handling and draft header. The message header is
	 * added before setAdapter, the order older ListView versions require for header views.
	 */
	private void initView() {
		mcView = new McView(ctx);
		mcView.initMc(new int[] { ConstructionMsgBusinessType.INSPECT_ADD.value() }, inspectId);


		mPullToRefreshListView = (PullToRefreshListView) ctx.findViewById(R.id.mPullToRefreshListView);
		headView = (LinearLayout) ctx.findViewById(R.id.headView);
		// When the layout has no pull-to-refresh view, listView stays null and the adapter is
		// never attached here.
		if (mPullToRefreshListView != null) {
			listView = mPullToRefreshListView.getRefreshableView();
			listView.addHeaderView(mcView);

			// 长按项
			listView.setOnItemLongClickListener(this);
			// A plain row tap hides any open like/comment popup.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if (llZan != null) {
						llZan.setVisibility(View.GONE);
					}
				}
			});

			initListView();

			listView.setAdapter(getAdapter());
		}

		// Tapping the draft header opens the draft screen with request code 200; onActivityResult
		// recounts drafts when that screen returns.
		View mView = LayoutInflater.from(ctx).inflate(R.layout.inspect_list_drafthead, null);
		if (mView != null) {
			LinearLayout llDraft = (LinearLayout) mView.findViewById(R.id.llDraft);
			tvDraft = (TextView) mView.findViewById(R.id.tvDraft);
			llDraft.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent newIntent = new Intent(ctx, InspectDraftActivity.class);
					startActivityForResult(newIntent, 200);
				}
			});
			mView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			headView.addView(mView);
			initDraftCount();
		}
		// Built once here and rebuilt on every reply tap, so the dialog reflects
		// dialogUtil.isMyself for the tapped reply.
		dynamicDialog = dialogUtil.initInspectReplyDialog(ctx, InspectListFt.this);
	}

	/**
	 * Counts locally stored drafts of the inspect business type for the current company. The
	 * header appears only when that count is above zero and the source is not MM; the message text
	 * is set in every case.
	 */
	@SuppressLint("SetTextI18n")
	public void initDraftCount() {
		Integer count = ctx.getDbUtil().findCountBySql(
				DraftData.class,
				"business_type = " + DraftType.INSPECT.value() + " and coId = '" + SytevioApplication.getgMCoId() + "'");
		tvDraft.setText("您有" + count + "条检查记录未上传，请及时处理");
		if (count != null && count > 0 && sourceType != InspectMMActivity.enumSourceType.MM.value()) {
			headView.setVisibility(View.VISIBLE);
		} else {
			headView.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up at most 1000 message-center rows for this inspection whose readed column is 1,
	 * ordered by gmtCreate. It reports their sendNo values to the server as one comma list and
	 * marks the same rows read locally by id.
	 */
	private void readDo(String inspectId) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		List<MsgCenterData> tempMsgs = new ArrayList<MsgCenterData>();
		tempMsgs = dbUtil.findAllByKeyWhereNoCoOrderBy(MsgCenterData.class,
				"business_type in ( " + ConstructionMsgBusinessType.INSPECT_ADD.value() + " ) and cId = '" + inspectId
						+ "' and readed = 1", 0, 1000, "gmtCreate");

		StringBuffer readIds = new StringBuffer();
		ArrayList<String> list = new ArrayList<String>();
		if (StrUtil.listNotNull(tempMsgs)) {
			int size = tempMsgs.size();
			for (int i = 0; i < tempMsgs.size(); i++) {
				list.add(tempMsgs.get(i).getId());
				// The last sendNo gets no trailing comma: sendNos a, b and c give "a,b,c".
				if (i == size - 1) {
					readIds.append(tempMsgs.get(i).getSendNo());
				} else {
					readIds.append(tempMsgs.get(i).getSendNo()).append(",");
				}
			}

			TalkListUtil.getInstance().netRead(readIds.toString());
			TalkListUtil.getInstance().mcRead(null, list);
		}
	}

	/**
	 * Always restarts at page 1; on success getData then clears items before adding the new rows.
	 */
	public void initData() {
		pageIndex = 1;
		getData();
	}

	private String inspectId;

	/**
	 * Runs before onActivityCreated, so sourceType is read here to pick the layout: MM uses the
	 * bottom-up variant, every other value uses the main list layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			sourceType = getArguments().getInt("sourceType");
		}
		int resource = R.layout.inspect_list_main;
		if (sourceType == enumSourceType.MM.value()) {
			resource = R.layout.inspect_list_main_bottom_up;
		}
		view = inflater.inflate(resource, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Only stores the period; it takes effect on the next getData and only while recodeSg is 1.
	 */
	public void getTime(int month, int year, boolean isYear) {
		this.month = month;
		this.year = year;
		this.isYear = isYear;
	}

	/**
	 * Builds a fresh InspectListParams on each call from the period, project, member, position,
	 * creator and filter values, then sends it and merges the response into items.
	 */
	public void getData() {
		Calendar c = Calendar.getInstance(TimeUtils.getDefaultTimeZone(), TimeUtils.getDefaultLocale());
		int normalYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		int normalMonth = c.get(Calendar.MONTH) + 1;
		this.params = new InspectListParams(ConstructionRequestType.INSPECT_LIST.order());

		// A month or year of 0 means the current period. It is written back to the fields so later
		// pages reuse it: with month 0 while the calendar's zero-based month is 2, "3" is sent and
		// month becomes 3.
		if (recodeSg == 1) {
			this.params.put("mSourceType", enumSourceType.MM.value());
			if (isYear) {
				if (year == 0) {
					year = normalYear;
					this.params.put("year", "" + year);
				} else {
					this.params.put("year", "" + year);
				}
			} else {
				if (month == 0) {
					month = normalMonth;
					year = normalYear;
					this.params.put("month", "" + month);
					this.params.put("year", "" + year);
				} else {
					this.params.put("month", "" + month);
					this.params.put("year", "" + year);
				}

			}

		} else if (this.sourceType == enumSourceType.MM.value()) {
			this.params.put("mSourceType", String.valueOf(enumSourceType.MM.value()));
		}

		// In project mode with a known worker project, results are limited to that project.
		if (ContactApplicationLogic.currentMode() == LoginUserData.ModeType.PROJECT.value()
				&& StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
			this.params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}

		if (StrUtil.notEmptyOrNull(memberId)) {
			this.params.put("memberId", memberId);
		}

		if (StrUtil.notEmptyOrNull(position)) {
			this.params.put("position", position);
		}
		// For the MM source outside MM company mode, the worker project is also sent as pjIds.
		if (this.sourceType == enumSourceType.MM.value() && !ConstructionConfig.isMMCompany) {
			this.params.put("pjIds", ContactApplicationLogic.gWorkerPjId());
		}

		// Clears the status for period queries; a non-zero status filter in saixuanParam below can
		// still set it again.
		if (recodeSg == 1) {
			this.params.setInspectStatus(null);
		}

		this.params.setPage("" + pageIndex);
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		if (isDetails)
			this.params.setInspectId(inspectId);
		if (StrUtil.notEmptyOrNull(this.createId))
			this.params.put("createId", this.createId);

		// Resets the flag after use, so only the request that follows a pull gesture runs without
		// the title progress bar.
		this.bTopProgress = true;

		if (this.saixuanParam != null) {
			// A type, status or danger value of "0" means no filter and is left out; inspect
			// types, project items and order are sent whenever non-empty.
			if (StrUtil.notEmptyOrNull(this.saixuanParam.getType()) && !this.saixuanParam.getType().equals("0")) {
				this.params.put("type", saixuanParam.getType());
			}
			if (StrUtil.notEmptyOrNull(this.saixuanParam.getInspectStatus())
					&& !this.saixuanParam.getInspectStatus().equals("0")) {
				this.params.setInspectStatus(saixuanParam.getInspectStatus());
			}
			if (StrUtil.notEmptyOrNull(this.saixuanParam.getDangerClasses())
					&& !this.saixuanParam.getDangerClasses().equals("0")) {
				this.params.put("dangerClasses", saixuanParam.getDangerClasses());
			}

			if (StrUtil.notEmptyOrNull(this.saixuanParam.getInspectTypes())) {
				this.params.put("inspectTypes", saixuanParam.getInspectTypes());
			}
			if (StrUtil.notEmptyOrNull(this.saixuanParam.getProjectItems())) {
				this.params.put("projectItems", saixuanParam.getProjectItems());
			}

			if (StrUtil.notEmptyOrNull(this.saixuanParam.getOrderByDate())) {
				this.params.put("orderByDate", saixuanParam.getOrderByDate());
			}
		}

		UserService.getDataFromServer(false, this.params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<InspectData> tmpProgresses = result.getDataArray(InspectData.class);
					// items is cleared only inside the success branch, so a failed refresh keeps
					// the rows already shown.
					if (pageIndex == 1) {
						items.clear();
					}
					if (tmpProgresses != null) {
						if (isDetails) {
							// In detail mode only the first record matters: an MM-sourced record
							// switches sourceType to MM for later navigation.
							InspectData tmp = tmpProgresses.isEmpty() ? null : tmpProgresses.get(0);
							if (tmp != null && tmp.getSourceType() == enumSourceType.MM.value()) {
								sourceType = enumSourceType.MM.value();
							}

							// The record is reported read only when the viewer is its recipient,
							// is not its creator, and no read time is set yet.
							if (tmp != null
									&& (!tmp.getCreateId().equals(ctx.getMid()) && tmp.getMid().equals(
											ctx.getMid())) && tmp.getReadTime() == null) {
								readInspect(inspectId);
							}
						}

						if (bUp) {
							// Inserting each row at index 0 puts the batch ahead of the existing
							// rows in reverse order: a, b, c becomes c, b, a, followed by the old
							// rows.
							for (int i = 0; i < tmpProgresses.size(); i++) {
								items.add(0, tmpProgresses.get(i));
							}
							bUp = false;
						} else {
							// More pages are assumed only when the batch fills the request's page
							// size; a shorter batch turns load-more off.
							if (tmpProgresses.size() == params.getSize())
								params.setHasMore(true);
							else {
								params.setHasMore(false);
								mPullToRefreshListView.setmListLoadMore(false);
							}
							items.addAll(tmpProgresses);
						}
					}
					refresh();

					// Fewer than 15 rows, or none, turns load-more off. The page-1 check runs
					// after it and always turns load-more back on: a first page of 5 rows ends
					// with load-more on.
					if (tmpProgresses == null || tmpProgresses.size() < 15) {
						mPullToRefreshListView.setmListLoadMore(false);
					}
					if (pageIndex == 1) {
						mPullToRefreshListView.setmListLoadMore(true);
					}

				}
				// Runs for both successful and failed results, so the progress bar and pull states
				// are always cleared.
				loadComplete();

			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Rolls back the increment made before a load-more request, so the next scroll
				// asks for the same page; page 1 is never lowered.
				if (pageIndex > 1) {
					pageIndex--;
				}
				loadComplete();
			}

		});
	}

	/**
	 * Pushes items into the adapter. When the list is no taller than the screen, it marks each
	 * record read for which the viewer is a recipient but not the creator and no read time is set,
	 * both on the server and in the message center.
	 */
	private void refresh() {
		getAdapter().setItems(items);

		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		if (listView.getHeight() <= height) {
			if (items != null) {
				for (InspectData item : items) {
					if ((!item.getCreateId().equals(ctx.getMid()) && item.getMid().equals(ctx.getMid()))
							&& item.getReadTime() == null) {
						readInspect(item.getInspectId());
						readDo(item.getInspectId());
						if (mcView != null) {
							// The header reloads for the fragment's own inspectId, not for the
							// record just marked read.
							mcView.initMc(new int[] { ConstructionMsgBusinessType.INSPECT_ADD.value() }, inspectId);
						}
					}
				}
			}
		}
	}

	/**
	 * Hides the title progress bar at once. The pull view's completion calls are posted to the
	 * current thread's looper, so they run after the current callback returns.
	 */
	public void loadComplete() {
		ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				GlobalUtil.loadComplete(mPullToRefreshListView, ctx, false);
				mPullToRefreshListView.onRefreshComplete();
				mPullToRefreshListView.onLoadMoreComplete();
			}
		});
	}

	/**
	 * Wires the pull gestures: pull-down reloads page 1 without the title progress bar, and
	 * reaching the last item loads the next page.
	 */
	public void initListView() {
		if (mPullToRefreshListView != null) {
			// 下拉刷新
			mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					if (StrUtil.isEmptyOrNull(sold)) {
						bTopProgress = false;
						pageIndex = 1;
						getData();
					} else {
						ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
					}
				}
			});
			// 上拉加载
			mPullToRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible() {
					// Load-more clears bUp so the next page is appended, and fetches only when
					// some rows already exist; otherwise it just ends the loading state.
					bTopProgress = false;
					bUp = false;
					if (StrUtil.listNotNull(items)) {
						pageIndex++;
						getData();
					} else {
						loadComplete();
					}
				}

				@Override
				public void onLastItemFast() {
					loadComplete();
				}
			});

		}
	}

	/**
	 * Asks before deleting a reply. Only the positive button deletes, and every button dismisses
	 * the dialog.
	 */
	public void deleteConfirm(final InspectReply progress) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					doDel(progress);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	private void doDel(InspectReply progress) {
		if (progress != null) {
			deleteTaskProgress(progress);
		}
	}

	/**
	 * Binds one inspection row. Views are recycled through the holder, so each visibility, text
	 * and tag container is set in both branches or cleared first; otherwise a row would keep
	 * another row's state.
	 */
	public void setCellData(final InspectData data, final int pos, final MsgListViewHolder holder) {
		if (data != null) {
			setHeadView(data, holder);
			MsgListViewUtils.setMContentView(ctx, holder, data.getComment(), mPullToRefreshListView);
			setZanReplyLayout(holder, data.getReplyList(), data.getZan_list());
			MsgListViewUtils.setReplyUserView(ctx, holder, data.getCreateId(), "", SytevioApplication.getgMCoId());

			showView(holder.llProContent);
			hideView(holder.tvSystem);
			showView(holder.llSendError);

			// The delete action is shown only to the inspection's creator.
			if (StrUtil.notEmptyOrNull(data.getCreateId()) && data.getCreateId().equals(ctx.getMid())) {
				holder.tvSendRe.setVisibility(View.VISIBLE);
			} else {
				holder.tvSendRe.setVisibility(View.GONE);
			}

			holder.tvSendRe.setText("删除");
			holder.tvSendRe.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								deleteInspect(data);
								break;
							default:
								break;
							}
							dialog.dismiss();
						}
					}, "你确定删除该检查?");
					mDialog.show();
				}
			});

			holder.tvSendDel.setText("完成整改");
			// The finish action is hidden once the status is FINISH, or when a creator id other
			// than "0" is present and differs from the viewer. A null, empty or "0" creator leaves
			// it visible.
			if ((data.getStatus() != null && data.getStatus() == InspectData.inspectStatusInfo.FINISH.value())
					|| (StrUtil.notEmptyOrNullOr0(data.getCreateId()) && !data.getCreateId().equals(ctx.getMid()))) {
				holder.tvSendDel.setVisibility(View.GONE);
			} else {
				holder.tvSendDel.setVisibility(View.VISIBLE);
			}

			holder.tvSendDel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								finishInspect(data);
								break;
							default:
								break;
							}
							dialog.dismiss();
						}
					}, "你将确定此项检查整改“完成”?");
					mDialog.show();
				}
			});

			holder.tvSendRe.setTextColor(getResources().getColor(R.color.delete_text));
			holder.tvSendDel.setTextColor(getResources().getColor(R.color.main_color));

			// 部位
			if (StrUtil.notEmptyOrNull(data.getCheckProject())) {
				holder.llPart.setVisibility(View.VISIBLE);
				holder.tvPart.setText(data.getCheckProject());
			} else {
				holder.llPart.setVisibility(View.GONE);
			}

			// No visibility label is shown for null, public or history-default records. Other
			// values get a 12x15 dp lock icon, with the private or project name as text.
			if (data.getCanSee() == null || data.getCanSee() == enumSeeType.SEE_PUBLIC.value()
					|| data.getCanSee() == enumSeeType.SEE_HISTORY_DEFAULT.value()) {
				holder.tvRightTitle.setVisibility(View.GONE);
			} else {
				Drawable draw = ctx.getResources().getDrawable(R.drawable.wb_open_no);
				draw.setBounds(0, 0, dip2px(12), dip2px(15));
				holder.tvRightTitle.setCompoundDrawablePadding(dip2px(6));
				holder.tvRightTitle.setCompoundDrawables(draw, null, null, null);

				if (data.getCanSee() == enumSeeType.SEE_PRIVATE.value()) {
					holder.tvRightTitle.setText(enumSeeType.SEE_PRIVATE.strName());
				} else if (data.getCanSee() == enumSeeType.SEE_PROJECT.value()) {
					holder.tvRightTitle.setText(enumSeeType.SEE_PROJECT.strName());
				}

				holder.tvRightTitle.setVisibility(View.VISIBLE);
			}

			// The row's recipient name comes from the local contact store; the line is hidden when
			// no name is found.
			String mName = "";
			SelData contact = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
			if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
				mName = contact.getmName();
			}

			if (StrUtil.notEmptyOrNull(mName)) {
				holder.llPart2.setVisibility(View.VISIBLE);
				holder.tvPart2.setText(mName);
			} else {
				holder.llPart2.setVisibility(View.GONE);
			}

			holder.tvMap.setTextColor(getResources().getColor(R.color.common_text_gray));
			Drawable draw = ctx.getResources().getDrawable(R.drawable.icon_buwei);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			holder.tvMap.setCompoundDrawablePadding(dip2px(6));
			holder.tvMap.setCompoundDrawables(draw, null, null, null);

			// Builds "project/position" with a separate clickable span for each part, each opening
			// a list filtered by that part: project "A1" with position "B" gives "A1/B", with
			// spans over 0–2 and 3–4.
			SpannableStringBuilder sbInfo = new SpannableStringBuilder();
			if (StrUtil.notEmptyOrNull(data.getpTitle())) {
				sbInfo.append(data.getpTitle());

				ClickableSpan titleSpan = new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						if (!isDetails) {
							String title = data.getpTitle();
							Intent intent = new Intent(ctx, InspectListActivity.class);
							intent.putExtra("pjId", data.getPjId());
							intent.putExtra("title", title + "的检查");
							intent.putExtra("sourceType", sourceType);
							startActivity(intent);
						}
					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						ds.setUnderlineText(false);
					}
				};
				sbInfo.setSpan(titleSpan, 0, sbInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

			if (StrUtil.notEmptyOrNull(data.getPosition())) {
				ClickableSpan positionSpan = new ClickableSpan() {
					@Override
					public void onClick(@NonNull View widget) {
						if (!isDetails) {
							String title = data.getPosition();
							Intent intent = new Intent(ctx, InspectListActivity.class);
							intent.putExtra("position", title);
							intent.putExtra("title", title + "的检查");
							intent.putExtra("sourceType", sourceType);
							startActivity(intent);
						}
					}

					@Override
					public void updateDrawState(@NonNull TextPaint ds) {
						ds.setUnderlineText(false);
					}
				};

				sbInfo.append("/").append(data.getPosition());
				// The +1 skips the slash. With no project title the text is "/B" and the position
				// gets no span.
				if (StrUtil.notEmptyOrNull(data.getpTitle())) {
					sbInfo.setSpan(positionSpan, data.getpTitle().length() + 1, sbInfo.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
				holder.tvMap.setVisibility(View.VISIBLE);
				holder.tvMap.setText(sbInfo);
			} else {
				holder.tvMap.setVisibility(View.GONE);
			}
			// Without a link movement method the clickable spans would not receive taps.
			holder.tvMap.setMovementMethod(CustomLinkMovementMethod.getInstance());

			holder.llPart2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isDetails) {
						String title = "";
						SelData contact = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
						if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
							title = contact.getmName();
						}

						Intent intent = new Intent(ctx, InspectListActivity.class);
						intent.putExtra("memberId", data.getMid());
						intent.putExtra("title", title + "的检查");
						intent.putExtra("sourceType", sourceType);
						startActivity(intent);
					}
				}
			});

			// Tags are rebuilt on each bind: type, danger class and deadline days, each added only
			// when present.
			LinearLayout llView = holder.llTag;
			llView.removeAllViews();
			if (data.getType() != null) {
				llView.addView(setTagView(ctx, tagTypeInfo.type, data, data.getType()));
			}

			if (data.getDangerClasses() != null) {
				llView.addView(setTagView(ctx, tagTypeInfo.danger, data, data.getDangerClasses()));
			}

			if (data.getDay() != null) {
				llView.addView(setTagView(ctx, tagTypeInfo.day, data, data.getDay()));
			}

			LinearLayout llReadView = holder.llRead; // 已读未读
			// A finished record shows the finish view instead of the read details, even when it
			// has also been read.
			if (data.getStatus() != null && data.getStatus() == InspectData.inspectStatusInfo.FINISH.value()) {
				llReadView.setVisibility(View.VISIBLE);
				llReadView.removeAllViews();

				View convertView = LayoutInflater.from(ctx).inflate(R.layout.inspect_finishview, null);
				llReadView.addView(convertView);
			} else if (data.getIsRead() != null && data.getIsRead() == InspectData.isReadInfo.READED.value()) {
				llReadView.setVisibility(View.VISIBLE);
				llReadView.removeAllViews();

				View convertView = LayoutInflater.from(ctx).inflate(R.layout.inspect_view_reused_read_cell, null);
				TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
				TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);

				llReadView.addView(convertView);
				if (StrUtil.notEmptyOrNull(data.getmName())) {
					tvName.setVisibility(View.VISIBLE);
					tvName.setText(data.getmName());
				} else {
					tvName.setVisibility(View.GONE);
				}

				if (data.getReadTime() != null) {
					String date = TimeUtils.getDateYMDFromLong(data.getReadTime());
					String time = TimeUtils.getTimeHM(data.getReadTime());

					if (StrUtil.notEmptyOrNull(date)) {
						tvDate.setVisibility(View.VISIBLE);
						tvDate.setText(date);
					} else {
						tvDate.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(time)) {
						tvTime.setVisibility(View.VISIBLE);
						tvTime.setText(time);
					} else {
						tvTime.setVisibility(View.GONE);
					}
				}

			} else {
				llReadView.setVisibility(View.GONE);
			}
			MsgListViewUtils.setUserView(ctx, holder, data.getCreateId(), data.getgCoId(), false);
			MsgListViewUtils.setSmallView(data.getGmtCreate() + "", null, holder);

			MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());
			MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());
			// Tapping the reply count opens this row's like/comment popup, using the adapter
			// position as the index into items.
			bindClickListenerOnViews(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v == holder.tvReplyCount) {
						zanClickDo(holder, pos);
					}
				}
			}, holder.tvReplyCount);
			setZanView(ctx, holder, data.getZan_list(), SytevioApplication.getgMCoId(), new ZanCommonClickListen() {

				@Override
				public void onZanTextClick(String mid, String coId, BaseData data, int type) {
					if (!isDetails) {
						ContactViewUtil.viewClickDo(ctx, mid, coId);
					}
				}
			});
			setReplyView(ctx, holder, data);
		}

	}

	/**
	 * Tapping the author opens a list filtered by creator; the title extra is added only when the
	 * contact store has a name.
	 */
	public void setHeadView(final InspectData data, MsgListViewHolder holder) {
		holder.tvPerson.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!isDetails) {
					Intent intent = new Intent(ctx, InspectListActivity.class);
					intent.putExtra("createId", data.getCreateId());

					SelData contact = ContactUtil.getCMByMid(data.getCreateId(), SytevioApplication.getgMCoId());
					if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
						intent.putExtra("title", contact.getmName() + "的检查");
					}
					intent.putExtra("sourceType", sourceType);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sets the reply list's top margin to 7 dp when both likes and replies exist and to 15 dp
	 * otherwise. The whole reply block is hidden when both are empty, and each part is shown only
	 * when it has content.
	 */
	public static void setZanReplyLayout(MsgListViewHolder holder, String replayList, String zanList) {
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.lvlvReply.getLayoutParams();
		if (StrUtil.notEmptyOrNull(replayList) && StrUtil.notEmptyOrNull(zanList)) {
			holder.zanDiv.setVisibility(View.VISIBLE);
			params.setMargins(dip2px(10), dip2px(7), dip2px(10), 0);
			holder.lvlvReply.setLayoutParams(params);
		} else {
			holder.zanDiv.setVisibility(View.GONE);
			params.setMargins(dip2px(10), dip2px(15), dip2px(10), 0);
			holder.lvlvReply.setLayoutParams(params);
		}

		if (!StrUtil.notEmptyOrNull(replayList) && !StrUtil.notEmptyOrNull(zanList)) {
			hideViews(new View[] { holder.llReply, holder.llZanCell, holder.lvlvReply });
		} else {
			showView(holder.llReply);
			if (StrUtil.notEmptyOrNull(zanList)) {
				showView(holder.llZanCell);
			} else {
				hideView(holder.llZanCell);
			}

			if (StrUtil.notEmptyOrNull(replayList)) {
				showView(holder.lvlvReply);
			} else {
				hideView(holder.lvlvReply);
			}
		}

	}

	/**
	 * Parses the like list and shows the names joined by a full-width comma, each wrapped in a
	 * ZanSpan that calls zListen. A missing name falls back to the contact store; entries still
	 * without a name are skipped.
	 */
	private static void setZanView(final SharedTitleActivity ctx, MsgListViewHolder holder, String zanList,
			String coId, ZanCommonClickListen zListen) {

		if (StrUtil.isEmptyOrNull(zanList)) {
			hideView(holder.llZanCell);
		} else {

			List<ZanData> tmpList = JSON.parseArray(zanList, ZanData.class);
			if (StrUtil.listIsNull(tmpList)) {
				hideView(holder.llZanCell);
			} else {
				showView(holder.llZanCell);
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				for (int i = 0; i < tmpList.size(); i++) {
					ZanData tmpData = tmpList.get(i);
					if (tmpData != null) {
						int start = spannableStringBuilder.length();

						String nickName = tmpData.getmName();

						if (StrUtil.isEmptyOrNull(nickName)) {
							SelData contact = null;
							contact = ContactUtil.getCMByMid(tmpData.getMid(), SytevioApplication.getgMCoId());
							if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
								nickName = contact.getmName();
							}
						}

						if (StrUtil.notEmptyOrNull(nickName)) {
							if (spannableStringBuilder.length() == 0) {
								spannableStringBuilder.append(nickName);
							} else {
								// start is moved past the separator so the span covers only the
								// name: "Li" then "Wu" gives "Li，Wu", with spans over 0–2 and 3–5.
								start += 1;
								spannableStringBuilder.append("，" + nickName);
							}

							ZanSpan zanSpan = new ZanSpan(tmpData.getMid(), coId, 1, zListen);
							spannableStringBuilder.setSpan(zanSpan, start, nickName.length() + start,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}

				holder.tvZanContent.setText(spannableStringBuilder);
				holder.tvZanContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
				holder.tvZanContent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Checks whether the viewer already liked this item by comparing each entry's friend_member_id
	 * with the viewer's id, labels the button "cancel" or "like", toggles the popup and binds the
	 * like and comment buttons to this position.
	 */
	private void zanClickDo(final MsgListViewHolder holder, final int position) {
		final String zanList = items.get(position).getZan_list();

		boolean bCancelZan = false;
		// 取消赞
		if (StrUtil.notEmptyOrNull(zanList)) {
			List<MemberData> tmpList = JSON.parseArray(zanList, MemberData.class);
			if (StrUtil.listNotNull(tmpList)) {
				for (MemberData tmp : tmpList) {
					if (tmp.getFriend_member_id().equals(ctx.getMid())) {
						bCancelZan = true;
						break;
					}
				}
			}
		}

		// Tapping a different row hides the old popup and resets bZan, so the new row's popup
		// opens on the first tap. Tapping the same row again toggles its popup.
		if (llZan != null && llZan != holder.llZan) {
			bZan = true;
			llZan.setVisibility(View.INVISIBLE);
		}

		llZan = holder.llZan;
		// Captured for the button listener: an existing like sends an unlike request, otherwise a
		// like request.
		final boolean finalBCancelZan = bCancelZan;
		if (bCancelZan) {
			holder.btnZan.setText(" 取消");
		} else {
			holder.btnZan.setText("  赞");
		}

		if (bZan) {
			llZan.setVisibility(View.VISIBLE);
			bZan = false;
		} else {
			llZan.setVisibility(View.INVISIBLE);
			bZan = true;
		}

		// Listeners are bound again on every tap so they use this row's position and like state.
		holder.btnZan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zan(!finalBCancelZan, position);
				llZan.setVisibility(View.INVISIBLE);
			}
		});

		holder.btnComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				replyTaskProgress(position);
				llZan.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Sends a like or unlike request for the item at position. On success it edits the cached like
	 * list instead of refetching: unlike removes the first entry with the viewer's mid, and like
	 * appends the viewer, taking id and name from the contact store or else from the login user.
	 */
	private void zan(final boolean zan, final int position) {
		final String inspectId = items.get(position).getInspectId();

		int iType;
		if (zan) {
			iType = ConstructionRequestType.INSPECT_ZAN.order();
		} else {
			iType = ConstructionRequestType.INSPECT_ZAN_DELETE.order();
		}

		ServiceParams serviceParams = new ServiceParams(iType);
		if (StrUtil.notEmptyOrNull(inspectId)) {
			serviceParams.put("inspectId", inspectId);
		}

		UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					InspectData cur = items.get(position);

					List<ZanData> tmpList;
					if (StrUtil.notEmptyOrNull(cur.getZan_list())) {
						tmpList = JSON.parseArray(cur.getZan_list(), ZanData.class);
					} else {
						tmpList = new ArrayList<ZanData>();
					}

					if (zan == false) {
						int tmpId = -1;
						for (int i = 0; i < tmpList.size(); i++) {
							if (tmpList.get(i).getMid().equals(ctx.getMid())) {
								tmpId = i;
								break;
							}
						}
						if (tmpId != -1) {
							tmpList.remove(tmpId);
						}
					} else {
						SelData selData = ContactUtil.getCMByMid(ctx.getMid(), SytevioApplication.getgMCoId());
						if (selData != null) {
							tmpList.add(new ZanData(selData.getsId(), selData.getmName()));
						} else {
							tmpList.add(new ZanData(ctx.getMid(), ctx.getLoginUser().getmName()));
						}
					}

					cur.setZan_list(tmpList.toString());
					items.set(position, cur);
					adapter.setItems(items);
				}
			}
		});
	}

	/**
	 * Appends a new reply to its inspection's cached reply list.
	 */
	public void replySuccess(InspectReply reply) {
		replySuccess(reply, false);
	}

	/**
	 * Finds the inspection by the reply's inspectId and edits its reply JSON in place: delete
	 * removes the first reply with the same replyId, otherwise the reply is appended. An unknown
	 * inspection or reply id changes nothing.
	 */
	public void replySuccess(InspectReply reply, boolean isDelete) {
		if (reply != null) {
			// findPositionById returns -1 when nothing matches, and then no item is updated.
			int tmpPosition = findPositionById(reply.getInspectId());
			if (tmpPosition == -1) {
				return;
			}
			InspectData inspectData = items.get(tmpPosition);

			List<InspectReply> replysDatas = new ArrayList<InspectReply>();

			// 取出已有评论
			if (StrUtil.notEmptyOrNull(inspectData.getReplyList())) {
				replysDatas = JSON.parseArray(inspectData.getReplyList(), InspectReply.class);
			}

			// parseArray can give null, so an empty list is used and the append still works.
			if (replysDatas == null) {
				replysDatas = new ArrayList<InspectReply>();
			}

			if (isDelete) {
				int tmpDeleteId = findReplyPositionById(replysDatas, reply.getReplyId());
				if (tmpDeleteId != -1) {
					replysDatas.remove(tmpDeleteId);
				}
			} else {
				replysDatas.add(reply);
			}

			inspectData.setReplyList(replysDatas.toString());

			items.set(tmpPosition, inspectData);
			adapter.setItems(items);
		}
	}

	/**
	 * Returns -1 when inspectId is empty or not found.
	 */
	protected int findPositionById(String inspectId) {
		int position = -1;
		if (!StrUtil.isEmptyOrNull(inspectId)) {
			try {
				if (StrUtil.listNotNull(items)) {
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i) != null && StrUtil.notEmptyOrNull(items.get(i).getInspectId())
								&& items.get(i).getInspectId().equals(inspectId)) {
							position = i;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return position;
	}

	/**
	 * Same search over a reply list by replyId; returns -1 for an empty id, an empty list or no
	 * match.
	 */
	protected int findReplyPositionById(List<InspectReply> replysDatas, String replyId) {
		// -1 表示未找到
		int position = -1;
		if (!StrUtil.isEmptyOrNull(replyId)) {
			try {
				if (StrUtil.listNotNull(replysDatas)) {
					for (int i = 0; i < replysDatas.size(); i++) {
						if (replysDatas.get(i) != null && StrUtil.notEmptyOrNull(replysDatas.get(i).getReplyId())
								&& replysDatas.get(i).getReplyId().equals(replyId)) {
							position = i;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return position;
	}

	/**
	 * Marks the inspection finished on the server with a progress dialog. On success it calls
	 * MsgListViewUtils.stopAll and reloads page 1, so the row's status and actions come from fresh
	 * data.
	 */
	private void finishInspect(InspectData data) {
		ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_FINISH.order());
		params.put("inspectId", data.getInspectId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					MsgListViewUtils.stopAll();
					pageIndex = 1;
					getData();
					L.toastShort("完成整改~");
				}
			}
		});

	}

	/**
	 * Deletes the inspection on the server. On success it reloads page 1 rather than removing the
	 * row locally.
	 */
	private void deleteInspect(InspectData data) {
		ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_DELETE.order());
		params.put("inspectId", data.getInspectId());

		UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					MsgListViewUtils.stopAll();
					pageIndex = 1;
					getData();
					L.toastShort("检查删除成功~");
				}
			}
		});

	}

	/**
	 * Reports the inspection as read without a progress dialog; the result is not used, and an
	 * empty id is simply left out of the request.
	 */
	private void readInspect(String inspectId) {
		ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_READ.order());
		if (StrUtil.notEmptyOrNull(inspectId))
			params.put("inspectId", inspectId);

		UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {

				}
			}
		});

	}

	/**
	 * Chooses the text and background that setTagView gives a row tag.
	 */
	enum tagTypeInfo {
		type, day, danger
	}

	/**
	 * Makes one tag label. Type and danger tags show their enum names and the day tag shows the
	 * deadline in days. Type tags are blue, and danger classes ONE, TWO and THREE are red, orange
	 * and yellow. Day tags are gray until finished and then colored by delay.
	 */
	public TextView setTagView(SharedTitleActivity ctx, tagTypeInfo tagType, InspectData inspectData, int tagTypeValue) {
		TextView textView = new TextView(ctx);
		if (tagTypeInfo.type == tagType) {
			textView.setText(InspectType.typeInfo.valueOf(tagTypeValue).strName());
		} else if (tagTypeInfo.danger == tagType) {
			textView.setText(InspectData.enumDangerType.valueOf(tagTypeValue).strName());
		} else if (tagTypeInfo.day == tagType) {
			textView.setText("限期" + tagTypeValue + "天");
		}

		textView.setTextColor(ctx.getResources().getColor(R.color.white));
		textView.setTextSize(12);

		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, dip2px(4), dip2px(6), dip2px(4));
		textView.setLayoutParams(lp);

		if (tagTypeInfo.type == tagType) {
			textView.setBackgroundResource(R.drawable.stoke_punch_small_blue);
		} else if (tagTypeInfo.danger == tagType) {

			if (inspectData.getDangerClasses() == InspectData.enumDangerType.ONE.value()) {
				textView.setBackgroundResource(R.drawable.stoke_punch_small_light_red);
			} else if (inspectData.getDangerClasses() == InspectData.enumDangerType.TWO.value()) {
				textView.setBackgroundResource(R.drawable.stoke_punch_small_light_orange);
			} else if (inspectData.getDangerClasses() == InspectData.enumDangerType.THREE.value()) {
				textView.setBackgroundResource(R.drawable.stoke_punch_small_light_yellow);
			}

		} else if (tagTypeInfo.day == tagType) {
			if (inspectData.getStatus() != null && inspectData.getStatus() == InspectData.inspectStatusInfo.FINISH.value()) {
				if (inspectData.getDelayTime() != null) {

					// Delay colors: 0 or less main color, 1–2 yellow, 3–6 orange, 7 or more red. A
					// delay of 5 gives orange; a finished record with no delay keeps no
					// background.
					if (inspectData.getDelayTime() <= 0) {
						textView.setBackgroundResource(R.drawable.stoke_punch_small_light_maincolor);
					} else if (inspectData.getDelayTime() > 0 && inspectData.getDelayTime() < 3) {
						textView.setBackgroundResource(R.drawable.stoke_punch_small_light_yellow);
					} else if (inspectData.getDelayTime() >= 3 && inspectData.getDelayTime() < 7) {
						textView.setBackgroundResource(R.drawable.stoke_punch_small_light_orange);
					} else if (inspectData.getDelayTime() >= 7) {
						textView.setBackgroundResource(R.drawable.stoke_punch_small_light_red);
					}
				}
			} else {
				textView.setBackgroundResource(R.drawable.stoke_punch_small_light_gray);
			}
		}
		return textView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Attaches a nested adapter built from the item's reply JSON. With no replies the old adapter
	 * is left in place, but setZanReplyLayout has already hidden the list in that case.
	 */
	public void setReplyView(final SharedTitleActivity ctx, final MsgListViewHolder holder, final InspectData inspectData) {
		if (StrUtil.notEmptyOrNull(inspectData.getReplyList())) {
			final List<InspectReply> repList = JSON.parseArray(inspectData.getReplyList(), InspectReply.class);

			MsgListViewAdapter<InspectReply> replyAdapter = new MsgListViewAdapter<InspectReply>(ctx, repList,
					R.layout.cell_lv_project_progress_reply) {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public void setDatas(final InspectReply data, MsgListViewHolder holder) {
					if (data != null) {
						MsgListViewUtils.setReplyClickUserView(ctx, holder.tvPerson, data, SytevioApplication.getgMCoId(), new ZanCommonClickListen() {

							@Override
							public void onZanTextClick(String mid, String coId, BaseData data, int type) {
								// Type 1 opens the tapped contact; type 2 shows the long-press
								// dialog if showLongClickDlg has already built it.
								if (type == 1) {
									ContactViewUtil.viewClickDo(ctx, mid, coId);
								} else if (type == 2) {
									if (data != null && data instanceof InspectData) {
										showTaskProgress = (InspectReply) data;
										showTaskProgress.setPjId(inspectData.getPjId());
									}
									if (longDialog != null) {
										longDialog.show();
									}
								}

							}
						});

						// The name, voice and attachment areas of a reply all react the same way
						// to touch.
						longClickDelProgressReply(holder.tvPerson, data);
						longClickDelProgressReply(holder.llVoiceView, data);
						longClickDelProgressReply(holder.llAttachAll, data);
						MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());
						MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());
					}

				}
			};

			holder.lvlvReply.setAdapter(replyAdapter);
			holder.lvlvReply.setOnItemClickListener(InspectListFt.this);
		}
	}

	/**
	 * A long press only records the reply. A tap records it, sets dialogUtil.isMyself when the
	 * viewer wrote it, then rebuilds and shows the reply dialog, whose buttons arrive in onClick.
	 */
	private void longClickDelProgressReply(View view, final InspectReply data) {
		view.setOnTouchListener(new EasyTouchListener() {

			@Override
			public void longPress() {
				showTaskProgress = data;
			}

			@Override
			public void clickPress() {

				if (data != null) {
					showTaskProgress = data;
					if (StrUtil.notEmptyOrNull(data.getMid()) && data.getMid().equals(ctx.getMid())) {
						dialogUtil.isMyself = true;
					} else {
						dialogUtil.isMyself = false;
					}
				}

				dynamicDialog = dialogUtil.initInspectReplyDialog(ctx, InspectListFt.this);
				dynamicDialog.show();
			}
		});
	}

	/**
	 * Stamps the current source type on the reply and opens the reply editor with request code
	 * 111; onActivityResult reacts only to code 200.
	 */
	public void addProgress(InspectReply progress) { // 跳转至回复页面
		Intent newIntent = new Intent(ctx, InspectReplyNewActivity.class);
		progress.setSourceType(sourceType);
		newIntent.putExtra("InspectReply", progress);
		startActivityForResult(newIntent, 111);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Starts a new reply to the inspection at this adapter position, passing its id, project and
	 * false.
	 */
	public void replyTaskProgress(int position) {
		InspectData progress = items.get(position);
		if (progress != null) {
			addProgress(new InspectReply(progress.getInspectId(), progress.getPjId(), false));
		}
	}

	/**
	 * Shows a one-option dialog whose tag 0 opens the inspection editor. The first voice
	 * attachment's URL is copied into voicePath before the record is passed on.
	 */
	protected void showLongClickDlg(int position) {
		final InspectData data = items.get(position);
		if (data != null) {
			longDialog = DialogUtil.initLongClickDialog(ctx, null, new String[] { "编辑" }, new OnClickListener() {
				@Override
				public void onClick(View v) {
					longDialog.dismiss();
					switch ((Integer) v.getTag()) {

					case 0:
						Intent newIntent = new Intent(ctx, InspectNewActivity.class);
						if (StrUtil.listNotNull(data.getVoices())) {
							AttachmentData tmp = data.getVoices().get(0);
							data.setVoicePath(tmp.getUrl());
						}
						newIntent.putExtra("basedata", data);
						newIntent.putExtra("sourceType", sourceType);
						startActivity(newIntent);
						break;
					default:
						break;
					}
				}
			});

			longDialog.show();
		}
	}

	/**
	 * Adds the title and the record as extras only when present, then starts the activity for a
	 * result under the given request code.
	 */
	public void startToActivityForResult(Context ctx, Class<?> cls, String title, BaseData data, int requestCode) {
		Intent newIntent = new Intent(ctx, cls);
		if (StrUtil.notEmptyOrNull(title)) {
			newIntent.putExtra("title", title);
		}
		if (data != null) {
			newIntent.putExtra("basedata", data);
		}
		startActivityForResult(newIntent, requestCode);
	}

	/**
	 * Returning true consumes the long press, so no item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}

	/**
	 * Needs the reply's inspectId because replySuccess finds the cached inspection by it. The
	 * request sends the reply id, and on success the reply is removed locally without a reload.
	 */
	private void deleteTaskProgress(final InspectReply progress) {
		// 删除请求
		if (progress != null && progress.getInspectId() != null) {
			ServiceParams deleteParams = new ServiceParams(ConstructionRequestType.INSPECT_REPLY_DELETE.order());
			deleteParams.put("inspectReplyId", progress.getReplyId());

			UserService.getDataFromServer(true, deleteParams, new ServiceRequester(ctx) {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						replySuccess(progress, true);
						L.toastShort("删除成功");
					}
				}
			});

		}
	}

	/**
	 * The title bar's right button does nothing. The two ids come from the reply dialog; each
	 * dismisses it first, then acts on the reply stored in showTaskProgress by the last tap.
	 */
	@Override
	public void onClick(View v) {

		if (v == ctx.sharedTitleView.getButtonRight()) {

		} else {
			switch (v.getId()) {
			// 回复
			case 100892:
				dynamicDialog.dismiss();
				addProgress(showTaskProgress);
				break;
			// 删除回复
			case 100893:
				dynamicDialog.dismiss();
				deleteConfirm(showTaskProgress);
				break;
			default:

				break;
			}
		}
	}

	/**
	 * Reloads the message header for this inspection on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mcView != null) {
			mcView.initMc(new int[] { ConstructionMsgBusinessType.INSPECT_ADD.value() }, inspectId);
		}
	}

	/**
	 * Null until initView has found the pull-to-refresh view.
	 */
	@Override
	public View getScrollableView() {
		return listView;
	}

	/**
	 * When true, the next successful getData puts its batch in front of the current rows instead
	 * of appending it.
	 */
	private boolean bUp = false;

	/**
	 * Only the draft screen's request code 200 is handled: returning from it refreshes the draft
	 * count and header.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200) {
			initDraftCount();
		}
	}

}
