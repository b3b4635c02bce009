/*
 * Shows the details of one construction project. It resolves a project id from the launching
 * intent or the current worker context, asks the server for the detail record, and fills the text
 * rows and three thumbnail images from the reply. Row and image clicks open the location,
 * bid-section, area or full-picture screens, but only after the reply has arrived. The manager row
 * opens a handover dialog only when isAuth is set. A successful handover and a RefreshEvent of
 * type 150 both rerun the same request to redraw the page, and the EventBus registration made
 * while building the views is removed in onDestroy.
 */
package cn.dorbetec.bgymodule.project;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.data.ProjectDetailData;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工程详情
 */
public class ProjectDetailActivity extends SharedDetailTitleActivity {

    /** 工程名称 */
    protected TextView tvProjectName;
    /** 项目编号 */
    protected TextView tvProjectCode;
    /** 管理区域 */
    protected TextView tvRegion;
    /** 项目地址 */
    protected TextView tvLocation;
    /** 负责人 */
    protected TextView tvManager;
    /** 中标单位 */
    protected TextView tvCompany;
    /** 开工日期 */
    protected TextView tvStartDate;
    /** 竣工日期 */
    protected TextView tvEndDate;
    /** 工程面积 */
    protected TextView tvArea;
    /** 工程实景 */
    protected ImageView ivSite;
    /** 工程形象 */
    protected ImageView ivProject;
    /** 设计平面 */
    protected ImageView ivPlan;

    /** 项目详情 */
    ProjectDetailData project;

    /**
     * Sent as pjId in the detail request and set once in initView, before initData reads it; it
     * stays null if the extras carry no CONSTANT_ID and the data param is not a WorkerProject.
     */
    String mPjid;

    /**
     * These rows are switched to visible only when the matching date in the reply is positive;
     * nothing here hides them again.
     */
    RelativeLayout rlStartDate;
    RelativeLayout rlEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        super.setContentView(R.layout.bgy_project_detail);

        sharedTitleView.initTopBanner("项目详情");

        // initView must run before initData, since it sets mPjid and the view fields that the
        // request callback writes into.
        initView();

