/*
 * Shows the visit records for one customer or one contact person, both taken from the hosting
 * CustormOrLinkManVisitActivity. Above the list sits a header of locally stored drafts, and the
 * list itself is a pull-to-refresh list loaded from the server 50 records at a time. onCreateView
 * runs initView, then initAdapter, then getData; the server callback fills the shared datas list.
 * The like, unlike, reply and delete callbacks later edit datas in place and push it back to the
 * adapter with lvAdapter.setItems. Each visit keeps its like list and reply list as strings that
 * are parsed, changed and written back with toString() on every edit, while llZan, bZan and
 * llCommentView track the row popup and the bottom comment bar.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;
import cn.dorbetec.commonmodule.component.webolist.SimpleWbCommentAdapter;
import cn.dorbetec.commonmodule.component.webolist.VisitCellAdapter;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.Link;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.component.view.multiactiontextview.InputObject;
import com.sytevio.wq.component.view.multiactiontextview.MultiActionTextView;
import com.sytevio.wq.component.view.multiactiontextview.MultiActionTextviewClickListener;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.ZanData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.VisitReplysData;
import com.sytevio.wq.data.worker.VisitParams;
import com.sytevio.wq.modules.file.AttachActivity;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.crm.CustormOrLinkManVisitActivity;
import com.sytevio.wq.modules.work.crm.VisitListActivity;
import com.sytevio.wq.modules.work.crm.VisitNewActivity;
import com.sytevio.wq.modules.work.crm.adapter.DraftAdapter;
import com.sytevio.wq.modules.work.crm.adapter.VisitReplyView;
import com.sytevio.wq.modules.work.crm.data.Visit;
import com.sytevio.wq.modules.work.workermodule.data.Customer;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is also the item click and long-click listener of its own list view.
 */
