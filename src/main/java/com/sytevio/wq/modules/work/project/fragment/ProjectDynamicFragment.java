/*
 * Shows a project's dynamic feed (progress posts and their replies) in a pull-to-refresh list that
 * takes its project id, company id and database from the host activity. Start-up runs in a fixed
 * order: the host activity's data is read first, then the list and header are wired, then cached
 * database rows are shown before a server request replaces them. The shared list progresses holds
 * every row on screen, and the flags bDb and bUp decide whether server rows replace, follow or
 * precede what is already there. Each cell binds content, media, send state and a nested reply
 * list. Long presses and dialog buttons lead to copy, share, reply, delete or resend, where delete
 * and resend depend on whether the row has reached the server.
 */
package com.sytevio.wq.modules.work.project.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.tip.McView;
import cn.dorbetec.commonmodule.component.webolist.ListZanReplyErrorUtils;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewAdapter;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.media.UMImage;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.sys.EasyTouchListener;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.NetworkUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.ErrorCodeType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.project.ProjectDynamicDetailActivity;
import com.sytevio.wq.modules.work.project.ProjectProgressNewActivity;
import com.sytevio.wq.modules.work.task.TaskProgressNewActivity;
import com.sytevio.wq.service.ZanCommonClickListen;

import java.util.ArrayList;
import java.util.List;

// 项目动态
public class ProjectDynamicFragment extends TitleFragment implements AdapterView.OnItemLongClickListener {

    /**
     * Backing list for the adapter; every loader mutates it in place and then hands it to
     * adapter.setItems, so rows appear only after that call.
     */
    public List<ProjectProgress> progresses = new ArrayList<ProjectProgress>();

    protected MsgListViewAdapter<ProjectProgress> adapter;
    public PullToRefreshListView plTaskProgress;
    private ListView lvTaskProgress;
    protected SharedDetailTitleActivity ctx;
    protected ProjectData pjData;
    protected String pjId;
    /**
     * True while the list holds rows read from the database; the first successful server result
     * clears them and sets this to false.
     */
    protected boolean bDb = true;
    /**
     * When true, a server page is inserted at the top of the list instead of appended; each
     * loading path in this fragment resets it to false first.
     */
    protected boolean bUp = false;
    /**
     * Action dialog built with this fragment as its click listener, so its copy, share, reply and
     * delete buttons arrive in onClick; it acts on showProjectProgress.
     */
    private Dialog dynamicDialog;

    /**
     * Set only when the host is ProjectDetailActivity with a CCProjectData; picks the message
     * business type for the header view.
     */
    private boolean isCCProjectData;