        initData();
    }

    private void initView() {
        // The id is looked up in order: the CONSTANT_ID extra, then a WorkerProject data param,
        // and, only when there are no extras at all, the app-wide worker project id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPjid = bundle.getString("CONSTANT_ID");
            if (mPjid == null) {
                if (getDataParam() != null && getDataParam() instanceof WorkerProject) {
                    mPjid = ((WorkerProject) getDataParam()).getPjId();
                }
            }
        } else {
            mPjid = ContactApplicationLogic.gWorkerPjId();
        }
        tvProjectName = (TextView) findViewById(R.id.tvProjectName);
        tvProjectCode = (TextView) findViewById(R.id.tvProjectCode);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvManager = (TextView) findViewById(R.id.tvManager);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvArea = (TextView) findViewById(R.id.tvArea);
        ivSite = (ImageView) findViewById(R.id.ivSite);
        ivProject = (ImageView) findViewById(R.id.ivProject);
        ivPlan = (ImageView) findViewById(R.id.ivPlan);
        rlStartDate = (RelativeLayout) findViewById(R.id.rlStartDate);
        rlEndDate = (RelativeLayout) findViewById(R.id.rlEndDate);

        // initView runs once per onCreate, so this registration happens once and is balanced by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // All these views share one listener that dispatches on the view id; the name, code,
        // region and date rows get no click handling.
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.rlLocation, R.id.rlManager,
                R.id.rlCompany, R.id.rlArea, R.id.ivSite, R.id.ivProject, R.id.ivPlan);
    }

    private void initData() {
        ServiceParams params = new ServiceParams(
                ContactRequestType.PM_DETAILS.order());
        params.put("pjId", mPjid);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                // If the reply has no data object, project stays null, the views keep their layout
                // defaults and the click listener ignores every click.
                project = result.getDataObject(ProjectDetailData.class);
                if (project != null) {
                    tvProjectName.setText(project.getTitle());
                    tvProjectCode.setText(project.getProjectCode());
                    tvRegion.setText(project.getDptName());
                    tvLocation.setText(project.getAddress());
                    tvManager.setText(project.getPrinName());
                    int i = 0;
                    // A missing stage list is replaced with an empty list, so the section loop
                    // below and the area screen's parcel always get a list rather than null.
                    if (StrUtil.listIsNull(project.getStageList())) {
                        project.setStageList(new ArrayList<ProjectDetailData.StageListBean>());
                    }
                    // Adds up the sections across all stages; stages with no sections add nothing,
                    // so stages with 3, 0 and 2 sections show "5标段".
                    for (ProjectDetailData.StageListBean stageListBean : project
                            .getStageList()) {
                        if (!StrUtil.listIsNull(stageListBean.getSectionList())) {
                            i += stageListBean.getSectionList().size();
                        }
                    }
                    tvCompany.setText(String.format("%s标段", i));
                    // Dates arrive as numbers and are turned into strings for
                    // TimeUtils.getTimeYMD; a value of zero or less counts as no date and leaves
                    // the row untouched.
                    if (project.getBDate() > 0) {
                        tvStartDate
                                .setText(TimeUtils.getTimeYMD(String.format("%s", project.getBDate())));
                        rlStartDate.setVisibility(View.VISIBLE);
                    }
                    if (project.getEDate() > 0) {
                        tvEndDate.setText(TimeUtils.getTimeYMD(String.format("%s", project.getEDate())));
                        rlEndDate.setVisibility(View.VISIBLE);
                    }
                    // The area is shown to two decimals, so 1234.5 becomes "1234.50".
                    tvArea.setText(String.format("%.2f", project.getArea()));
                    // Each picture slot shows only the first file of its list, as a middle
                    // thumbnail, and is skipped when that file's url is empty.
                    if (StrUtil.listNotNull(project.getPanoramaFileList())) {
                        String imgUrl = project.getPanoramaFileList().get(0).getUrl();
                        if (StringUtil.isNotEmpty(imgUrl)) {
                            getBitmapUtil().load(ivSite, imgUrl,
                                    ImageThumbTypeEnums.THUMB_MIDDLE.value());
                        }
                    }
                    if (StrUtil.listNotNull(project.getImpressionFileList())) {
                        String imgUrl = project.getImpressionFileList().get(0).getUrl();
                        if (StringUtil.isNotEmpty(imgUrl)) {
                            getBitmapUtil().load(ivProject, imgUrl,
                                    ImageThumbTypeEnums.THUMB_MIDDLE.value());
                        }
                    }
                    if (StrUtil.listNotNull(project.getPlanFileList())) {
                        String imgUrl = project.getPlanFileList().get(0).getUrl();
                        if (StringUtil.isNotEmpty(imgUrl)) {
                            getBitmapUtil().load(ivPlan, imgUrl,
                                    ImageThumbTypeEnums.THUMB_MIDDLE.value());
                        }
                    }
                }
            }
        });

        // The permission step runs right after the request is sent, not when the reply arrives,
        // and only in project mode.
        if (ContactApplicationLogic.isProjectMode()) {
            projectAuth();
        }
    }

    /**
     * Sets the inherited isAuth flag that the manager-row click checks before it opens the
     * handover dialog; the annotation ties this call to the p_ProjectSetup function code.
     */
    @Permission(funType = 2, functionCode = "p_ProjectSetup", isShowNoPermissionPage = false)
    private void projectAuth() {
        isAuth = true;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every click is ignored until the detail reply has filled project.
            if (project != null) {
                Bundle bundle = new Bundle();
                if (v.getId() == R.id.rlLocation) {
                    String country = project.getCountry();
                    String province = project.getProvince();
                    String city = project.getCity();
                    String district = project.getDistrict();
                    String address = project.getAddress();
                    // Empty or null parts become "", so the joined string always has five
                    // comma-separated fields; for example, a missing district gives
                    // "CN,GD,FS,,No.1".
                    country = StringUtil.isEmpty(country) ? "" : country;
                    province = StringUtil.isEmpty(province) ? "" : province;
                    city = StringUtil.isEmpty(city) ? "" : city;
                    district = StringUtil.isEmpty(district) ? "" : district;
                    address = StringUtil.isEmpty(address) ? "" : address;
                    String addressAll = String.format("%s,%s,%s,%s,%s", country, province,
                            city, district, address);
                    bundle.putString("CONSTANT_DATA", addressAll);
                    // The CONSTANT_ID key carries the Baidu coordinates as "lat,lng" here, not an
                    // id.
                    bundle.putString("CONSTANT_ID",
                            String.format("%s,%s", project.getBaiduLat(), project.getBaiduLng()));
                    startToActivity(ProjectLocationActivity.class, bundle);
                } else if (v.getId() == R.id.rlManager) {
                    if (isAuth) {
                        initEditDlg(tvManager, "转交负责人", "请输入转交负责人的BIP账号");
                    }
                } else if (v.getId() == R.id.rlCompany) {
                    // After a load, the stage list is never null, so this check means at least one
                    // stage must exist before the bid-company list opens.
                    if (!StrUtil.listIsNull(project.getStageList())) {
                        bundle.putString("CONSTANT_ID", project.getPjId());
                        bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_PROJECT_DETAIL_STAGE.value());
                        startToActivity(ProjectBidCompanyListActivity.class, bundle, 1000);
                    }
                } else if (v.getId() == R.id.rlArea) {
                    // The stage list goes under the CONSTANT_TYPE key as a parcelable list; after
                    // a load it is an empty list rather than null.
                    bundle.putParcelableArrayList("CONSTANT_TYPE", project.getStageList());
                    startToActivity(ProjectAreaListActivity.class, bundle);
                } else if (v.getId() == R.id.ivSite) {// 图片查看
                    // Opens the first panorama file in the picture viewer, with ivSite as the
                    // source view.
                    if (StrUtil.listNotNull(project.getPanoramaFileList())) {
                        String imgUrl = project.getPanoramaFileList().get(0).getUrl();
                        PictureUtil.viewPicture(ProjectDetailActivity.this, imgUrl, ivSite);
                    }
                } else if (v.getId() == R.id.ivProject) {
                    if (StrUtil.listNotNull(project.getImpressionFileList())) {
                        String imgUrl = project.getImpressionFileList().get(0).getUrl();
                        if (StringUtil.isNotEmpty(imgUrl)) {
                            PictureUtil.viewPicture(ProjectDetailActivity.this, imgUrl, ivProject);
                        }
                    }
                } else if (v.getId() == R.id.ivPlan) {
                    if (StrUtil.listNotNull(project.getPlanFileList())) {
                        String imgUrl = project.getPlanFileList().get(0).getUrl();
                        if (StringUtil.isNotEmpty(imgUrl)) {
                            PictureUtil.viewPicture(ProjectDetailActivity.this, imgUrl, ivPlan);
                        }
                    }
                }
            }
        }
    };

    /**
     * 编辑
     */
    private void initEditDlg(final TextView tv, String title, String hint) {
        // Builds the handover dialog's body from a shared input layout and reuses its
        // etRefuseReason field as the account input.
        final View viewTmp = getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        // Plain single-line text with each word capitalised, for typing an account name.
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etInput.setHint(hint);
        Dialog d = DialogUtil.initOpenFileDialog(this, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog. Confirm sends the handover only when the trimmed
                // input is non-empty. The dismiss after the switch closes the dialog for any
                // button, so a blank confirm closes it without sending.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        if (!StringUtil.isEmpty(etInput.getText().toString().trim())) {
                            ServiceParams params = new ServiceParams(
                                    ContactRequestType.BGY_WORKER_PROJECT_MANAGER.order());
                            // project is non-null here, because this dialog can only be opened
                            // from the click handler, which requires a loaded project.
                            params.put("pjId", project.getPjId());
                            params.put("bip", etInput.getText().toString().trim());
                            UserService.getDataFromServer(params, new ServiceRequester() {

                                @Override
                                public void onResult(ResultEx result) {
                                    // On the reply, a success toast is shown and initData reruns
                                    // the detail request, so the manager row shows the new owner;
                                    // in project mode the permission step runs again too.
                                    L.toastShort("转交成功");
                                    initData();
                                }
                            });
                        }

                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();
            }
        }, title, viewTmp);

        d.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only refresh events of type 150 reload the page; EventBus delivers them on the main
        // thread, and all other types are ignored.
        if (event.type == 150) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refresh events from reaching this destroyed activity and its
        // views.
        EventBus.getDefault().unregister(this);
    }
}
