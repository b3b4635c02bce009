/*
 * Shows a paged list of patrol records inside a shared title activity, in one of three modes
 * picked from the launching intent's extras: every record of the current worker project, the
 * records of one member ("memberId"), or the records at one patrol point ("patrolPoint").
 * initCustomView reads the extras, sets the title and list header, wires the adapter and click
 * handlers, then calls getData for page 1. Pull-to-refresh resets pageIndex to 1, and load-more
 * steps it forward. Each server page is collected in items and handed to the adapter, whose
 * getView binds rows through setCellData and setCellPics. The project header comes from the local
 * database or preference cache, or is fetched, stored and looked up again.
 */
package com.sytevio.wq.modules.work.patrol.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.commonmodule.component.webolist.VisitCellAdapter;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.patrol.PatrolListActivity;
import com.sytevio.wq.modules.work.patrol.PatrolLogDetailsActivity;
import com.sytevio.wq.modules.work.patrol.PatrolPonitDetailsActivity;
import com.sytevio.wq.modules.work.patrol.PatrolRouterActivity;
import com.sytevio.wq.modules.work.patrol.data.PatrolData;
import com.sytevio.wq.modules.work.patrol.data.PatrolPoint;

import java.util.ArrayList;
import java.util.List;

public class PatrolListFt extends BaseListFragment {

    /**
     * Host activity, cast and stored in initCustomView; every other method reads it, so none of
     * them may run before that cast.
     */
    private SharedDetailTitleActivity ctx;
    public VisitCellAdapter lvAdapter;

    /**
     * Header views exist only in the non-point branch of initCustomView; initSubTitle writes to
     * them, so it is only called on that path.
     */
    private TextView tvTitle;
    private TextView tvContent;

    /**
     * Records collected across pages: a page-1 result replaces the list with a new one, and later
     * pages are appended to it.
     */
    private List<PatrolData> items = new ArrayList<PatrolData>();

    /**
     * One-based page number sent as "page"; onLoadMore raises it, onPullMore resets it, and
     * onError steps it back after a failed later page.
     */
    private int pageIndex = 1;
    /**
     * Read once by getData to decide on the title-bar spinner, then set back to true, so refresh
     * and load-more suppress the spinner only for their own request.
     */
    private boolean bTopProgress = true;

    /**
     * True in member or point mode; it hides the add button, disables drill-down from avatar and
     * point name, and greys the point name.
     */
    private boolean isDetail = false;

    /**
     * Non-null only when passed in the extras, and isPoint is set true exactly in that case.
     */
    private PatrolPoint patrolPoint = null;

    private boolean isPoint = false;

    private String memberId = "";

    /**
     * Records whether the project header has been filled, either from the cache or after a server
     * fetch.
     */
    private boolean isSubInit = false;