    protected Dialog longDialog;
    /**
     * Target of the dynamic dialog's actions; it must be set before dynamicDialog is shown.
     */
    private ProjectProgress showProjectProgress;
    /**
     * List header that shows messages filtered by business type and project id.
     */
    protected McView mcView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initPreData must come first because initView and initData read ctx, pjId and
        // isCCProjectData.
        super.onActivityCreated(savedInstanceState);
        initPreData();
        initView();
        initData();
    }

    /**
     * The host must be a SharedDetailTitleActivity or the cast fails; a ProjectDetailActivity
     * supplies the whole project, a ProjectDynamicDetailActivity only the project id from its
     * progress, and any other host leaves pjId null.
     */
    public void initPreData() {

        ctx = (SharedDetailTitleActivity) getActivity();
        if (ctx instanceof ProjectDetailActivity) {
            ProjectDetailActivity detailActivity = (ProjectDetailActivity) ctx;
            this.pjData = detailActivity.getPjData();
            isCCProjectData = this.pjData instanceof CCProjectData;
            this.pjId = pjData.getProjectId();
        } else if (ctx instanceof ProjectDynamicDetailActivity) {
            ProjectDynamicDetailActivity dynamicDetailActivity = (ProjectDynamicDetailActivity) ctx;
            ProjectProgress progress = dynamicDetailActivity.getProgress();
            // pjData stays null on this path; addProgress later builds a minimal ProjectData from
            // pjId and the company id.
            this.pjId = progress.getPjId();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only; initView finds the list through the activity, so the list must
        // already be in the activity's hierarchy by onActivityCreated.
        return inflater.inflate(R.layout.fragment_project_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        // Every later list setup depends on this view; when it is missing, initView and initData
        // skip all list wiring and loading.
        plTaskProgress = (PullToRefreshListView) ctx.findViewById(R.id.lv_project_progress);
        if (null != plTaskProgress) {
            lvTaskProgress = plTaskProgress.getRefreshableView();

            mcView = new McView(ctx);
            // Header key is a one-entry type array: CC_PROJECT for a CC project, otherwise
            // PROJECT, together with the project id.
            mcView.initMc(isCCProjectData ? new int[]{ModuleMsgBusinessType.CC_PROJECT.value()} : new int[]{ModuleMsgBusinessType.PROJECT.value()}, pjId);
            // The header is added before initData calls setAdapter, which ListView needs on older
            // platform versions; it also shifts row positions, so long presses read items through
            // parent.getItemAtPosition.
            lvTaskProgress.addHeaderView(mcView);

            lvTaskProgress.setOnItemLongClickListener(this);
            // Row taps do nothing here; replies start from the cell's own reply controls.
            lvTaskProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }
    }

    /**
     * Acts only on a non-null progress whose send status is SEND_SUCCESS. A progress carrying task
     * JSON opens the task progress form; any other one opens the project reply form through
     * addProgress.
     */
    public void replyProjectProgress(ProjectProgress progress) {
        if (progress == null || progress.getSendStatus().intValue() == DataStatusEnum.SEND_SUCCESS.value()) {

            if (progress != null) {
                if (StrUtil.notEmptyOrNull(progress.getTask())) {
                    // If the task JSON parses to null nothing opens, and there is no fallback to
                    // addProgress.
                    TaskData tkData = JSON.parseObject(progress.getTask(), TaskData.class);
                    if (tkData != null) {
                        Intent newIntent = new Intent(ctx, TaskProgressNewActivity.class);
                        newIntent.putExtra("parent_propress", progress);
                        newIntent.putExtra("basedata", tkData);
                        // Started from the activity, so request 109 returns to the activity's
                        // onActivityResult, while addProgress starts from the fragment.
                        ctx.startActivityForResult(newIntent, 109);
                    }

                } else {
                    addProgress(progress);
                }
            }

        }
    }

    /**
     * initListView runs first so refresh and load-more listeners exist before any data arrives;
     * the adapter starts with no items and is filled later.
     */
    private void initData() {
        initListView();
        adapter = new MsgListViewAdapter<ProjectProgress>(ctx, null) {

            @Override
            public void setDatas(ProjectProgress t, MsgListViewHolder holder) {
                setCellData(t, holder);
            }
        };
        if (null != lvTaskProgress) {
            lvTaskProgress.setAdapter(adapter);
            // Built only when the list exists, together with the adapter binding and the loads
            // below.
            dynamicDialog = DialogUtil.initDynamicDialog(ctx, this);

            // Database first, then server: cached rows appear at once, and because getAllDb leaves
            // bDb true the server response replaces them.
            getAllDb();
            getDynamicData(null, null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The local reload runs only when the PROJECT_DYNAMIC refresh key is flagged.
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_DYNAMIC)) {
            getAllDb();
        }
        if (mcView != null) {
            // Re-initialised on each resume with the same business type and project id as in
            // initView.
            mcView.initMc(isCCProjectData ? new int[]{ModuleMsgBusinessType.CC_PROJECT.value()} : new int[]{ModuleMsgBusinessType.PROJECT.value()}, pjId);
        }
    }

    /**
     * Resets the flags so the next server result clears these cached rows and appends rather than
     * prepends.
     */
    public void getAllDb() {
        bDb = true;
        bUp = false;
        SytevioDbUtil dbUtil = ctx.getDbUtil();
        String where = getWhereAll(pjId);
        // Page size is 15 when online and 100 offline, so offline users see more cached history.
        int num = NetworkUtil.detect(ctx) ? 15 : 100;
        List<ProjectProgress> tmp = dbUtil.findAllByKeyWhereN(ProjectProgress.class,
                where, 0, num);
        // An empty or null query leaves the shown list untouched, but bDb is already true, so the
        // next server result still clears the list.
        if ((null == tmp) || (tmp.size() == 0)) {
            return;
        }
        progresses.clear();
        progresses.addAll(tmp);
        if (null != adapter) {
            // The adapter is null only before initData has created it.
            adapter.setItems(progresses);
        }
    }

    /**
     * Returns the unsent and failed rows for this project with the same 15 or 100 limit; the
     * result may be null or empty and callers check it.
     */
    public List<ProjectProgress> getSendAndErrorDb() {
        SytevioDbUtil dbUtil = ctx.getDbUtil();
        String where = getWhereSendAndErr(pjId);
        int num = NetworkUtil.detect(ctx) ? 15 : 100;
        List<ProjectProgress> tmp = dbUtil.findAllByKeyWhereN(ProjectProgress.class,
                where, 0, num);
        return tmp;
    }

    // 加载项目动态
    public void getDynamicData(final Integer prevId, final Integer nextId) {
        ServiceParams params = new ServiceParams(RequestType.PROJECT_REPLY_LIST.order(),
                GlobalUtil.getStringByInt(prevId), GlobalUtil.getStringByInt(nextId));

        // A dynamic-detail host that reports isbCC switches to the CC request type; the ids and
        // other parameters stay the same.
        if (ctx instanceof ProjectDynamicDetailActivity && ((ProjectDynamicDetailActivity) ctx).isbCC()) {
            params = new ServiceParams(RequestType.CC_PROJECT_REPLY_LIST.order(),
                    GlobalUtil.getStringByInt(prevId), GlobalUtil.getStringByInt(nextId));
        }

        params.put("pjId", pjId);
        params.put("prViewType", "2");

        if (ctx instanceof ProjectDynamicDetailActivity) {
            // Restricts the request to one dynamic, matching the rpId filter the where builders
            // add for the same host.
            params.put("rpId", ((ProjectDynamicDetailActivity) ctx).getProgress().getDynamicId());
        }

        params.setHasCoId(false);
        // The company id comes from ctx.getCoIdParam(), the same value the database where clauses
        // filter on.
        params.setmCoId(ctx.getCoIdParam());
        UserService.getDataFromServer(false, params,
                new ServiceRequester(ctx, RequestType.PROJECT_REPLY_LIST.strName()) {

                    @Override
                    public void onResult(ResultEx result) {
                        // Runs before the success check so the pull indicator stops on every
                        // result.
                        loadComplete();
                        if (getId().equals(RequestType.PROJECT_REPLY_LIST.strName())) {
                            // On a full refresh, cached sent rows are deleted before the new page
                            // is saved, even when the request failed, so the database keeps only
                            // the latest server page plus unsent rows.
                            if (nextId == null && prevId == null) {
                                // 删除已经发送成功的数据
                                ctx.getDbUtil().deleteByWhere(ProjectProgress.class,
                                        getWhereSuccess(pjId));
                            }
                            if (result.isSuccess()) {
                                List<ProjectProgress> tmpProgresses = result
                                        .getDataArray(ProjectProgress.class);
                                // Drops rows that getAllDb loaded, once per database load.
                                if (bDb) {
                                    progresses.clear();
                                    bDb = false;
                                }

                                // 下拉刷新清空集合
                                if (prevId == null && nextId == null) {
                                    // A full refresh always starts from an empty list, whatever
                                    // bDb says.
                                    progresses.clear();
                                }

                                // Saves the page so the next getAllDb can show it offline.
                                ctx.getDbUtil().saveAll(tmpProgresses);
                                // Inserting each row at index 0 reverses the page: a page of a, b,
                                // c ends up on top as c, b, a.
                                if (bUp) {
                                    if (tmpProgresses != null)
                                        for (int i = 0; i < tmpProgresses.size(); i++) {
                                            progresses.add(0, tmpProgresses.get(i));
                                        }
                                } else {
                                    if (null != tmpProgresses)
                                        progresses.addAll(tmpProgresses);
                                }

                                // Load-more is turned off when a full refresh or a next-page load
                                // returns fewer than 15 rows or none; for example 9 rows after a
                                // nextId means no further paging. Loads with only a prevId never
                                // turn it off.
                                if ((nextId != null || prevId == null)
                                        && ((null == tmpProgresses) || tmpProgresses.size() < 15)) {
                                    plTaskProgress.setmListLoadMore(false);
                                }
                            }
                            // 如果是刷新list，则把发送失败的数据也添加进来
                            if (nextId == null && prevId == null) {
                                // Unsent and failed rows are added on every full refresh, even
                                // after a failed request, so local drafts stay visible.
                                List<ProjectProgress> tmpList = getSendAndErrorDb();
                                if (StrUtil.listNotNull(tmpList)) {
                                    // Walking backwards with add(0) keeps database order: rows x,
                                    // y go in as y then x and end up on top as x, y.
                                    for (int i = tmpList.size() - 1; i >= 0; i--) {
                                        ProjectProgress tmpProgress = tmpList.get(i);
                                        if (tmpProgress != null)
                                            progresses.add(0, tmpProgress);
                                    }
                                }
                            }
                            // Publishes the merged list even when the server call failed, so the
                            // local rows above still show.
                            refresh();

                        }
                    }

                    @Override
                    public void onError(Integer errCode) {
                        // Only the not-exist error empties the list; other errors keep what is
                        // shown.
                        if (errCode == ErrorCodeType.BO_TASK_OP_FAIL_IS_NOT_EXIST.order()) {
                            progresses.clear();
                            adapter.setItems(progresses);
                        }
                        loadComplete();
                    }
                });
    }

    protected void refresh() {
        // Resets bUp so a later load appends unless a caller sets it again.
        bUp = false;
        if (null != adapter) {
            adapter.setItems(progresses);
        }
    }

    public void loadComplete() {
        // Stops the pull indicator through GlobalUtil.
        GlobalUtil.loadComplete(plTaskProgress, ctx, true);
    }

    public void initListView() {
        // Does nothing when the layout has no pull-to-refresh list.
        if (null != plTaskProgress) {
            plTaskProgress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // bDb is not needed here because a full refresh clears the list anyway.
                    bDb = false;
                    bUp = false;
                    getDynamicData(null, null);
                }

            });
            plTaskProgress.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    bUp = false;
                    if (StrUtil.listNotNull(progresses)) {

                        // The next page is keyed on the last row's dynamic id, which must be
                        // numeric text for Integer.parseInt.
                        getDynamicData(null,
                                Integer.parseInt(progresses.get(progresses.size() - 1)
                                        .getDynamicId()));
                    } else {
                        // With no rows there is no id to page from, so only the indicator stops.
                        loadComplete();
                    }
                }

                @Override
                public void onLastItemFast() {
                    // A fast hit on the last item only stops the indicator and loads nothing.
                    loadComplete();
                }

            });
        }
    }

    /**
     * Binds one feed row; the holder may have been used for another row, so the at, tag and like
     * views are hidden first.
     */
    private void setCellData(final ProjectProgress progress, final MsgListViewHolder holder) {
        ViewUtils.hideViews(holder.tvAt, holder.ivTagMans, holder.zanDiv, holder.llZanCell);

        MsgListViewUtils.setUserView(ctx, holder, progress.getMid(), ctx.getCoIdParam(), false);

        // Must run before setTaskProgressTvAfter, which appends the task title to the content text
        // written here.
        MsgListViewUtils.setMContentView(ctx, holder, progress.getContent(), plTaskProgress);

        // 最后发表时间
        setTaskProgressTvAfter(holder, progress);

        // 错误/成功
        ListZanReplyErrorUtils.setErrorView(holder, progress.getSendStatus(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete control confirms removal; the resend control and the large resend
                // view both confirm a resend.
                if (v == holder.tvSendDel) {
                    deleteConfirm(progress);
                } else if ((v == holder.tvSendRe) || (v == holder.vBigResend)) {
                    resendConfirm(progress);
                }
            }
        });

        // Runs after setErrorView, so this sets the final delete visibility: shown only to editors
        // and only on rows without a linked task.
        if (canEdit(pjId, progress) && StrUtil.isEmptyOrNull(progress.getTask())) {
            holder.tvSendDel.setVisibility(View.VISIBLE);
        } else {
            holder.tvSendDel.setVisibility(View.GONE);
        }
        // Media, voice and map views bind in the same way for top-level rows and for replies.
        MsgListViewUtils.setCellMedia(ctx, holder, progress.getAttach(), progress.getPics());
        MsgListViewUtils.setCellVoice(ctx, holder, progress.getVoices());
        MsgListViewUtils.setMapView(ctx, holder, progress.getAdName(), progress.getAddr(),
                progress.getPx(), progress.getPy());

        // 赞或回复
        ListZanReplyErrorUtils.setZanReplyLayout(holder, progress, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reply clicks go through replyProjectProgress, which ignores rows not yet sent.
                replyProjectProgress(progress);
            }
        });

        // Adds or hides the nested reply list for this row.
        setReplyView(holder, progress);

    }

    /**
     * tvAfter always gets the post time from getDateMDHM; when the task JSON parses to a TaskData,
     * its title is appended in quotes, so content Finished with task Design reads
     * Finished"Design".
     */
    @SuppressLint("SetTextI18n")
    public void setTaskProgressTvAfter(MsgListViewHolder holder, ProjectProgress progress) {
        if (StrUtil.notEmptyOrNull(progress.getTask())) {
            TaskData tkData = JSON.parseObject(progress.getTask(), TaskData.class);
            if (tkData != null) {
                String tkPath = TimeUtils.getDateMDHM(String.valueOf(progress.getTime()));
                holder.tvAfter.setText(tkPath);
                holder.tvContent.setText(holder.tvContent.getText() + "\"" + tkData.getTitle()
                        + "\"");
            } else {
                holder.tvAfter.setText(TimeUtils.getDateMDHM(String.valueOf(progress.getTime())));
            }
        } else {
            holder.tvAfter.setText(TimeUtils.getDateMDHM(String.valueOf(progress.getTime())));
        }
    }

    /**
     * Reply JSON is parsed into a new nested adapter each time the cell binds; when there is no
     * reply text, the reply area is hidden.
     */
    private void setReplyView(MsgListViewHolder holder, final ProjectProgress data) {
        if (StrUtil.notEmptyOrNull(data.getReplyList())) {
            ViewUtils.showViews(holder.llReply, holder.lvlvReply);
            List<ProjectProgress> repList = JSON.parseArray(data.getReplyList(),
                    ProjectProgress.class);
            MsgListViewAdapter<ProjectProgress> replyAdapter = new MsgListViewAdapter<ProjectProgress>(
                    ctx, repList, R.layout.cell_lv_project_progress_reply) {

                @Override
                public void setDatas(ProjectProgress t, MsgListViewHolder holder) {

                    // 点击回复人名：type 1 查看联系人，type 2 弹出动态操作框
                    MsgListViewUtils.setReplyClickUserView(ctx, holder.tvPerson, t, ctx.getCoIdParam(), new ZanCommonClickListen() {
                        @Override
                        public void onZanTextClick(String mid, String coId, BaseData data, int type) {
                            // Type 1 opens the contact for the tapped name; type 2 takes the reply
                            // as the dialog target when it is a ProjectProgress and opens the
                            // action dialog.
                            if (type == 1) {
                                ContactViewUtil.viewClickDo(ctx, mid, coId);
                            } else if (type == 2) {
                                if (data != null && data instanceof ProjectProgress) {
                                    showProjectProgress = (ProjectProgress) data;
                                }
                                dynamicDialog.show();
                            }
                        }
                    });

                    // 长按回复人名,回复语音，回复图片，回复文件的父view
                    longClickDelProgressReply(holder.tvPerson, t);
                    // The same long-press and tap handling is attached to the name, voice and
                    // attachment views of each reply.
                    longClickDelProgressReply(holder.llVoiceView, t);
                    longClickDelProgressReply(holder.llAttachAll, t);

                    // Binds each reply's media, voice and map like a top-level row.
                    MsgListViewUtils.setCellMedia(ctx, holder, t.getAttach(), t.getPics());
                    MsgListViewUtils.setCellVoice(ctx, holder, t.getVoices());
                    MsgListViewUtils.setMapView(ctx, holder, t.getAdName(), t.getAddr(),
                            t.getPx(), t.getPy());
                }
            };
            // Each reply list gets its own adapter, so reply rows never share state with the outer
            // list.
            holder.lvlvReply.setAdapter(replyAdapter);
            holder.lvlvReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a reply row replies to the parent dynamic, not to the tapped reply.
                    showProjectProgress = data;
                    addProgress(showProjectProgress);
                }
            });
        } else {
            ViewUtils.hideViews(holder.llReply, holder.lvlvReply);

        }

    }

    /**
     * Replaces the view's touch handling: a long press opens the action dialog for this reply, and
     * a tap opens a reply to it.
     */
    private void longClickDelProgressReply(View view, final ProjectProgress data) {
        view.setOnTouchListener(new EasyTouchListener() {
            @Override
            public void longPress() {
                if (data != null) {
                    showProjectProgress = data;
                }
                dynamicDialog.show();
            }

            @Override
            public void clickPress() {
                // A tap with no reply data does nothing.
                if(data!=null) {
                    showProjectProgress = data;
                    addProgress(showProjectProgress);
                }
            }
        });
    }

    @Override
    public void btRightClick() {
        // The title bar's right button goes through showBt.
        showBt();
    }

    protected void showBt() {
        if (null != ctx) {
            // Shows the right title button and routes its clicks to onClick, where it starts a new
            // dynamic.
            ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
            ViewUtils.bindClickListenerOnViews(this, ctx.sharedTitleView.getButtonRight());
        }

        // Server reload only when the PROJECT_DYNAMIC refresh key reports a change.
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT_DYNAMIC, true))
            getDynamicData(null, null);
    }

    /**
     * Builds the local filter for all rows of a project: with pjId 12 and company 7 it yields pjId
     * = '12' and gCoId = '7', and a dynamic-detail host adds its rpId.
     */
    protected String getWhereAll(String id) {

        String coIdStr = " and gCoId = '" + ctx.getCoIdParam() + "'";

        // An empty company id drops the company condition, so rows of every company for that
        // project match.
        if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
            coIdStr = "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("pjId = '").append(id).append("'").append(coIdStr);

        if (ctx instanceof ProjectDynamicDetailActivity) {
            builder.append(" and rpId = '").append(
                            ((ProjectDynamicDetailActivity) ctx).getProgress().getDynamicId())
                    .append("'");

        }

        return builder.toString();
    }

    /**
     * Same filter limited to sent rows; getDynamicData deletes these before saving a fresh server
     * page.
     */
    protected String getWhereSuccess(String id) {

        String coIdStr = " and gCoId = '" + ctx.getCoIdParam() + "'";

        if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
            coIdStr = "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("pjId = '").append(id).append("'  and sendStatus = ")
                .append(DataStatusEnum.SEND_SUCCESS.value()).append(coIdStr);

        if (ctx instanceof ProjectDynamicDetailActivity) {
            builder.append(" and rpId = '").append(
                            ((ProjectDynamicDetailActivity) ctx).getProgress().getDynamicId())
                    .append("'");
        }

        return builder.toString();

    }

    /**
     * Same filter limited to rows whose status is not SEND_SUCCESS, i.e. sending or failed drafts.
     */
    protected String getWhereSendAndErr(String id) {

        String coIdStr = " and gCoId = '" + ctx.getCoIdParam() + "'";

        if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
            coIdStr = "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("pjId = '").append(id).append("'  and sendStatus <> ")
                .append(DataStatusEnum.SEND_SUCCESS.value()).append(coIdStr);

        if (ctx instanceof ProjectDynamicDetailActivity) {
            builder.append(" and rpId = '").append(
                            ((ProjectDynamicDetailActivity) ctx).getProgress().getDynamicId())
                    .append("'");

        }
        return builder.toString();

    }

    /**
     * Returns false for a null project; otherwise true for an admin of the project's company, its
     * principal or its creator, compared by member id.
     */
    public boolean canEdit(ProjectData projectData) {
        if (null == projectData) {
            return false;
        }
        // Admin rights are judged on the project's own company id.
        boolean bRight = ContactDataUtil.judgeCanAdmin(projectData.getgCoId());
        if (projectData instanceof ProjectData) {
            bRight = bRight
                    || (StrUtil.notEmptyOrNull(projectData.getPrinId()) && ctx.getMid().equals(
                            projectData.getPrinId()))
                    || (StrUtil.notEmptyOrNull(projectData.getCreateId()) && ctx.getMid().equals(
                            projectData.getCreateId()));
        }
        return bRight;
    }

    /**
     * True for an admin of the current company, otherwise only when the row's author id equals the
     * current user's id, ignoring case.
     */
    public boolean canEdit(String pjId, ProjectProgress progress) {
        boolean bAdmin = false;
        if (ContactDataUtil.judgeCanAdmin(ctx.getCoIdParam())) {
            bAdmin = true;
        } else if (!StrUtil.isEmptyOrNull(ctx.getMid()) && progress != null
                && StrUtil.notEmptyOrNull(progress.getMid())) {
            bAdmin = progress.getMid().equalsIgnoreCase(ctx.getMid());
        }
        return bAdmin;
    }

    private void deleteConfirm(final ProjectProgress progress) {

        // Only the positive button deletes; every button dismisses the dialog.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        doDel(progress);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * Rows not yet sent exist only locally and are removed there; sent rows are deleted through
     * the server.
     */
    private void doDel(ProjectProgress progress) {
        if (progress != null) {
            if (progress.getSendStatus().intValue() != DataStatusEnum.SEND_SUCCESS.value()) {
                doDelNotSendSuccess(progress);
            } else {
                deleteProjectProgress(progress);
            }

        }

    }

    private void doDelNotSendSuccess(ProjectProgress progress) {
        // The pending send entry is found by saveId equal to the dynamic id.
        WaitSendData sendData = ctx.getDbUtil().findByWhere(WaitSendData.class,
                "saveId=" + progress.getDynamicId());
        if (sendData != null) {
            ctx.getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
            // The queue entry and its file uploads are removed first, so the queue cannot send a
            // dynamic that was just deleted.
            ctx.getDbUtil().deleteByWhere(WaitUpFileData.class, "sendId = " + sendData.getgId());
        }
        // The row leaves the list and the database even when no queue entry exists.
        progresses.remove(progress);
        ctx.getDbUtil().deleteById(ProjectProgress.class, progress.getDynamicId());
        L.toastShort("已删除");
        adapter.setItems(progresses);
        loadComplete();

    }

    private void resendConfirm(final ProjectProgress projectProgress) {
        // Only the positive button resends; every button dismisses the dialog.
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        resend(projectProgress);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
                dialog.dismiss();
            }
        }, "确定要重发吗?");
        mDialog.show();
    }

    /**
     * Re-queues through AttachService only if a pending entry exists and its gId is not already in
     * the application's sending list, so one entry is not sent twice.
     */
    private void resend(final ProjectProgress projectProgress) {
        WaitSendData data = ctx.getDbUtil().findByWhere(WaitSendData.class,
                "saveId=" + projectProgress.getDynamicId());
        if (data != null) {
            List<Integer> gSendingIds = SytevioApplication.getInstance().getgSendingIds();
            if (!gSendingIds.contains(data.getgId())) {
                Intent intent = new Intent(ctx, AttachService.class);
                intent.putExtra("key_attach_op", data);
                // The whole pending entry goes to the service as the key_attach_op extra.
                ctx.startService(intent);
            }
        }
    }

    // 项目动态/回复项目动态
    public void addProgress(ProjectProgress progress) {

        // Hosts that passed no project get a minimal ProjectData, so the at-list key and basedata
        // below have a project id and company.
        if (pjData == null) {
            pjData = new ProjectData();
            pjData.setProjectId(pjId);
            pjData.setgCoId(ctx.getCoIdParam());

        }

        // 回复动态
        if (progress != null) {
            // Non-null progress means a reply; basedata is the dynamic being replied to.
            Intent newIntent = new Intent(ctx, ProjectProgressNewActivity.class);
            newIntent.putExtra("title", "回复进展");
            // The at-list comes from the project's tMans, else from WPf under a key like
            // tmpMans:7pjId:12 for company 7 and project 12, else the text -1.
            if (pjData != null && StrUtil.notEmptyOrNull(pjData.gettMans())) {
                newIntent.putExtra("atMans", pjData.gettMans());
            } else if (StrUtil.notEmptyOrNull(WPf.getInstance().get("tmpMans:" + pjData.getgCoId()
                    + "pjId:" + pjData.getProjectId(), String.class))) {
                newIntent.putExtra(
                        "atMans",
                        WPf.getInstance().get("tmpMans:" + pjData.getgCoId() + "pjId:"
                                + pjData.getProjectId(), String.class));
            } else {
                newIntent.putExtra("atMans", "-1");
            }
            newIntent.putExtra("basedata", progress);
            // Fragment-level startActivityForResult, request code 109.
            startActivityForResult(newIntent, 109);
        }
        // 项目动态
        else {
            // Null progress means a new dynamic for the project itself; basedata is the project.
            Intent newIntent = new Intent(ctx, ProjectProgressNewActivity.class);
            newIntent.putExtra("title", getString(R.string.title_progress_new));
            if (pjData != null && StrUtil.notEmptyOrNull(pjData.gettMans())) {
                newIntent.putExtra("atMans", pjData.gettMans());
            } else if (StrUtil.notEmptyOrNull(WPf.getInstance().get("tmpMans:" + pjData.getgCoId()
                    + "pjId:" + pjData.getProjectId(), String.class))) {
                newIntent.putExtra(
                        "atMans",
                        WPf.getInstance().get("tmpMans:" + pjData.getgCoId() + "pjId:"
                                + pjData.getProjectId(), String.class));
            } else {
                newIntent.putExtra("atMans", "-1");
            }
            newIntent.putExtra("basedata", pjData);
            startActivityForResult(newIntent, 109);
        }
        if (pjData != null) {
            // Logs the stored at-list under the same key used above.
            L.e(WPf.getInstance().get(
                    "tmpMans:" + pjData.getgCoId() + "pjId:" + pjData.getProjectId(), String.class));
        }

    }

    /**
     * Generic launcher: title and basedata extras are added only when present, and the ctx
     * parameter, not the field, builds the Intent.
     */
    public void startToActivityForResult(Context ctx, Class<?> cls, String title, BaseData obj,
            int tag) {
        Intent newIntent = new Intent(ctx, cls);
        if (StrUtil.notEmptyOrNull(title)) {
            newIntent.putExtra("title", title);
        }
        if (obj != null) {
            newIntent.putExtra("basedata", obj);
        }
        startActivityForResult(newIntent, tag);

    }

    @Override
    public void onClick(View v) {

        // The right title button starts a new dynamic; other views are the action dialog's
        // buttons.
        if (v == ctx.sharedTitleView.getButtonRight()) {
            addProgress(null);
        } else {
            // 动态操作框的复制、分享、回复、删除
            switch (v.getId()) {
                // Dialog button ids: copy, share, reply and delete in that order, each dismissing
                // the dialog first and then acting on showProjectProgress.
                case 100890:
                    dynamicDialog.dismiss();
                    StrUtil.copyText(showProjectProgress.getContent());
                    break;
                case 100891:
                    dynamicDialog.dismiss();
                    shareTo(showProjectProgress);
                    break;
                case 100892:
                    dynamicDialog.dismiss();
                    addProgress(showProjectProgress);
                    break;
                case 100893:
                    dynamicDialog.dismiss();
                    deleteConfirm(showProjectProgress);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Read through the parent so header rows are counted; a null item, as from a header, opens
        // nothing.
        final ProjectProgress progress = (ProjectProgress) parent.getItemAtPosition(position);
        if (progress == null || progress.getSendStatus().intValue() == DataStatusEnum.SEND_SUCCESS.value()) {
            if (progress != null) {
                String paramOp[];
                // When CoConfig.common_share is false the menu also offers share, as a third
                // option.
                if (!CoConfig.common_share) {
                    paramOp = new String[]{"复制", "删除", "分享到"};
                } else
                    paramOp = new String[]{"复制", "删除"};
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        longDialog.dismiss();
                        // The tag is read as the option's index in paramOp: 0 copy, 1 delete, 2
                        // share.
                        switch ((Integer) v.getTag()) {
                            case 0:
                                StrUtil.copyText(progress.getContent());
                                break;
                            case 1:
                                deleteConfirm(progress);
                                break;
                            case 2:
                                // Share runs only if the flag still allows it when the button is
                                // tapped.
                                if (!CoConfig.common_share) {
                                    shareTo(progress);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };

                // A new dialog is built on each long press and kept in longDialog so the listener
                // can dismiss it.
                longDialog = DialogUtil.initLongClickDialog(ctx, null, paramOp, onClickListener);
                longDialog.show();
            }
        }
        // Always consumes the long press, including on ignored rows.
        return true;
    }

    /**
     * Sends the delete request with the dynamic and project ids; on success it reloads the full
     * list, clears the cached key and shows a toast, and on failure nothing changes locally.
     */
    protected void deleteProjectProgress(final ProjectProgress progress) {
        if (progress != null && progress.getDynamicId() != null) {
            ServiceParams params = new ServiceParams(RequestType.PROJECT_DELETE_REPLY.order());
            params.put("rpId", progress.getDynamicId());
            params.put("pjId", progress.getPjId());
            params.setHasCoId(false);
            params.setmCoId(ctx.getCoIdParam());
            UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {

                        getDynamicData(null, null);
                        String delId = null;
                        // A reply clears its parent's cached key; a top-level dynamic clears its
                        // own.
                        if (StrUtil.notEmptyOrNull(progress.getParentId())) {
                            delId = progress.getParentId();
                        } else {
                            delId = progress.getDynamicId();
                        }
                        MsgListViewUtils.clearKey(delId, 1);
                        L.toastLong(R.string.tip_project_progress_delete_success);
                    }
                }
            });
        }
    }

    /**
     * Pictures are shared only with the first picture's very small thumbnail taken from the bitmap
     * cache; if it is not cached nothing is shared. Without pictures only the text is shared.
     */
    private void shareTo(ProjectProgress progress) {
        if (progress != null) {
            if (StrUtil.listNotNull(progress.getPics())) {
                // 取第一张图片的缩略图一起分享
                String key = progress.getPics().get(0).getUrl() + "&th="
                        + ImageThumbTypeEnums.THUMB_VERY_SMALL.value();
                Bitmap bitmap = ctx.getBitmapUtil().getBitmapFromCache(key);
                if (bitmap == null) {
                    bitmap = ctx.getBitmapUtil().getBitmapFromCache(key);
                }
                if (bitmap != null) {
                    ShareUtil.getInstance(ctx).share(ctx, progress.getContent(), new UMImage(ctx, bitmap));
                }
            } else {
                ShareUtil.getInstance(ctx).share(ctx, progress.getContent());
            }
        }
    }

}
