/*
 * Shows a paged list of message-center records read from the local database, filtered by a SQL
 * where-clause. The clause is built from intent extras (business types, cId, pjId, read flag), or
 * else excludes the business types that MsgListHandler reports. onCreate builds the exclusion
 * clause, then initView and initData; initData builds the filter, sets up the list and adapter,
 * and loads the first page through getDb, which appends 15 rows at a time as the last row becomes
 * visible. Rows are bound by setCellData through the anonymous adapter, and clicks are routed by
 * business type before MsgListHandler also handles them. On pause, the loaded records' sendNo
 * values and ids go to TalkListUtil through readDo.
 */
package cn.dorbetec.commonmodule.msgcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.msgcenter.assist.MsgCenterAdapter;
import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactNewActivity;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.member.activity.MemberReqAc;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.OutMsgData;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.html.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgCenterActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * Where-clause built from intent extras in initData; getDb uses it only when hasItype is true.
	 */
	private StringBuffer itypes;
	/**
	 * Fallback clause excluding business types; it is also embedded in itypes when the intent
	 * carries no type array.
	 */
	private StringBuffer excludeSql;

	private ListView lvMsgCenter;
	private PullToRefreshListView plMsgCenter;
	private MsgCenterAdapter lvAdapter;

	/**
	 * Every loaded row in display order; its size is the offset for the next page query, so a new
	 * empty list restarts paging at row 0.
	 */
	private List<MsgCenterData> msgDatas = null;
	private Dialog clearRecordDialog;
	/**
	 * Set once the intent has extras, even without a type array, and then selects itypes over
	 * excludeSql.
	 */
	private boolean hasItype = false;

	private String clId;
	private String pjId; // 项目ID
	private MsgCenterActivity ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onMessageEvent receive RefreshEvent on the main thread; it is undone
		// in onDestroy.
		EventBus.getDefault().register(this);
		this.setContentView(R.layout.activity_msgcenter);
		ctx = this;
		if (getIntent().getExtras() != null) {
			clId = getIntent().getExtras().getString("clId");
			pjId = getIntent().getExtras().getString("pjId");
		}
		sharedTitleView.initTopBanner(getString(R.string.mc_title), getString(R.string.mc_clear));
		excludeSql = new StringBuffer();
		String notInMsgType = MsgListHandler.getInstance().getNotInMsgCenterBusinessType();
		// The returned string is inserted as is, so a value of "3,5" would give " business_type
		// not in ( 3,5 )".
		excludeSql.append(" business_type not in ( ").append(notInMsgType).append(" )");
		// Order matters: initData needs the list view from initView and the exclusion clause built
		// above.
		this.initView();
		this.initData();
		ContactApplicationLogic.addRf(RefreshKey.MEMBER);
	}

	private void initView() {
		clearRecordDialog = DialogUtil.initClearMsgCenterDialog(this, this);

		plMsgCenter = (PullToRefreshListView) findViewById(R.id.lvMsgCenter);
		lvMsgCenter = plMsgCenter.getRefreshableView();
	}

	/**
	 * Also rerun by onMessageEvent; each run makes a new msgDatas list and a new adapter, so
	 * paging starts again from offset 0.
	 */
	private void initData() {
		this.setbReceivePushNotification(true);
		msgDatas = new ArrayList<MsgCenterData>();
		lvMsgCenter.setOnItemClickListener(this);
		if (getIntent().getExtras() != null) {
			int[] iType = getIntent().getExtras().getIntArray("key_mc_type");
			boolean readed = getIntent().getExtras().getBoolean("key_mc_readed");
			String mcTitle = getIntent().getExtras().getString("mcTitle");
			if (StrUtil.notEmptyOrNull(mcTitle)) {
				sharedTitleView.initTopBanner(mcTitle, getString(R.string.mc_clear));
			} else {
				sharedTitleView.initTopBanner("消息", getString(R.string.mc_clear));
			}

			itypes = new StringBuffer();
			if (iType != null) {
				// For a non-empty array {2, 7} the loop yields "business_type in ( 2,7)": a comma
				// after each element and ")" after the last.
				itypes.append("business_type in ( ");
				for (int i = 0; i < iType.length; i++) {
					if (i == iType.length - 1) {
						itypes.append(iType[i]).append(")");
					} else {
						itypes.append(iType[i]).append(",");
					}
				}
				if (StrUtil.notEmptyOrNull(clId)) {
					// Single quotes are doubled so the id stays inside one SQL string literal.
					itypes.append(" and cId = '").append(clId.replace("'", "''")).append("'");
				}
			} else {
				// With no type array the filter falls back to the exclusion clause.
				itypes.append(excludeSql);
			}
			// getBoolean defaults to false, so a missing key_mc_readed keeps only rows with readed
			// = 1.
			if (!readed) {
				itypes.append(" AND readed = 1");
			}

			// A pjId of "-1" adds no project filter.
			if (StrUtil.notEmptyOrNull(pjId) && !pjId.equals("-1")) {
				itypes.append(" and pjId = '" + pjId.replace("'", "''") + "'");
			}
			hasItype = true;
		}

		// The adapter must exist before getDb, whose guard skips the query while lvAdapter is
		// null.
		this.initListView();
		this.initAdapter();
		this.getDb();

	}

	/**
	 * Pull-down refresh is off; only reaching the last row triggers loading, while onLastItemFast
	 * just ends the loading state.
	 */
	public void initListView() {
		plMsgCenter.setPullToRefreshEnabled(false);
		plMsgCenter.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				MsgCenterActivity.this.getDb();
			}

			@Override
			public void onLastItemFast() {
				MsgCenterActivity.this.loadComplete();
			}
		});
	}

	/**
	 * Reads one page with offset msgDatas.size(), limit 15, ordered by gmtCreate. After two full
	 * pages the offset is 30. A short or empty page turns load-more off, and loadComplete runs
	 * even when the guard skips the query.
	 */
	private void getDb() {
		if (msgDatas != null && lvAdapter != null) {
			SytevioDbUtil dbUtil = this.getDbUtil();
			String s = hasItype ? itypes.toString() : excludeSql.toString();
			List<MsgCenterData> tempMsgs = dbUtil.findAllByKeyWhereNoCoOrderBy(MsgCenterData.class, s, msgDatas.size(), 15, "gmtCreate");

			if (StrUtil.listNotNull(tempMsgs)) {
				if (tempMsgs.size() < 15) {
					plMsgCenter.setmListLoadMore(false);
				} else {
					plMsgCenter.setmListLoadMore(true);
				}
				msgDatas.addAll(tempMsgs);
				// The adapter receives the whole accumulated list, not only the new page.
				lvAdapter.setItems(msgDatas);
			} else {
				plMsgCenter.setmListLoadMore(false);
			}
		}
		this.loadComplete();
	}

	/**
	 * Row binding is delegated to setCellData; setPics is left empty, so the adapter gets no
	 * picture handling here.
	 */
	public void initAdapter() {
		lvAdapter = new MsgCenterAdapter(this){

			@Override
			public void setDatas(int position, MsgCenterAdapter.MsgCenterViewHolder holder) {
				setCellData(position, holder);
			}

			@Override
			public void setPics(int position, MsgCenterAdapter.MsgCenterViewHolder holder) {

			}

		};
		lvMsgCenter.setAdapter(lvAdapter);
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(plMsgCenter, this, false);
	}


	@SuppressLint("SetTextI18n")
	private void setCellData(int position, MsgCenterAdapter.MsgCenterViewHolder holder) {
		MsgCenterData data = msgDatas.get(position);

		if (data != null) {
			holder.tvAuthor.setVisibility(View.VISIBLE);
			if (data.getBusiness_type() == MsgBusinessType.MC_WORKER.value()) {
				holder.ivHead.setImageResource(GlobalUtil.getPeopleRes(this));

				try {
					// Source holds WorkerJoin JSON; parse errors are caught so the rest of the row
					// still renders.
					WorkerJoin workerJoin = WorkerJoin.fromString(WorkerJoin.class, data.getSource());
					if (workerJoin != null && StrUtil.notEmptyOrNull(workerJoin.getName())) {
						holder.tvAuthor.setText(workerJoin.getName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				SelData contact = null;
				if (StrUtil.notEmptyOrNull(data.getMid())) {
					contact = ContactUtil.getCMByMid(data.getMid(), data.getCoId());
				}
				if (contact != null) {
					holder.tvAuthor.setText(contact.getmName());
					// Project-info rows show the message title in place of the contact name.
					if (data.getBusiness_type() == MsgBusinessType.PROJECT_INFO.value()) {
						holder.tvAuthor.setText(data.getTitle());
					}
					if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
						getBitmapUtil().load(holder.ivHead, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
					} else {
						holder.ivHead.setImageResource(GlobalUtil.getPeopleRes(this));
					}
				} else {
					if (data.getBusiness_type() == MsgBusinessType.MC_ENTERPRISE_CONTACT.value()) {
						if (StrUtil.notEmptyOrNull(data.getSupContent())) {
							holder.tvAuthor.setText(data.getSupContent());
						} else {
							holder.tvAuthor.setText("");
						}
						holder.ivHead.setImageResource(GlobalUtil.getPeopleRes(this));
					}
					if (data.getBusiness_type() == MsgBusinessType.MC_OUT_MSG.value()) {
						holder.tvAuthor.setVisibility(View.GONE);
						holder.ivHead.setImageResource(R.drawable.outmsg_icon);

						// Out-msg rows hide the author and shift content up with a topMargin of
						// -1; other rows without a contact use 2.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.topMargin = -1;
						holder.tvContent.setLayoutParams(params);
					} else {
						holder.tvAuthor.setText("");
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.topMargin = 2;
						holder.tvContent.setLayoutParams(params);

						holder.ivHead.setImageResource(GlobalUtil.getPeopleRes(this));
					}
				}
			}

			if (StrUtil.notEmptyOrNull(data.getContent())) {
				ViewUtils.showView(holder.tvContent);
				// MsgListHandler may supply formatted content; when it returns null, the raw
				// content goes through ExpressionUtil.
				Spanned spanned = MsgListHandler.getInstance().getMsgCenterCellContent(ctx, data);
				if (spanned != null) {
					holder.tvContent.setText(spanned);
				} else {
					holder.tvContent.setText(ExpressionUtil.getExpressionString(this, data.getContent()));
				}
			} else {
				ViewUtils.hideView(holder.tvContent);
				holder.tvContent.setText("");
			}

			holder.tvMore.initTv(holder.tvContent, plMsgCenter);
			String from;
			// The label is appended after the time text: a fixed text for contacts, the source for
			// out-msg, and the type name otherwise.
			if (data.getBusiness_type() == MsgBusinessType.MC_ENTERPRISE_CONTACT.value()) {
				from = "通讯录";
			} else if (data.getBusiness_type() == MsgBusinessType.MC_OUT_MSG.value()) {
				from = data.getSource();
			} else {
				from = MsgBusinessType.srtNameOfVaule(data.getBusiness_type());
			}
			// The arrow matches onItemClick, which opens a worker detail only for join requests
			// with a source.
			if (StrUtil.notEmptyOrNull(data.getSource()) && data.getItype() == ContactPushEnum.WORKER_JOIN_REQ.order()) {
				holder.ivArrow.setVisibility(View.VISIBLE);
			} else {
				holder.ivArrow.setVisibility(View.GONE);
			}
			if (StrUtil.notEmptyOrNull(data.getGmtCreate())) {
				holder.tvTime.setVisibility(View.VISIBLE);
				// gmtCreate must be numeric or Long.valueOf throws. If getTimeMD gives "03-15",
				// setTimeDate turns it into "3-15", followed by the hour and minute and the label.
				holder.tvTime.setText(setTimeDate(TimeUtils.getTimeMD(data.getGmtCreate())) + " " + TimeUtils.getTimeHM(Long.valueOf(data.getGmtCreate())) + "  " + from);
			} else {
				holder.tvTime.setVisibility(View.GONE);
			}

			// supIcon is an attachment JSON list and only its first element is shown. Videos use
			// their preview, pictures their url, and any other type leaves tmpUrl null, so the
			// icon is hidden.
			if (StrUtil.notEmptyOrNull(data.getSupIcon())) {// 有图片的
				try {
					holder.ivSuperIcon.setVisibility(View.VISIBLE);
					List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, data.getSupIcon());
					String tmpUrl = null;
					if (StrUtil.listNotNull(gFiles)) {
						AttachmentData tmp = gFiles.get(0);
						if (tmp.getType() == AttachType.VIDEO.value()) {
							tmpUrl = tmp.getVideoPrew();
							if (StrUtil.notEmptyOrNull(tmpUrl)) {
								holder.ivSuperIconVideo.setVisibility(View.VISIBLE);
							} else {
								holder.ivSuperIconVideo.setVisibility(View.GONE);
							}
						} else if (tmp.getType() == AttachType.PICTURE.value()) {
							tmpUrl = tmp.getUrl();
							holder.ivSuperIconVideo.setVisibility(View.GONE);
						}
					} else {
						holder.ivSuperIconVideo.setVisibility(View.GONE);
					}
					if (StrUtil.notEmptyOrNull(tmpUrl)) {
						getBitmapUtil().load(holder.ivSuperIcon, tmpUrl, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
					} else {
						holder.ivSuperIcon.setVisibility(View.GONE);
					}
					holder.tvSuperContent.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.ivSuperIcon.setVisibility(View.GONE);
				// Rows with the PUBLISH_OUT_NOTIFY itype never show the supplementary text.
				if (StrUtil.notEmptyOrNull(data.getSupContent()) && data.getItype() != ContactPushEnum.PUBLISH_OUT_NOTIFY.order()) {
					holder.tvSuperContent.setVisibility(View.VISIBLE);
					holder.tvSuperContent.setText(ExpressionUtil.getExpressionString(this, data.getSupContent()));
					holder.tvSuperContent.setBackgroundColor(getResources().getColor(R.color.msg_center_grey));
				} else {
					holder.tvSuperContent.setText("");
					holder.tvSuperContent.setVisibility(View.GONE);
					holder.tvSuperContent.setBackgroundColor(getResources().getColor(R.color.bg_color));
				}
			}

		}
	}

	/**
	 * Drops one leading zero: "03-15" becomes "3-15" and "12-01" is unchanged. An empty string
	 * would throw at charAt(0).
	 */
	public String setTimeDate(String timeDate) {
		if (timeDate.charAt(0) == '0') {
			return (String) timeDate.subSequence(1, timeDate.length());
		} else {
			return timeDate;
		}

	}

	/**
	 * The right banner button opens the confirm dialog only when rows are loaded; the dialog,
	 * created with this activity as listener, sends its tv_clear click back here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.tv_clear) {
			clearRecordDialog.dismiss();
			lvAdapter.setItems(null);
			// clearData must run before msgDatas.clear() because it iterates that list. Only
			// loaded rows are deleted, not every row matching the filter.
			clearData();
			msgDatas.clear();
			L.toastShort("消息清空完毕!");
		} else if (v.getId() == R.id.topbanner_button_string_right) {
			if (StrUtil.listNotNull(msgDatas)) {
				clearRecordDialog.show();
			} else {
				L.toastShort("无消息可清空哦!");
			}
		}
	}

	private void clearData() {
		for (MsgCenterData data : msgDatas) {
			// Rows are deleted one by one by gId.
			getDbUtil().deleteById(MsgCenterData.class, data.getgId());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// After the type-specific routing below, MsgListHandler handles every click regardless of
		// type.
		MsgCenterData data = (MsgCenterData) parent.getItemAtPosition(position);

		if (data.getBusiness_type() == MsgBusinessType.MC_OUT_MSG.value()) { // 外部消息
			outMsgLinkClick(ctx, data);
		} else if (data.getBusiness_type() == MsgBusinessType.MC_MEMBER.value()) { // 成员入职申请
			ctx.startToActivity(MemberReqAc.class);
		} else if (data.getBusiness_type() == MsgBusinessType.MC_WORKER.value()) { // 用工申请
			Intent newIntent = new Intent(ctx, WorkerCommonDetailActivity.class);
			// Other worker messages build the intent but start nothing.
			if (StrUtil.notEmptyOrNull(data.getSource()) && data.getItype() == ContactPushEnum.WORKER_JOIN_REQ.order()) {
				WorkerJoin workerJoin = WorkerJoin.fromString(WorkerJoin.class, data.getSource());
				workerJoin.setMcId(data.getgId());
				newIntent.putExtra("workerJoin", workerJoin);
				ctx.startActivity(newIntent);
			}
		}else if(data.getBusiness_type() == MsgBusinessType.MC_ENTERPRISE_CONTACT.value()){ // 通讯录消息
			startToContactNew(ctx, data);
		}

		MsgListHandler.getInstance().msgCenterItemClick(ctx, data); // 应用消息处理方法
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Joins the sendNo values with commas, so three records with sendNo 11, 12 and 13 give
	 * "11,12,13", and collects their ids for mcRead. A null or empty list sends nothing.
	 */
	public static void readDo(List<MsgCenterData> msgDatas) {
		StringBuilder readIds = new StringBuilder();
		ArrayList<String> list = new ArrayList<String>();
		if (StrUtil.listNotNull(msgDatas)) {
			for (int i = 0, size = msgDatas.size(); i < msgDatas.size(); i++) {
				list.add(msgDatas.get(i).getId()); // 更新未读标记

				if (i == size - 1) {
					readIds.append(msgDatas.get(i).getSendNo());
				} else {
					readIds.append(msgDatas.get(i).getSendNo()).append(",");
				}
			}
			TalkListUtil.getInstance().netRead(readIds.toString());
			TalkListUtil.getInstance().mcRead(null, list);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Runs on every pause with all loaded records, including ones already passed on earlier.
		readDo(msgDatas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Only type 4 reloads; it rebuilds the filter and the list from the first page.
		if (event.type == 4) {
			initData();
		}
	}

	/**
	 * cId holds OutMsgData JSON supplying plugNo and developerId, and coId is sent explicitly
	 * after setHasCoId(false). On success the returned string is joined to supContent with "?"
	 * when it has none, else with "&". If either is empty, supContent opens unchanged. A failed
	 * result opens nothing.
	 */
	private void outMsgLinkClick(final SharedTitleActivity ctx, final MsgCenterData data) {
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.COMPANY_PLUG_URL_PARAMS.order());
		if (StrUtil.notEmptyOrNull(data.getcId())) {
			OutMsgData outMsgData = OutMsgData.fromString(OutMsgData.class, data.getcId());
			if (outMsgData != null) {
				if (StrUtil.notEmptyOrNull(outMsgData.getPlugNo())) {
					serviceParams.put("plugNo", outMsgData.getPlugNo());
				}
				if (StrUtil.notEmptyOrNull(outMsgData.getDeveloperId())) {
					serviceParams.put("developerId", outMsgData.getDeveloperId());
				}
			}
		}
		if (StrUtil.notEmptyOrNull(data.getCoId())) {
			serviceParams.setHasCoId(false);
			serviceParams.setmCoId(data.getCoId());
		}
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					String plug_url = result.getObject();
					String tmpUrl = data.getSupContent();
					if (StrUtil.notEmptyOrNull(plug_url) && StrUtil.notEmptyOrNull(tmpUrl)) {
						if (!tmpUrl.contains("?")) {
							tmpUrl += "?" + plug_url;
						} else {
							tmpUrl += "&" + plug_url;
						}
					}
					if (StrUtil.notEmptyOrNull(tmpUrl)) {
						Intent intent = new Intent(ctx, WebViewActivity.class);
						intent.putExtra("WebViewData", new WebViewData(null, tmpUrl));
						intent.putExtra("bHideMore", true);
						ctx.startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * 启动到通讯录新的页面
	 * @param ctx
	 * @param data
	 */
	private void startToContactNew(final SharedTitleActivity ctx, final MsgCenterData data) {
		// Opens ContactNewActivity with the new-contact title and the message's gCoId.
		ctx.startToActivity(ContactNewActivity.class, ctx.getString(R.string.text_contact_new_contact), data.getgCoId());
	}


}