    /**
     * memberId is checked first, so when both extras are present the member title wins; the
     * contact lookup is scoped to the current company, and an unknown member falls back to the
     * default title.
     */
    public void initTitle() {

        String endStr = "移动巡更";
        if (StrUtil.notEmptyOrNull(memberId)) {
            SelData contact = ContactUtil.getCMByMid(memberId, SytevioApplication.getgMCoId());
            if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
                ctx.sharedTitleView.initTopBanner(contact.getmName() + "的巡更记录");
            } else {
                ctx.sharedTitleView.initTopBanner(endStr);
            }
        } else if (isPoint) {
            if (patrolPoint != null) {
                ctx.sharedTitleView.initTopBanner("巡更记录");
            } else {
                ctx.sharedTitleView.initTopBanner(endStr);
            }

        } else {
            ctx.sharedTitleView.initTopBanner(endStr);
            // The switch-project button always gets its text here, but it is made visible only
            // outside project mode; this method never hides it.
            ctx.sharedTitleView.getButtonStringRight().setText("切换项目");
            if (!ContactApplicationLogic.isProjectMode()) {
                ctx.sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initCustomView() {

        // Assumes the host activity is a SharedDetailTitleActivity; any other host throws
        // ClassCastException here.
        ctx = (SharedDetailTitleActivity) getActivity();
        Bundle extras = ctx.getIntent().getExtras();

        // Without extras all mode flags keep their defaults, which gives the project-wide list
        // with the add button shown.
        if (extras != null) {
            memberId = extras.getString("memberId");
            patrolPoint = (PatrolPoint) extras.getSerializable("patrolPoint");
            if (patrolPoint != null) {
                isPoint = true;
            }
            if (StrUtil.notEmptyOrNull(memberId) || isPoint) {
                isDetail = true;
            }
        }

        // Must come after the extras are read, because initTitle branches on memberId, isPoint and
        // patrolPoint.
        initTitle();

        // Row adapter using the view-holder pattern; binding is delegated to this fragment's
        // setCellData and setCellPics, so row content logic lives below rather than in the
        // adapter.
        lvAdapter = new VisitCellAdapter(ctx) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                VisitCellHolder holder = null;
                // A holder is built once per inflated row and kept in its tag; recycled rows fetch
                // it back, so only the binding calls run for them.
                if (convertView == null) {
                    LayoutInflater mInflater = LayoutInflater.from(PatrolListFt.this.ctx);
                    convertView = mInflater.inflate(R.layout.cell_lv_patro, null);
                    holder = new VisitCellHolder();
                    holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.ivIcon);
                    holder.ivVisit = (ImageView) convertView.findViewById(R.id.ivVisit);
                    holder.tvPerson = (TextView) convertView.findViewById(R.id.tvPerson);
                    holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                    holder.tvMore = (MoreTextView) convertView.findViewById(R.id.tvMore);
                    holder.llPicture = (LinearLayout) convertView.findViewById(R.id.llPicture);
                    holder.gvPicture = (GridView) convertView.findViewById(R.id.gvPicture);
                    holder.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);

                    holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);

                    holder.tvNewTask = (TextView) convertView.findViewById(R.id.tvNewTask);
                    holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);

