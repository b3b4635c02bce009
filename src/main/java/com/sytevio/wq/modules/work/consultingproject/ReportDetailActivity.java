/*
 * Shows the detail of a consulting-project report and its review history, and lets the viewer
 * review, sign off or resubmit it. The launch object sorted in initView decides which of three
 * sources supplies businessId, bType and coId for every request: a to-do item, a progress child or
 * a record. onCreate runs initView, setBottomView, initListener, initHeadData and initListData in
 * that order, because later steps read fields that earlier ones set. The header RecordData and the
 * pages of NeedToDetailData share mBaseList, with the header kept at index 0, and the overridden
 * adapter draws both kinds of row. A one-shot location fix is started only for reports awaiting
 * review, and a submit closes the activity, normally with RESULT_OK so the caller can refresh.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.baidu.mapapi.map.MyLocationData;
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
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.consultingproject.adaper.needto.ReportReviewAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToDetailData;
import com.sytevio.wq.modules.work.consultingproject.data.needto.NeedToListData;
import com.sytevio.wq.modules.work.consultingproject.data.needto.ReviewCommitResultData;
import com.sytevio.wq.modules.work.consultingproject.data.progress.DetailChildData;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordData;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordReviewerData;
import com.sytevio.wq.modules.work.consultingproject.view.dialog.ReportReviewView;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends SharedDetailTitleActivity {

    private CommonImageView pvCommonIcon;
    private TextView tvCommonTitle;
    private TextView tvCommonContent;
    private GridView gvPicture;
    private TextView picNumber;
    private RelativeLayout rlAttach;
    private CommonImageView ivAttach;
    private TextView tvAttachCount;
    private RelativeLayout llVoiceView;
    private RelativeLayout rlRealContent;
    private TextView tvSecond;
    private ImageView ivImage;
    private TextView tvRecordFileCode;
    private TextView tvCommit;
    private TextView tvReview;
    private LinearLayout llReport;
    private PullToRefreshListView plReportProgress;
    private ListView lvprogress;
    /**
     * Set to this in initView before anything else uses it, so listeners and adapter callbacks can
     * reach the activity.
     */
    private ReportDetailActivity ctx;
    /**
     * One-based page for REPORT_REVIEW_LIST. Pull-down resets it to 1, pull-up increments it
     * before the request, and a failed request rolls it back.
     */
    private int page = 1;
    private BaseData mBaseData;
    private List<NeedToDetailData> mDetailDatas = new ArrayList<NeedToDetailData>();
    /**
     * Adapter data. Index 0 holds the header RecordData once initHeadData succeeds, followed by
     * NeedToDetailData rows appended page by page.
     */
    private List<BaseData> mBaseList = new ArrayList<BaseData>();
    private ReportReviewAdapter mAdapter;
    private NeedToListData needData;
    /**
     * While false the review button ignores clicks; setBottomView clears it for non-general-task
     * reports that are not under review.
     */
    private boolean bClick = true;
    /**
     * Set for general tasks that are not under review, routing the review button to
     * AddProjectRecord instead of CommitReviewActivity.
     */
    private boolean bType = false;
    private RecordData mRecorfData;
    /**
     * Decided in setBottomView from the launch data; initHeadData adjusts the action bar only when
     * it is true.
     */
    private boolean mIsReview = false;
    /**
     * True only when launched with a RecordData, in which case requests use resultId as
     * businessId.
     */
    private boolean mIsReportDetile = false;
    private DetailChildData mChildData;
    /**
     * mBType and resultId are copied from a RecordData launch and written back onto the server's
     * header record in initHeadData.
     */
    private String mBType;
    private String resultId;
    private GetMyLocation myLocation;
    /**
     * Last location fix from initMapData. It stays null until the callback delivers one, and until
     * then submits omit the location fields.
     */
    private MyLocData transferData = null;
    /**
     * Set once the review request answers, so the three-second fallback in commitReview does not
     * finish the activity a second time.
     */
    private boolean mBack = false;

    /**
     * The call order matters: setBottomView and both loaders read the launch fields that initView
     * assigns, and initHeadData reads the mIsReview value that setBottomView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        initView();
        setBottomView();
        initListener();
        initHeadData();
        initListData();
    }

    /**
     * Starts a single location request. The callback stops the client after its first delivery,
     * successful or not, so at most one fix is stored.
     */
    private void initMapData() {
        myLocation = new GetMyLocation();
        myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {
            @Override
            public void MyLocationCallBackDo(MyLocationData loc, MyLocData locationData) {
                if (locationData != null) {
                    // An empty address is replaced by a placeholder, so the submitted addr is
                    // never blank when a fix exists.
                    if (StrUtil.isEmptyOrNull(locationData.getAddrStr())) {
                        locationData.setAddrStr("[位置]");
                    }
                    transferData = locationData;
                    L.e("transferData:" + transferData.toString());
                } else {
                    L.e("定位失败！");
                }
                myLocation.locationClientStop();
            }
        }, null);
        myLocation.getMyAddr();
    }

    /**
     * Works out whether the report is under review and what its file type is from whichever launch
     * object is present. It then sets the title and, for reports not under review, the bottom
     * buttons. For example, a to-do item with type 1 and the general-task bType gives mIsReview
     * false, shows llReport without tvCommit and enables the mobile resubmit path through bType.
     */
    public void setBottomView() {
        int type = -1;
        if (needData != null) {
            // To-do items of type 1 and progress children of status 2 count as not under review; a
            // record launch is always treated as under review.
            mIsReview = needData.getType() != 1;
            type = needData.getbType();
        } else if (mChildData != null) {
            mIsReview = mChildData.getStatus() != 2;
            type = mChildData.getbType();
        } else if (mRecorfData != null) {
            mIsReview = true;
            // RecordData keeps bType as text, so it must be numeric here or parseInt throws.
            type = Integer.parseInt(mRecorfData.getbType());
        }
        // With no launch object, type stays -1 and the title and buttons are left as initView set
        // them.
        if (type != -1) {
            if (type == EnumData.CsFileType.CostCALCULATION.getValue()) {
                sharedTitleView.initTopBanner("专业工程造价");
            } else if (type == EnumData.CsFileType.PRESENNTATION.getValue()) {
                // 保留默认标题
            } else if (type == EnumData.CsFileType.BIDDINGAGENCY.getValue()) {
                sharedTitleView.initTopBanner("招标代理结果");
            } else {
                sharedTitleView.initTopBanner("资料详情");
            }
            if (!mIsReview) {
                ViewUtils.showView(llReport);
                ViewUtils.hideView(tvCommit);
                // Only general tasks can be resubmitted from this screen. Other types show a label
                // pointing to the PC client and stay unclickable.
                if (type != EnumData.CsFileType.GENERALTASK.getValue()) {
                    bClick = false;
                    tvReview.setText("通过PC端重新提交成果");
                } else {
                    tvReview.setText("重新提交成果");
                    bType = true;
                }
                return;
            }
        }


    }


    /**
     * Requests one page of the review history, choosing its source the same way initHeadData does,
     * and appends the rows to mBaseList after the header.
     */
    private void initListData() {
        ServiceParams params = new ServiceParams(RequestType.REPORT_REVIEW_LIST.order());
        if (needData != null) {
            params.put("businessId", needData.getBusinessId());
            params.put("bType", needData.getbType());
            params.setmCoId(needData.getCoId());
        } else if (mChildData != null && StrUtil.notEmptyOrNull(mChildData.getBusinessId())) {
            params.put("businessId", mChildData.getBusinessId());
            params.put("bType", mChildData.getbType().intValue());
            params.setmCoId(mChildData.getCoId());
        } else if (mIsReportDetile) {
            params.put("businessId", mRecorfData.getResultId());
            params.put("bType", mRecorfData.getbType());
            params.setmCoId(mRecorfData.getCoId());
        }
        params.put("page", page + "");
        // Captures the page this request was made for, so a late error rolls back the counter only
        // if the page has not changed in the meantime.
        final int reqPage = page;
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<NeedToDetailData> datas = new ArrayList<NeedToDetailData>();
                    datas = result.getDataArray(NeedToDetailData.class);
                    // An empty or null page appends nothing but still refreshes the adapter and
                    // ends the pull gesture.
                    if (StrUtil.listNotNull(datas)) {
                        mBaseList.addAll(datas);
                    }
                    mAdapter.setDatas(mBaseList);
                    plReportProgress.onRefreshComplete();
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                plReportProgress.onRefreshComplete();
                // Example: pulling up from page 2 sets page 3. If that request fails while page is
                // still 3, page returns to 2 so the next pull retries it. Page 1 is never
                // decremented.
                if (page == reqPage && reqPage > 1) {
                    page--;
                }
            }

        });
    }

    /**
     * 初始化头部数据
     */
    private void initHeadData() {
        // Loads the report header, stores it as mRecorfData and inserts it at index 0 of
        // mBaseList, so it stays first even if a list page arrived earlier.
        ServiceParams params = new ServiceParams(RequestType.REPORT_DETAIL.order());
        if (needData != null) {
            params.put("businessId", needData.getBusinessId());
            params.put("bType", needData.getbType());
            params.setmCoId(needData.getCoId());
        } else if (mChildData != null && StrUtil.notEmptyOrNull(mChildData.getBusinessId())) {
            params.put("businessId", mChildData.getBusinessId());
            params.put("bType", mChildData.getbType().intValue());
            params.setmCoId(mChildData.getCoId());
        } else if (mIsReportDetile) {
            params.put("businessId", mRecorfData.getResultId());
            params.put("bType", mRecorfData.getbType());
            params.setmCoId(mRecorfData.getCoId());
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                    ViewUtils.hideView(tvRecordFileCode);

                    // This replaces the launch RecordData, if any, with the server's copy, which
                    // is why bType and resultId are restored from the saved launch values below.
                    mRecorfData = result.getDataObject(RecordData.class);
                    if (mIsReview) {
                        // Under review, rStatus 5 or any status other than 1 hides the action bar.
                        // Status 1 shows it and starts the location fix that the submit uses.
                        if (mRecorfData.getrStatus() == 5) {
                            ViewUtils.hideView(llReport);
                        } else if (mRecorfData.getrStatus() == 1) {
                            // 报告提交
                            ViewUtils.showView(tvCommit);
                            ViewUtils.showView(tvReview);
                            ViewUtils.showView(llReport);
                            initMapData();
                            // notify 1 turns tvCommit into the sign-off button. onClickDo
                            // recognises this mode by comparing the button text with the same
                            // string resource.
                            if (mRecorfData.getNotify() == 1) { // 交付提交报告
                                ViewUtils.showView(tvCommit);
                                tvCommit.setText(getResources().getString(R.string.record_signings_conmit_advice));
                                ViewUtils.hideView(tvReview);
                            }
                        } else {
                            ViewUtils.hideView(llReport);
                        }
                    }
                    mRecorfData.setbType(mBType);
                    mRecorfData.setResultId(resultId);
                    mBaseList.add(0, mRecorfData);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 显示提交人
     *
     * @param mid
     */
    public void showAdminMan(String mid, String coId, ReportReviewAdapter.RecordViewHolder holder) {
        // Looks up the submitter in the contacts of the given company; an empty mid or an unknown
        // contact leaves the holder's text as it was.
        if (StrUtil.notEmptyOrNull(mid)) {
            SelData selData = ContactUtil.getContactByMid(mid, coId);
            if (selData != null) {
                holder.tvCommiter.setText(selData.getmName());
            }
        }
    }

    /**
     * 显示审核人
     *
     * @param rds
     */
    public void showReviewMan(List<RecordReviewerData> rds, ReportReviewAdapter.RecordViewHolder holder) {
        // Joins reviewer names with commas, skipping a name whenever CommonXUtil.getBCheck returns
        // true for it against the names gathered so far. Reviewers A and B give "A,B". A null or
        // empty list leaves the text view unchanged.
        StringBuffer names = new StringBuffer();
        if (!StrUtil.listIsNull(rds)) {
            for (RecordReviewerData data : rds) {
                if (names.length() != 0 && CommonXUtil.getBCheck(names.toString(), data.getMember_name())) {
                    continue;
                }
                if (names.length() == 0) {
                    names.append(data.getMember_name());
                } else {
                    names.append(",").append(data.getMember_name());
                }
            }

            holder.tvReviewer.setText(names.toString());
        }
    }

    /**
     * Registers this activity as the click handler for both action buttons; clicks are dispatched
     * through onClickDo.
     */
    private void initListener() {
        ViewUtils.bindClickListenerOnViews(ctx, tvCommit, tvReview);

        plReportProgress.setOnRefreshListener(new PullToRefreshBase.OnRefreshListenerBoth<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts paging: a non-empty list is emptied, the header record is
                // put back at index 0, and then page 1 is reloaded.
                page = 1;

                if (page == 1 && StrUtil.listNotNull(mBaseList)) {
                    mBaseList.clear();
                    if (mRecorfData != null) {
                        mBaseList.add(0, mRecorfData);
                    }
                }
                initListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before loading, and initListData's error handler undoes the
                // step if the request fails.
                page++;
                initListData();
            }
        });
    }

    /**
     * Binds the header views of the layout; tvRecordFileCode is hidden once initHeadData succeeds.
     */
    public void initTopHead() {
        pvCommonIcon = (CommonImageView) findViewById(R.id.pv_common_icon);
        tvCommonTitle = (TextView) findViewById(R.id.tv_common_title);
        tvCommonContent = (TextView) findViewById(R.id.tv_common_content);

        gvPicture = (GridView) findViewById(R.id.gvPicture);
        picNumber = (TextView) findViewById(R.id.pic_number);
        rlAttach = (RelativeLayout) findViewById(R.id.rlAttach);
        ivAttach = (CommonImageView) findViewById(R.id.ivAttach);
        tvAttachCount = (TextView) findViewById(R.id.tvAttachCount);
        llVoiceView = (RelativeLayout) findViewById(R.id.llVoiceView);
        rlRealContent = (RelativeLayout) findViewById(R.id.rl_real_content);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        tvSecond = (TextView) findViewById(R.id.tvSecond);

        tvRecordFileCode = (TextView) findViewById(R.id.tv_record_file_code);
    }

    /**
     * 启动时initView
     */
    private void initView() {
        // Reads the launch object and keeps it in exactly one of needData, mChildData or
        // mRecorfData according to its runtime type. An object of any other type leaves all three
        // null, and the loaders then send no business id.
        ctx = this;
        mBaseData = (BaseData) ctx.getDataParam();
        if (mBaseData instanceof NeedToListData) {
            needData = (NeedToListData) mBaseData;
        } else if (mBaseData instanceof DetailChildData) {
            mChildData = (DetailChildData) mBaseData;
        } else if (mBaseData instanceof RecordData) {
            mIsReportDetile = true;
            mRecorfData = (RecordData) mBaseData;
            mBType = mRecorfData.getbType();
            resultId = mRecorfData.getResultId();
        }
        // Default title; setBottomView may replace it according to the file type.
        sharedTitleView.initTopBanner("报告详情");
        initTopHead();

        tvCommit = (TextView) findViewById(R.id.tv_commite);
        tvReview = (TextView) findViewById(R.id.tv_review);
        llReport = (LinearLayout) findViewById(R.id.ll_report);
        plReportProgress = (PullToRefreshListView) findViewById(R.id.lv_report_progress);
        lvprogress = plReportProgress.getRefreshableView();
        // Both pull directions are enabled: down reloads from page 1, and up loads the next page.
        plReportProgress.setMode(PullToRefreshBase.Mode.BOTH);
        plReportProgress.setPullLabel("加载更多...");
        plReportProgress.setmListLoadMore(false);
        // The adapter override draws two kinds of row from mBaseList: NeedToDetailData entries of
        // the review history and the RecordData header.
        mAdapter = new ReportReviewAdapter(ctx) {
            @Override
            public void setContactView(int postion, ReportReviewAdapter.RecordViewHolder holder) {
                BaseData data = getItem(postion);
                if (data instanceof NeedToDetailData) {
                    ViewUtils.hideView(holder.trAamin);
                    ViewUtils.hideView(holder.trReviewer);
                    ViewUtils.hideView(holder.linkCell);
                    ViewUtils.showView(holder.llContent);
                    ViewUtils.showView(holder.tvRecordFileCode);
                    // This local needData shadows the activity field of the same name; inside this
                    // branch it is the row item.
                    final NeedToDetailData needData = (NeedToDetailData) data;
                    if (needData != null) {
                        if (StrUtil.notEmptyOrNull(needData.getmId())) {
                            SelData seldata = ContactUtil
                                    .getContactByMid(needData.getmId(), needData.getCoId());
                            if (seldata != null) {
                                holder.tvCommonTitle.setText(seldata.getmName());
                                if (StrUtil.notEmptyOrNull(seldata.getmLogo())) {
                                    ReportDetailActivity.this.getBitmapUtil().load(
                                            holder.pvCommonIcon,
                                            seldata.getmLogo(),
                                            ImageThumbTypeEnums.THUMB_VERY_SMALL
                                                    .value());
                                } else {
                                    holder.pvCommonIcon.setImageResource(GlobalUtil
                                            .getPeopleRes(ReportDetailActivity.this.ctx));
                                }
                            }
                        }
                        ReviewCommitResultData resultData = needData.getInfo();
                        // A row with info is a review result. It shows the review status name, the
                        // review comment, media and voices, the creation date in tvRecordFileCode
                        // and the address in tvAddrFile. A row without info is a plain progress
                        // note, which shows its content and date and uses tvAddr.
                        if (resultData != null) {
                            // 需要提交和审核项目的详情
                            ViewUtils.showView(holder.llRecordFile);
                            MsgListViewUtils.setMContentView(ReportDetailActivity.this.ctx, holder,
                                    resultData.getrComment(), plReportProgress);

                            holder.tvCommonContent.setText(ReportDetailActivity.this.getResources()
                                    .getString(R.string.review_report_result)
                                    + ": "
                                    + ReportReviewView.ReviewType.infoValue(
                                            resultData.getrStatus()).getStrName());
                            MsgListViewUtils.setCellMedia(ReportDetailActivity.this.ctx, holder, resultData.getAttach(),
                                    resultData.getPics());
                            MsgListViewUtils.setCellVoice(ReportDetailActivity.this.ctx, holder, resultData.getVoices());
                            holder.tvContent.setTextColor(ReportDetailActivity.this.ctx.getResources()
                                    .getColor(R.color.black));
                            holder.tvRecordFileCode
                                    .setText(TimeUtils
                                            .getDateMDHMFromLong(needData.getcDate()));

                            ReportDetailActivity.this.showReviewAddr(holder.tvAddrFile, needData);
                            ViewUtils.hideView(holder.tvAddr);
                        } else {
                            // 非审核项目的详情
                            ViewUtils.hideView(holder.llRecordFile);
                            holder.tvCommonContent.setText(needData.getContent());
                            holder.tvContent.setTextColor(ReportDetailActivity.this.ctx.getResources()
                                    .getColor(R.color.tag_dash_text));
                            MsgListViewUtils.setMContentView(ReportDetailActivity.this.ctx, holder,
                                    TimeUtils.getDateMDHMFromLong(needData.getcDate()),
                                    plReportProgress);

                            ReportDetailActivity.this.showReviewAddr(holder.tvAddr, needData);
                            ViewUtils.hideView(holder.tvAddrFile);
                        }

                    }
                } else if (data instanceof RecordData) {
                    // The header row is drawn from the field mRecorfData rather than from the list
                    // item; both are the same object while the header sits at index 0.
                    ViewUtils.showView(holder.llRecordFile);
                    ViewUtils.showView(holder.trAamin);
                    ViewUtils.showView(holder.trReviewer);
                    ViewUtils.hideViews(holder.tvRecordFileCode, holder.tvAddr, holder.tvAddrFile);
                    if (StrUtil.notEmptyOrNull(mRecorfData.getComment())) {
                        ViewUtils.showView(holder.llContent);
                        MsgListViewUtils.setMContentView(ReportDetailActivity.this.ctx, holder,
                                mRecorfData.getComment(), plReportProgress);
                    } else {
                        ViewUtils.hideView(holder.llContent);
                    }
                    ReportDetailActivity.this.showAdminMan(mRecorfData.getmId(), mRecorfData.getCoId(), holder);
                    ReportDetailActivity.this.showReviewMan(mRecorfData.getResultReviewer(), holder);
                    holder.tvCommonTitle.setText(mRecorfData.getName());
                    // getAdminName returns an empty string for an unknown creator, which leaves
                    // the date followed by a space.
                    holder.tvCommonContent
                            .setText(TimeUtils.getDateMDHMChinese(mRecorfData.getcDate()) + " "
                                    + ReportDetailActivity.this.getAdminName(mRecorfData.getcId()));
                    holder.pvCommonIcon.setImageResource(R.drawable.icon_gcmc);
                    // A URL on the record shows a link cell built from its title and URL. Without
                    // one the cell is hidden, so a recycled view does not show an old link.
                    if (StrUtil.notEmptyOrNull(mRecorfData.getUrl())) {
                        ViewUtils.showView(holder.linkCell);
                        LinksData links = new LinksData(null, mRecorfData.getUrlTitle(), null, mRecorfData.getUrl());
                        ReportDetailActivity.this.mAdapter.setLinkView(ReportDetailActivity.this.ctx, holder, links);
                    } else {
                        ViewUtils.hideView(holder.linkCell);
                    }
                    MsgListViewUtils.setCellMedia(ReportDetailActivity.this.ctx, holder, mRecorfData.getAttach(),
                            mRecorfData.getPics());
                    MsgListViewUtils.setCellVoice(ReportDetailActivity.this.ctx, holder, mRecorfData.getVoices());
                }
            }
        };
        plReportProgress.setAdapter(mAdapter);
    }

    /**
     * Shows an address only when both coordinates exist. adName takes priority over addr, so addr
     * "Road 1" with adName "Site A" displays "Site A". The click handler opens LocationActivity
     * with those coordinates and both names.
     */
    private void showReviewAddr(TextView addr, final NeedToDetailData needData) {
        if (needData.getPointx() != null && needData.getPointy() != null) {
            String addrName = null;
            if (StrUtil.notEmptyOrNull(needData.getAddr())) {
                addrName = needData.getAddr();
            }
            if (StrUtil.notEmptyOrNull(needData.getAdName())) {
                addrName = needData.getAdName();
            }
            if (StrUtil.notEmptyOrNull(addrName)) {
                ViewUtils.showView(addr);
                addr.setText(addrName);
            } else {
                // Clearing the text before hiding stops a recycled row from keeping an earlier
                // address.
                addr.setText("");
                ViewUtils.hideView(addr);
            }
            addr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLocData myLocData = new MyLocData(needData.getPointx(), needData.getPointy(),
                            null, null, null, null, null, null, null, needData.getAddr(), null,
                            null, needData.getAdName(), true);
                    startToActivity(LocationActivity.class, "位置信息", myLocData);
                }
            });
        } else {
            ViewUtils.hideView(addr);
        }
    }

    /**
     * Looks up the creator in the current company from SytevioApplication rather than the record's
     * coId, and returns an empty string when no contact is found.
     */
    public String getAdminName(String mid) {
        EnterpriseContact contact = ContactUtil.getContactByMid(mid,
                SytevioApplication.getgMCoId());
        return contact != null ? contact.getmName() : "";
    }

    /**
     * tvCommit either signs off, when its text equals the sign-off string set in initHeadData, or
     * submits a review directly. tvReview works only while bClick is true, and bType decides
     * whether it opens mobile resubmission or the review form.
     */
    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == tvCommit) {
            if (tvCommit.getText().equals(getResources().getString(R.string.record_signings_conmit_advice))) {
                // 交付
                startCommitRevicewActivity(true);
            } else {
                // 普通执行任务提交报告
                commitReview();
            }
        } else if (v == tvReview && bClick) {
            if (bType) {
                // 通过移动端重新提交成果
                Intent intent = new Intent(ctx, AddProjectRecord.class);
                // Passes whichever launch object exists, plus the current header record, so
                // AddProjectRecord can resubmit it. Request code 513 makes a successful return
                // close this screen.
                intent.putExtra("basedata", needData != null ? needData : mChildData);
                intent.putExtra("RECONMIT_RECORD_FILE", mRecorfData);
                startActivityForResult(intent, 513);
            } else {
                // 提交成果
                startCommitRevicewActivity(false);
            }
        }

    }

    /**
     * 提交成果
     */
    private void startCommitRevicewActivity(boolean isSgin) {
        // Opens the review form, with isSgin telling it whether this is a sign-off, plus the
        // location fix when one exists.
        Intent intent = new Intent(ctx, CommitReviewActivity.class);
        BaseData reviewData = needData != null ? needData : mChildData;
        // A record launch has no to-do or child object, so a DetailChildData is built from the
        // saved bType and resultId; mBType must be numeric text for Integer.valueOf.
        if (mIsReportDetile) {
            DetailChildData recordData = new DetailChildData();
            recordData.setbType(Integer.valueOf(mBType));
            recordData.setBusinessId(resultId);
            reviewData = recordData;
        }
        intent.putExtra("basedata", reviewData);
        intent.putExtra("RECORD_SGIN_CONMIT", isSgin);
        if (transferData != null) {
            intent.putExtra("transferData", transferData);
        }
        startActivityForResult(intent, 513);
    }

    /**
     * Only RESULT_OK returns act. Code 509 reloads the history from page 1 while keeping the
     * header, and code 513 passes RESULT_OK back and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 509) {
                page = 1;
                if (page == 1 && StrUtil.listNotNull(mBaseList)) {
                    mBaseList.clear();
                    if (mRecorfData != null) {
                        mBaseList.add(0, mRecorfData);
                    }
                }
                initListData();
            } else if (requestCode == 513) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 审核报告
     */
    public void commitReview() {
        // Sends a review with rStatus 2 for the current report, attaches the location fix when one
        // is present, and closes the screen whatever the outcome.
        ServiceParams params = new ServiceParams(RequestType.REPORT_REVIEW.order());
        params.put("rStatus", "2");
        if (mChildData != null) {
            params.put("bType", "" + mChildData.getbType());
            params.put("businessId", mChildData.getBusinessId());
        } else if (mIsReportDetile) {
            params.put("bType", mBType);
            params.put("businessId", resultId);
        }
        // Checked last, so a to-do launch overrides the bType and businessId set by the branches
        // above.
        if (needData != null) {
            params.put("bType", "" + needData.getbType());
            params.put("businessId", needData.getBusinessId());
        }
        setLocationParams(params);
        // Fallback that closes with RESULT_OK after three seconds unless a response has already
        // arrived and set mBack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mBack) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        }, 3000);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Any response, whatever its isSuccess value, ends with RESULT_OK; the error path
                // finishes without setting a result here.
                mBack = true;
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                finish();
            }

        });
    }

    /**
     * Copies the stored fix into the request, with pointx carrying latitude and pointy longitude.
     * Both coordinates must be non-null, because they are unboxed with doubleValue.
     */
    private void setLocationParams(ServiceParams params) {
        if (transferData != null) {
            params.put("addr", transferData.getAddrStr());
            params.put("adName", transferData.getAddrName());
            params.put("prov", transferData.getProvinc());
            params.put("city", transferData.getCity());
            params.put("dist", transferData.getDistrict());
            params.put("street", transferData.getStreet());
            params.put("stNum", transferData.getStrNum());
            params.put("pointx", transferData.getLatitude().doubleValue());
            params.put("pointy", transferData.getLongitude().doubleValue());
        }
    }


    /**
     * Stops the location client if initMapData started one; otherwise myLocation stays null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myLocation != null) {
            myLocation.locationClientStop();
        }
    }

}
