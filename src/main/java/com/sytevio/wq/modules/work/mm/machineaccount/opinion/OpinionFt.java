/*
 * Shows a paged, pull-to-refresh list of opinion entries for the node passed in the fragment
 * arguments. It runs inside a host SharedDetailTitleActivity whose layout holds the list and the
 * add button. onActivityCreated finds those views in the activity and calls getData, whose server
 * result fills items and hands them to the lazily built adapter; each cell is then bound through
 * setCellData, which draws the likes line and a nested reply list. Tapping a reply stores it in
 * showTaskProgress and opens a dialog whose edit button comes back to onClick. Reply and like
 * changes are applied locally by rewriting an item's reply or like text and resetting the
 * adapter's items.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.opinion;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.CustomLinkMovementMethod;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.sys.ZanSpan;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.scrollablelayout.ScrollableHelper;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ZanData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.data.OpinionReply;
import com.sytevio.wq.modules.work.inspect.InspectListActivity;
import com.sytevio.wq.modules.work.inspect.InspectNewActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectListParams;
import com.sytevio.wq.modules.work.inspect.view.InspectFinishPopView;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click and long-click listener and as the scrollable container, so
 * getScrollableView must return the list that initView finds.
 */
public class OpinionFt extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ScrollableHelper.ScrollableContainer, View.OnClickListener {

    /**
     * Node read from the "nodeData" argument; when present, its source id and node type filter
     * every list request, and it seeds the OpinionReply created by the add button.
     */
    private NodeData nodeData;

    /**
     * Host activity, cast in onActivityCreated; views, dialogs and requests all go through it, so
     * it is null until then.
     */
    private SharedDetailTitleActivity ctx;

    private ListView listView;

    private View view;

    /**
     * Built on first use by getAdapter; getData's result callback calls adapter.setItems directly,
     * so getAdapter must have run before any result arrives.
     */
    private MsgListViewAdapter adapter;

    private InspectListParams params;

    /**
     * Reply most recently tapped or long-pressed in a nested reply list; onClick hands it to
     * addProgress when the dialog's edit button is pressed, so it carries state between a tap and
     * a later dialog click.
     */
    private OpinionReply showTaskProgress;

    // 创建人ID
    private String createId;
    private TextView tvAdd;

    /**
     * Sent as the "sourceType" extra when the long-click dialog opens InspectNewActivity.
     */
    private int sourceType = InspectMMActivity.enumSourceType.INSPECT.value();

    private String title; // 页面显示的title

    // 项目ID
    private String pjId;
    private LinearLayout llZan;

    // 区分下拉刷新和上拉加载更多
    private boolean bTopProgress = true;
    /**
     * Shared dialog builder; its isMyself flag is set before each reply dialog is built, so the
     * dialog can depend on whether the tapped reply is the current user's.
     */
    private DialogUtil dialogUtil = new DialogUtil();
    private boolean bZan = true;

    /**
     * One-based page of the next request; 1 replaces items, higher values append to them.
     */
    private int pageIndex = 1;

    /**
     * All loaded entries in display order; positions in this list are the positions used by zan,
     * replySuccess and showLongClickDlg.
     */
    public List<OpinionReply> items = new ArrayList<OpinionReply>();

    /**
     * 下拉刷新控件
     */
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Built only by showLongClickDlg; a reply tap of type 2 shows it only if it already exists.
     */
    private Dialog longDialog;

    private boolean bUp = false;
    // 详情-ft
    private boolean isDetails = false;
    /**
     * Replaced on every reply tap by longClickDelProgressReply, so onClick dismisses whichever
     * reply dialog was built last.
     */
    private Dialog dynamicDialog;