public class CustormFollowFt extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private View mView;
	private ListView lvFollow;
	private PullToRefreshListView plFollow;

	/**
	 * Stays null until the first successful getData. A full reload replaces it and paging appends
	 * to it. Its indexes match adapter positions, which do not count the draft header.
	 */
	private List<Visit> datas = null;

	private VisitCellAdapter lvAdapter;
	private Customer customer;
	private Link linkMan;
	/**
	 * Overwritten by haveReply for every bound row that has replies, so it only ever holds the
	 * adapter of the row bound last.
	 */
	private SimpleWbCommentAdapter commentAdapter;

	/**
	 * The host activity, cast once in initView and set again in onResume if lost. It supplies the
	 * customer or contact, coIdParam, the current member id, the database, the bitmap loader and
	 * the title progress bar.
	 */
	private CustormOrLinkManVisitActivity ctx; 

	/**
	 * Created lazily by getParams and reused for every list request, so keys put on an earlier
	 * call (prevDate, nextDate, customerId) are still present on later ones.
	 */
	private ServiceParams params;
	/**
	 * The like/comment popup of the row whose reply-count button was tapped last. It is null until
	 * the first tap.
	 */
	private LinearLayout llZan;

	/**
	 * When true, the next tap on a row's reply-count button opens the popup; when false, that tap
	 * closes it.
	 */
	private boolean bZan = true;
	/**
	 * When true, getData shows the title progress bar. Pull-to-refresh and paging clear it for one
	 * call so only the list's own indicator shows, and getData then sets it back to true.
	 */
	private boolean bTopProgress = true;
	/**
	 * Set when a name span inside a reply is tapped, so the reply text's own click listener skips
	 * opening the reply box once.
	 */
	private boolean bClickName = false;

	/**
	 * Held in fields so their own option listeners can dismiss them.
	 */
	private Dialog longDialog, repDlg;

	/**
	 * The reply last tapped or long-pressed. delRelpy edits curData, the visit that this reply's
	 * parentId points to.
	 */
	private VisitReplysData curRelply = null;
	private Visit curData = null;
	/**
	 * Recreated by every call to comment; onItemClick uses it to hide the keyboard.
	 */
	private VisitReplyView sendCommentView;
	private LinearLayout llCommentView;
	private View headView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order below matters: initView sets ctx, customer or linkMan, lvFollow and the header
		// before initAdapter calls setAdapter, and before getData reads the customer and params.
		mView = inflater.inflate(R.layout.fragment_crm_follow, container, false);

		initView(mView);

		initAdapter();

		getData(null, null);

		return mView;
	}

	/**
	 * Rebuilds the draft header so drafts changed elsewhere show up, then reloads the first page.
	 * The header is swapped only if initView already added one.
	 */
	public void refreshDataAndView() {
		if (headView != null) {
			lvFollow.removeHeaderView(headView);
			headView = getDraftHeadView();
			lvFollow.addHeaderView(headView);
		}
		getData(null, null);
	}

	/**
	 * Reads the visit-type drafts of the current company from the local database, newest gId
	 * first, filtered by supId only when a customer is shown. When only a contact is shown the
	 * filter stays "1=1", so every visit draft of the company is listed. The header view is
	 * returned even when there are no drafts; its inner list then gets no adapter.
	 */
	private View getDraftHeadView() {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.crm_visit_draft_head, null);
		ListListView lvDraft = (ListListView) convertView.findViewById(R.id.lvDraft);

		String customerWhere = "1=1";
		if (customer != null) {
			customerWhere = "supId ='" + customer.getId() + "'";
		}
		// Writes the application's company id into the activity's shared coIdParam when that is
		// empty, so later contact lookups through ctx.getCoIdParam() see it too.
		if (StrUtil.isEmptyOrNull(ctx.coIdParam)) {
			ctx.coIdParam = SytevioApplication.getgMCoId();
		}
		final List<DraftData> tmp = ctx.getDbUtil().findAllByWhere(DraftData.class,
				customerWhere + " and business_type = " + DraftData.DraftType.VISIST.value() + " and coId = '" 
				+ ctx.coIdParam + "' ORDER BY gId DESC");
		if (StrUtil.listNotNull(tmp)) {
			DraftAdapter mAdapter = new DraftAdapter(ctx) {

				@Override
				public void setData(int position, DraftAdapter.SRViewHolder holder) {
					DraftData draft = tmp.get(position);
					if (draft != null) {
						if (StrUtil.notEmptyOrNull(draft.getTitle())) {
							holder.tvTitle.setVisibility(View.VISIBLE);
							holder.tvTitle.setText(draft.getTitle());
						} else {
							holder.tvTitle.setVisibility(View.GONE);
						}
						if (StrUtil.notEmptyOrNull(draft.getContent())) {
							holder.tvContent.setVisibility(View.VISIBLE);
							holder.tvContent.setText(draft.getContent());
						} else {
							holder.tvContent.setVisibility(View.GONE);
						}
					}
				}
			};
			lvDraft.setAdapter(mAdapter);
			lvDraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The inner draft list has no header, so position indexes tmp directly. The visit
				// type is parsed back out of the draft's stored JSON, and the current customer or
				// contact goes along so VisitNewActivity reopens the draft in the same context.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DraftData draft = tmp.get(position);
					if (draft != null) {
						Intent intent = new Intent(ctx, VisitNewActivity.class);
						intent.putExtra("type", JSON.parseObject(draft.getJson(), VisitParams.class).getType());
						intent.putExtra("KEY_BASE_DATA", draft);
						intent.putExtra("KEY_BASE_BOOLEAN", true);
						intent.putExtra("bNoShowLinkAndCustorm", true);
						if (customer != null) {
							intent.putExtra("customer", customer);
						}
						if (linkMan != null) {
							intent.putExtra("linkMan", linkMan);
						}
						startActivity(intent);
					}
				}
			});
			mAdapter.setItems(tmp);
		}
		return convertView;
	}

	/**
	 * Pull-down reloads the first page. Reaching the last item asks for the page after the last
	 * loaded record, passing that record's recordDate as nextDate. With nothing loaded it only
	 * stops the indicators.
	 */
	public void initListView() {

		plFollow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				bTopProgress = false;
				getData(null, null);
			}
		});

		plFollow.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (StrUtil.listNotNull(datas)) {
					bTopProgress = false;
					getData(null, (datas.get(datas.size() - 1).getRecordDate()));
				}
				else {
					loadComplete();
				}
			}
			@Override
			public void onLastItemFast() {
			}
		});

	}

	private void initView(View view) {
		ctx = (CustormOrLinkManVisitActivity) getActivity();
		// The customer wins: linkMan is read only when the activity has no customer, so at most
		// one of the two fields is set.
		if (ctx.getCustomer() != null) {
			customer = ctx.getCustomer();
		}
		else if (ctx.getLinkMan() != null) {
			linkMan = ctx.getLinkMan();
		}

		plFollow = (PullToRefreshListView) view.findViewById(R.id.follow_list);
		lvFollow = plFollow.getRefreshableView();
		llCommentView = (LinearLayout) view.findViewById(R.id.llCommentView);
		llCommentView.setVisibility(View.GONE);
		lvFollow.setOnItemClickListener(this);
		lvFollow.setOnItemLongClickListener(this);

		initListView();

		headView = getDraftHeadView();
		// The header is added here, before initAdapter calls setAdapter, which older ListView
		// versions require for header views.
		lvFollow.addHeaderView(headView);
	}

	/**
	 * The same instance is returned on every call, so all requests share one parameter map.
	 */
	public ServiceParams getParams() {

		if (params == null) {
			params = new ServiceParams(RequestType.VISIT_LIST.order(), ctx.getMid(), null, null);
		}
		return params;

	}

	/**
	 * Both dates null means a full reload that resets datas. A non-null nextDate asks for the
	 * records after that timestamp. A null date is sent as the text "null", because String.valueOf
	 * on a null Long object returns that word.
	 */
	private void getData(Long prevDate, Long nextDate) {

		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		// Reset here so the next call shows the title bar again unless its caller clears the flag
		// first.
		bTopProgress = true;

		getParams().put("prevDate", String.valueOf(prevDate));
		getParams().put("nextDate", String.valueOf(nextDate));

		// Because params is shared, a customerId or linkManId put on an earlier call stays in the
		// map for later calls.
		if (customer != null) {
			params.put("customerId", String.valueOf(customer.getId()));
		}
		else if (linkMan.getLinkManId() != null) {
			params.put("linkManId", String.valueOf(linkMan.getLinkManId()));
		}

		// The callback compares the returned count with this page size. For example, 50 records
		// switch load-more on, while 37 records, or none, switch it off.
		getParams().setSize(50);

		UserService.getDataFromServer(false, getParams(), new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {

				CommonXUtil.listRefreshComplete(plFollow, ctx, false);

				if (result.isSuccess()) {

					// Only a full reload starts a new list; a page request appends to the existing
					// datas.
					if (prevDate == null && nextDate == null) {
						datas = new ArrayList<Visit>();
					}

					List<Visit> tmpArr = result.getDataArray(Visit.class);

					if (StrUtil.listNotNull(tmpArr)) {
						datas.addAll(tmpArr);
						if (tmpArr.size() == 50) {
							plFollow.setmListLoadMore(true);
						}
						else {
							plFollow.setmListLoadMore(false);
						}
					}
					else {
						plFollow.setmListLoadMore(false);
					}

					// The whole accumulated list is pushed each time, so rows already shown are
					// rebound too.
					lvAdapter.setItems(datas);

					loadComplete();
				}
			}

			@Override
			public void onError(Integer errCode) {

				// On error only the indicators stop; datas and the rows already shown stay as they
				// were.
				loadComplete();

			}
		});
	}

	/**
	 * Posts to a Handler created on the calling thread's looper, so the title bar is hidden and
	 * both refresh and load-more states end after the current work finishes. It is called from the
	 * list callbacks and from onLastItemVisible.
	 */
	public void loadComplete() {
		Handler loadHandler = new Handler();

		loadHandler.post(new Runnable() {

			@Override
			public void run() {
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				plFollow.onRefreshComplete();
				plFollow.onLoadMoreComplete();

			}
		});
	}

	public void initAdapter() {
		// Row binding is split between two callbacks: setCellData handles text, likes and replies,
		// and setCellPics handles attachments and media.
		lvAdapter = new VisitCellAdapter(ctx) {

			@Override
			public void setDatas(int position, VisitCellAdapter.VisitCellHolder holder) {
				setCellData(position, holder);

			}

			@Override
			public void setPics(int position, VisitCellAdapter.VisitCellHolder holder) {
				setCellPics(position, holder);
			}
		};
		lvFollow.setAdapter(lvAdapter);

	}

	private void setCellPics(int position, VisitCellAdapter.VisitCellHolder holder) {
		// Attachments are parsed from getAttach. When any exist, their count is shown and the icon
		// opens AttachActivity with the list's toString() text. Pictures and videos from getPics
		// always go to picsVideoShow, which handles an empty list itself.
		final Visit data = (Visit) lvAdapter.getItem(position);
		if (data != null) {

			final List<AttachmentData> attachs = AttachmentData.fromList(AttachmentData.class, data.getAttach());
			if (StrUtil.listNotNull(attachs)) {
				holder.rlAttach.setVisibility(View.VISIBLE);
				holder.tvAttachCount.setText(String.valueOf(attachs.size()));

				holder.ivAttach.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(ctx, AttachActivity.class);
						intent.putExtra("key_attach", attachs.toString());
						ctx.startActivity(intent);
					}
				});

			}
			else {
				holder.rlAttach.setVisibility(View.GONE);
			}

			List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, data.getPics());
			lvAdapter.picsVideoShow(holder, gFiles);

		}
	}

	/**
	 * Builds a comma-separated, clickable list of the people who liked the visit. A name from the
	 * contacts of ctx's company replaces the like entry's own mName when found. Entries with no
	 * name at all are skipped, so they never leave an empty slot between commas.
	 */
	private void initZanList(final VisitCellAdapter.VisitCellHolder holder, Visit data) {

		String zanList = data.getZan_list();

		if (StrUtil.isEmptyOrNull(zanList)) { // 判断是否是点赞
			ViewUtils.hideView(holder.llZanCell);
		}
		else {
			@SuppressWarnings("unchecked")
			final List<ZanData> tmpList = JSON.parseArray(zanList, ZanData.class);

			if (StrUtil.listIsNull(tmpList)) {
				ViewUtils.hideView(holder.llZanCell);
			}
			else {
				ViewUtils.showView(holder.llZanCell);
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				for (int i = 0; i < tmpList.size(); i++) {
					ZanData tmpData = tmpList.get(i);
					if (tmpData != null) {
						// start is taken before the separator is appended, so it is moved by one
						// for every name after the first. For example, with names A and B the
						// spans cover 0 to 1 and 2 to 3, past the one-character comma.
						int start = spannableStringBuilder.length();

						String nickName = tmpData.getmName(); // 名称
						if (StrUtil.notEmptyOrNull(ctx.getCoIdParam())) {
							SelData selData = ContactUtil.getCMByMid(tmpData.getMid(), ctx.getCoIdParam());
							if (selData != null) { // 从联系人里面获取名称
								if (StrUtil.notEmptyOrNull(selData.getmName())) {
									nickName = selData.getmName();
								}
							}
						}

						if (StrUtil.isEmptyOrNull(nickName)) {
							continue;
						}

						if (spannableStringBuilder.length() == 0) {
							spannableStringBuilder.append(nickName);
						}
						else {
							start += 1;
							spannableStringBuilder.append("，").append(nickName);
						}
						// Each name opens that member's visit list through linkPeople.
						ZanSpan zanSpan = new ZanSpan(tmpData.getMid(), SytevioApplication.getgMCoId(), 1,  
								new ZanCommonClickListen() {
									@Override
									public void onZanTextClick(String mid, String coId, BaseData data, int type) {
										linkPeople(mid);
									}
								});
						spannableStringBuilder.setSpan(zanSpan, start, start + nickName.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				holder.tvZanContent.setText(spannableStringBuilder);
				// CustomLinkMovementMethod lets the spans receive taps inside the TextView.
				holder.tvZanContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
			}

		}

	}

	/**
	 * Opens this same activity for another customer; a null customer does nothing.
	 */
	private void linkCustomer(Customer customer) {
		if (customer != null) {
			Intent intent = new Intent(ctx, CustormOrLinkManVisitActivity.class);
			intent.putExtra("customer", customer);
			startActivity(intent);
		}
	}

	/**
	 * Opens VisitListActivity for the member id, which is passed as KEY_BASE_STRING. An empty id
	 * does nothing.
	 */
	private void linkPeople(String oid) {
		if (!StrUtil.isEmptyOrNull(oid)) {
			Intent intent = new Intent(ctx, VisitListActivity.class);
			intent.putExtra("KEY_BASE_STRING", oid);
			startActivity(intent);
		}
	}

	/**
	 * Binds one visit row. The position excludes the header, because ListView hands headers to its
	 * own wrapping adapter.
	 */
	protected void setCellData(int position, VisitCellAdapter.VisitCellHolder holder) {
		final Visit data = (Visit) lvAdapter.getItem(position);
		if (data != null) {
			if (StrUtil.notEmptyOrNull(data.getCustomerName())) {
				ViewUtils.showView(holder.tvCustomerName);
				holder.tvCustomerName.setText(data.getCustomerName());
			}
			else {
				ViewUtils.hideView(holder.tvCustomerName);
			}
			
			// Type 1 shows the visit icon.
			if(data.getType().intValue() == 1){
				ViewUtils.showView(holder.ivVisit);
			}else{
				ViewUtils.hideView(holder.ivVisit);
			}

			// The intention label shows only for statuses that Visit.checkStatus accepts, and its
			// text comes from the customerStatusType of that value.
			if (data.getBusiStatus() != null && Visit.checkStatus(data.getBusiStatus())) {
				ViewUtils.showView(holder.tvIntention);
				ViewUtils.showView(holder.ivLine);
				holder.tvIntention.setText(Customer.customerStatusType.valueOf(data.getBusiStatus().intValue()).strName());
			}
			else {
				ViewUtils.hideView(holder.tvIntention);
				holder.tvIntention.setText("");
			}
			if (StrUtil.notEmptyOrNull(data.getLinkManName())) {
				ViewUtils.showView(holder.tvProgress);
				holder.tvProgress.setText(data.getLinkManName());
			}
			else {
				holder.tvProgress.setText("");
				ViewUtils.hideView(holder.tvProgress);
			}

			if (data.getVisitType() != null) {
				ViewUtils.showView(holder.tvCustomerProgress);
				holder.tvCustomerProgress.setText(EnumData.CustormLinkTalkType.valueOf(data.getVisitType().intValue())
						.strName());
			}
			else {
				holder.tvCustomerProgress.setText("");
				ViewUtils.hideView(holder.tvCustomerProgress);
			}
			// The divider ivLine is shown only in the intention branch above, and it is hidden
			// here unless a visit type also exists. So it remains visible only when both labels
			// have values.
			if (data.getBusiStatus() != null && data.getVisitType() != null) {
				ViewUtils.showView(holder.tvIntention);
			}
			else {
				ViewUtils.hideView(holder.ivLine);
			}

			holder.ivIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					linkPeople(data.getMid());
				}
			});
			// Author name and avatar come from the contacts of the application's company. An
			// unknown author gets a blank name and the default avatar.
			SelData contact = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
			if (contact != null) {
				holder.tvPerson.setText(contact.getmName());
				if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
					ctx.getBitmapUtil().load(holder.ivIcon, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				}
				else {
					holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
				}
			}
			else {
				holder.tvPerson.setText("");
				holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}
			if (StrUtil.notEmptyOrNull(data.getContent())) {
				ViewUtils.showView(holder.tvContent);
				ViewUtils.showView(holder.tvMore);
				// Content goes through ExpressionUtil before display; tvMore is shown and set up
				// only when there is content.
				holder.tvContent.setText(ExpressionUtil.getExpressionString(ctx, data.getContent()));
				BaseUtils.stripUnderlines(holder.tvContent);
				CommonModuleUtil.doubleTextPre(ctx, holder.tvContent, data.getContent());
				holder.tvMore.initTv(holder.tvContent, plFollow);
			}
			else {
				ViewUtils.hideView(holder.tvContent);
				ViewUtils.hideView(holder.tvMore);
			}

			// The address row depends on coordinates. When both names exist, adName wins over
			// addr, and tapping opens LocationActivity with the coordinates and both names.
			if (data.getPx() != null && data.getPy() != null) {
				String addrName = null;

				if (StrUtil.notEmptyOrNull(data.getAddr())) {
					addrName = data.getAddr();
				}

				if (StrUtil.notEmptyOrNull(data.getAdName())) {
					addrName = data.getAdName();
				}

				if (StrUtil.notEmptyOrNull(addrName)) {
					holder.tvAddr.setVisibility(View.VISIBLE);
					holder.tvAddr.setText(addrName);
				}
				else {
					holder.tvAddr.setVisibility(View.GONE);
				}
				
				holder.tvAddr.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MyLocData myLocData = new MyLocData(data.getPx(), data.getPy(), null, null, null, null, null, null, null, data.getAddr(), null, null, data.getAdName(), true);
						ctx.startToActivity(LocationActivity.class, "位置信息", myLocData);
						
					}
				});
			}
			else {
				holder.tvAddr.setVisibility(View.GONE);
			}

			// 时间
			Long showTime;

			// The row time falls back to gmtCreate when recordDate is missing. Everything bound
			// after this point, including likes, replies and the popup, depends on one of the two
			// dates existing.
			if (data.getRecordDate() != null) {
				showTime = data.getRecordDate();
			}
			else {
				showTime = data.getGmtCreate();
			}

			if (showTime != null) {
				String time = TimeUtils.getTimeYMDHM("" + showTime);
				if (StrUtil.notEmptyOrNull(time)) {
					holder.tvTime.setVisibility(View.VISIBLE);
					holder.tvTime.setText(time);
				} else {
					holder.tvTime.setVisibility(View.GONE);
				}
				// tvReplyCount shows no text here; it serves as the button that opens the
				// like/comment popup.
				holder.tvReplyCount.setText("");
				
				final Visit finalData = data;

				if (StrUtil.notEmptyOrNull(data.getZan_list())) {
					initZanList(holder, data);
				}

				// Both branches end with the popup invisible, so rebinding a row never leaves its
				// popup open.
				if (llZan != null && llZan == holder.llZan) {
					holder.llZan.setVisibility(View.VISIBLE);
					holder.llZan.setVisibility(View.INVISIBLE);
				}
				else {
					holder.llZan.setVisibility(View.INVISIBLE);
				}

				holder.tvReplyCount.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Only records whose sendStatus is SEND_SUCCESS react. The button shows
						// unlike when the current member id is found among the liking members'
						// friend_member_id values, and like otherwise.
						if (data.getSendStatus().intValue() == DataStatusEnum.SEND_SUCCESS.value()) {
							boolean bCancelZan = false;
							if (StrUtil.notEmptyOrNull(data.getZan_list())) {
								List<MemberData> tmpList = JSON.parseArray(data.getZan_list(), MemberData.class);
								if (StrUtil.listNotNull(tmpList)) {
									for (MemberData tmp : tmpList) {
										if (tmp.getFriend_member_id().equals(ctx.getMid())) {
											bCancelZan = true;
											break;
										}
									}
								}
							}

							// If another row's popup is open, it is closed and bZan is reset to
							// true, so row B opens whether or not row A was still open.
							if (llZan != null && llZan != holder.llZan) {
								bZan = true;
								llZan.setVisibility(View.INVISIBLE);
							}
							// From here on the popup opened for this row is the one later clicks
							// close.
							llZan = holder.llZan; // 确定那个已经弹出
							if (bCancelZan) {
								holder.btnZan.setText(" 取消");
							}
							else {
								holder.btnZan.setText(" 赞");
							}

							if (bZan) {
								llZan.setVisibility(View.VISIBLE);
								bZan = false;
							}
							else {
								llZan.setVisibility(View.INVISIBLE);
								bZan = true;
							}
							final boolean finalBCancelZan = bCancelZan;
							// position, captured at bind time, is the datas index used by zan and
							// zanDel to update this visit.
							holder.btnZan.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (finalBCancelZan) {
										zanDel(finalData.getMsgId(), position);
									}
									else {
										zan(finalData.getMsgId(), position);
									}
									llZan.setVisibility(View.INVISIBLE);
									bZan = true;
								}
							});

							// A null reply target makes comment address the visit itself, not one
							// of its replies.
							holder.btnComment.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									comment(finalData, null);
									llZan.setVisibility(View.INVISIBLE);
									bZan = true;
								}
							});
						}
					}
				});

				haveReply(holder, data);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// With both replies and likes present, a divider separates them and the reply list
				// gets no top margin. Otherwise the reply list gets a 15dp top margin, converted
				// to pixels by dip2px.
				if (StrUtil.notEmptyOrNull(data.getReplyList())
						&& StrUtil.notEmptyOrNull(data.getZan_list())) {
					holder.zanDiv.setVisibility(View.VISIBLE);
					layoutParams.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(0),
							CommonXUtil.dip2px(10), CommonXUtil.dip2px(0));
					holder.lvReply.setLayoutParams(layoutParams);
				}
				else {
					holder.zanDiv.setVisibility(View.GONE);
					layoutParams.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(15),
							CommonXUtil.dip2px(10), CommonXUtil.dip2px(0));
					holder.lvReply.setLayoutParams(layoutParams);
				}

				// The reply area shows when either likes or replies exist, and each part inside it
				// is shown only for its own data.
				if (StrUtil.notEmptyOrNull(data.getReplyList()) || StrUtil.notEmptyOrNull(data.getZan_list())) {
					holder.llReply.setVisibility(View.VISIBLE);
					if (StrUtil.notEmptyOrNull(data.getZan_list())) {
						holder.llZanCell.setVisibility(View.VISIBLE);
					}
					else {
						holder.llZanCell.setVisibility(View.GONE);
					}
					if (StrUtil.notEmptyOrNull(data.getReplyList())) {
						holder.lvReply.setVisibility(View.VISIBLE);
					}
					else {
						holder.lvReply.setVisibility(View.GONE);
					}
				}
				else {
					holder.llReply.setVisibility(View.GONE);
					holder.llZanCell.setVisibility(View.GONE);
					holder.lvReply.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Each row with replies gets its own comment adapter, which binds every reply through
	 * setReplyAdapterData. Rows without replies get no new adapter; setCellData hides their reply
	 * list.
	 */
	private void haveReply(VisitCellAdapter.VisitCellHolder listViewHolder, Visit data) {
		List<VisitReplysData> tmp = JSON.parseArray(data.getReplyList(), VisitReplysData.class);
		if (StrUtil.listNotNull(tmp)) {
			commentAdapter = new SimpleWbCommentAdapter(ctx) {

				@Override
				public void setDatas(DynamicReplyProtocal data, SimpleWbCommentAdapter.CellWbCommentViewHolder holder) {

					setReplyAdapterData(data, holder);
				}
			};
			setReplyAdapter(listViewHolder, data, commentAdapter);

		}
	}

	/**
	 * Parses the reply list again from the visit's string and fills the adapter only when it is
	 * non-empty.
	 */
	private void setReplyAdapter(VisitCellAdapter.VisitCellHolder holder, Visit centerData,
			SimpleWbCommentAdapter commentAdapter) {

		holder.lvReply.setAdapter(commentAdapter);

		@SuppressWarnings("unchecked")
		List<VisitReplysData> tmp = JSON.parseArray(centerData.getReplyList(), VisitReplysData.class);
		if (StrUtil.listNotNull(tmp)) {
			commentAdapter.setItems(tmp);
		}
	}

	/**
	 * Renders a reply as "author回复target: content", where both names come from contacts of the
	 * application's company. When the author has no contact name, tvAuthor is hidden and nothing
	 * else in this method runs, so tvContent keeps whatever it showed before.
	 */
	private void setReplyAdapterData(final DynamicReplyProtocal data, SimpleWbCommentAdapter.CellWbCommentViewHolder holder) {

		String author = null, reply = null, authorMid = null, replyMid = null;

		SelData contact = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());

		if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
			holder.tvAuthor.setVisibility(View.VISIBLE);
			author = contact.getmName();
			// The author's click id comes from the contact's sId, while the target's comes
			// straight from the reply's upMid.
			authorMid = contact.getsId();

			if (StrUtil.notEmptyOrNull(data.getUpMid())) {
				SelData upContact = null;
				if (StrUtil.notEmptyOrNull(data.getUpMid())) {
					upContact = ContactUtil.getCMByMid(data.getUpMid(), SytevioApplication.getgMCoId());
				}
				if (upContact != null && StrUtil.notEmptyOrNull(upContact.getmName())) {
					reply = upContact.getmName(); // 回复人
					replyMid = data.getUpMid();
				}

			}

		}
		else {
			holder.tvAuthor.setVisibility(View.GONE);
		}

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

		if (!StrUtil.isEmptyOrNull(author)) {
			stringBuilder.append(author);
			if (StrUtil.notEmptyOrNull(reply)) {
				stringBuilder.append("回复");
				stringBuilder.append(reply);
			}
			stringBuilder.append(": ");
			stringBuilder.append(ExpressionUtil.getExpressionString(ctx, data.getContent()));
			// The target span starts after the author and the two-character "回复". For example,
			// author "Li" and target "Wang" give spans 0 to 2 and 4 to 8.
			int startSpan = 0, endSpan = author.length(), startSpan2 = 0, endSpan2 = 0;
			if (StrUtil.notEmptyOrNull(reply)) {
				startSpan2 = author.length() + 2;
				endSpan2 = author.length() + 2 + reply.length();
			}

			InputObject nameClick = new InputObject();
			nameClick.setStartSpan(startSpan);
			nameClick.setEndSpan(endSpan);
			nameClick.setStringBuilder(stringBuilder);
			// Operation type 1 marks the author span and 2 the target span; each listener acts
			// only on its own type.
			nameClick.setOperationType(1);
			MultiActionTextView.addActionOnTextViewWithoutLink(nameClick);

			if (StrUtil.notEmptyOrNull(reply)) {
				InputObject nameClick2 = new InputObject();
				nameClick2.setStartSpan(startSpan2);
				nameClick2.setEndSpan(endSpan2);
				nameClick2.setStringBuilder(stringBuilder);
				nameClick2.setOperationType(2);
				MultiActionTextView.addActionOnTextViewWithoutLink(nameClick2);
				final String finalReplyMid = replyMid;
				nameClick2.setMultiActionTextviewClickListener(new MultiActionTextviewClickListener() {
					@Override
					public void onTextClick(InputObject inputObject) {
						int operation = inputObject.getOperationType();
						switch (operation) {
						case 2:
							linkPeople(finalReplyMid);
							bClickName = true;
							break;

						default:
							break;
						}
					}
				});
			}

			final String finalAuthorMid = authorMid;
			nameClick.setMultiActionTextviewClickListener(new MultiActionTextviewClickListener() {
				@Override
				public void onTextClick(InputObject inputObject) {
					int operation = inputObject.getOperationType();
					switch (operation) {
					case 1:
						linkPeople(finalAuthorMid);
						bClickName = true;
						break;

					default:
						break;
					}
				}
			});

			// The name spans are drawn in main_color_dark, and their underlines are then stripped.
			MultiActionTextView.setSpannableText(holder.tvContent, stringBuilder,
					getResources().getColor(R.color.main_color_dark), ctx);
			BaseUtils.stripUnderlines(holder.tvContent);

			// A tap on the reply text opens the reply box aimed at that reply, unless a name span
			// was tapped just before, in which case only the flag is cleared.
			holder.tvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					curRelply = (VisitReplysData) data;
					curData = findMsgById(curRelply.getParentId());
					if (curRelply != null) {
						if (bClickName) {
							bClickName = false;
						}
						else {
							comment(curData, curRelply);
						}
					}
				}
			});
			// A long press records the reply and its parent visit, then opens the copy/delete
			// menu; returning true consumes the press.
			holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					curRelply = (VisitReplysData) data;
					curData = findMsgById(curRelply.getParentId());

					if (curRelply != null) {
						showReplyDlg(curRelply);
					}
					return true;
				}
			});
		}
	}

	/**
	 * Delete is offered when the reply's author is the current member, or when judgeCanAdmin
	 * allows it for the reply's company. The tapped option's tag is its index: 0 copies and 1
	 * deletes, and index 1 exists only in the two-option menu.
	 */
	private void showReplyDlg(final VisitReplysData data) {
		boolean showDel = false;

		if (data.getMid().equals(ctx.getMid())) {
			showDel = true;
		}
		if (!showDel) {
			if (ContactDataUtil.judgeCanAdmin(data.getgCoId())) {
				showDel = true;
			}
		}

		repDlg = DialogUtil.initLongClickDialog(ctx, "", showDel ? new String[] { "复制", "删除" }
				: new String[] { "复制" }, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				repDlg.dismiss();
				if (curRelply != null) {
					int which = (Integer) v.getTag();
					switch (which) {
					case 0: // 复制
						StrUtil.copyText(curRelply.getContent());
						break;
					case 1: // 删除
						// Deletion runs only after the confirmation dialog's positive button; any
						// other button just dismisses it.
						final Dialog mDialog = DialogUtil.initCommonDialog(ctx,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											delRelpy(data);
											break;
										default:
											break;
										}
										dialog.dismiss();

									}
								}, "确定要删除吗?");
						mDialog.show();
						break;
					default:
						break;
					}
				}
			}
		});
		repDlg.show();
	}

	/**
	 * position is a datas index: the long-click handler has already taken the header out.
	 */
	private void showLongClickDlg(final int position) {
		final Visit data = (Visit) lvAdapter.getItem(position);
		if (data != null) {
			longDialog = DialogUtil.initLongClickDialog(ctx, null, new String[] { "复制", "删除" },
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							longDialog.dismiss();
							int which = (Integer) v.getTag();
							switch (which) {
							case 0: // 复制
								StrUtil.copyText(data.getContent());
								break;
							case 1: // 删除
								final Dialog mDialog = DialogUtil.initCommonDialog(ctx,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												switch (which) {
												case DialogInterface.BUTTON_POSITIVE:
													delVisit(data);
													break;
												default:
													break;
												}
												dialog.dismiss();

											}
										}, "确定要删除吗?");
								mDialog.show();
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
	 * On success the visit object is removed from the adapter's item list and the list is redrawn.
	 * A failure changes nothing and shows nothing.
	 */
	private void delVisit(final Visit visit){
        ServiceParams serviceParams = new ServiceParams(RequestType.VISIT_DELETE.order());
        serviceParams.put("msgId", visit.getMsgId());
        UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
    				L.toastShort("删除成功");
    				lvAdapter.getItems().remove(visit);
  				  	lvAdapter.notifyDataSetChanged();
                }
            }
        });
	}

	/**
	 * Sends the reply's dynamicId as replyId. On success it removes the matching entry from
	 * curData's reply list, rewrites the list and its count, and puts curData back at its datas
	 * index. It relies on curData having been set by the long-press handler. When no entry
	 * matches, nothing changes and no toast shows.
	 */
	private void delRelpy(final VisitReplysData reply) {
        ServiceParams serviceParams = new ServiceParams(RequestType.VISIT_REPLY_DELETE.order());
        serviceParams.put("replyId", reply.getDynamicId());
        UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {

					List<VisitReplysData> tmp = JSON.parseArray(curData.getReplyList(), VisitReplysData.class);
					int delPosition = -1; 
					
					for (int i = 0; i < tmp.size(); i++)
					{
						VisitReplysData tmpData = tmp.get(i);
						if (tmpData.getDynamicId().equals(reply.getDynamicId())) {
							delPosition = i;
							break;
						}
					}
					
					if (delPosition != -1) {
						tmp.remove(delPosition);
						curData.setReplyList(tmp.toString());
						curData.setReplyCnt(String.valueOf(tmp.size()));
						
						int tmpPosition = findPositionById(curData.getMsgId());
						
						if (tmpPosition != -1) {
							datas.set(tmpPosition, curData);
						}
						
						lvAdapter.setItems(datas);
						
						L.toastShort("删除成功");
					}
                }
            }
        });
	}

	/**
	 * Returns the index of the visit with this msgId. Returns -1 when msgId is empty, nothing
	 * matches, or an exception occurs.
	 */
	protected int findPositionById(String msgId) {

		int position = -1;
		try {
			if (!StrUtil.isEmptyOrNull(msgId)) {
				if (StrUtil.listNotNull(datas)) {
					// Entries that are null or have no msgId are skipped. This is how the reply
					// callbacks find where to write back a changed visit.
					for (int i = 0; i < datas.size(); i++) {
						if (datas.get(i) != null && StrUtil.notEmptyOrNull(datas.get(i).getMsgId())
								&& datas.get(i).getMsgId().equals(msgId)) {
							position = i;
							break;
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return position;
	}

	/**
	 * Same scan as findPositionById, but it returns the visit itself, or null. A null or empty
	 * msgId finds nothing, because entries with empty ids are skipped and equals(null) is false.
	 */
	protected Visit findMsgById(String msgId) {

		Visit centerData = null;
		try {
			if (StrUtil.listNotNull(datas)) {
				for (int i = 0; i < datas.size(); i++) {
					if (datas.get(i) != null && StrUtil.notEmptyOrNull(datas.get(i).getMsgId())
							&& datas.get(i).getMsgId().equals(msgId)) {
						centerData = datas.get(i);
						break;
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return centerData;
	}

	/**
	 * Opens the comment bar for a visit that has a msgId. Passing a reply aims the new reply at
	 * that reply's author and sends its dynamicId as replyId. The listener appends the returned
	 * reply to the visit's reply list, updates the count, writes the visit back into datas and
	 * pushes the list again.
	 */
	protected void comment(final Visit centerData, VisitReplysData data) {

		if (centerData != null && StrUtil.notEmptyOrNull(centerData.getMsgId())) {
			String upMid = null, replyId = null;

			if (data != null) {
				upMid = data.getMid();
				replyId = data.getDynamicId();
			}

			sendCommentView = new VisitReplyView(ctx, centerData.getMsgId(), replyId);

			sendCommentView.setReplyLisener(new VisitReplyView.ReplyLisener() {

				@Override
				public void relpy(VisitReplysData data) {

					llCommentView.setVisibility(View.GONE);
					List<VisitReplysData> replysDatas = new ArrayList<VisitReplysData>();
					replysDatas = JSON.parseArray(centerData.getReplyList(), VisitReplysData.class);
					if (replysDatas == null) {
						replysDatas = new ArrayList<VisitReplysData>();
					}

					replysDatas.add(data);

					centerData.setReplyList(replysDatas.toString());

					centerData.setReplyCnt(String.valueOf(replysDatas.size()));

					int tmpPosition = findPositionById(centerData.getMsgId());

					if (tmpPosition != -1) {
						datas.set(tmpPosition, centerData);
					}

					lvAdapter.setItems(datas);
				}
			});

			// The hint names the reply's author when a reply is given and the visit's author
			// otherwise. It stays at the plain default only when no contact name is found.
			String mid = centerData.getMid();
			if (StrUtil.notEmptyOrNull(upMid)) {
				mid = upMid;
			}

			SelData contact = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());

			sendCommentView.getEtContent().setHint("评论");

			if (centerData != null && contact != null) {
				if (StrUtil.notEmptyOrNull(contact.getmName())) {
					sendCommentView.getEtContent().setHint("回复" + contact.getmName());
				}
			}
			llCommentView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * On success, adds the current member, with mid, login name and member_id, to the like list of
	 * the visit at that datas position, then pushes the whole list again so the row rebinds.
	 */
	private void zan(final String msId, final int position) {
        ServiceParams serviceParams = new ServiceParams(RequestType.VISIT_ZAN.order());
        serviceParams.put("msgId", msId);
        UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
					Visit cur = datas.get(position);
					List<MemberData> tmpList;
					if (StrUtil.notEmptyOrNull(cur.getZan_list())) {
						tmpList = JSON.parseArray(cur.getZan_list(), MemberData.class);
					}
					else {
						tmpList = new ArrayList<MemberData>();
					}
					
					MemberData tmp = new MemberData(ctx.getMid(), ctx.getLoginUser().getmName());
					tmp.setMember_id(ctx.getMid());
					tmpList.add(tmp);
					
					cur.setZan_list(tmpList.toString());
					
					datas.set(position, cur);
					lvAdapter.setItems(datas);
                }
            }
        });
	}

	/**
	 * On success, removes the first like whose friend_member_id is the current member. A visit
	 * with no like list ends with an empty one.
	 */
	private void zanDel(final String msId, final int position) {
        ServiceParams serviceParams = new ServiceParams(RequestType.VISIT_ZAN_DEL.order());
        serviceParams.put("msgId", msId);
        UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
					Visit cur = datas.get(position);
					List<MemberData> tmpList;
					if (StrUtil.notEmptyOrNull(cur.getZan_list())) {
						tmpList = JSON.parseArray(cur.getZan_list(), MemberData.class);
						int tmpId = -1;
						for (int i = 0; i < tmpList.size(); i++)
						{
							if (tmpList.get(i).getFriend_member_id().equals(ctx.getMid())) {
								tmpId = i;
								break;
							}
						}
						if (tmpId != -1) {
							tmpList.remove(tmpId);
						}
					}
					else {
						tmpList = new ArrayList<MemberData>();
					}
					
					cur.setZan_list(tmpList.toString());
					
					datas.set(position, cur);
					lvAdapter.setItems(datas);
                }
            }
        });

	}

	/**
	 * Tapping any row closes the open popup, resets the toggle, hides the keyboard and hides the
	 * comment bar.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (llZan != null) {
			llZan.setVisibility(View.INVISIBLE);
			bZan = true;
		}

		if (sendCommentView != null && llCommentView != null) {
			CommonXUtil.hideKeyBoard(sendCommentView.getEtContent());
			llCommentView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views count in position. For example, with the one draft header, tapped position
		// 3 is datas index 2, and the header itself gives -1 and is ignored.
		int i = position - lvFollow.getHeaderViewsCount();
		if (i >= 0) {
			final Visit tmp = datas.get(i);

			// The menu opens for null entries and for records whose sendStatus is SEND_SUCCESS;
			// returning true consumes the long press so no click follows.
			if (tmp == null || tmp.getSendStatus().intValue() == DataStatusEnum.SEND_SUCCESS.value()) {
				showLongClickDlg(i);
			}

		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restores the activity reference if it was lost, since most callbacks reach the activity
		// through ctx.
		if (ctx == null) {
			ctx = (CustormOrLinkManVisitActivity) getActivity();
		}

	}

}
