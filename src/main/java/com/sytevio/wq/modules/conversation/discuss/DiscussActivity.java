/*
 * Shows a company's discussions in one of two persisted modes: a flat list, or a tree of groups
 * with discussions as leaves. In flat mode, rows come from the local database first, then from the
 * server, with paging anchored on the ids of the first and last rows. In tree mode, group nodes
 * come from one request and the leaves of an expanded group from a second, selected by the current
 * tab (mLabel 1, 2 or 3) and the status filter. The per-tab node lists feed the shared visible
 * list showNods, which nodeAdapter renders. A tapped discussion opens its progress screen
 * directly, or after a forwarding confirmation when transProgress or the application's transData
 * is set.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.waitsend.WaitSendTypeData;
import cn.dorbetec.commonmodule.waitsend.WsView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.NetworkUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ModuleSearchEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.DiscussTagData;
import com.sytevio.wq.data.net.work.discuss.DiscussTreeHelper;
import com.sytevio.wq.data.net.work.discuss.DiscussTreeNode;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.TreeNodeViewAdapter;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;
import com.sytevio.wq.modules.wq.OpenFileActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click and long-click listener for the list and, through ctx, as the click listener for
 * the title, search and tab views.
 */
public class DiscussActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Self reference used both as the Context for views and dialogs and as the click listener
	 * passed to helpers.
	 */
	private DiscussActivity ctx;
	private ListView lvDiscuss;
	private EditText etSearch;
	private PullToRefreshListView plDiscuss;
	/**
	 * Flat-mode adapter, created by initData only when bNomalScale is true; it renders
	 * discussDatas.
	 */
	private SharedWorkListAdapter<DiscussData> adapter;
	private RelativeLayout rlSearch;
	private BottomLinesNumView blTag, blDep, blAdmin;
	/**
	 * Tree-mode adapter; every tree update ends with setAllNodes(showNods).
	 */
	private TreeNodeViewAdapter nodeAdapter;
	/**
	 * Lazily built by getParams_2 and reused by every flat-mode request, so the prevId, nextId and
	 * hasMore set on it carry over between calls.
	 */
	private ServiceParams params;
	/**
	 * Flat-mode rows; getData and the list listeners use the dId of the first row to ask for newer
	 * items and of the last row to ask for older ones.
	 */
	private List<DiscussData> discussDatas = new ArrayList<DiscussData>();
	/**
	 * True while a pull-down request for newer rows is pending; getData then prepends the result
	 * instead of appending it, and resets the flag.
	 */
	private boolean bUp = false;
	/**
	 * True for the flat list, false for the tree; persisted under "discuss_scale" and re-read in
	 * onResume.
	 */
	private boolean bNomalScale;
	/**
	 * Static value sent as the "way" parameter by both tree requests.
	 */
	public static int way = 1;
	private WsView wsView;
	private TableRow trTag;
	/**
	 * status is the filter sent as "dstatus" and persisted under "discuss_status"; it starts at
	 * the normal-state value.
	 */
	private Integer mTag, status;
	/**
	 * Current tab: 1 for bn_tag, 2 for bn_department, 3 for bn_adminMan. It is sent as "dcType"
	 * and chooses which node list a click or callback touches.
	 */
	private Integer mLabel;
	/**
	 * When true, the next request shows the title progress bar; pull and load-more handlers set it
	 * false so only the list indicator shows, and each request sets it back to true.
	 */
	private boolean bTopProgress = true;
	/**
	 * Full node lists per tab, holding groups, leaves and any "-1" more placeholders; showNods
	 * holds only the subset DiscussTreeHelper reports as visible.
	 */
	private List<DiscussTreeNode> tagAllNodes = new ArrayList<DiscussTreeNode>();
	private List<DiscussTreeNode> depAllNodes = new ArrayList<DiscussTreeNode>();
	private List<DiscussTreeNode> ectAllNodes = new ArrayList<DiscussTreeNode>();
	/**
	 * Single visible list shared by all three tabs and handed to nodeAdapter; getVisibleNodes
	 * rebuilds it.
	 */
	private List<DiscussTreeNode> showNods = new ArrayList<DiscussTreeNode>();
	/**
	 * Node last long-pressed in tree mode, exposed through getTempNode.
	 */
	private DiscussTreeNode tempNode;
	/**
	 * Tree paging counters; depPage and ectPage advance on each load-more, while tagPage is only
	 * reset because tab 1 sends no page parameter.
	 */
	private int page = 1, tagPage = 1, depPage = 1, ectPage = 1;
	/**
	 * Guards tree taps: onItemClick clears it before a request, and it is set again when the
	 * request returns, when a forward dialog is cancelled, and in onResume, so a second tap cannot
	 * start overlapping requests.
	 */
	private boolean isCanClick=true;
	
	/**
	 * Registers with EventBus before the views are built, paired with the unregister in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_discuss);
		EventBus.getDefault().register(this);
		this.getIntent().getExtras();
		ctx = this;
		initView();
		initData();
		// Stored statically, so a non-null value makes every later tap go through transReadConfirm
		// before opening the discussion.
		transProgress = (DiscussProgress) getDataParam();
	}

	/**
	 * The order is needed: initfilterView sets mLabel before initConmmonView unboxes it,
	 * initConmmonView creates plDiscuss before initListView attaches listeners to it, and
	 * selectScale needs rlSearch from initNomalView.
	 */
	public void initView() {
		initTitle();
		initfilterView();
		initConmmonView();
		initNomalView();
		selectScale();
		initListView(plDiscuss);
	}

	/**
	 * Reads the mode preference, defaulting to the flat list, and wires list taps to this
	 * activity.
	 */
	private void initConmmonView() {

		bNomalScale = WPf.getInstance().get("discuss_scale", Boolean.class, true);

		plDiscuss = (PullToRefreshListView) ctx.findViewById(R.id.lvDiscuss);
		lvDiscuss = plDiscuss.getRefreshableView();
		lvDiscuss.setOnItemClickListener(this);
		lvDiscuss.setOnItemLongClickListener(this);
		plDiscuss.setBusyMode(false);

		// Tab 1 groups are requested without a page parameter, so load-more is switched off for
		// that tab.
		if (mLabel == 1) {
			plDiscuss.setmListLoadMore(false);
		}

	}

	/**
	 * The search field cannot take focus or raise the keyboard; a tap on it or on its container is
	 * routed to onClick, which opens DiscussSearchActivity.
	 */
	public void initNomalView() {

		rlSearch = (RelativeLayout) findViewById(R.id.view_buju);
		etSearch = (EditText) findViewById(R.id.etInput_task);
		etSearch.setFocusable(false);
		etSearch.setFocusableInTouchMode(false); // 禁止弹出软键盘
		etSearch.setOnClickListener(ctx);

		ViewUtils.bindClickListenerOnViews(ctx, rlSearch);
	}

	/**
	 * Loads the persisted tab, defaulting to 1, and titles the three tab views.
	 */
	public void initfilterView() {
		mLabel = WPf.getInstance().get("discuss_tag_label", Integer.class, 1);
		blTag = (BottomLinesNumView) findViewById(R.id.bn_tag);
		blDep = (BottomLinesNumView) findViewById(R.id.bn_department);
		blAdmin = (BottomLinesNumView) findViewById(R.id.bn_adminMan);
		trTag = (TableRow) findViewById(R.id.tr_tag);

		blTag.getTvBottomTitle().setText(ctx.getResources().getText(R.string.discuss_saixuan_tag));
		blDep.getTvBottomTitle().setText(ctx.getResources().getText(R.string.discuss_saixuan_dep));
		blAdmin.getTvBottomTitle().setText(ctx.getResources().getText(R.string.discuss_saixuan_admin));

		ViewUtils.bindClickListenerOnViews(ctx, blTag, blAdmin, blDep);
		// On creation this runs before initConmmonView has read the preference, so bNomalScale
		// still holds its field default of false here and the saved tab is highlighted.
		if (!bNomalScale) {
			selectBottonLine(mLabel);
		}
	}

	/**
	 * The title search icon doubles as the mode switch; flat mode shows the search bar and hides
	 * the tab row, and tree mode does the reverse.
	 */
	private void selectScale() {

		ViewUtils.showView(this.sharedTitleView.getIvSer());
		if (bNomalScale) {
			this.sharedTitleView.getIvSer().setImageResource(R.drawable.icon_whylb);
			ViewUtils.showView(rlSearch);
			ViewUtils.hideView(trTag);
		} else {
			this.sharedTitleView.getIvSer().setImageResource(R.drawable.icon_whylbs);
			ViewUtils.showView(trTag);
			ViewUtils.hideView(rlSearch);
		}
	}

	/**
	 * Hides the add button for enterprise external staff, reads the saved status filter, and shows
	 * its name in the banner when DiscussStatusEnum.valueOf recognises the value.
	 */
	private void initTitle() {
		ViewUtils.showView(this.sharedTitleView.getButtonRight());
		if (CommonXUtil.isEnterpriseExternalStaff()) {
			ViewUtils.hideView(this.sharedTitleView.getButtonRight());
		}
		if (StrUtil.notEmptyOrNull(this.getCoIdParam())) {
			ViewUtils.showView(rlSearch);
		} else {
			ViewUtils.hideView(rlSearch);
		}
		this.sharedTitleView.getTextViewTitle().setOnClickListener(this);
		this.sharedTitleView.getButtonRight().setImageResource(R.drawable.title_btn_add);
		
		status = WPf.getInstance().get("discuss_status", Integer.class, EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value());
		EnumData.DiscussStatusEnum disEnum=EnumData.DiscussStatusEnum.valueOf(status);
		if(disEnum!=null){
			sharedTitleView.initTopBanner(disEnum.strName());
		}
		sharedTitleView.getIvTitleIcon().setVisibility(View.VISIBLE);
		sharedTitleView.getIvTitleIcon().setImageResource(R.drawable.run_icon);

	}

	/**
	 * Pull-down and reach-bottom both clear bTopProgress so only the list's own indicator spins.
	 */
	public void initListView(PullToRefreshListView plList) {
		if (plList != null) {
			plList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					bTopProgress = false;
					// Flat mode with rows asks for items newer than the first row; for example, a
					// first dId of "120" sends prevId 120 with bUp set so the results are
					// prepended. An empty list falls back to a full reload.
					if (bNomalScale) {
						if (StrUtil.listNotNull(discussDatas)) {
							bUp = true;
							getData(Integer.parseInt(discussDatas.get(0).getdId()), null);
						} else {
							bUp = false;
							getData(null, null);
						}
					} else {
						// Tree mode restarts from scratch: all page counters go to 1, child links
						// are cut and the three node lists are emptied before page 1 of the groups
						// is fetched again.
						page = 1;
						tagPage = 1;
						depPage = 1;
						ectPage = 1;
						clearChildenAll();

						tagAllNodes.clear();
						depAllNodes.clear();
						ectAllNodes.clear();
						getTagDataFromNet(1, mLabel, status, true, null, null,-3);
					}

				}
			});

			plList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				@Override
				public void onLastItemVisible() {
					bTopProgress = false;
					// Flat mode asks for rows older than the last row's dId; with no rows there is
					// nothing to anchor on, so only the indicator is closed.
					if (bNomalScale) {
						bUp = false;
						if (StrUtil.listNotNull(discussDatas)) {
							getData(null, Integer.parseInt(discussDatas.get(discussDatas.size() - 1).getdId()));
						} else {
							loadComplete();
						}
					} else {
						// Tab 1 has no paging, so page stays 1 and load-more is disabled; tabs 2
						// and 3 advance their own counter, and the next page is appended to their
						// node list.
						if (mLabel == 1) {
							page = 1;
							plDiscuss.setmListLoadMore(false);

						} else if (mLabel == 2) {
							depPage++;
							page = depPage;
							plDiscuss.setmListLoadMore(true);
						} else {
							ectPage++;
							page = ectPage;
							plDiscuss.setmListLoadMore(true);
						}
						getTagDataFromNet(page, mLabel, status, true, null, null,-3);
					}
				}

				// A fast scroll to the end only closes the loading indicator without fetching.
				@Override
				public void onLastItemFast() {
					loadComplete();
				}
			});
		}
	}

	/**
	 * Fills the flat list from the local cache before the network answers, filtered by the current
	 * status and, when a company id parameter is present, by gCoId. It takes up to 15 rows when a
	 * network is detected and up to 100 otherwise, appending them to discussDatas.
	 */
	private void getDb() {

		bUp = false;
		List<DiscussData> tmpDatas = new ArrayList<DiscussData>();
		if (this.getDbUtil() != null) {

			tmpDatas = StrUtil.notEmptyOrNull(getCoIdParam()) ? this.getDbUtil().findAllByKeyWhereNoCo(DiscussData.class,
					"status = " + status + " and gCoId = '" + getCoIdParam() + "' ", 0, NetworkUtil.detect(this) ?
							15 : 100)
					: getDbUtil().findAllByKeyWhereNoCo(DiscussData.class, "status = " + status, 0, NetworkUtil.detect(this) ?
									15 : 100);
			discussDatas.addAll(tmpDatas);
		}
		adapter.setItems(discussDatas);

	}

	/**
	 * Builds the adapter for the current mode. Tree mode also starts the first group request; its
	 * callback fills showNods and passes it to nodeAdapter.
	 */
	protected void initData() {
		if (bNomalScale) {
			// Asks ReceiveMsgUtil for messages of the discussion-list type that have not arrived
			// yet.
			ReceiveMsgUtil.getMsgUnArrived("" + RequestType.DISCUSS_OFLIST.order());
			adapter = new SharedWorkListAdapter<DiscussData>(ctx) {

				@Override
				public void setData(int position, SharedWorkViewHolder holder) {
					DiscussData discuss = adapter.getItem(position);

					if (discuss != null) {
						holder.pushView.iconCanClick("");
						DiscussShowHandle.showIcon(holder.pushView.getIvIcon(), discuss);
						holder.pushView.setCount("0");
						holder.tvTitle.setText(DiscussShowHandle.getDiscussTitle(discuss));
						// The second line of a flat row shows the creation time formatted as
						// month, day, hour and minute.
						holder.tvContent.setText(TimeUtils.getDateMDHMFromLong(discuss.getcDate()));
					}
				}
			};
			adapter.setItems(discussDatas);
			lvDiscuss.setAdapter(adapter);
		} else {
			getTagDataFromNet(1, mLabel, status, true, null, null,-3);

			nodeAdapter = new com.sytevio.wq.modules.conversation.discuss.assist.TreeNodeViewAdapter(ctx) {

				@Override
				public void setData(int position, TreeNodeViewHolder holder) {
					DiscussTreeNode node = (DiscussTreeNode) nodeAdapter.getItem(position);
					// A tree row is a group (root), a discussion leaf, or a leaf whose id is "-1",
					// which is the more placeholder added by getDiscussDataFromTag.
					if (node.isbRoot()) {

						ViewUtils.showViews(new View[] { holder.rlRootNode, holder.rootLine });
						ViewUtils.hideViews(new View[] { holder.rlLeafNode, holder.tvLeafMore, holder.leafLine, holder.llMore });
						
						if (node.isbExpanded()) {
							holder.ivRootPic.setImageResource(R.drawable.icon_fenlei_xia);
						} else {
							holder.ivRootPic.setImageResource(R.drawable.icon_fenlei_you);
						}

						ViewUtils.showView(holder.ivRootPic);
						ViewUtils.showView(holder.tvRootTitle);

						// Group details are stored on the node as a JSON string and parsed at each
						// bind; with a parent name the title reads "Parent>Title(total)",
						// otherwise "Title(total)".
						DiscussTagData data = JSON.parseObject(node.getTagData(), DiscussTagData.class);
						if (StrUtil.notEmptyOrNull(data.getParentName())) {
							holder.tvRootTitle.setText(data.getParentName() + ">" + node.getNodeTitle() + "("
									+ node.getTotal() + ")");
						} else {
							holder.tvRootTitle.setText(node.getNodeTitle() + "(" + node.getTotal() + ")");
						}

						holder.tvRootTitle.setSingleLine(true);
						// Middle ellipsis keeps both the parent prefix and the trailing count
						// visible on one line.
						holder.tvRootTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);

						if (node.isbExpanded()) {
							holder.ivRootPic.setPadding(0, CommonXUtil.dip2px(3), 0, 0);
						} else {
							holder.ivRootPic.setPadding(0, 0, 0, 0);
						}
						int marginLeft = 0, marginRight = 0;
						marginLeft = CommonXUtil.dip2px(12);
						marginRight = CommonXUtil.dip2px(12);

						RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						parmas.rightMargin = marginRight;

						parmas.addRule(RelativeLayout.CENTER_VERTICAL);

						// Nested groups are indented by 12 * (level + 1.8) dp; for example, level
						// 2 gives dip2px(45.6), while level 0 keeps the plain 12 dp margin.
						if (node.getLevel() > 0) {
							marginLeft=CommonXUtil.dip2px(12 * (node.getLevel() + 1.8f));
							parmas.leftMargin = marginLeft;
							holder.ivRootPic.setLayoutParams(parmas);
						} else {
							parmas.leftMargin = marginLeft;
							holder.ivRootPic.setLayoutParams(parmas);
						}

					} else if (node.isBleaf()) {

						if (!node.getId().equalsIgnoreCase("-1")) {
							ViewUtils.showViews(new View[] { holder.rlLeafNode, holder.leafLine });
							ViewUtils.hideViews(new View[] { holder.rlRootNode, holder.rootLine });
							ViewUtils.hideViews(new View[] { holder.tvLeafMore, holder.llMore });

							holder.tvLeafDiscussTitle.setText(node.getDisTitle());
							holder.tvLeafDiscussTime.setText(node.getDisContent());

							DiscussShowHandle.showIcon(holder.ivLeafPic, node.getData());

							int width = 0, heigth = 0, marginLeft = 0, marginRight = 0;
							width = CommonXUtil.dip2px(44);
							heigth = CommonXUtil.dip2px(44);
							// Leaf icons are 44 dp squares indented 24 dp per level; for example,
							// level 1 gives a 24 dp left margin.
							marginLeft = CommonXUtil.dip2px(node.getLevel() * 24);
							marginRight = CommonXUtil.dip2px(15);

							RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(width, heigth);

							parmas.leftMargin = marginLeft;
							parmas.rightMargin = marginRight;

							parmas.addRule(RelativeLayout.CENTER_VERTICAL);

							holder.ivLeafPic.setLayoutParams(parmas);
						} else {
							ViewUtils.showViews(new View[] { holder.tvLeafMore, holder.llMore });
							ViewUtils.hideViews(new View[] { holder.rlRootNode, holder.rootLine });
							ViewUtils.hideViews(new View[] { holder.rlLeafNode, holder.leafLine });
							holder.tvLeafMore.setText(node.getNodeTitle());
						}
					}

				}
			};
			lvDiscuss.setAdapter(nodeAdapter);
		}
	}

	/**
	 * Fetches group nodes for one tab. A coId of null or -3 means using the activity's company
	 * parameter; every top-level load passes -3. "page" is sent only for tabs 2 and 3, and
	 * "departmentCode" only when isChildRoot is false on tab 2, which is how sub-departments of an
	 * expanded department are requested.
	 */
	public void getTagDataFromNet(final int page, final int type, int status, final boolean isChildRoot, String departmentCode,
			final String pId,Integer coId) {
		if (bTopProgress)
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		ServiceParams params = new ServiceParams(RequestType.DISCUSS_TAG.order());
		
		if(coId==null||coId==-3){
			params.setmCoId(this.getCoIdParam());
		}else{
			params.setmCoId(coId+"");
		}
		if (mLabel == 2 || mLabel == 3)
			params.put("page", page + "");
		params.put("show", "1");
		params.put("dcType", type + "");
		params.put("dstatus", status + "");
		params.put("way", way + "");

		if (!isChildRoot && mLabel == 2) {
			params.put("departmentCode", departmentCode);
		}

		params.setSize(15);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				loadComplete();
				// Only a page-1 load without a parent id starts a fresh visible list; child and
				// later-page loads keep showNods and rebuild it below.
				if (page == 1 && StrUtil.isEmptyOrNull(pId))
					showNods.clear();
				if (resultEx.isSuccess()) {
					isCanClick=true;
					@SuppressWarnings("unchecked")
					List<DiscussTagData> list = resultEx.getDataArray(DiscussTagData.class);
					if (StrUtil.listNotNull(list)) {
						// Converts results under pId, or as top-level groups when pId is empty,
						// and appends them to the list chosen by type, not by the mLabel current
						// at response time.
						clearChildenAll();
						if (type == 1) {
							tagAllNodes.addAll(DiscussTreeHelper.convertTag2Node(1, list, pId));
							getVisibleNodes(tagAllNodes);
						} else if (type == 2) {
							depAllNodes.addAll(DiscussTreeHelper.convertTag2Node(2, list, pId));
							getVisibleNodes(depAllNodes);
						} else {
							ectAllNodes.addAll(DiscussTreeHelper.convertTag2Node(3, list, pId));
							getVisibleNodes(ectAllNodes);
						}
					}
					// Runs on every successful response, so a fresh page-1 load that returns no
					// groups leaves the tree empty.
					nodeAdapter.setAllNodes(showNods);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				isCanClick=true;
				loadComplete();
			}
		});
	}

	/**
	 * Built once; later calls return the same object, so a call that sets prevId or nextId
	 * overwrites the anchors of the previous call.
	 */
	public ServiceParams getParams_2() {
		if (params == null) {
			params = new ServiceParams(RequestType.DISCUSS_OFLIST.order(), this.getMid(), null, null);
			params.setHasCoId(false);
			params.setmCoId(getCoIdParam());
		}
		return params;
	}

	/**
	 * Stops the pull and load-more indicators of plDiscuss through GlobalUtil.
	 */
	public void loadComplete() {
		GlobalUtil.loadComplete(plDiscuss, ctx, true);
	}

	/**
	 * Builds the forward-confirmation dialog showing the target discussion's icon and title; the
	 * listener receives the pressed button.
	 */
	protected void transReadConfirm(final DiscussData discussData, final DialogInterface.OnClickListener listener) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = mInflater.inflate(R.layout.view_transpond, null);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		tvName.setText(DiscussShowHandle.getDiscussTitle(discussData));
		DiscussShowHandle.showIcon(ivIcon, discussData);

		DialogUtil.initOpenFileDialog(ctx, listener, "确认发送给:", view).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (bNomalScale) {
			DiscussData discussData = (DiscussData) parent.getItemAtPosition(position);
			gotoDiscussDatil(discussData);
		} else {
			// Drops the tap while a previous tree request is still pending.
			if(!isCanClick){
				L.e("不能点击！！！");
				return ;
			}
			isCanClick=false;
			Integer coId;
			
			DiscussTreeNode node = (DiscussTreeNode) parent.getItemAtPosition(position);
			if (node == null) {
				isCanClick=true;
				L.toastShort("点击获取node为空");
				return;
			}

			// Works out the company id for the follow-up request: if the group carries a coId, the
			// activity parameter wins when it is non-null, otherwise the group's coId is used;
			// without a group coId, a non-empty parameter is used, else null.
			DiscussTagData datas = JSON.parseObject(node.getTagData(), DiscussTagData.class);
			if(datas!=null&&datas.getCoId()!=null){
				if(this.getCoIdParam()!=null){
					coId=Integer.valueOf(this.getCoIdParam());
				}else{
					coId=datas.getCoId();
				}
			}else if(StrUtil.notEmptyOrNull(this.getCoIdParam())){
				coId=Integer.valueOf(this.getCoIdParam());
			}else{
				coId=null;
			}
			
			
			// A group tap toggles its expansion. Expanding fetches content, and collapsing removes
			// the loaded children locally without a request.
			if (node.isbRoot()) {
				node.setbExpanded(!node.isbExpanded());
				if (node.isbExpanded()) {
					clearChildenAll();
					if (!node.getpId().equalsIgnoreCase("-2")) { // 标签会议
						getDiscussDataFromTag(null, null, node.getId(), datas.getCode(), coId, true);
					} else {// 部门
						// Department depth is the number of '|' in the group code; for example,
						// "a|b" gives 1 and "a|b|c" gives 2.
						int count = 0;
						String str = datas.getCode();

						if (StrUtil.notEmptyOrNull(str)) {
							for (int i = 0; i < str.length(); i++) {
								if (str.charAt(i) == '|') {
									count++;
								}
							}
						}

						// A first-level department loads its own discussions, without re-enabling
						// clicks, then after a 400 ms pause on the calling thread requests its
						// sub-departments; that second request's response restores isCanClick.
						if (mLabel == 2 && count == 1) {
							getDiscussDataFromTag(null, null, node.getId(), node.getId(), coId, false);
							try {
								Thread.sleep(400);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							getTagDataFromNet(1, mLabel, status, false, datas.getCode(), node.getId(),coId);
						} else if (mLabel == 2 && count > 1) {
							getDiscussDataFromTag(null, null, node.getId(), datas.getCode(), coId, true);
						} else {
							getDiscussDataFromTag(null, null, node.getId(), node.getId(), coId, true);
						}

					}
				} else {
					isCanClick=true;
					// Removes the loaded children from the tab's list, cuts the remaining child
					// links and rebuilds the visible rows.
					List<DiscussTreeNode> childenNode = node.getChildren();
					if (StrUtil.listNotNull(childenNode)) {
						if (mLabel == 1) {
							removeLists(tagAllNodes, childenNode);
							clearChilden(tagAllNodes);
							getVisibleNodes(tagAllNodes);
						} else if (mLabel == 2) {
							removeLists(depAllNodes, childenNode);
							clearChilden(depAllNodes);
							getVisibleNodes(depAllNodes);
						} else {
							removeLists(ectAllNodes, childenNode);
							clearChilden(ectAllNodes);
							getVisibleNodes(ectAllNodes);
						}
					}
					nodeAdapter.setAllNodes(showNods);
					plDiscuss.onLoadMoreComplete();
				}
			} else if (node.getId().equalsIgnoreCase("-1")) {
				DiscussTreeNode lastNode = (DiscussTreeNode) parent.getItemAtPosition(position - 1);
				DiscussTagData lastData = JSON.parseObject(lastNode.getParent().getTagData(), DiscussTagData.class);
				int count = 0;
				if(coId==null&&lastData!=null&&lastData.getCoId()!=null){
					coId=lastData.getCoId();
				}
				if (StrUtil.notEmptyOrNull(lastData.getCode())) {
					for (int i = 0; i < lastData.getCode().length(); i++) {
						if (lastData.getCode().charAt(i) == '|') {
							count++;
						}
					}
				}
				
				// The placeholder is removed before the next page arrives; getDiscussDataFromTag
				// appends a new one if that page is full again.
				if (mLabel == 1) {
					clearChilden(tagAllNodes);
					tagAllNodes.remove(node);
				} else if (mLabel == 2) {
					clearChilden(depAllNodes);
					depAllNodes.remove(node);
				} else {
					clearChilden(ectAllNodes);
					ectAllNodes.remove(node);
				}

				if (mLabel == 2 && count > 1) {
					getDiscussDataFromTag(null, Integer.valueOf(lastNode.getId()), node.getpId(), lastData.getCode(),
							coId, true);
				} else {
					getDiscussDataFromTag(null, Integer.valueOf(lastNode.getId()), node.getpId(), node.getpId(), coId,
							true);
				}
			} else {
				DiscussData discussData = node.getData();
				gotoDiscussDatil(discussData);
			}
		}

	}

	/**
	 * Empties each node's children list while leaving the nodes themselves in the list.
	 */
	public void clearChilden(List<DiscussTreeNode> list) {
		for (DiscussTreeNode node : list) {
			if (StrUtil.listNotNull(node.getChildren())) {
				node.getChildren().clear();
			}
		}
	}

	/**
	 * Tabs other than 1 and 2 fall through to the third list, matching the branches elsewhere.
	 */
	public void clearChildenAll() {
		if (mLabel == 1) {
			clearChilden(tagAllNodes);
		} else if (mLabel == 2) {
			clearChilden(depAllNodes);
		} else {
			clearChilden(ectAllNodes);
		}
	}

	/**
	 * Removes each child by equals from the given list and returns that same, now modified, list.
	 */
	public List<DiscussTreeNode> removeLists(List<DiscussTreeNode> parentList, List<DiscussTreeNode> childenList) {
		for (int i = 0; i < childenList.size(); i++) {
			parentList.remove(childenList.get(i));
		}
		return parentList;
	}

	/**
	 * Static, so a value set by one instance is seen by later instances until it is replaced.
	 */
	public static DiscussProgress transProgress;
	/**
	 * A null discussion is ignored. Otherwise there are three paths: a confirmation dialog when
	 * transProgress is set, a send-file confirmation after storing the target on the application's
	 * transData, or opening directly. Cancelling either dialog re-enables tree taps.
	 */
	public void gotoDiscussDatil(final DiscussData discussData) {
		if (discussData != null) {

			if (transProgress != null) {
				transReadConfirm(discussData, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							startToProgress(discussData);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							isCanClick=true;
							break;
						}
						dialog.dismiss();
					}
				});
			} else if (SytevioApplication.transData != null) {
				SytevioApplication.transData.setSendToData(discussData);
				
				ModuleUtil.sendFileConfirm(this, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								// Closes the open-file screen, if one is alive, before the
								// discussion screen is started.
								if(OpenFileActivity.getInstance()!=null){
									OpenFileActivity.getInstance().finish();
								}
								startToProgress(discussData);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								isCanClick=true;
								break;
						}
						dialog.dismiss();    
					}
				});
			} else {
				startToProgress(discussData);
			}
		}
	}

	/**
	 * Opens DiscussProgressActivity with the discussion's display title and the discussion as its
	 * data.
	 */
	protected void startToProgress(DiscussData sata) {
		ctx.startToActivity(DiscussProgressActivity.class, DiscussShowHandle.getDiscussTitle(sata), sata);
	}

	/**
	 * Returns true so a long press never also fires onItemClick.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (bNomalScale) {
			// Positions below getHeaderViewsCount belong to header rows, not discussions.
			if (position >= lvDiscuss.getHeaderViewsCount()) {
				DiscussData discussData = (DiscussData) parent.getItemAtPosition(position);
				if (discussData != null) {
					DiscussHandle.showEditPopup(ctx, discussData);
				}
			}
		} else {
			DiscussTreeNode node = (DiscussTreeNode) parent.getItemAtPosition(position);
			// The tree node is stored even for groups and placeholders, which carry no discussion
			// and so show no popup.
			setTempNode(node);
			DiscussData discussData = node.getData();
			if (discussData != null) {
				DiscussHandle.showEditPopup(ctx, discussData);
			}
		}

		return true;
	}

	/**
	 * Flat-mode fetch: prevId asks for newer rows, nextId for older rows, and both null means a
	 * full reload. The status filter is re-sent each time because the shared params object
	 * outlives filter changes.
	 */
	private void getData(final Integer prevId, final Integer nextId) {

		if (bTopProgress)
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		getParams_2().setPrevId(prevId);
		getParams_2().setNextId(nextId);
		getParams_2().put("dstatus", String.valueOf(status));
		UserService.getDataFromServer(false, getParams_2(), new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				loadComplete();
				if (resultEx.isSuccess()) {
					List<DiscussData> tmpDatas = resultEx.getDataArray(DiscussData.class);
					if (StrUtil.listNotNull(tmpDatas)) {
						// A full reload with data replaces both the list and the cached rows for
						// the same status and company before saving the new ones; an empty full
						// reload leaves both untouched.
						if (prevId == null && nextId == null) {
							discussDatas.clear();
						}
						if (prevId == null && nextId == null) {
							String strWhere = "";
							if (StrUtil.notEmptyOrNull(DiscussActivity.this.getCoIdParam())) {
								strWhere = "status = " + String.valueOf(status) + " and gCoId = '" + DiscussActivity.this.getCoIdParam()
										+ "' ";
							} else {
								strWhere = "status = " + String.valueOf(status);
							}
							DiscussActivity.this.getDbUtil().deleteByWhere(DiscussData.class, strWhere);
						}
						DiscussActivity.this.getDbUtil().saveAll(tmpDatas, true);
						// Each new row is inserted at index 0 in turn, so a batch [a, b, c] ends
						// up as c, b, a ahead of the old rows.
						if (bUp) {
							for (int i = 0; i < tmpDatas.size(); i++) {
								discussDatas.add(0, tmpDatas.get(i));
							}
							bUp = false;
						} else {
							// A page as large as the request size implies more may follow, so
							// load-more stays enabled; a shorter page disables it.
							if (tmpDatas.size() == DiscussActivity.this.getParams_2().getSize()) {
								DiscussActivity.this.getParams_2().setHasMore(true);
								plDiscuss.setmListLoadMore(true);
							} else {
								DiscussActivity.this.getParams_2().setHasMore(false);
								plDiscuss.setmListLoadMore(false);
							}
							discussDatas.addAll(tmpDatas);
						}
					} else {
						// An empty result ends paging for downward loads, but not for a pull-down
						// refresh.
						if (!bUp) {
							DiscussActivity.this.getParams_2().setHasMore(false);
							plDiscuss.setmListLoadMore(false);
						}
						bUp = false;
					}
					refresh();
				}

			}

			@Override
			public void onError(Integer errCode) {
				loadComplete();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// For request code 945 in tree mode the tag list is dropped and, when tab 1 is
			// showing, reloaded from page 1.
			case 945:
				if (!bNomalScale) {
					tagAllNodes.clear();
					if (mLabel == 1) {
						tagPage=1;
						getTagDataFromNet(1, mLabel, status, true, null, null,-3);
					} 
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Pushes discussDatas to the flat adapter; it does nothing until that adapter exists.
	 */
	public void refresh() {
		if (adapter != null) {
			if (discussDatas != null) {
				adapter.setItems(discussDatas);
			}
		}

	}

	/**
	 * Clears the application's pending transfer data so a later visit opens discussions without
	 * the send confirmation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SytevioApplication.transData = null;
	}

	/**
	 * Re-reads the mode because it may have been toggled elsewhere. In flat mode with no rows it
	 * shows cached rows first and then reloads; otherwise it reloads only when
	 * ContactApplicationLogic reports that the discussion module wants a refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isCanClick=true;
		bNomalScale = WPf.getInstance().get("discuss_scale", Boolean.class, true);
		if (bNomalScale) {
			inDo();
			if (discussDatas == null || discussDatas.size() == 0) {
				getDb();
				getData(null, null);
			} else {
				if (ContactApplicationLogic.wantRf(ModuleRefreshKey.DISCUSS, true)) {
					getData(null, null);
				}
			}
			MobclickAgent.onResume(this);
		}

	}

	/**
	 * Does nothing unless wsView has been set.
	 */
	private void inDo() {
		if (wsView != null) {
			wsView.initWs(new WaitSendTypeData("" + RequestType.PUBLISH_DISCUSS.order(), "微会议"));
			ModuleUtil.inCommonDo();
		}
	}

	/**
	 * An event of type 4 redraws the flat list on the main thread; other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		if (event.type == 4) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Starts the contact picker for creating a discussion, passing the current company id only
	 * when the login user's join status is HAVE_JOIN.
	 */
	public void addDiscuss() {
		ContactIntentData intentData = new ContactIntentData();
		intentData.setAtTitle("发起会议");
		intentData.setPassType("discuss");
		if(JoinStatusEnum.HAVE_JOIN.value().equals(SytevioApplication.getInstance().getLoginUser().getJoinStatus())){
			intentData.setSendCoId(SytevioApplication.getgMCoId());
		}else{
			intentData.setSendCoId(null);
		}
		ContactUtil.chooseOthers(ctx, intentData, 3, true, false);

	}

	/**
	 * Routes title, add, search, mode-switch and tab clicks.
	 */
	@Override 
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_text_title || v.getId() == R.id.topbanner_middle_icon) {
			showPopList(sharedTitleView.getTextViewTitle());
		} else if (v.getId() == R.id.topbanner_button_right) {
			addDiscuss();
		} else if (v.getId() == R.id.view_buju || v.getId() == R.id.etInput_task) {
			
			Intent intent = new Intent(ctx, DiscussSearchActivity.class);
			intent.putExtra("search_type", ModuleSearchEnum.S_NET_DISCUSS.value());
			intent.putExtra("param_coid", this.getCoIdParam());
			startActivity(intent);
			 
		} else if (v == sharedTitleView.getIvSer()) {
			isCanClick=true;
			// Flips and persists the mode. Entering tree mode drops all cached nodes; initData
			// then rebuilds the matching adapter, and in tree mode it also fetches the first group
			// page.
			bNomalScale = !bNomalScale;

			WPf.getInstance().put("discuss_scale", bNomalScale);
			selectScale();
			if (!bNomalScale) {
				selectBottonLine(mLabel);
				if (mLabel == 1) {
					plDiscuss.setmListLoadMore(false);
				}
				tagAllNodes.clear();
				depAllNodes.clear();
				ectAllNodes.clear();
			}
			if (bNomalScale)
				getData(null, null);
			initData();
		} else if (v.getId() == R.id.bn_tag) {
			// Re-tapping the active tag tab only disables load-more. Switching tabs reuses cached
			// nodes, collapsed, when present; otherwise page 1 is fetched.
			if (mLabel == 1) {
				plDiscuss.setmListLoadMore(false);
			} else {
				plDiscuss.setmListLoadMore(false);
				selectBottonLine(1);
				mLabel = 1;
				WPf.getInstance().put("discuss_tag_label", 1);
				if (StrUtil.listNotNull(tagAllNodes) && nodeAdapter != null) {
					clearChilden(tagAllNodes);
					getVisibleNodes(tagAllNodes);
					nodeAdapter.setAllNodes(showNods);
				} else {
					tagPage=1;
					getTagDataFromNet(1, mLabel, status, true, null, null,-3);
				}
			}
		} else if (v.getId() == R.id.bn_department) {
			if (mLabel != 2) {
				selectBottonLine(2);
				mLabel = 2;
				WPf.getInstance().put("discuss_tag_label", 2);
				if (StrUtil.listNotNull(depAllNodes) && nodeAdapter != null) {
					clearChilden(depAllNodes);
					getVisibleNodes(depAllNodes);
					nodeAdapter.setAllNodes(showNods);
				} else {
					depPage=1;
					getTagDataFromNet(1, mLabel, status, true, null, null,-3);
				}

			}
		} else if (v.getId() == R.id.bn_adminMan) {
			if (mLabel != 3) {
				selectBottonLine(3);
				mLabel = 3;
				WPf.getInstance().put("discuss_tag_label", 3);
				if (StrUtil.listNotNull(ectAllNodes) && nodeAdapter != null) {
					clearChilden(ectAllNodes);
					getVisibleNodes(ectAllNodes);
					nodeAdapter.setAllNodes(showNods);
				} else {
					ectPage=1;
					getTagDataFromNet(1, mLabel, status, true, null, null,-3);
				}

			}
		}
	}

	/**
	 * The popup offers the normal and complete status filters, with the current one marked
	 * selected, plus an entry that opens DiscussCheckActivity.
	 */
	private void showPopList(View v) {
		ActionItem runAction = new ActionItem(5, EnumData.DiscussStatusEnum.DS_STATE_NORMAL.strName());
		ActionItem comAction = new ActionItem(6, EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.strName());
		ActionItem checkAction = new ActionItem(11, "进入审核");
		if (status == EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value()) {
			runAction.setSelected(true);
		} else if (status == EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.value()) {
			comAction.setSelected(true);
		}
		QuickAction quickAction = new QuickAction(ctx, 1, 4);
		quickAction.addActionItem(runAction);
		quickAction.addActionItem(comAction);
		quickAction.addActionItem(checkAction);		quickAction.setOnActionItemClickListener(new OnActionItemClickListener(null) {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Tab 1 has no paging, so load-more is enabled only for the other tabs.
				if (mLabel == 1) {
					plDiscuss.setmListLoadMore(false);
				} else {
					plDiscuss.setmListLoadMore(true);
				}
				switch (actionId) {
				case 5:
					status = EnumData.DiscussStatusEnum.DS_STATE_NORMAL.value();

					// A status change drops every tree cache because nodes were loaded for the old
					// status.
					tagAllNodes.clear();
					depAllNodes.clear();
					ectAllNodes.clear();
					loadData(pos, source.getActionItem(pos).getTitle());
					break;
				case 6:
					status = EnumData.DiscussStatusEnum.DS_STATE_COMPLETE.value();
					tagAllNodes.clear();
					depAllNodes.clear();
					ectAllNodes.clear();
					loadData(pos, source.getActionItem(pos).getTitle());
					break;
				case 11:
					startToActivity(DiscussCheckActivity.class);
					break;
				}
			}
		});
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		quickAction.show(v);
	}

	/**
	 * The three popup items sit at positions 0 to 2, so the banner title is always updated here.
	 * The new status is persisted before the reload for the current mode.
	 */
	private void loadData(int pos, String title) {

		if (pos < 4)
			sharedTitleView.initTopBanner(title);
		WPf.getInstance().put("discuss_status", status);
		if (bNomalScale) {
			discussDatas.clear();
			bUp = false;
			getData(null, null);
		} else {
			getTagDataFromNet(1, mLabel, status, true, null, null,-3);
		}
		
	}


	public List<DiscussData> getDiscussDatas() {
		return discussDatas;
	}

	public void setDiscussDatas(List<DiscussData> discussDatas) {
		this.discussDatas = discussDatas;
	}

	/**
	 * Rebuilds showNods from the visible subset of the given list; on null or empty input showNods
	 * is left as it was.
	 */
	public List<DiscussTreeNode> getVisibleNodes(List<DiscussTreeNode> list) {
		if (StrUtil.listNotNull(list)) {
			showNods.clear();
			showNods.addAll(DiscussTreeHelper.filterVisibleNode(list));
		}
		return showNods;
	}

	/**
	 * Fetches up to 15 discussions of one group. A code containing '|' is sent as departmentCode,
	 * otherwise as classifyId. A full page of 15 adds a "-1" placeholder whose parent id is
	 * typeId, which the tap handler uses to request the next page. bRefreshView decides whether
	 * this response re-enables tree taps.
	 */
	public void getDiscussDataFromTag(final Integer prevId, final Integer nextId, final String typeId, final String code,
			Integer coId, final boolean bRefreshView) {
		ServiceParams parmas = new ServiceParams(RequestType.DISCUSS_OFLIST.order());
		if (bTopProgress)
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		
		parmas.setmCoId(coId + "");
		parmas.put("size", "15");
		parmas.setPrevId(prevId);
		parmas.setNextId(nextId);
		parmas.put("dstatus", String.valueOf(status));
		parmas.put("dcType", mLabel + "");
		parmas.put("way", way + "");
		if (code.contains("|")) {
			parmas.put("departmentCode", code);
		} else {
			parmas.put("classifyId", code);
		}

		UserService.getDataFromServer(parmas, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx resultEx) {
				loadComplete();
				if (resultEx.isSuccess()) {
					if (bRefreshView)
						isCanClick= true;
					List<DiscussData> tmpDatas = resultEx.getDataArray(DiscussData.class);
					if (StrUtil.listNotNull(tmpDatas)) {
						// Results go to the list of the tab current when the response arrives.
						if (mLabel == 1) {
							tagAllNodes.addAll(DiscussTreeHelper.convertDiscuss2Node(tmpDatas, typeId));
							if (tmpDatas.size() == 15) {
								DiscussTreeNode moreNode = new DiscussTreeNode("-1", typeId, null, true);
								moreNode.setNodeTitle("加载更多");
								tagAllNodes.add(moreNode);
							}
							getVisibleNodes(tagAllNodes);
						} else if (mLabel == 2) {
							depAllNodes.addAll(DiscussTreeHelper.convertDiscuss2Node(tmpDatas, typeId));
							if (tmpDatas.size() == 15) {
								DiscussTreeNode moreNode = new DiscussTreeNode("-1", typeId, null, true);
								moreNode.setNodeTitle("加载更多");
								depAllNodes.add(moreNode);
							}
							getVisibleNodes(depAllNodes);
						} else {
							ectAllNodes.addAll(DiscussTreeHelper.convertDiscuss2Node(tmpDatas, typeId));
							if (tmpDatas.size() == 15) {
								DiscussTreeNode moreNode = new DiscussTreeNode("-1", typeId, null, true);
								ectAllNodes.add(moreNode);
								moreNode.setNodeTitle("加载更多");
							}
							getVisibleNodes(ectAllNodes);
						}
					}
					nodeAdapter.setAllNodes(showNods);

				}
			}

			@Override
			public void onError(Integer errCode) {
				if (bRefreshView)
					isCanClick= true;
				loadComplete();
			}
		});

	}

	/**
	 * Highlights exactly one tab view; index values other than 1 to 3 leave the highlight
	 * unchanged.
	 */
	public void selectBottonLine(int index) {
		switch (index) {
		case 1:
			blTag.setSelected(true);
			blDep.setSelected(false);
			blAdmin.setSelected(false);
			break;
		case 2:
			blTag.setSelected(false);
			blDep.setSelected(true);
			blAdmin.setSelected(false);
			break;
		case 3:
			blTag.setSelected(false);
			blDep.setSelected(false);
			blAdmin.setSelected(true);
			break;
		}
	}

	public TreeNodeViewAdapter getNodeAdapter() {
		return nodeAdapter;
	}

	public boolean isbNomalScale() {
		return bNomalScale;
	}

	public Integer getStatus() {
		return status;
	}

	public List<DiscussTreeNode> getEctAllNodes() {
		return ectAllNodes;
	}

	public List<DiscussTreeNode> getTagAllNodes() {
		return tagAllNodes;
	}

	public List<DiscussTreeNode> getDepAllNodes() {
		return depAllNodes;
	}

	public Integer getLabel() {
		return mLabel;
	}

	/**
	 * Changes the tab used by later clicks and callbacks without persisting it or updating the tab
	 * highlight.
	 */
	public void setLabel(Integer label) {
		this.mLabel = label;
	}

	/**
	 * Replaces the list object itself; later tree updates and getVisibleNodes calls work on the
	 * new list.
	 */
	public void setTagAllNodes(List<DiscussTreeNode> tagAllNodes) {
		this.tagAllNodes = tagAllNodes;
	}

	public void setDepAllNodes(List<DiscussTreeNode> depAllNodes) {
		this.depAllNodes = depAllNodes;
	}

	public void setEctAllNodes(List<DiscussTreeNode> ectAllNodes) {
		this.ectAllNodes = ectAllNodes;
	}

	public void setNodeAdapter(TreeNodeViewAdapter nodeAdapter) {
		this.nodeAdapter = nodeAdapter;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTempNode(DiscussTreeNode tempNode) {
		this.tempNode = tempNode;
	}

	public DiscussTreeNode getTempNode() {
		return tempNode;
	}
}