    /**
     * Creates the adapter once with the inspect-list cell layout and routes every cell bind to
     * setCellData; later calls return the same instance.
     */
    public MsgListViewAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MsgListViewAdapter<OpinionReply>(ctx, R.layout.cell_inspect_list) {
                @Override
                public void setDatas(OpinionReply weqBaseData, MsgListViewHolder holder) {
                    setCellData(holder, weqBaseData);
                }
            };
        }
        return adapter;
    }

    public void setAdapter(MsgListViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Order matters here: ctx must be set before initView, which looks views up through it, and
     * initView must wire the list and adapter before initData starts a request whose callback uses
     * them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a SharedDetailTitleActivity; any other activity makes this cast throw.
        ctx = (SharedDetailTitleActivity) getActivity();
        if (getArguments() != null) {
            // 获取节点信息
            nodeData = (NodeData) getArguments().getSerializable("nodeData");
        }
        initView();
        initData();

    }

    /**
     * Views are looked up in the activity rather than in this fragment's own inflated view, so the
     * activity layout must contain them by the time onActivityCreated runs.
     */
    private void initView() {
        mPullToRefreshListView = (PullToRefreshListView) ctx
                .findViewById(R.id.mPullToRefreshListView);
        tvAdd = (TextView) ctx.findViewById(R.id.tvAdd);
        // Without the pull-to-refresh view the list, its listeners and the adapter are all left
        // unset, and getScrollableView returns null.
        if (mPullToRefreshListView != null) {
            listView = mPullToRefreshListView.getRefreshableView();
            listView.setOnItemLongClickListener(this);
            // A plain item tap only hides llZan when it has been set.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (llZan != null)
                        llZan.setVisibility(View.GONE);
                }
            });
            initListView();
            listView.setAdapter(getAdapter());
        }
        // tvAdd has no null check, unlike the list, so the layout must contain an element with id
        // tvAdd.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgress(new OpinionReply(nodeData));
            }
        });
        // Builds an initial reply dialog with this fragment as its click listener; it is replaced
        // on the first reply tap.
        dynamicDialog = dialogUtil.initInspectReplyDialog(ctx, this);
    }

    public void initData() {
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mm_list_opinion, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the list request from nodeData and the current pageIndex, so callers pick the page by
     * setting pageIndex first; pull-to-refresh sets it to 1 and load-more increments it.
     */
    public void getData() {

        // A fresh params object each call, so filters from a previous request never carry over.
        params = new InspectListParams(ConstructionRequestType.OPINION_LIST.order());

        if (null != nodeData) {
            if (StrUtil.notEmptyOrNull(nodeData.getSourceId()))
                params.put("sourceId", nodeData.getSourceId());

            if (nodeData.getNodeType() != null)
                // 节点类型
                params.put("type", String.valueOf(nodeData.getNodeType()));

        }

        params.put("page", String.valueOf(pageIndex));

        // Pull-to-refresh and load-more clear bTopProgress just before calling, so the title
        // progress bar shows only for other callers such as the first load and the reload after
        // finishing; the flag is reset to true at once so the next call shows it again.
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Page 1 starts a new list, replacing earlier results, while later pages
                    // append. Example: after page 1 returns 15 rows and page 2 returns 4, items
                    // holds 19.
                    if (pageIndex == 1) {
                        items = new ArrayList<OpinionReply>();
                    }
                    List<OpinionReply> tmpArr = result.getDataArray(OpinionReply.class);
                    // A full page of exactly 15 rows keeps load-more on; a shorter or empty page
                    // turns it off. Example: 15 rows enables it, 14 rows disables it.
                    if (StrUtil.listNotNull(tmpArr)) {
                        // 满一页时还能继续加载
                        if (tmpArr.size() == 15) {
                            mPullToRefreshListView.setmListLoadMore(true);
                        } else {
                            mPullToRefreshListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        mPullToRefreshListView.setmListLoadMore(false);
                    }
                    adapter.setItems(items);
                }
                // Runs whether or not the result succeeded, so the refresh and load-more
                // indicators are always cleared.
                loadComplete();
            }

            @Override
            public void onError(Integer errCode) {
                loadComplete();
                // Rolls back the page number a failed load-more advanced, so the next attempt asks
                // for the same page again. Example: a failure on page 3 sets pageIndex back to 2,
                // and the next load-more requests page 3 once more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Hides the title progress bar at once, but posts the pull-to-refresh completion calls through
     * a Handler so they run later on the current thread's looper, after the callback that called
     * this has returned.
     */
    public void loadComplete() {
        ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // 告诉组件加载事件完成
                GlobalUtil
                        .loadComplete(mPullToRefreshListView, ctx,
                                false);
                mPullToRefreshListView.onRefreshComplete();
                mPullToRefreshListView.onLoadMoreComplete();
            }
        });

    }

    /**
     * Wires the two paging gestures; both clear bTopProgress so their own indicators replace the
     * title progress bar.
     */
    public void initListView() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    bTopProgress = false;
                    pageIndex = 1;
                    getData();
                }
            });
            mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    bTopProgress = false;
                    // Load-more only advances the page when something is already loaded, so an
                    // empty list never requests page 2.
                    if (StrUtil.listNotNull(items)) {
                        pageIndex++;
                        getData();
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
     * 确定删除的dialog
     */
    public void deleteConfirm(final OpinionReply progress) {
        // Only the positive button deletes; every button, including cancel, dismisses the dialog.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        doDel(progress);
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * A null reply does nothing; otherwise deletion goes through deleteTaskProgress, which updates
     * the list only after the server reports success.
     */
    private void doDel(final OpinionReply progress) {
        if (progress != null) {
            deleteTaskProgress(progress);
        }
    }

    /**
     * Binds one list cell: first the like and reply layout, then the author, content and media,
     * then the like names and finally the nested reply list; several sections of the shared cell
     * layout are hidden because this list does not use them.
     */
    public void setCellData(final MsgListViewHolder holder, final OpinionReply data) {
        if (data != null) {
            setZanReplyLayout(holder, data.getReplyList(), data.getZan_list());
            MsgListViewUtils.setReplyUserView(ctx, holder,
                    data.getCreateId(), "", SytevioApplication.getgMCoId());
            holder.tvPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ViewUtils.showView(holder.llProContent);
            ViewUtils.hideView(holder.tvSystem);
            MsgListViewUtils.setMContentView(ctx, holder, data.getContent(),
                    mPullToRefreshListView);

            ViewUtils.showView(holder.llSendError);
            ViewUtils.hideView(holder.tvSendDel);

            // The button text is set but the button is hidden right after, so it never shows in
            // this list.
            holder.tvSendRe.setText("完成整改");
            holder.tvSendRe.setVisibility(View.GONE);

            holder.llPart.setVisibility(View.GONE);
            holder.llPart2.setVisibility(View.GONE);
            holder.tvRightTitle.setVisibility(View.GONE);

            LinearLayout llView = holder.llTag;
            llView.setVisibility(View.GONE);
            LinearLayout llReadView = holder.llRead;
            llReadView.setVisibility(View.GONE);

            MsgListViewUtils.setUserView(ctx, holder, data.getCreateId(),
                    data.getgCoId(), false);
            MsgListViewUtils.setSmallView(data.getGmtCreate() + "", null, holder);
            MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(), data.getPics());
            MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());

            // 回复事件
            holder.tvReplyCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == holder.tvReplyCount) {
                        replyTaskProgress(data);
                    }
                }
            });

            // Tapping a liker's name opens that person's inspection list; the title extra is added
            // only when the contact is known and has a name, giving for example a name followed by
            // "的检查".
            setZanView(ctx, holder, data.getZan_list(),
                    SytevioApplication.getgMCoId(), new ZanCommonClickListen() {

                        @Override
                        public void onZanTextClick(String mid, String coId, BaseData data, int type) {
                            Intent intent = new Intent(ctx, InspectListActivity.class);
                            intent.putExtra("createId", mid);
                            SelData contact = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
                            if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
                                intent.putExtra("title", contact.getmName() + "的检查");
                            }
                            startActivity(intent);
                        }
                    });

            setReplyView(ctx, holder, data);
        }

    }

    /**
     * Lays out the like and reply area from the raw like and reply texts. With both present the
     * divider shows and the reply list gets a 7 dp top margin; otherwise the divider hides and the
     * margin is 15 dp. With both empty the whole area is hidden.
     */
    public static void setZanReplyLayout(MsgListViewHolder holder, String replayList,
                                         String zanList) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lvlvReply
                .getLayoutParams();
        if (StrUtil.notEmptyOrNull(replayList) && StrUtil.notEmptyOrNull(zanList)) {
            holder.zanDiv.setVisibility(View.VISIBLE);
            // 将转换为像素借助layoutParams.setMargin设置边距
            layoutParams.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(7),
                    CommonXUtil.dip2px(10), 0);
            holder.lvlvReply.setLayoutParams(layoutParams);
        } else {
            holder.zanDiv.setVisibility(View.GONE);
            layoutParams.setMargins(CommonXUtil.dip2px(10), CommonXUtil.dip2px(15),
                    CommonXUtil.dip2px(10), 0);
            holder.lvlvReply.setLayoutParams(layoutParams);
        }
        if (!StrUtil.notEmptyOrNull(replayList) && !StrUtil.notEmptyOrNull(zanList)) {
            ViewUtils.hideViews(holder.llReply, holder.llZanCell, holder.lvlvReply);
        } else {
            ViewUtils.showView(holder.llReply);
            if (StrUtil.notEmptyOrNull(zanList))
                ViewUtils.showView(holder.llZanCell);
            else
                ViewUtils.hideView(holder.llZanCell);
            if (StrUtil.notEmptyOrNull(replayList))
                ViewUtils.showView(holder.lvlvReply);
            else
                ViewUtils.hideView(holder.lvlvReply);

        }

    }

    /**
     * Parses the like text with fastjson and shows the likers' names joined by full-width commas,
     * each name a clickable ZanSpan; empty or unparsable-to-empty text hides the like row.
     */
    private static void setZanView(SharedTitleActivity ctx, MsgListViewHolder holder,
                                   String zanData, String coId, final ZanCommonClickListen zListen) {
        if (StrUtil.isEmptyOrNull(zanData)) {
            ViewUtils.hideView(holder.llZanCell);
        } else {
            List<ZanData> tmpList = JSON.parseArray(zanData, ZanData.class);
            if (StrUtil.listIsNull(tmpList)) {
                ViewUtils.hideView(holder.llZanCell);
            } else {
                ViewUtils.showView(holder.llZanCell);
                SpannableStringBuilder sb = new SpannableStringBuilder();

                for (int i = 0; i < tmpList.size(); i++) {
                    ZanData tmpData = tmpList.get(i);
                    if (tmpData != null) {
                        // start is taken before appending so the span can be placed on the name
                        // just added.
                        int start = sb.length();

                        // 没有名字时从联系人中取
                        String nickName = tmpData.getmName();
                        // When an entry has no name, the name of the matching contact in the
                        // current company is used; entries still without a name are skipped
                        // entirely, with no comma.
                        if (StrUtil.isEmptyOrNull(nickName)) {
                            SelData contact = ContactUtil.getCMByMid(tmpData.getMid(),
                                    SytevioApplication.getgMCoId());
                            if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
                                nickName = contact.getmName();
                            }
                        }

                        if (StrUtil.notEmptyOrNull(nickName)) {
                            if (sb.length() == 0) {// 第一个，不需要“，”直接添加
                                sb.append(nickName);
                            } else {
                                // Skips the one-character full-width comma so the span covers only
                                // the name. Example: with "A" already in sb, start is 1, appending
                                // "，B" gives start 2 and the span covers index 2 to 3, which is
                                // "B".
                                start++;
                                sb.append("，" + nickName);
                            }
                            ZanSpan zanSpan = new ZanSpan(tmpData.getMid(), coId, 1, zListen);

                            sb.setSpan(zanSpan, start, start + nickName.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                holder.tvZanContent.setText(sb);
                // The span clicks only fire with a link movement method set on the view.
                holder.tvZanContent.setMovementMethod(CustomLinkMovementMethod.getInstance());
                holder.tvZanContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a like or unlike for the item at position, then on success edits that item's like text
     * locally rather than reloading the page.
     */
    private void zan(boolean zan, final int position) {
        String inspectId = items.get(position).getViewId();
        int iType;
        if (zan) {
            iType = ConstructionRequestType.INSPECT_ZAN.order();

        } else {
            iType = ConstructionRequestType.INSPECT_ZAN_DELETE.order();
        }

        ServiceParams params = new ServiceParams(iType);
        if (StrUtil.notEmptyOrNull(inspectId))
            params.put("inspectId", inspectId);

        UserService.getDataFromServer(params, new ServiceRequester(ctx) {

            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpinionReply cur = items.get(position);
                    List<ZanData> tmpList;
                    if (StrUtil.notEmptyOrNull(cur.getZan_list())) {
                        tmpList = JSON.parseArray(cur.getZan_list(), ZanData.class);
                    } else {
                        tmpList = new ArrayList<ZanData>();
                    }
                    if (!zan) {
                        // 取消赞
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
                        // 赞
                        SelData selData = ContactUtil.getCMByMid(ctx.getMid(),
                                SytevioApplication.getgMCoId());
                        if (selData != null) {
                            tmpList.add(new ZanData(selData.getsId(), selData.getmName()));
                        } else {
                            tmpList.add(new ZanData(ctx.getMid(), ctx.getLoginUser().getmName()));
                        }
                    }
                    // The item's like text becomes tmpList.toString(), which setZanView parses
                    // again on the next bind.
                    cur.setZan_list(tmpList.toString());
                    items.set(position, cur);
                    adapter.setItems(items);
                }
            }
        });
    }

    // 刷新页面
    public void replySuccess(OpinionReply reply) {
        replySuccess(reply, false);
    }

    /**
     * Rewrites an item's reply text after a reply is added or deleted. The item is located by the
     * reply's viewId, and setReplyView gives every displayed reply its item's viewId. A null reply
     * does nothing.
     */
    public void replySuccess(OpinionReply reply, boolean isDelete) {
        if (reply != null) {
            int tmpPosition = findPositionById(reply.getViewId());
            OpinionReply cur = items.get(tmpPosition);
            List<OpinionReply> replysDatas = new ArrayList<OpinionReply>();
            replysDatas = JSON.parseArray(cur.getReplyList(), OpinionReply.class);

            // A missing or empty reply text parses to null, so an empty list is used in its place.
            if (replysDatas == null) {
                replysDatas = new ArrayList<OpinionReply>();
            }
            if (isDelete) {
                // 删除
                int tmpDeleteId = findReplyPositionById(replysDatas, reply.getViewId());
                if (tmpDeleteId != -1) {
                    replysDatas.remove(tmpDeleteId);
                }
            } else {
                replysDatas.add(reply);
            }

            cur.setReplyList(replysDatas.toString());
            items.set(tmpPosition, cur);
            adapter.setItems(items);
        }

    }

    /**
     * 得到listview中的位置，根据reply的ID，判断是列表中的哪一个位置
     */
    protected int findPositionById(String inspectId) {
        int position = 0;
        try {
            if (!StrUtil.isEmptyOrNull(inspectId)) {
                if (StrUtil.listNotNull(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null) {
                            if (StrUtil.notEmptyOrNull(items.get(i).getViewId())) {
                                if (items.get(i).getViewId().equals(inspectId)) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Unlike findPositionById, returns -1 when the id is empty, the list is empty or nothing
     * matches, and replySuccess removes nothing in that case.
     */
    protected int findReplyPositionById(List<OpinionReply> replysDatas, String replyId) {
        int position = -1;
        try {
            if (!StrUtil.isEmptyOrNull(replyId)) {
                if (StrUtil.listNotNull(replysDatas)) {
                    for (int i = 0; i < replysDatas.size(); i++) {
                        if (replysDatas.get(i) != null) {
                            if (StrUtil.notEmptyOrNull(replysDatas.get(i).getViewId())) {
                                if (replysDatas.get(i).getViewId().equals(replyId)) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;

    }

    /**
     * Marks an inspection finished. The first call passes null, sends no visibility, and on
     * success shows a pop view. Pressing OK there calls this again with true, which sends "1".
     * Only a call with a non-null value or a dismissal of the pop view reloads the list.
     */
    private void finishInspect(final OpinionReply data, final Boolean isVisible) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_FINISH.order());
        params.put("inspectId", data.getViewId());
        if (isVisible != null) {
            params.put("isVisible", isVisible ? "1" : "2"); // 1表示可见 2表示不可见
        }

        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // On success any playing media is stopped and a RefreshEvent is posted on the
                    // default EventBus before the UI reacts.
                    MsgListViewUtils.stopAll();
                    EventBus.getDefault().post(new RefreshEvent(55));
                    if (isVisible == null) {
                        InspectFinishPopView finishPopView = new InspectFinishPopView(ctx) {
                            @Override
                            public void OkListener() {
                                finishInspect(data, true);
                            }

                            @Override
                            public void DismissListener() {
                                getData();
                                L.toastShort("完成整改~");
                            }
                        };
                        // The pop view is anchored to the first child of the activity's content
                        // view.
                        View rootView = ((ViewGroup) ctx.getWindow().getDecorView()
                                .findViewById(android.R.id.content)).getChildAt(0);
                        finishPopView.showPopView(rootView);
                    } else {
                        getData();
                        L.toastShort("完成整改~");
                    }
                }
            }
        });
    }

    /**
     * Sends a read request for the given inspection; the result is not used.
     */
    private void readInspect(String inspectId) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_READ.order());
        if (StrUtil.notEmptyOrNull(inspectId))
            params.put("inspectId", inspectId);

        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                }
            }
        });
    }

    /**
     * Two constants, type and day.
     */
    enum tagTypeInfo {
        type, day
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * listview 中的信息回复，点赞部分
     */
    public void setReplyView(final SharedTitleActivity ctx, final MsgListViewHolder holder,
                             final OpinionReply inspectReply) {

        if (StrUtil.notEmptyOrNull(inspectReply.getReplyList())) {
            List<OpinionReply> repList = JSON.parseArray(inspectReply.getReplyList(),
                    OpinionReply.class);

            // 回复的viewId设为所属条目的viewId
            if (StrUtil.listNotNull(repList)) {
                for (OpinionReply tmp : repList) {
                    tmp.setViewId(inspectReply.getViewId());
                }
            }

            MsgListViewAdapter<OpinionReply> replyAdapter = new MsgListViewAdapter<OpinionReply>(ctx,
                    repList, R.layout.cell_lv_project_progress_reply) {
                @Override
                public void setDatas(final OpinionReply data, MsgListViewHolder holder) {
                    if (data != null) {

                        // Tapping a reply's user text either opens that person's contact view or,
                        // for type 2, records the reply with the item's project id and not
                        // finished, then shows the long-click dialog if one exists.
                        MsgListViewUtils.setReplyClickUserView(ctx, holder.tvPerson, data,
                                SytevioApplication.getgMCoId(), new ZanCommonClickListen() {

                                    @Override
                                    public void onZanTextClick(String mid, String coId,
                                                               BaseData data, int type) {
                                        // Type 1 opens the tapped person's contact view, and type
                                        // 2 records the tapped reply and shows the long-click
                                        // dialog if one has been built.
                                        if (type == 1) {
                                            ContactViewUtil.viewClickDo(ctx, mid, coId);
                                        } else if (type == 2) {
                                            if (data != null && data instanceof OpinionReply) {
                                                showTaskProgress = (OpinionReply) data;
                                                showTaskProgress
                                                        .setPjId(inspectReply.getPjId());
                                                showTaskProgress.setFinish(false);
                                            }
                                            if (longDialog != null) {
                                                longDialog.show();
                                            }
                                        }
                                    }
                                });

                        // The author text, voice area and attachment area all share the same tap
                        // and long-press handling.
                        longClickDelProgressReply(holder.tvPerson, data);
                        longClickDelProgressReply(holder.llVoiceView, data);
                        longClickDelProgressReply(holder.llAttachAll, data);

                        MsgListViewUtils.setCellMedia(ctx, holder, data.getAttach(),
                                data.getPics());
                        MsgListViewUtils.setCellVoice(ctx, holder, data.getVoices());
                    }
                }
            };

            holder.lvlvReply.setAdapter(replyAdapter);
            // The second setOnItemClickListener call replaces this one, so taps on reply rows are
            // handled by an empty listener.
            holder.lvlvReply.setOnItemClickListener(this);
            holder.lvlvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> parent, final View view,
                                        final int position, final long id) {
                }
            });
        }
    }

    /**
     * 短按、长按事件
     *
     * @param view
     * @param data
     */
    private void longClickDelProgressReply(View view, final OpinionReply data) {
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
                dynamicDialog = dialogUtil.initOpinionReplyDialog(ctx, OpinionFt.this);
                dynamicDialog.show();
            }
        });

    }

    /**
     * Opens the reply editor with the given entry under the "OpinionReply" extra, using request
     * code 111.
     */
    public void addProgress(OpinionReply progress) {
        Intent newIntent = new Intent(ctx, OpinionReplyNewActivity.class);
        newIntent.putExtra("OpinionReply", progress);
        startActivityForResult(newIntent, 111);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Null entries are ignored.
     */
    public void replyTaskProgress(OpinionReply progress) {
        if (progress != null) {
            addProgress(progress);
        }

    }

    /**
     * Builds a dialog with one option, "编辑"; the clicked view's tag is 0, which opens
     * InspectNewActivity with the entry as "basedata" and this fragment's sourceType.
     */
    protected void showLongClickDlg(final int position) {
        final OpinionReply data = items.get(position);
        if (data != null) {
            longDialog = DialogUtil.initLongClickDialog(ctx, null, new String[]{"编辑"}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longDialog.dismiss();
                    switch ((Integer) v.getTag()) {
                        case 0:
                            Intent newIntent = new Intent(ctx, InspectNewActivity.class);
                            AttachmentData inspectAdapter = null;
                            if (StrUtil.listNotNull(data.getVoices()))
                                inspectAdapter = data.getVoices().get(0);
                            newIntent.putExtra("basedata", data);
                            newIntent.putExtra("sourceType", sourceType);
                            startActivity(newIntent);
                            break;
                    }
                }
            });
            longDialog.show();
        }
    }

    /**
     * Adds the title and data extras only when they are present, then starts the activity for a
     * result from this fragment.
     */
    public void startToActivityForResult(Context ctx, Class<?> cls, String title, BaseData data,
                                         int requestCode) {
        Intent newIntent = new Intent(ctx, cls);
        if (StrUtil.notEmptyOrNull(title))
            newIntent.putExtra("title", title);
        if (data != null)
            newIntent.putExtra("basedata", data);
        startActivityForResult(newIntent, requestCode);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    /**
     * Requires a reply with a viewId. On success, the reply is removed from its item through
     * replySuccess with isDelete set, and a toast is shown; a failed request changes nothing.
     */
    private void deleteTaskProgress(final OpinionReply progress) {

        if (progress != null && progress.getViewId() != null) {

            ServiceParams deleteParams = new ServiceParams(
                    ConstructionRequestType.INSPECT_REPLY_DELETE.order());

            deleteParams.put("OpinionReplyId", progress.getViewId());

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

    @Override
    public void onClick(View v) {
        if (v != ctx.sharedTitleView.getButtonRight()) {
            switch (v.getId()) {
                case R.id.tvEdit:
                    dynamicDialog.dismiss();
                    addProgress(showTaskProgress);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the list found in initView, or null when the activity layout had no pull-to-refresh
     * view.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }

}
