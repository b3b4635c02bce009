/*
 * Shows a consulting project's progress as a two-level tree in a pull-to-refresh list: category
 * root nodes come page by page from the CS_PROGRESS_LIST request, and each root's plan items come
 * page by page from CS_PROGRESS_CHILDER_LIST. allNode collects every loaded node, and showNods
 * holds the subset that ProgressTreeHelper.filterVisibleNode returns, which is what the adapter is
 * given after each rebuild. After a root page arrives, the last visible root is expanded and its
 * first child page is requested. Item clicks toggle roots, fetch the next child page through a
 * "-2" placeholder node, or open a detail activity, while isCanClick blocks further clicks until
 * the current request or local update ends.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.CsProjectPlanEnum;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.AddProjectRecord;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.LookProjectRecord;
import com.sytevio.wq.modules.work.consultingproject.ReportDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.adaper.progress.ProjectProgressAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.CsFtChaXunData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.DetailChildData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.ProgressDetailData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.ProgressTreeHelper;
import com.sytevio.wq.modules.work.consultingproject.data.progress.ProgressTreeNode;

import java.util.ArrayList;
import java.util.List;

public class CsProDetailProgerssFt extends TitleFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private View mView;
    /**
     * Set in initView by casting getActivity(), so the fragment must be hosted by
     * CsProjectDetailActivity or the cast throws ClassCastException.
     */
    private CsProjectDetailActivity ctx;
    //正在刷新的为头部刷新
    private boolean bTopProgress = true;
    //项目状态
    private TextView tvProjectState;

    private PullToRefreshListView plProjectProgress;
    private ListView lvProject;
    private ProjectProgressAdapter mAdapter;

    //新的树型结构
    private List<ProgressTreeNode> allNode = new ArrayList<>();
    /**
     * Rebuilt in place by getVisibleNodes and then passed to mAdapter.setDatas.
     */
    private List<ProgressTreeNode> showNods = new ArrayList<>();

    private List<ProgressDetailData> mProgressDatas = new ArrayList<>();
    private List<DetailChildData> mPlanDatas = new ArrayList<>();
    /**
     * Page number of the root (category) list; page 1 replaces the visible list, higher pages
     * append to allNode.
     */
    private int page = 1;

    //是否可以点击操作
    private boolean isCanClick = true;

    /**
     * initView must run first because initListener needs plProjectProgress and initData needs ctx.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cs_project_progress,
                container, false);
        initView(mView);
        initListener();
        initData();
        return mView;
    }

    private void initView(View view) {
        ctx = (CsProjectDetailActivity) getActivity();
        tvProjectState = (TextView) view.findViewById(R.id.tv_project_state);
        // The status label is only filled when both the project data and its status are present;
        // otherwise it keeps its layout text.
        CsFtChaXunData data = ctx.getProData();
        if (data != null) {
            if (data.getStatus() != null) {
                tvProjectState
                        .setText(settingProjectState(tvProjectState,
                                data.getStatus()));
            }
        } else {
            L.e("项目数据为空了！");
        }
        plProjectProgress = (PullToRefreshListView) view
                .findViewById(R.id.lv_project_progress);
        lvProject = plProjectProgress.getRefreshableView();
        lvProject.setOnItemClickListener(this);
        lvProject.setOnItemLongClickListener(this);
        // The row layout is chosen per node: the category header for roots, the "load more" row
        // for the "-2" placeholder, and the plan-item row for every other child.
        mAdapter = new ProjectProgressAdapter(ctx) {
            @Override
            public void setContactView(int position, ProgressViewHolder holder) {

                ProgressTreeNode node = mAdapter.getItem(position);
                if (node != null) {
                    //当前是归类跟节点,显示归类View
                    if (node.isRoot()) {
                        ViewUtils.hideViews(holder.layChilder, holder.tvMore, holder.tvNull);
                        ViewUtils.showViews(holder.layFather, holder.iv_line);
                        // A root's dataStr holds ProgressDetailData JSON, while a child's holds
                        // DetailChildData JSON, so each branch parses its own type.
                        ProgressDetailData data = JSON.parseObject(node.getDataStr(), ProgressDetailData.class);
                        if (data == null) L.e("出错了");
                        holder.tvCommonState.setText(settingState(holder.tvCommonState, data.getsType()));
                        holder.tvCommonTitle.setText(data.getTitle());
                        // Passing false yields "department name" or the unassigned-department
                        // text, rather than the bare member name used for children.
                        holder.tvCommonContent.setText(getDepName(data.getPrinId(), false));
                        if (data.geteDate() != null) {
                            holder.tvCommonTime.setText(TimeUtils.getDateYMDFromLong(data.geteDate()));
                        }
                    } else if (node.getId().equalsIgnoreCase("-2")) {//加载更多的Node
                        ViewUtils.hideViews(holder.layChilder, holder.layFather, holder.tvNull);
                        ViewUtils.showViews(holder.tvMore, holder.iv_line);

                    } else {//具体子节点
                        //判断是否是父节点下最后一个元素
                        if (isLastChilder(node)) {
                            //是左侧边线问题
                            ViewUtils.showView(holder.tvNull);
                            ViewUtils.hideView(holder.vBLine);
                        } else {
                            ViewUtils.hideView(holder.tvNull);
                            ViewUtils.showView(holder.vBLine);
                        }
                        ViewUtils.hideViews(holder.tvMore, holder.layFather, holder.iv_line);
                        ViewUtils.showView(holder.layChilder);
                        // 获取当前数据
                        DetailChildData data = JSON.parseObject(node.getDataStr(), DetailChildData.class);
                        settingPlanImg(holder.ivChildProgressState, data.getStatus(), data.getDelay());
                        holder.tvChildProgressTitle.setText(data.getName());
                        if (data.geteDate() != null) {
                            holder.tvChildProgressTime.setText(TimeUtils.getDateYMDFromLong(data.geteDate()));
                        }
                        holder.tvChildProgressMan.setText(getDepName(data.getMId(), true));
                    }
                }
            }
        };
        plProjectProgress.setAdapter(mAdapter);
    }

    //判断是否是最后一个子节点
    public boolean isLastChilder(ProgressTreeNode node) {
        boolean isLast;
        ProgressTreeNode fatherNode = node.getParent();
        List<ProgressTreeNode> listNodes = fatherNode.getChildren();
        if (StrUtil.listNotNull(listNodes)) {
            ProgressTreeNode lastNode = listNodes.get(listNodes.size() - 1);
            if (lastNode.getId().equalsIgnoreCase("-2")) {//是加载更多的Node
                ProgressTreeNode realLastNode = listNodes.get(listNodes.size() - 2);
                isLast = realLastNode.getId().equalsIgnoreCase(node.getId());
            } else {
                isLast = lastNode.getId().equalsIgnoreCase(node.getId());
            }
        } else {
            isLast = false;
        }
        return isLast;
    }

    //获取当前人员的部门信息
    public String getDepName(String mid, boolean onlymName) {
        String str = "";
        EnterpriseContact contactCoIdAndmId = ContactUtil.getContactByMid(mid, SytevioApplication.getgMCoId());
        if (contactCoIdAndmId == null) {
            L.e("没有查找到任何数据！");
            return str;
        }
        if (onlymName) {
            str = contactCoIdAndmId.getmName();
        } else {
            if (StrUtil.isEmptyOrNull(contactCoIdAndmId.getDepartment_name())) {
                str = "未分配部门";

            } else {
                str = contactCoIdAndmId.getDepartment_name() + " " + contactCoIdAndmId.getmName();
            }
        }
        return str;
    }

    /**
     * Maps the progress state to its enum, colours the text with the enum's colour and returns its
     * label. For an unknown state it returns null and leaves the colour unchanged.
     */
    public String settingState(TextView textView, int state) {
        EnumData.CsProjectProgressEnum reviewEnum = EnumData.CsProjectProgressEnum.valueOf(state);
        if (reviewEnum == null)
            return null;
        textView.setTextColor(getResources().getColor(reviewEnum.getColorId()));
        return reviewEnum.getStrName();
    }

    /**
     * Same mapping as settingState, but for the overall project status enum.
     */
    public String settingProjectState(TextView textView, Integer state) {
        EnumData.CsProjectStatusEnum reviewEnum = EnumData.CsProjectStatusEnum.valueOf(state);
        if (reviewEnum == null)
            return null;
        textView.setTextColor(getResources().getColor(reviewEnum.getColorId()));
        return reviewEnum.getStrName();
    }

    /**
     * When delay is 1, GOGOING or DEL is shown as HAVE_DELAY and OVER as POST_OVRE; other states
     * keep their own image. The image resource comes from the enum's getColorId.
     */
    public void settingPlanImg(ImageView img, int state, int delay) {
        CsProjectPlanEnum reviewEnum = CsProjectPlanEnum.valueOf(state);
        if (delay == 1) {
            if (reviewEnum == CsProjectPlanEnum.GOGOING || reviewEnum == CsProjectPlanEnum.DEL) {
                reviewEnum = CsProjectPlanEnum.HAVE_DELAY;
            } else if (reviewEnum == CsProjectPlanEnum.OVER) {
                reviewEnum = CsProjectPlanEnum.POST_OVRE;
            }
        }
        img.setImageResource(reviewEnum.getColorId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isCanClick) {
            L.e("不能点击！！！");
            return;
        }
        // Clicks stay blocked until the request callback, or the local collapse below, sets the
        // flag back to true.
        isCanClick = false;
        ProgressTreeNode data = (ProgressTreeNode) parent.getItemAtPosition(position);
        if (data.isRoot()) {
            data.setbExpand(!data.isbExpand());

            if (data.isbExpand()) {
                //清空子集
                clearChilden(allNode);
                initChilderData(1, data.getId(), data);
            } else {//合并
                // Resetting the page means a later re-expand starts again from the first child
                // page.
                data.setChildPage(1);
                List<ProgressTreeNode> childenNode = data.getChildren();
                // Removes the collapsed root's child nodes from allNode, then rebuilds the visible
                // list; no request is made, so clicks are re-enabled here.
                removeLists(allNode, childenNode);
                //清空子集
                clearChilden(allNode);
                getVisibleNodes(allNode);
                mAdapter.setDatas(showNods);
                plProjectProgress.onLoadMoreComplete();
                isCanClick = true;
            }
        } else {
            // Removes the placeholder and asks for the parent's childPage, which initChilderData
            // advanced when the previous page came back full; clicks stay blocked until that
            // response.
            if (data.getId().equalsIgnoreCase("-2")) {
                //目前加载更多bkID就是归类的ID
                ProgressTreeNode lastNode = (ProgressTreeNode) parent.getItemAtPosition(position - 1);
                DetailChildData data1 = JSON.parseObject(lastNode.getDataStr(), DetailChildData.class);
                //清空子集
                clearChilden(allNode);
                //移除加载更多的Node
                allNode.remove(data);
                //获取父节点
                ProgressTreeNode root = data.getParent();
                //加载父节点下一页子集
                initChilderData(root.getChildPage(), root.getId(), root);
            } else {
                DetailChildData lastData = JSON.parseObject(data.getDataStr(), DetailChildData.class);
                // Items owned by the current user open a report when a businessId is set, the
                // editable record screen (request code 510) for general tasks, or the read-only
                // record otherwise. Other users' items open only when a businessId is set.
                if (lastData.getMId().equalsIgnoreCase(ctx.getMid())) {
                    if (data == null)
                        return;
                    if (StrUtil.notEmptyOrNull(lastData.getBusinessId())) {
                        ctx.startToActivity(ReportDetailActivity.class, lastData);
                    } else if (lastData.getbType() == EnumData.CsFileType.GENERALTASK.getValue()) {
                        ctx.startToActivityForResult(AddProjectRecord.class, lastData, 510);
                    } else {
                        ctx.startToActivity(LookProjectRecord.class, lastData);
                    }
                } else {
                    if (!StrUtil.isEmptyOrNull(lastData.getBusinessId())) {
                        ctx.startToActivity(ReportDetailActivity.class, lastData);
                    }
                }
                isCanClick = true;
            }
        }
    }

    //从父集合中删除子集合
    public List<ProgressTreeNode> removeLists(List<ProgressTreeNode> parentList, List<ProgressTreeNode> childenList) {
        for (int i = 0; i < childenList.size(); i++) {
            parentList.remove(childenList.get(i));
        }
        return parentList;

    }

    /**
     * Returning true consumes the long press, so nothing further handles it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }


    //获取子集的数据
    public void initChilderData(final int childPage, final String bkId, final ProgressTreeNode rootNode) {

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        ServiceParams params = new ServiceParams(RequestType.CS_PROGRESS_CHILDER_LIST.order());
        params.put("consultingProjectId", ctx.getProData().getPjId());
        params.put("page", "" + childPage);
        params.put("bkId", bkId);
        UserService.getDataFromServer(params, new ServiceRequester() {

            public void onResult(ResultEx result) {
                CompleteRefresh();
                if (result.isSuccess()) {
                    isCanClick = true;
                    List<DetailChildData> newChildDatas = new ArrayList<DetailChildData>();
                    newChildDatas = result.getDataArray(DetailChildData.class);
                    if (StrUtil.listNotNull(newChildDatas)) {
                        //allnode和showNode都需要更新
                        allNode.addAll(ProgressTreeHelper.convertChild2Node(newChildDatas, bkId));
                        if (newChildDatas.size() == 15) {
                            //当前页子集条目满15条
                            //重置当前Node加载更多数
                            rootNode.setChildPage(rootNode.getChildPage() + 1);
                            //断定当前请求结果存在下一页,添加一个加载更多的node字段展示'加载更多'的Item
                            ProgressTreeNode moreNode = new ProgressTreeNode("-2", bkId, "加载更多");
                            allNode.add(moreNode);
                        }
                        getVisibleNodes(allNode);
                    } else {
                        getVisibleNodes(allNode);
                    }
                    mAdapter.setDatas(showNods);
                }
            }

            public void onError(Integer errCode) {
                // Re-enables clicks after the base error handling so the list does not stay
                // locked.
                super.onError(errCode);
                isCanClick = true;
            }
        });
    }

    /**
     * Pull-to-refresh and load-more both clear bTopProgress, so the title-bar indicator stays
     * hidden for that single request.
     */
    private void initListener() {
        plProjectProgress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                bTopProgress = false;
                page = 1;
                clearChilden(allNode);
                // A refresh restarts at page 1 with an empty allNode, so initData rebuilds the
                // whole tree.
                allNode.clear();
                initData();
            }
        });
        plProjectProgress.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                bTopProgress = false;
                // Loading more only advances the root page; the new roots are appended to allNode
                // in initData's callback.
                page++;
                plProjectProgress.setmListLoadMore(true);
                initData();
            }

            @Override
            public void onLastItemFast() {
                CompleteRefresh();
            }
        });
    }

    public void CompleteRefresh() {
        GlobalUtil.loadComplete(plProjectProgress, ctx, false);
    }

    /**
     * Fetches one page of roots for the project under the project's company id. On page 1 the
     * visible list is cleared first. Non-empty results are converted to root nodes, appended, and
     * the visible list is rebuilt.
     */
    private void initData() {
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        ServiceParams params = new ServiceParams(RequestType.CS_PROGRESS_LIST.order());
        params.put("consultingProjectId", ctx.getProData().getPjId());
        params.put("page", page + "");
        params.setmCoId(ctx.getProData().getCoId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            public void onResult(ResultEx result) {
                CompleteRefresh();
                if (result.isSuccess()) {
                    isCanClick = true;
                    if (page == 1) {
                        showNods.clear();
                    }
                    List<ProgressDetailData> newDatas = new ArrayList<ProgressDetailData>();
                    newDatas = result.getDataArray(ProgressDetailData.class);

                    //转换数据
                    if (StrUtil.listNotNull(newDatas)) {
                        //清空子集
                        clearChilden(allNode);
                        allNode.addAll(ProgressTreeHelper.convertTag2Node(newDatas));
                        getVisibleNodes(allNode);

                        //展开最后一个归类节点
                        if (StrUtil.listNotNull(showNods)) {
                            // Walks backward to find the last visible root, expands it and loads
                            // its first child page; e.g. visible [R1, c, R2, c] expands R2. The
                            // loop stops at the first root it finds.
                            for (int i = showNods.size() - 1; i >= 0; i--) {
                                if (showNods.get(i).isRoot()) {
                                    showNods.get(i).setbExpand(true);
                                    initChilderData(1, showNods.get(i).getId(), showNods.get(i));
                                    break;
                                }
                            }
                        }
                    }
                    mAdapter.setDatas(showNods);
                }
            }

            public void onError(Integer errCode) {
                super.onError(errCode);
                isCanClick = true;
            }
        });
    }

    /**
     * showNods is replaced only when the list is non-empty; a null or empty list leaves the
     * current visible nodes as they are. The same showNods instance is returned.
     */
    public List<ProgressTreeNode> getVisibleNodes(List<ProgressTreeNode> list) {
        if (StrUtil.listNotNull(list)) {
            showNods.clear();
            showNods.addAll(ProgressTreeHelper.filterVisibleNode(list));
        }
        return showNods;
    }

    //清空加载过的子集
    public void clearChilden(List<ProgressTreeNode> list) {
        if (StrUtil.listIsNull(list)) {
            return;
        }
        for (ProgressTreeNode node : list) {
            if (StrUtil.listNotNull(node.getChildren())) {
                node.getChildren().clear();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void btRightClick() {
        showBt();
    }

    /**
     * Hides the shared title's right button; it does nothing before initView has set ctx.
     */
    protected void showBt() {
        if (ctx == null)
            return;
        ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
    }

}