                    // The new-task label is hidden once at creation and is never shown again
                    // anywhere in this class.
                    holder.tvNewTask.setVisibility(View.GONE);
                    convertView.setTag(holder);
                } else {
                    holder = (VisitCellHolder) convertView.getTag();
                }

                setDatas(position, holder);
                setPics(position, holder);

                return convertView;
            }

            @Override
            public void setDatas(int position, VisitCellHolder holder) {
                setCellData(position, holder);
            }

            @Override
            public void setPics(int position, VisitCellHolder holder) {
                setCellPics(position, holder);
            }

        };

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Header rows count in the ListView position, so they are subtracted to get an
                // adapter index; a negative result means the header was pressed.
                int i = position - listView.getHeaderViewsCount();

                if (i >= 0) {
                    PatrolData item = (PatrolData) lvAdapter.getItem(i);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through the parent accounts for the header offset; a header added with
                // addHeaderView(View) yields null data, so the null check below ignores taps on
                // the header.
                PatrolData patrolData = (PatrolData) parent.getItemAtPosition(position);

                if (patrolData != null) {

                    Intent intent = new Intent(ctx, PatrolLogDetailsActivity.class);
                    intent.putExtra("PatrolData", patrolData);
                    ctx.startActivity(intent);
                }
            }
        });

        listView.setAdapter(lvAdapter);
        View convertView;
        // Point mode gets a point header that opens the point's details, and the other modes get
        // the project header; member mode discards its header further down.
        if (isPoint) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.patrol_point_head, null);
            LinearLayout llPonit = (LinearLayout) convertView.findViewById(R.id.llPonit);
            TextView tvPointName = (TextView) convertView.findViewById(R.id.tvPointName);
            // With no usable point name the header keeps the text from its layout.
            if (patrolPoint != null && StrUtil.notEmptyOrNull(patrolPoint.getPointName())) {
                tvPointName.setText(patrolPoint.getPointName());
            }

            llPonit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (patrolPoint != null) {
                        Intent intent = new Intent(ctx, PatrolPonitDetailsActivity.class);
                        intent.putExtra("patrolPoint", patrolPoint);
                        ctx.startActivity(intent);
                    }
                }
            });
        } else {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.worker_index_head, null);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvContent = (TextView) convertView.findViewById(R.id.tvContent);

            // The cached project fills the header at once; when nothing is cached, getWorkerPj
            // fills it later from the server response.
            isSubInit = initSubTitle();

            if (!isSubInit) {
                getWorkerPj();
            }
        }

        // 查看某个成员的记录时不显示头部
        if (StrUtil.notEmptyOrNull(memberId)) {
            // The project lookup and network fetch above have already run by this point, so member
            // mode still fetches project data even though the header is dropped.
            convertView = null;
        }

        if (convertView != null) {
            listView.addHeaderView(convertView);
        }

        ivAddButton.setImageResource(R.drawable.btn_ksxg);
        // Starting a new patrol is offered only in the project-wide list, not when viewing one
        // member or one point.
        if (isDetail) {
            ivAddButton.setVisibility(View.GONE);
        } else {
            ivAddButton.setVisibility(View.VISIBLE);
        }

        ivAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(ctx, PatrolRouterActivity.class);
                startActivity(intent2);
            }

        });

        // First request, made with pageIndex 1 and bTopProgress true, so the title-bar spinner
        // shows.
        getData();
    }

    /**
     * Looks up the current worker project by pjId in the local database, then in the preference
     * cache, and fills title and principal, hiding each when it is empty; it returns false and
     * leaves the header untouched when neither source has the project.
     */
    private boolean initSubTitle() {
        boolean initCheck = false;
        // 施工项目
        WorkerProject workerProject = ctx.getDbUtil().findTopWithKeyByWhere(WorkerProject.class,
                "pjId", "pjId = '" + ContactApplicationLogic.gWorkerPjId() + "'");
        if (workerProject == null) {
            workerProject = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
        }

        if (workerProject != null) {
            if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(workerProject.getTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (StrUtil.notEmptyOrNull(workerProject.getPrinName())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("负责人：" + workerProject.getPrinName());
            } else {
                tvContent.setVisibility(View.GONE);
            }
            initCheck = true;
        }
        return initCheck;
    }

    public void getWorkerPj() {
        // Requests up to 1000 projects with authType 1 in a single page.
        ServiceParams sp = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order(), 1000);
        sp.put("authType", String.valueOf(1));
        UserService.getDataFromServer(sp, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                    List<WorkerProject> tmpArr = result.getDataArray(WorkerProject.class);
                    // A non-empty list is saved and initSubTitle is tried again, but it still
                    // looks up only the current pjId, so the header stays unfilled when the list
                    // lacks that project; an empty list falls back to the single-project details
                    // call. A failed request changes nothing.
                    if (StrUtil.listNotNull(tmpArr)) {
                        PatrolListFt.this.ctx.getDbUtil().saveAll(tmpArr);
                        isSubInit = initSubTitle();
                    } else {
                        getDetails(ContactApplicationLogic.gWorkerPjId());
                    }
                }
            }
        });
    }

    /**
     * Fetches one project by id, stores it in the local database and re-runs initSubTitle so the
     * header picks it up from there.
     */
    public void getDetails(String pjId) {
        ServiceParams sp = new ServiceParams(ContactRequestType.PM_DETAILS.order());
        sp.put("pjId", pjId);
        UserService.getDataFromServer(sp, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                    WorkerProject npm = result.getDataObject(WorkerProject.class);

                    if (npm != null) {
                        PatrolListFt.this.ctx.getDbUtil().save(npm);
                        isSubInit = initSubTitle();
                    }
                }
            }

        });
    }

    /**
     * Converts the record's file list into attachments and lets the adapter lay out the picture
     * and video grid for the row.
     */
    private void setCellPics(int position, VisitCellAdapter.VisitCellHolder holder) {
        PatrolData data = (PatrolData) lvAdapter.getItem(position);
        if (data != null) {

            List<AttachmentData> gFiles = AttachmentData
                    .fromList(AttachmentData.class, data.getFiles());

            lvAdapter.picsVideoShow(holder, gFiles);
        }
    }

    /**
     * Binds one record to a recycled row. Every branch sets both the shown and the hidden state of
     * each view, so a reused row never keeps the previous record's avatar, badge, delete button,
     * note, point or time.
     */
    protected void setCellData(final int position, VisitCellAdapter.VisitCellHolder holder) {
        final PatrolData data = (PatrolData) lvAdapter.getItem(position);
        if (data != null) {

            // Cleared first, and shown again further down only for abnormal records.
            ViewUtils.hideView(holder.ivVisit);

            // An author missing from the current company's contacts gets a blank name and the
            // default avatar rather than keeping the previous row's person.
            SelData contact = ContactUtil.getCMByMid(data.getMemberId(),
                    SytevioApplication.getgMCoId());

            if (contact != null) {

                holder.tvPerson.setText(contact.getmName());

                if (StrUtil.notEmptyOrNull(contact.getmLogo())) {

                    ctx.getBitmapUtil().load(
                            holder.ivIcon,
                            contact.getmLogo(),
                            Integer.valueOf(
                                    ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
                } else {
                    holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
                }
            } else {
                holder.tvPerson.setText("");
                holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
            }
            holder.tvPerson.setTextColor(getResources().getColor(R.color.black));

            // Tapping an avatar opens another list screen filtered to that member; on such screens
            // isDetail is true, so drill-down goes only one level deep.
            holder.ivIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 进入成员列表
                    if (!isDetail) {
                        Intent newIntent = new Intent(ctx, PatrolListActivity.class);
                        newIntent.putExtra("memberId", data.getMemberId());
                        startActivity(newIntent);
                    }

                }
            });

            // 巡更状态，是否异常
            if (data != null && data.getNoteStatus() != null
                    && data.getNoteStatus() == PatrolData.noteStatusType.ABNORMAL.value()) {
                holder.ivVisit.setImageResource(R.drawable.icon_yichang);
                ViewUtils.showView(holder.ivVisit);
            } else {
                ViewUtils.hideView(holder.ivVisit);
            }

            // 删除
            if (data.getMemberId().equals(ctx.getMid())) {
                holder.tvDelete.setVisibility(View.VISIBLE);
            } else {
                holder.tvDelete.setVisibility(View.GONE);
            }
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the adapter index captured at bind time, and delNote later
                    // uses it to remove the row.
                    deleteConfirm(data.getNoteId(), position);
                }
            });

            if (StrUtil.notEmptyOrNull(data.getNote())) {
                ViewUtils.showView(holder.tvContent);
                ViewUtils.showView(holder.tvMore);

                holder.tvContent.setText(ExpressionUtil.getExpressionString(ctx, data.getNote()));

                // 设置是否展示展开
                holder.tvMore.initTv(holder.tvContent, plListView);
                BaseUtils.stripUnderlines(holder.tvContent);

            } else {
                ViewUtils.hideView(holder.tvContent);
                ViewUtils.hideView(holder.tvMore);
            }

            if (StrUtil.notEmptyOrNull(data.getPointName())) {
                holder.tvAddr.setVisibility(View.VISIBLE);
                holder.tvAddr.setText(data.getPointName());
                // Builds a point from only the id and name; the new screen's getData then uses the
                // point's pjId if one is set and otherwise the current project.
                holder.tvAddr.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!isDetail) {
                            Intent intent = new Intent(ctx, PatrolListActivity.class);
                            intent.putExtra("patrolPoint", new PatrolPoint(data.getPointId(), data
                                    .getPointName()));
                            ctx.startActivity(intent);
                        }

                    }
                });
            } else {
                holder.tvAddr.setVisibility(View.GONE);
            }

            // The colour signals whether the point name is clickable: grey on detail screens where
            // the tap does nothing, and the main colour otherwise.
            if (isDetail) {
                holder.tvAddr.setTextColor(getResources().getColor(R.color.grey_font));
            } else {
                holder.tvAddr.setTextColor(getResources().getColor(R.color.main_color_dark));
            }
            String time = "";
            // With no creation time the string stays empty, and the time view is hidden below.
            if (data.getcTime() != null) {
                time = TimeUtils.getDateMDHMFromLong(data.getcTime());
            }
            if (StrUtil.notEmptyOrNull(time)) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(time);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sends a PATROL_LIST request for pageIndex with the optional member and point filters and a
     * project id, then merges the result into items. For example, page 1 returning 15 records
     * enables load-more; page 2 returning 7 appends them for 22 rows and disables load-more.
     */
    public void getData() {

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        // The suppression set by refresh or load-more lasts for this one call only.
        bTopProgress = true;

        ServiceParams sp = new ServiceParams(ConstructionRequestType.PATROL_LIST.order());

        if (StrUtil.notEmptyOrNull(memberId)) {
            sp.put("memberId", memberId);
        }
        if (isPoint && patrolPoint != null && StrUtil.notEmptyOrNull(patrolPoint.getPointId())) {
            sp.put("pointId", patrolPoint.getPointId());
        }
        sp.put("page", String.valueOf(pageIndex));

        // A point carrying its own pjId takes priority; otherwise the current worker project id is
        // sent.
        if (isPoint && patrolPoint != null && StrUtil.notEmptyOrNull(patrolPoint.getPjId())) {
            sp.put("pjId", patrolPoint.getPjId());
        } else {
            sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
        }

        UserService.getDataFromServer(sp, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // Runs before the success check, so the refresh and load-more indicators stop even
                // when the server reports failure.
                loadComplete();
                PatrolListFt.this.ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {

                    if (pageIndex == 1) {
                        // A page-1 result replaces the list, so a refresh drops the pages loaded
                        // before it.
                        items = new ArrayList<PatrolData>();
                    }
                    List<PatrolData> tmpArr = result.getDataArray(PatrolData.class);

                    if (StrUtil.listNotNull(tmpArr)) {

                        // 满页时才允许加载更多
                        if (tmpArr.size() == 15) {
                            // A last page of exactly 15 keeps load-more on; the next request
                            // returns nothing and turns it off.
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }
                        items.addAll(tmpArr);
                    } else {
                        plListView.setmListLoadMore(false);
                    }
                    // Called even when the page was empty, so a refresh that returns no records
                    // clears the rows shown.
                    lvAdapter.setItems(items);

                }
            }

            // On error, the list is left as it is and a later page index is stepped back so the
            // same page is requested again. The loading indicators are cleared.
            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                if (pageIndex > 1) {
                    pageIndex--;
                }
                loadComplete();
                PatrolListFt.this.ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }

        });
    }

    @Override
    public Boolean canAdd() {
        return false;
    }

    /**
     * Only the positive button triggers the delete; every button press dismisses the dialog.
     */
    private void deleteConfirm(final String noteId, final int position) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        delNote(noteId, position);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * On success the row is removed locally by its bound position and the list redrawn, without
     * fetching the data again; on failure the list is left as it is.
     */
    private void delNote(String noteId, final int position) {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.PATROL_LOG_DELETE.order());
        serviceParams.put("noteId", noteId);
        UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("删除成功");
                    lvAdapter.getItems().remove(position);
                    lvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onPullMore() {
        // Refresh reloads from page 1 without the title-bar spinner, relying on the list's own
        // pull indicator.
        bTopProgress = false;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        bTopProgress = false;
        // Load-more advances only once something has been loaded; with an empty list no request is
        // sent and pageIndex keeps its value.
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getData();
        }
    }

}
