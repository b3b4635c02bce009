/*
 * Displays one shared post with a header of its details and a pull-to-refresh list of its replies,
 * and lets the user comment, reply, copy, delete and share. onCreate reads the post id and an
 * optional serialized post from the intent, builds the header, wires the list listeners, then
 * resolves the post from the extras, the local database or the server. dataSuccess fills the
 * header, creates a fresh weBoReplys list and adapter, and requests the first page of replies
 * through getDataComment. weBoReplys is the shared list behind the adapter, changed by paging,
 * returned comments, push notifications and deletes. The bFirst and bTopProgress flags carry state
 * between a refresh gesture and the request it starts.
 */
package com.sytevio.wq.modules.wq.webo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.NetworkUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.ShareType;
import com.sytevio.wq.data.enums.push.WeboPushEnum;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;
import com.sytevio.wq.data.sendfile.UpFileParamData;
import com.sytevio.wq.modules.file.AttachActivity;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.wq.webo.assist.WeBoDetailsCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeBoDetailsActivity extends SharedDetailTitleActivity implements AdapterView.OnItemLongClickListener {
	private SharedTitleActivity ctx;

	/**
	 * Inflated by commentHeadView and added as a ListView header, so list positions are offset
	 * from weBoReplys indexes.
	 */
	private View headView;

	private PullToRefreshListView plWeboReplys;
	private boolean bUp = false;

	/**
	 * While true, the next non-empty reply response clears weBoReplys before appending; it starts
	 * true and pull-down sets it again, so a refresh replaces the list instead of extending it.
	 */
	private boolean bFirst = true;
	/**
	 * When true, getDataComment shows the title progress bar; refresh and load-more set it false
	 * just before their request, and getDataComment resets it to true.
	 */
	private boolean bTopProgress = true;
	/**
	 * Kept as fields so the option click listeners can dismiss the dialog that holds them.
	 */
	private Dialog longDialog;
	private Dialog othDialog;

	private Button btnComment;

	private ListView lvWeBoReplys;

	private WeBoDetailsCommentAdapter lvAdapter;

	private TextView tvDetailsContent;
	private TextView tvAuthor;
	private MoreTextView tvMore;
	private TextView tvAfter;
	private CommonImageView ivHead;
	private TextView tvReplyCnt;
	private GridView gvPic;
	private RelativeLayout rlAttach;
	private CommonImageView ivAttach;
	private TextView tvAttachCount;
	private TextView tvlsPublic;
	private TextView tvMap;

	private String weboId;
	/**
	 * May arrive serialized in the intent; when null, getDbDetails loads it from the database or
	 * the server.
	 */
	private WeBoData weboDetail;

	/**
	 * Stays null until dataSuccess runs, and each dataSuccess call replaces it with a new empty
	 * list.
	 */
	private List<WeBoReplysData> weBoReplys;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webo_details);

		ctx = this;

		// Opts in to push delivery so receivePushNotifi receives reply pushes for this post.
		setbReceivePushNotification(true);

		// The launching intent must carry extras with "weboId"; without extras, getExtras()
		// returns null and this line throws.
		this.weboId = getIntent().getExtras().getString("weboId");
		this.weboDetail = (WeBoData) getIntent().getExtras().getSerializable("weboItem");

		// initView must run first: the listeners and dataSuccess called from initData write to
		// header views that commentHeadView creates.
		initView();
		initData();
	}

	private void initData() {
		initListView();
		getDbDetails();
	}

	private void initView() {

		sharedTitleView.initTopBanner("分享详情", R.drawable.as_share);

		// When CoConfig.common_share is true the share button is hidden, otherwise shown.
		if (CoConfig.common_share) {
			sharedTitleView.getButtonRight().setVisibility(View.GONE);
		}
		else {
			sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
		}

		plWeboReplys = (PullToRefreshListView) findViewById(R.id.webo_details_lv);
		lvWeBoReplys = plWeboReplys.getRefreshableView();

		headView = commentHeadView();
		// The header is added before initAdapter sets an adapter, an order older Android versions
		// require.
		lvWeBoReplys.addHeaderView(headView);

		lvWeBoReplys.setOnItemLongClickListener(this);

	}

	private void getReplyFromDb() {

		SytevioDbUtil dbUtil = getDbUtil();
		String s = "msgId = '" + this.weboId + "'";
		Integer integer = 0;
		// With a network 15 rows are requested, the same page size getDataComment treats as full;
		// without one the count passed is 100.
		int i = NetworkUtil.detect(this) ? 15 : 100;
		List<WeBoReplysData> tmp = dbUtil.findAllByKeyWhereN(WeBoReplysData.class,
				s,
				integer, i);

		if (tmp != null && tmp.size() > 0) {
			// Depends on dataSuccess having created weBoReplys and lvAdapter.
			weBoReplys.addAll(tmp);
			lvAdapter.setItems(weBoReplys);
		}
	}

	/**
	 * Resolves the post in this order: the intent's serialized item, the cached database row by
	 * id, then the server; the first two call dataSuccess directly, the server path calls it from
	 * its callback.
	 */
	private void getDbDetails() {

		if (weboDetail == null) {

			weboDetail = getDbUtil().findById(weboId, WeBoData.class);
			if (weboDetail != null) {
				dataSuccess();
			}
			else {
				getWeBoDetailsFromNet();
			}
		}
		else {
			dataSuccess();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sharedTitleView.getButtonRight()) {
			shareDo();
		}
	}

	private void shareDo() {

		if (weboDetail != null) {
			String shareHead = CommonXUtil.hostUrl();
			// The id and the type parameter are encoded together, e.g. weboId "42" becomes
			// shareEncode("42&type=" plus the WEBO value) after "id=".
			String shareUrl = shareHead + "/share/shareInfo.htm?id="
					+ StrUtil.shareEncode(weboId +
							"&type=" + ShareType.WEBO.value());
			List<UpFileParamData> files = UpFileParamData.fromList(UpFileParamData.class,
					weboDetail.getFiles());
			if (files != null && files.size() > 0) {
				UpFileParamData fileData = files.get(0);
				// The cache key is the first file's URL with "&th=" and the small-thumbnail value
				// appended.
				String key = fileData.getUrl() + "&th=" +
						ImageThumbTypeEnums.THUMB_SMALL.value();
				Bitmap bitmap = getBitmapUtil()
						.getBitmapFromCache(key);
				if (bitmap == null) {
					bitmap = getBitmapUtil().getBitmapFromCache(key);
				}
				// With a cached thumbnail the share carries an image; otherwise only the text and
				// the link. The post content is passed as both title and text.
				if (bitmap != null) {
					ShareUtil.getInstance(this)
							.share(this, weboDetail.getContent(), weboDetail.getContent(),
									new UMImage(this, bitmap),
									shareUrl);
				}
				else {
					ShareUtil.getInstance(this)
							.share(this, weboDetail.getContent(), weboDetail.getContent(),
									shareUrl);
				}
			}
			else {
				ShareUtil.getInstance(this)
						.share(this, weboDetail.getContent(), weboDetail.getContent(), shareUrl);
			}
		}

	}

	/**
	 * 初始化 listview 相关操作
	 */
	public void initListView() {

		plWeboReplys.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			/**
			 * 下拉刷新
			 */
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down: no title spinner, the response replaces the list, and both ids are
				// null so the newest page is requested.
				bTopProgress = false;

				bUp = true;
				bFirst = true;
				getDataComment(null, null);
			}
		});

		/**
		 * 上拉加载
		 */
		plWeboReplys.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				bTopProgress = false;
				bUp = false;
				if (StrUtil.listNotNull(weBoReplys)) {
					// Load-more passes the last reply's dynamicId as nextId, e.g. "1057" becomes
					// 1057; a non-numeric id makes parseInt throw NumberFormatException.
					getDataComment(null, Integer.parseInt(weBoReplys.get(weBoReplys.size() - 1)
							.getDynamicId()));
				}
				else {
					// No replies loaded yet, so there is nothing to page past; only the indicators
					// are cleared.
					loadComplete();
				}
			}

			@Override
			public void onLastItemFast() {
				loadComplete();

			}
		});
	}

	/**
	 * Clears the title spinner and both list indicators. new Handler() binds to the calling
	 * thread's Looper, so this must run on a thread with one, and the reset happens after the
	 * current event finishes.
	 */
	public void loadComplete() {

		new Handler().post(new Runnable() {
			@Override
			public void run() {
				sharedTitleView.getPbTitle().setVisibility(View.GONE);
				plWeboReplys.onRefreshComplete();
				plWeboReplys.onLoadMoreComplete();
			}
		});

	}

	private void getWeBoDetailsFromNet() {

		ServiceParams params = new ServiceParams(RequestType.WEBO_DETAILS.order());
		params.put("msId", weboId);
		// An empty coId marks the request as having none; otherwise it is sent as the request's
		// coId. The other two requests use the same rule.
		if (StrUtil.isEmptyOrNull(getCoIdParam())) {
			params.setHasCoId(false);
		}
		else {
			params.setmCoId(getCoIdParam());
		}

		UserService.getDataFromServer(true, params, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					WeBoData tmp = result.getDataObject(WeBoData.class);
					// A successful response with no post object shows the empty view with a
					// deleted-post message; a failed response changes nothing.
					if (tmp != null) {
						weboDetail = tmp;
						dataSuccess();

					}
					else {
						LinearLayout llNull = (LinearLayout) findViewById(R.id.webo_details_null);
						((TextView) llNull.findViewById(R.id.null_view_tv_show)).setText("你来晚了,分享已经被删除了耶");
						if (llNull != null) {
							lvWeBoReplys.setEmptyView(llNull);
						}
					}
				}
			}
		});
	}

	/**
	 * Fills every header view from weboDetail, wires its click handlers, then restarts the reply
	 * list from scratch; nothing runs if weboDetail is null.
	 */
	private void dataSuccess() {

		if (weboDetail != null) {

			if (StrUtil.notEmptyOrNull(weboDetail.getContent())) {

				ViewUtils.showView(tvDetailsContent);
				tvDetailsContent
						.setText(ExpressionUtil.getExpressionString(this, weboDetail.getContent()));
			}
			else {
				ViewUtils.hideView(tvDetailsContent);
			}

			/** 去除快联接的下划线 **/
			BaseUtils.stripUnderlines(tvDetailsContent);

			tvAfter.setText(TimeUtils.getDateMDHM(weboDetail.getTime()));

			if (StrUtil.listNotNull(weboDetail.getAttach())) {
				rlAttach.setVisibility(View.VISIBLE);
				ivAttach.setVisibility(View.VISIBLE);
				tvAttachCount.setVisibility(View.VISIBLE);
				tvAttachCount.setText(String.valueOf(weboDetail.getAttach().size()));

				ivAttach.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(WeBoDetailsActivity.this, AttachActivity.class);
						// The attachment list is sent as its toString() text, so AttachActivity
						// receives a string, not the list.
						intent.putExtra("key_attach", weboDetail.getAttach().toString());
						startActivity(intent);

					}
				});
			}
			else {
				rlAttach.setVisibility(View.GONE);
				tvAttachCount.setVisibility(View.GONE);
				ivAttach.setVisibility(View.GONE);
			}

			// The header count comes from cached database rows, not from the list currently shown.
			updateCommentCount();

			// The author is looked up in the local contact cache by mid and coId; if missing, the
			// name is blank and the default avatar is used.
			final SelData contact = ContactUtil.getCMByMid(weboDetail.getMid(), getCoIdParam());
			if (contact != null) {

				tvAuthor.setText(contact.getmName());
				if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
					getBitmapUtil().load(ivHead, contact.getmLogo(),
							ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				}
				else {
					ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
				}
			}
			else {
				tvAuthor.setText("");
				ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}

			btnComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WeBoDetailsActivity.this, WeBoCommentActivity.class);
					// replyType 0 with an empty upId starts a comment on the post itself; the
					// result comes back through onActivityResult under request code 113.
					intent.putExtra("replyType", 0);
					intent.putExtra("upId", "");
					intent.putExtra("weboId", weboId);
					intent.putExtra("param_coid", getCoIdParam());

					if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
						intent.putExtra("replyName", contact.getmName());
					}

					startActivityForResult(intent, 113);
				}
			});

			String isPublic = weboDetail.getIsPublic();
			// Only the exact value "2" shows the tvlsPublic label; null, empty or any other value
			// hides it.
			if (StrUtil.notEmptyOrNull(isPublic) && isPublic.equals("2")) {
				tvlsPublic.setVisibility(View.VISIBLE);
			}
			else {
				tvlsPublic.setVisibility(View.GONE);
			}

			// The location row appears only when both coordinates are non-null; tapping it opens
			// LocationActivity with the coordinates, address and area name.
			if (weboDetail.getPx() != null && weboDetail.getPy() != null) {
				String addrStr = CommonModuleUtil.getAddressInfo(weboDetail.getAdName(),
						weboDetail.getAddr());
				tvMap.setVisibility(View.VISIBLE);
				tvMap.setText(addrStr);
				tvMap.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyLocData myLocData = new MyLocData(weboDetail.getPx(), weboDetail.getPy(),
								null, null, null, null, null, null, null,
								weboDetail.getAddr(), null, null, weboDetail.getAdName(), true);
						startToActivity(LocationActivity.class, "位置信息", myLocData);
					}
				});
			}
			else {
				tvMap.setVisibility(View.GONE);
			}

			ContactViewUtil.viewContact(this, ivHead, weboDetail.getMid(),
					SytevioApplication.getgMCoId());

			if (StrUtil.listNotNull(weboDetail.getPics())) {
				gvPic.setVisibility(View.VISIBLE);
				gvPic.setScrollContainer(false);
				PictureUtil.setPicView(ctx, gvPic, weboDetail.getPics());
			}
			else {
				gvPic.setVisibility(View.GONE);
			}

			// A new list and adapter are made on each call, so replies from an earlier call do not
			// carry over; bFirst is still true before the first response.
			weBoReplys = new ArrayList<>();
			initAdapter();
			getDataComment(null, null);
		}

	}

	private void initAdapter() {
		// Row binding is routed to setCellData, which reads weBoReplys by the adapter position.
		lvAdapter = new WeBoDetailsCommentAdapter(this) {

			@Override
			public void setDatas(int position, WeBoDetailsCommentAdapter.ViewHolder holder) {
				setCellData(position, holder);
			}
		};
		lvWeBoReplys.setAdapter(lvAdapter);
	}

	/**
	 * Must run before dataSuccess, because it assigns the header view fields that dataSuccess
	 * writes to.
	 */
	private View commentHeadView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View convertView = mInflater.inflate(R.layout.view_webo_details_head, null);
		tvDetailsContent = (TextView) convertView.findViewById(R.id.tvContent);
		tvMore = (MoreTextView) convertView.findViewById(R.id.tvMore);
		tvDetailsContent.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				longDialog = DialogUtil.initLongClickDialog(ctx, null, new String[] { "复制" },
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								longDialog.dismiss();
								StrUtil.copyText(weboDetail.getContent());
							}
						});

				longDialog.show();

				// Returning false leaves the long press unconsumed, so other long-click handling
				// still runs after the copy dialog opens.
				return false;
			}
		});

		tvAfter = (TextView) convertView.findViewById(R.id.tvAfter);
		tvAuthor = (TextView) convertView.findViewById(R.id.tvAuthor);
		tvlsPublic = (TextView) convertView.findViewById(R.id.tvlsPublic);
		tvReplyCnt = (TextView) convertView.findViewById(R.id.tvReplyCnt);
		gvPic = (GridView) convertView.findViewById(R.id.gvPic);
		ivHead = (CommonImageView) convertView.findViewById(R.id.ivHead);
		tvAttachCount = (TextView) convertView.findViewById(R.id.tvAttachCount);
		rlAttach = (RelativeLayout) convertView.findViewById(R.id.rlAttach);
		ivAttach = (CommonImageView) convertView.findViewById(R.id.ivAttach);
		btnComment = (Button) convertView.findViewById(R.id.btnComment);
		tvMap = (TextView) convertView.findViewById(R.id.tv_loc);
		return convertView;
	}

	/** 获取评论列表 **/
	private void getDataComment(Integer prevId, Integer nextId) {

		// With both ids null the first page is requested; with nextId set, the page after that
		// reply. The spinner is skipped only for the request right after a refresh or load-more.
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}

		bTopProgress = true;

		ServiceParams serviceParams = new ServiceParams(RequestType.WEBO_COMMENT.order(), prevId,
				nextId);
		serviceParams.put("msId", weboId);
		if (StrUtil.isEmptyOrNull(getCoIdParam())) {
			serviceParams.setHasCoId(false);
		}
		else {
			serviceParams.setmCoId(getCoIdParam());
		}

		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				tvMore.initTv(tvDetailsContent, plWeboReplys);
				loadComplete();
				if (result.isSuccess()) {
					List<WeBoReplysData> tmp = result
							.getDataArray(WeBoReplysData.class);
					if (StrUtil.listNotNull(tmp)) {

						// Cleared once per first page or pull-down; load-more pages append. An
						// empty response leaves the old rows and bFirst unchanged.
						if (bFirst) {
							weBoReplys.clear();
							bFirst = false;
						}

						// Saved to the database, which updateCommentCount counts from.
						getDbUtil().saveAll(tmp);
						weBoReplys.addAll(tmp);
						lvAdapter.setItems(weBoReplys);
					}

					// 首次加载或加载更多时，不足一页则不再加载更多
					if ((nextId != null) ||
							(prevId == null && nextId == null)) {
						// On a first page or load-more, fewer than 15 rows, e.g. 9, or a null
						// result switches off further load-more.
						if (tmp == null || tmp.size() < 15) {
							plWeboReplys.setmListLoadMore(false);
						}
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				// On error only the indicators are cleared; the list is unchanged.
				loadComplete();
			}
		});
	}

	// 点击评论，回复
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null result intent, for example after the comment screen is backed out of, is ignored.
		if (data == null) {
			return;
		}
		switch (requestCode) {

		// Request code 113 is used by both the post's comment button and each row's reply button.
		case 113:

			if (resultCode == Activity.RESULT_OK) {
				WeBoReplysData replysData = (WeBoReplysData) data.getExtras()
						.getSerializable("send_webo_comment");
				if (replysData != null) {
					getNowAdd(replysData);
				}
			}
			break;

		}
	}

	private void getNowAdd(WeBoReplysData replysData) {
		// Inserted at index 0 so the newest reply shows first, matching push insertion.
		weBoReplys.add(0, replysData);
		updateCommentCount();
		lvAdapter.setItems(weBoReplys);
	}

	/**
	 * Counts cached rows whose parentId equals weboId; zero hides the label, and 3 shows "评论:3".
	 */
	public void updateCommentCount() {

		if (weboId != null) {
			int commentCount = getDbUtil().findCountBySql(WeBoReplysData.class,
					"parentId = '" +
							weboId + "'");

			if (commentCount == 0) {
				tvReplyCnt.setVisibility(View.GONE);
			}
			else {
				tvReplyCnt.setVisibility(View.VISIBLE);
				tvReplyCnt.setText("评论:" + commentCount);
			}
		}
	}

	/**
	 * Binds one reply row; position is an index into weBoReplys. If upMid resolves to a contact,
	 * the name shows as "author 回复 target" with the middle word in black through Html.fromHtml;
	 * otherwise only the author's name is set.
	 */
	private void setCellData(final int position, WeBoDetailsCommentAdapter.ViewHolder holder) {

		final WeBoReplysData data = weBoReplys.get(position);
		final SelData contact = ContactUtil.getCMByMid(data.getMid(), getCoIdParam());
		if (contact != null) {
			if (!StrUtil.isEmptyOrNull(contact.getmLogo())) {
				SytevioApplication.getInstance().getBitmapUtil()
						.load(holder.ivHead, contact.getmLogo(),
								ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			}
			else {
				holder.ivHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}
		}

		SelData replyTo = null;

		if (StrUtil.notEmptyOrNull(data.getUpMid())) {
			replyTo = ContactUtil.getCMByMid(data.getUpMid(), getCoIdParam());
		}

		if (replyTo == null && contact != null) {
			holder.tvAuthor.setText(contact.getmName());
		}
		else if (replyTo != null && contact != null) {
			String reply = contact.getmName() + "<font color='black'>回复</font>"
					+ replyTo.getmName();
			Spanned spannerName = Html.fromHtml(reply);
			holder.tvAuthor.setText(spannerName);
		}

		ContactViewUtil.viewContact(this, holder.ivHead, data.getMid(),
				SytevioApplication.getgMCoId());

		holder.tvContent.setText(ExpressionUtil.getExpressionString(this,
				data.getContent()));
		/** 去除快联接的下划线 **/
		BaseUtils.stripUnderlines(holder.tvContent);

		holder.tvTime.setText(TimeUtils.getDateMDHM(
				weBoReplys.get(position).getTime()));

		holder.ivReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeBoDetailsActivity.this, WeBoCommentActivity.class);
				// replyType 1 with this reply's dynamicId as upId and its author as upMid makes
				// the new comment a reply to this row.
				intent.putExtra("replyType", 1);
				intent.putExtra("upId", data.getDynamicId());
				intent.putExtra("upMid", data.getMid());
				intent.putExtra("weboId", weboId);
				intent.putExtra("param_coid", getCoIdParam());

				if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
					intent.putExtra("replyName", contact.getmName());
				}

				startActivityForResult(intent, 113);

			}
		});
	}

	/** 长按 事件 start **/

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {

		// The first two list positions are treated as header rows, so position 2 maps to
		// weBoReplys index 0; positions 0 and 1 open nothing but are still consumed.
		if (position >= 2) {
			showLongClickDlg(position - 2);
		}

		return true;
	}

	private void showLongClickDlg(final int position) {

		final WeBoReplysData replysData = weBoReplys.get(position);

		if (replysData != null) {

			// Delete is offered when the reply's author is the current user or the user can
			// administer the reply's company.
			final boolean toDel = replysData.getMid().equals(
					getMid())
					|| ContactDataUtil.judgeCanAdmin(replysData.getgCoId()) ? true
					: false;

			final String[] ss = toDel ? new String[] { "复制", "删除" } : new String[] { "复制" };

			othDialog = DialogUtil.initLongClickDialog(this, null, ss,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							othDialog.dismiss();
							// The code expects each option view's tag to be its index in ss: 0
							// copy, 1 delete.
							int which = (Integer) v.getTag();
							// Without delete rights the only option is copy, so any click copies.
							if (!toDel) {
								StrUtil.copyText(weBoReplys.get(position)
										.getContent());
							}
							else {
								switch (which) {

								case 0:
									StrUtil.copyText(weBoReplys.get(position)
											.getContent());
									break;
								case 1:
									// 删除
									deleteConfirm(weBoReplys.get(position)
											.getDynamicId());
									break;
								}
							}
						}
					});

			othDialog.show();
		}
	}

	// 删除回复 确认
	private void deleteConfirm(final String replyId) {
		// Only the positive button deletes; the dialog is dismissed whichever button is pressed.
		Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					weBoReplysDelete(replyId);

					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	// 删除回复请求（删除webo回复）
	private void weBoReplysDelete(final String replyId) {

		ServiceParams serviceParams = new ServiceParams(RequestType.WEBO_COMMENT_DELETE.order());
		// The reply's dynamicId is sent as reId; a failed response leaves the list and the cache
		// untouched.
		serviceParams.put("reId", replyId);
		if (StrUtil.isEmptyOrNull(getCoIdParam())) {
			serviceParams.setHasCoId(false);
		}
		else {
			serviceParams.setmCoId(getCoIdParam());
		}

		UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("删除成功");
					// The list row and the cached DB row are removed only after the server
					// confirms the delete. The row is located by its dynamicId at response time.
					for (int i = 0; i < weBoReplys.size(); i++) {
						if (replyId.equals(weBoReplys.get(i).getDynamicId())) {
							weBoReplys.remove(i);
							break;
						}
					}
					// The cached row is deleted before updateCommentCount, so the count shown
					// already excludes it.
					getDbUtil().deleteById(WeBoReplysData.class, replyId);
					lvAdapter.setItems(weBoReplys);
					updateCommentCount();
				}
			}
		});
	}

	/************ 长按 end ***********/

	@Override
	protected void onResume() {
		super.onResume();
		// Session tracking is paired: resume here and pause in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void receivePushNotifi(PushData pushData) {
		super.receivePushNotifi(pushData);
		if (pushData != null) {
			String message = pushData.getMessage();
			if (pushData.getMsgType().intValue() == WeboPushEnum.WEBO_REPLY.order()) {
				WeBoReplysData replysData = WeBoReplysData.fromString(
						WeBoReplysData.class, message);
				// Only reply pushes whose parentId matches this post's dynamicId are applied;
				// other posts' replies are ignored.
				if (weboDetail != null && weboDetail.getDynamicId().equals(replysData.getParentId())) {
					// Stays true unless a listed reply has the same dynamicId, so a push for a
					// reply already shown is not added twice.
					boolean flag = true;
					if (StrUtil.listNotNull(weBoReplys)) {
						for (int i = 0; i < weBoReplys.size(); i++) {
							if (replysData.getDynamicId().equals(weBoReplys.get(i)
									.getDynamicId())) {
								flag = false;
							}
						}
					}
					if (flag) {
						weBoReplys.add(0, replysData);
						lvAdapter.setItems(weBoReplys);
					}
				}
			}
		}
	}
}
