/*
 * Shows the signed-in user's work screen: a header with the current company or project and a
 * four-column grid of plug-in shortcuts grouped under category titles. onCreate sets punch-admin
 * flags, builds the views and the grid, and asks the server whether the company has rights.
 * onResume refreshes the title, header and cached flags, and it rebuilds the grid when a refresh
 * flag asks for it. A RefreshEvent can also rebuild the grid. The works list is the shared state:
 * initRecyclerView fills it, and the adapter, the span lookup and bindData read it. Tapping a cell
 * either opens a web page built from server parameters or hands the item's id to WorkHander.
 */
package com.sytevio.wq.modules.work;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.commonmodule.change.ChangeCoProjectActivity;
import cn.dorbetec.commonmodule.change.PmDetailsAcitvity;
import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.commonmodule.service.WorkItemProtocal;
import cn.dorbetec.commonmodule.work.WorkData;
import cn.dorbetec.commonmodule.work.WorkHander;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.AdminDetailActivity;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.AdminInfoData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.enums.JoinStatusEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.WorkerUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.CoPlugUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.banner.BannerViewPager;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.CompanyPlugData;
import com.sytevio.wq.data.CompanyPlugDataCategoty;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.CompanyPlugEnum;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleSearchEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.data.net.loginreg.params.UserInfoParams;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.setting.SettingEnterpriseInfoActivity;
import com.sytevio.wq.modules.work.assist.WorkGridAdapter;
import com.sytevio.wq.modules.work.location.assist.LocationUtil;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;
import com.sytevio.wq.modules.work.task.TaskActivity;
import com.sytevio.wq.modules.work.task.TaskVoiceNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWorkActivity extends SharedTitleActivity {

    private XRecyclerView mRecyclerView;
    /**
     * Flat, ordered list of title rows, grid cells and blank padding cells. Only buildWorkDatas
     * appends to it, after initRecyclerView has cleared it.
     */
    private ArrayList<WorkData> works = new ArrayList<>();

    private ImageView ivCo;
    /**
     * Same object as this; the anonymous listeners and the static helpers use it as the activity.
     */
    private SharedTitleActivity ctx;
    private BannerViewPager adViewPager;
    /**
     * Held in a field so that the dialog's own click listener can dismiss it; each long press on
     * the task cell replaces it.
     */
    private Dialog longDialog;
    private LinearLayout headerView;
    private WorkerProject curProject;
    private CompanyInfoData curCoInfo;
    /**
     * Starts true and only the server reply in initMenuAuth can set it false, so the switch menu
     * passes true until that reply arrives.
     */
    private boolean mCompanyAuth = true;
    /**
     * Captured from the first grid holder that gets bound. Later binds use it to put back the size
     * and margins of local icons after a recycled view was resized for a remote logo.
     */
    private RelativeLayout.LayoutParams defaultIconParams;
    private ImageView.ScaleType defaultIconScaleType;

    /**
     * Cells per grid row, used to pad categories. The grid manager and the span lookup use a
     * literal 4, so these values must stay equal.
     */
    private static final int NUMROW = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mywork);

        // Turns on push delivery, which arrives in receivePushNotifi.
        setbReceivePushNotification(true);
        ctx = this;
        // Subscribes onMessageEvent to RefreshEvent; onDestroy removes the subscription.
        EventBus.getDefault().register(ctx);

        //诶恰也需要管理员判断
        if (ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())) {
            // A super admin of the current company gets both punch flags cleared and the stored
            // is_punch_admin entry removed.
            PunchPeopleUtil.setPunchAdmin(null);
            PunchPeopleUtil.setPunchCanSee(null);
            WPf.getInstance().remove("is_punch_admin");
        } else {
            // Anyone else has the admin and can-see flags worked out through PunchPeopleUtil.
            PunchPeopleUtil.judgePunchAdmin(null);
            PunchPeopleUtil.judgePunchCansee();
        }

        //如果没有返回地址，在这里判断并获取
        LocationUtil.lookNoPosition();
        // Raises the enterprise-info refresh flag, so the first onResume reloads the header
        // through initCoInfo or initProjectInfo.
        ContactApplicationLogic.addRf(ModuleRefreshKey.ENTERPRISE_INFO);


        // Must run before initData, because initRecyclerView needs mRecyclerView and, in the
        // banner variant, adViewPager.
        initView();

        initData();
    }

    private void initView() {

        mRecyclerView = findViewById(R.id.mRecyclerView);
        ivCo = findViewById(R.id.iv_co);
        headerView = findViewById(R.id.headerView);
        // Both header rows send their clicks to this activity's onClick.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.ll_joined, R.id.llChangeCo);

        // In the banner variant the joined-info row is hidden and a 176dp banner is added as a
        // list header. That header shifts positions, and the span lookup allows for the shift
        // through the header count.
        if (SytevioApplication.isBgy) {
            // 隐藏HeaderView布局，改为显示广告轮播
            ViewUtils.hideViews(this, R.id.ll_joined);

            adViewPager = new BannerViewPager(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(176));
            adViewPager.setLayoutParams(params);
            mRecyclerView.addHeaderView(adViewPager);
        }

        // Pull-to-refresh and load-more are both off; the list only changes when initRecyclerView
        // runs again.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    private void initData(){
        //初始化PRojectWorkRecyclerView;
        initRecyclerView();
        initMenuAuth();
    }

    /**
     * 判断当前公司是否拥有admin权限
     * CONSTANT_DATA  返回一个boolean
     */
    private void initMenuAuth(){
        // Asynchronous check of the current company's rights. A successful reply other than "1"
        // sets mCompanyAuth to false. A reply of "1" or a failed request leaves the field
        // unchanged.
        UserService.getDataFromServer(new UserInfoParams(RequestType.JUDGE_PROJECT_COMPANY.order()),new ServiceRequester(){
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()){
                    if (!result.getDataObjectStr().equals("1")){
                        mCompanyAuth = false;
                    }
                }
            }
        });
    }

    private void initRecyclerView() {

        //清除已经存在的数据，防止重复添加
        if (adViewPager != null) {
            // The banner is refreshed on every rebuild, including the ones from onResume and from
            // events.
            adViewPager.onRefresh();
        }
        // buildWorkDatas only appends, so without this clear every rebuild would repeat every
        // title and cell.
        works.clear();
        // Project mode reads the project plug catalogue; any other mode reads the company
        // catalogue.
        if (ContactApplicationLogic.currentMode() == LoginUserData.ModeType.PROJECT.value()) {
            this.buildWorkDatas(true);
        } else {
            this.buildWorkDatas(false);
        }

        // The adapter hands binding back to bindData, which reaches the activity's fields and
        // listeners.
        WorkGridAdapter workGridAdapter = new WorkGridAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindData(holder, position);
            }
        };

        mRecyclerView.setAdapter(workGridAdapter);
        // The adapter receives this same works list, so the clear and refill in later rebuilds
        // change what it shows.
        workGridAdapter.setList(works);

        // Four columns; a grid cell takes one span and any other row takes all four.
        final GridLayoutManager manager = new GridLayoutManager(mRecyclerView.getContext(), 4);
        mRecyclerView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions up to and including the header count span the full row. A later
                // position is offset by the header count into works: a Grid item takes one column,
                // and a title or an index past the end of the list takes four.
                if (position > mRecyclerView.getHeaders_includingRefreshCount()) {
                    int i = position - mRecyclerView.getHeaders_includingRefreshCount();
                    if (i < works.size())
                        return works.get(i).getViewType() == WorkData.ViewTypeEnum.Grid.value() ? 1 : 4;
                }
                return 4;
            }
        });
    }

    /**
     * For each category that has plugs, appends one title row, then one grid cell per plug it can
     * resolve, then blank cells to fill the last row. A null or empty catalogue, or a category
     * without plugs, adds nothing.
     */
    private void buildWorkDatas(boolean bProject) {
        List<CompanyPlugDataCategoty> categorys = null;
        if (bProject) {
            categorys = CommonModuleUtil.getProjectCategorys();
        } else {
            categorys = CoPlugUtil.getCompanyCategorys();
        }
        if (StrUtil.listNotNull(categorys)) {
            for (CompanyPlugDataCategoty category : categorys) {
                List<CompanyPlugData> childDatas = null;
                if (bProject) {
                    childDatas = CommonModuleUtil.getProjectPlugsByCategory(category.getCategoryNo());
                } else {
                    childDatas = CoPlugUtil.getCompanyPlugsByCategory(category.getCategoryNo());
                }
                if (StrUtil.listNotNull(childDatas)) {

                    WorkData title = new WorkData();
                    title.setWorkName(category.getCategoryName());
                    title.setCategoryNo(category.getCategoryNo());
                    title.setViewType(WorkData.ViewTypeEnum.TITLE.value());

                    works.add(title);

                    //统计实际添加的格子数
                    int addsize = childDatas.size();
                    for (CompanyPlugData tmpData : childDatas) {
                        // URL-type plugs become remote items made from the plug number, name, URL
                        // and logo. Every other plug is looked up in WorkHander by its plug
                        // number.
                        if (tmpData.getPlugType() != null && tmpData.getPlugType().intValue() == CompanyPlugEnum.URL.value().intValue()) {
                            WorkData wData = new WorkData(tmpData.getPlugNo(),
                                    tmpData.getPlugName(),
                                    tmpData.getPlugUrl(),
                                    tmpData.getPlugLogo());
                            wData.setViewType(WorkData.ViewTypeEnum.Grid.value());
                            wData.setCategoryNo(category.getCategoryNo());
                            works.add(wData);
                        } else {
                            WorkItemProtocal itemEnum = WorkHander.getInstance()
                                    .keyOfPlugNo(tmpData.getPlugNo());
                            // The plug is skipped when the lookup returns null, has an empty key,
                            // or has the WORK_SUM key.
                            if (itemEnum != null && StrUtil.notEmptyOrNull(itemEnum.getKey())
                                    && !itemEnum.getKey().equals(WorkItemEnum.WORK_SUM.getKey())) {
                                WorkData wData = new WorkData(itemEnum);
                                wData.setViewType(WorkData.ViewTypeEnum.Grid.value());
                                wData.setCategoryNo(category.getCategoryNo());
                                works.add(wData);
                            } else
                                addsize--;
                        }

                    }
                    //补齐一行中的空白格子
                    int blankSize = addsize % NUMROW;
                    if (blankSize != 0) {
                        for (int i = 0; i < NUMROW - blankSize; ++i) {
                            // Blank cells get no category number, and their click handler in
                            // bindData returns at once.
                            WorkData wd = new WorkData(WorkItemEnum.BLANK);
                            wd.setViewType(WorkData.ViewTypeEnum.Grid.value());
                            works.add(wd);
                        }
                    }
                }
            }
        }
    }

    private void bindData(final RecyclerView.ViewHolder holder, int position) {

        // The position the adapter binds is used directly as the index into works.
        final WorkData workData = works.get(position);
        final WorkGridAdapter.LinearHolder mHolder;

        if (workData.getViewType() == WorkData.ViewTypeEnum.TITLE.value()) {
            //绑定标题视图
            mHolder = (WorkGridAdapter.LinearHolder) holder;
            mHolder.tvCategoryTitle.setText(workData.getWorkName());
            // The category banner shows only on the title at index 0 and is hidden on every other
            // title, because holders are recycled.
            if (position == 0) {
                ViewUtils.showView(mHolder.tvCategoryBanner);
            } else {
                ViewUtils.hideView(mHolder.tvCategoryBanner);
            }

        } else if (workData.getViewType() == WorkData.ViewTypeEnum.Grid.value()) {
            //绑定列表视图
            setGridView((WorkGridAdapter.GrideHolder) holder, workData);
            // Listeners are set again on every bind, since a recycled holder may still carry the
            // listener of an earlier item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cells whose id equals BLANK's id ignore taps.
                    if (workData.getId() != null && workData.getId() == WorkItemEnum.BLANK.getId()) {
                        return;
                    }
                    workClick(ctx, workData);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is always consumed, because longClickDo returns true even
                    // when it shows no dialog.
                    return longClickDo(workData);
                }
            });
        }
    }

    private void setGridView(WorkGridAdapter.GrideHolder holder, WorkData workData) {
        WorkGridAdapter.GrideHolder mHolder = holder;
        // The icon's own params object is changed in place and then set back on the view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHolder.pushView.getIvIcon().getLayoutParams();
        // Only the first bind records the defaults, so they come from the layout's original icon
        // size.
        if (defaultIconParams == null) {
            defaultIconParams = new RelativeLayout.LayoutParams(params);
            defaultIconScaleType = mHolder.pushView.getIvIcon().getScaleType();
        }

        if (StrUtil.notEmptyOrNull(workData.getImgUrl())) {
            // Local items keep a drawable resource id as text in the image URL, so
            // Integer.parseInt turns it back into an id; text that is not a number throws
            // NumberFormatException.
            if (workData.isLocal()) {
                params.width = defaultIconParams.width;
                params.height = defaultIconParams.height;
                params.leftMargin = defaultIconParams.leftMargin;
                params.bottomMargin = defaultIconParams.bottomMargin;
                mHolder.pushView.getIvIcon().setScaleType(defaultIconScaleType);
                mHolder.pushView.getIvIcon().setLayoutParams(params);
                int imgId = Integer.parseInt(workData.getImgUrl());
                mHolder.pushView.setIcon(imgId);
            } else {
                // Remote logos are shown at 34dp with 1dp margins, center-cropped, and loaded as a
                // big thumbnail.
                params.width = CommonXUtil.dip2px(34);
                params.height = CommonXUtil.dip2px(34);
                params.leftMargin = CommonXUtil.dip2px(1);
                params.bottomMargin = CommonXUtil.dip2px(1);
                mHolder.pushView.getIvIcon().setScaleType(ImageView.ScaleType.CENTER_CROP);
                mHolder.pushView.getIvIcon().setLayoutParams(params);
                SytevioApplication.getInstance().getBitmapUtil().load(mHolder.pushView.getIvIcon(), workData.getImgUrl(), ImageThumbTypeEnums.THUMB_BIG.value());
            }

            // Three keys show a dot when their stored preference flag is true, and every other key
            // hides it. Each branch sets the visibility itself, because a recycled view may still
            // show a dot.
            if (workData.getKey().equalsIgnoreCase(WorkItemEnum.WEBO.getKey())) {
                boolean bRedDot = WPf.getInstance().get("key_red_dot_webo", Boolean.class, false);
                if (bRedDot) {
                    mHolder.pushView.getTvCount().setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.hideView(mHolder.pushView.getTvCount());
                }
            } else if (workData.getKey().equalsIgnoreCase(WorkItemEnum.APPROVAL.getKey())) {
                boolean tRedDot = WPf.getInstance().get("key_approcal_dot", Boolean.class, false);
                if (tRedDot) {
                    mHolder.pushView.getTvCount().setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.hideView(mHolder.pushView.getTvCount());
                }
            } else if (workData.getKey().equalsIgnoreCase(WorkItemEnum.CUSTOMER_VISIT.getKey())) {
                boolean tRedDot = WPf.getInstance().get("key_customer_visit", Boolean.class, false);
                if (tRedDot) {
                    mHolder.pushView.getTvCount().setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.hideView(mHolder.pushView.getTvCount());
                }
            } else {
                ViewUtils.hideView(mHolder.pushView.getTvCount());
            }
        } else {
            // With no image URL the default icon is used and the count is hidden; the layout
            // params are left as the last bind set them.
            mHolder.pushView.getIvIcon().setImageResource(R.drawable.icon_yymoren);
            ViewUtils.hideView(mHolder.pushView.getTvCount());
        }

        // The title is only written when both the name and the view are non-null; otherwise the
        // recycled text stays.
        if (workData.getRealName() != null && mHolder.tvTitle != null) {
            mHolder.tvTitle.setText(workData.getRealName());
        }
    }

    private boolean longClickDo(WorkData workData) {
        // Only the task cell opens the shortcut dialog; every other cell returns true without
        // doing anything.
        if (workData.getId() != null && workData.getId() == WorkItemEnum.TASK.getId()){

            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is closed first, whichever row was picked.
                    longDialog.dismiss();
                    // The row's tag is its index in the option array: 0 adds a new-task shortcut
                    // to the desktop and 1 adds a task-list shortcut.
                    switch ((Integer) v.getTag()) {
                        case 0:
                            // 发送新建任务到桌面快捷方式
                            CommonXUtil.sendToDesktop(ctx, TaskVoiceNewActivity.class, "新建任务", R.drawable.new_task_icon);
                            break;
                        case 1:
                            //发送任务列表到桌面快捷方式
                            CommonXUtil.sendToDesktop(ctx, TaskActivity.class, "任务列表", R.drawable.task_list_icon);
                            break;
                        default:
                            break;
                    }
                }
            };
            longDialog = DialogUtil.initLongClickDialog(ctx, "快捷方式",
                    new String[]{"新建任务", "任务列表"}, onClickListener);
            longDialog.show();

        }
        return true;
    }

    /**
     * 如果创建多个企业，显示当前显示那个企业的信息
     */
    private void initCoInfo() {
        // The switch label is set on every call, even when no company is shown.
        ViewUtils.setTextView(ctx, R.id.tv_switch, "切换企业");
        // An empty or null company list leaves the header untouched. So does a single company
        // whose status is ON_APPLY.
        if (!StrUtil.listIsNull(ContactApplicationLogic.getInstance().getCos())) {
            if (ContactApplicationLogic.getInstance().getCos().size() == 1 && ContactApplicationLogic.getInstance().
                    getCos().get(0).getStatus().equals(JoinStatusEnum.ON_APPLY.value())) {
            } else {
                boolean seted = false;
                // Picks the company whose id matches the current company id, ignoring case. When
                // none matches, the first company is used.
                for (CompanyInfoData tmpInfo : ContactApplicationLogic.getInstance().getCos()) {
                    String ccoId = SytevioApplication.getgMCoId();
                    if (tmpInfo.getCoId().equalsIgnoreCase(ccoId)) {
                        seted = true;
                        setCurrentCo(tmpInfo);
                        break;
                    }
                }
                if (!seted) {
                    setCurrentCo(ContactApplicationLogic.getInstance().getCos().get(0));
                }
            }
        }
    }

    private void initProjectInfo() {
        ViewUtils.setTextView(ctx, R.id.tv_switch, "切换项目");
        // Looks up the project by the current worker project id; when none is found the header
        // keeps its old content.
        WorkerProject tmpInfo = ContactUtil.getProjectInfoByPjId(ContactApplicationLogic.gWorkerPjId());
        if (tmpInfo != null) {
            setCurrentProject(tmpInfo);
        }
    }

    /**
     * Stores the company in curCoInfo for onClick and shows its logo or the default image. A
     * status of "2" appends a red HTML label to the name, which is why the name is set as HTML.
     * The number is shown after a string-resource prefix.
     */
    public void setCurrentCo(CompanyInfoData tmpInfo) {
        if (tmpInfo != null) {
            curCoInfo = tmpInfo;
            if (StrUtil.notEmptyOrNull(tmpInfo.getCoLogo())) {
                this.getBitmapUtil().load(ivCo, tmpInfo.getCoLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ivCo.setImageResource(R.drawable.enterprise_default);
            }
            String coName = tmpInfo.getCoName();
            if (tmpInfo.getStatus().equalsIgnoreCase("2"))
                coName += "(<font color='#e30707'>申请中</font>)";
            ViewUtils.setTextViewFromHtml(this, R.id.tv_co_name, coName);
            ViewUtils.setTextView(this, R.id.tv_co_num, this.getString(R.string.co_co_wq_str_dot) + tmpInfo.getCoNo());
        }
    }

    /**
     * Same as setCurrentCo for a project. It stores curProject, which the header click later sends
     * to the project detail screen.
     */
    public void setCurrentProject(WorkerProject tmpInfo) {
        if (tmpInfo != null) {
            this.curProject = tmpInfo;

            if (StrUtil.notEmptyOrNull(tmpInfo.getProjectLogo())) {
                ctx.getBitmapUtil().load(ivCo, tmpInfo.getProjectLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                ivCo.setImageResource(cn.dorbetec.contactmodule.R.drawable.enterprise_default);
            }
            String coName = tmpInfo.getTitle();
            ViewUtils.setTextViewFromHtml(this, R.id.tv_co_name, coName);
            ViewUtils.setTextView(this, R.id.tv_co_num, this.getString(R.string.project_wq_str_dot) + tmpInfo.getProjectNo());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The right title button opens a two-item popup. Item 0 opens the switch screen with
        // CONSTANT_DATA set to the current mCompanyAuth, and item 1 opens the QR scanner.
        if (v.getId() == R.id.topbanner_button_right) {
            TitlePopup titlePopup = new TitlePopup(this,  WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            titlePopup.addAction(new TitleItem(this, "组织切换", cn.dorbetec.contactmodule.R.drawable.icon_qiehuanzuzhi));
            titlePopup.addAction(new TitleItem(this, "扫一扫", cn.dorbetec.contactmodule.R.drawable.icon_message_sys));

            titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(TitleItem item, int position) {
                    switch (position) {
                        case 0:
                            Bundle bundleTemp = new Bundle();
                            bundleTemp.putBoolean("CONSTANT_DATA", mCompanyAuth);
                            startToActivity(ChangeCoProjectActivity.class, bundleTemp);
                            break;
                        case 1:
                            Intent intent1 = new Intent(ctx, QRScanActivity.class);
                            ctx.startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                }
            });
            titlePopup.show(v);
        } else if (TextUtils.equals(v.getId()+"",R.id.llChangeCo+"")){
            //切换企业

            startToActivity(ChangeCoProjectActivity.class);

        } else if (TextUtils.equals(v.getId()+"",R.id.ll_joined+"")){
            //查看当前项目/企业信息

            int currentMode = ContactApplicationLogic.currentMode();
            // In company mode, a company whose status is "2" makes the app fetch admin details;
            // otherwise the company info screen opens for the current company id.
            if (currentMode == LoginUserData.ModeType.CO.value()) {
                // curCoInfo stays null until setCurrentCo has run, and then the info screen opens
                // instead.
                if (curCoInfo != null && curCoInfo.getStatus().equalsIgnoreCase("2") ) {
                    //申请已经发出而没通过
                    findCoAdminInfo(curCoInfo);
                } else {
                    startToActivity(SettingEnterpriseInfoActivity.class, "企业信息",SytevioApplication.getgMCoId());
                }
            } else {
                // Any mode other than company opens the project detail screen with curProject,
                // which is null if initProjectInfo found no project.
                Intent intent = new Intent(ctx, PmDetailsAcitvity.class);
                intent.putExtra("PARAM_PROJECT_DETAIL", curProject);
                startActivity(intent);
            }
        } else if (v == this.sharedTitleView.getIvSer()) {
            // The search icon opens search set to the S_TALKLIST type.
            Intent intent = new Intent(ctx, SyteVioSearchActivity.class);
            intent.putExtra("search_type", ModuleSearchEnum.S_TALKLIST.value());
            ctx.startActivity(intent);
        }

    }

    /**
     * Does nothing for null. On a successful reply it opens the admin detail screen with both the
     * admin and the company; a failed reply opens nothing.
     */
    private void findCoAdminInfo(final CompanyInfoData companyInfoData) {

        if (companyInfoData != null) {
            ServiceParams serviceParams = new ServiceParams(ContactRequestType.FIND_ADMIN_INFO.order());
            serviceParams.put("coId", companyInfoData.getCoId());

            UserService.getDataFromServer(serviceParams, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        AdminInfoData adminInfo = result.getDataObject(AdminInfoData.class);
                        Intent newIntent = new Intent(MyWorkActivity.this, AdminDetailActivity.class);
                        newIntent.putExtra("admin_info", adminInfo);
                        newIntent.putExtra("co_info", companyInfoData);
                        startActivity(newIntent);
                    }
                }
            });

        }
    }

    /**
     * Static, so other screens can open remote plugs the same way. It asks the server for the
     * plug's URL parameters and opens the page only if a non-empty parameter string comes back.
     */
    public static void getPlugUrlParams(final SharedTitleActivity activity, final WorkData workData) {
        ServiceParams serviceParams = new ServiceParams(ContactRequestType.COMPANY_PLUG_URL_PARAMS.order());
        serviceParams.put("plugNo", workData.getPlugNo());
        UserService.getDataFromServer(serviceParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    String plug_url = result.getObject();

                    if (StrUtil.notEmptyOrNull(plug_url)) {

                        String tmpUrl = workData.getWorkUrl();
                        if (StrUtil.notEmptyOrNull(tmpUrl)) {
                            if (!tmpUrl.contains("?")) {
                                tmpUrl += "?"
                                        + plug_url;
                            } else {
                                tmpUrl += "&"
                                        + plug_url;
                            }
                        }
                        // When the work URL is empty, tmpUrl is passed on unchanged, without the
                        // parameters.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("WebViewData", new WebViewData(workData.getRealName(), tmpUrl));
                        intent.putExtra("bHideMore", true);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    public static void workClick(SharedTitleActivity activity, WorkData workData) {
        // Remote items always go through getPlugUrlParams; local items are handled by WorkHander,
        // keyed by their id.
        if (!workData.isLocal()) {
            getPlugUrlParams(activity, workData);
            return;
        }
        WorkHander.getInstance().workClick(activity,workData.getId());
    }

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        if (data != null) {
            // A non-null push refreshes the bottom bar badges.
            ContactDataUtil.refreshBottom(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, before the header and grid refresh.
        LocationUtil.getNoPositonManDb();
        this.refreshWork(false);
        // The grid is rebuilt only when the PLUG_IN_UNIT refresh flag is reported; otherwise the
        // current list stays.
        if (ContactApplicationLogic.wantRf(RefreshKey.PLUG_IN_UNIT, true)) {
            this.initRecyclerView();
        }
    }

    private void refreshWork(boolean isWantRefresh) {
        String paramCoId = SytevioApplication.getgMCoId();
        // Scales the header logo before the header content is reloaded.
        setHeadPicSize();

        // Drops four cached entries whose keys are a prefix plus the current company id; with id
        // "c1", for example, the first key is Hks.filterProject + "c1".
        WPf.getInstance().remove(Hks.filterProject + paramCoId);
        WPf.getInstance().remove(Hks.projectView + paramCoId);
        WPf.getInstance().remove(Hks.adminView + paramCoId);
        WPf.getInstance().remove(Hks.state_ + paramCoId);

        ContactDataUtil.refreshBottom(this);

        // Analytics session start, paired with the call in onPause.
        MobclickAgent.onResume(this);

        int currentMode = ContactApplicationLogic.currentMode();
        // The header is always reloaded in project mode, and in company mode when the company list
        // is empty. Only company mode with companies waits for the enterprise-info flag.
        if (currentMode == LoginUserData.ModeType.CO.value()
                && StrUtil.listIsNull(ContactApplicationLogic.getInstance().getCos())) {
            isWantRefresh = true;
        } else if (currentMode == LoginUserData.ModeType.PROJECT.value()) {
            isWantRefresh = true;
        }

        String titleName = null;
        // Project mode titles the bar with the project name, then the cached project name, then
        // the app name. Company mode uses the company name, or null when the company is not found.
        if (ContactApplicationLogic.isProjectMode()) {
            // 项目模式下以项目名称作为标题

            WorkerProject workerProject = ContactUtil.getProjectInfoByPjId(ContactApplicationLogic.gWorkerPjId());
            if (workerProject != null) {
                titleName = workerProject.getTitle();
            } else {
                titleName = WPfMid.getInstance().get("key_projectname", String.class, this.getString(R.string.app_name));
            }
        } else {
            CompanyInfoData companyInfoData = ContactUtil.getCoInfoByCoId(SytevioApplication.getgMCoId());
            if (companyInfoData != null) {
                titleName = companyInfoData.getCoName();
            }
        }

        sharedTitleView.initTopBanner(titleName, cn.dorbetec.contactmodule.R.drawable.title_btn_add);

        // wantRf is the left operand, so it is checked on every call even when isWantRefresh is
        // already true.
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.ENTERPRISE_INFO, true) || isWantRefresh) {
            if (currentMode == LoginUserData.ModeType.CO.value()) {
                initCoInfo();
            } else if (currentMode == LoginUserData.ModeType.PROJECT.value()) {
                initProjectInfo();
            }
        }

    }

    /**
     * Example: proSize 1.5 gives 44 × 1.5 = 66, so the logo becomes dip2px(66) square. A proSize
     * of 1 or less keeps the layout's own size.
     */
    private void setHeadPicSize() {
        if (ivCo != null) {
            float proSize = SytevioApplication.getProSize();
            if (proSize > 1) {
                int width = (int) (44 * proSize);
                int height = (int) (44 * proSize);
                ivCo.setLayoutParams(new RelativeLayout.LayoutParams(CommonXUtil.dip2px(width), CommonXUtil.dip2px(height)));
            }
        }
    }

    //收到刷新事件时刷新工作列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 62 rebuilds the grid; every other type, 35 included, goes to logoutEvent.
        if (event.type == 35) {
        }
        if (event.type == 62) {
            this.initRecyclerView();
        } else {
            logoutEvent(event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics session opened in refreshWork.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog kept in a static field of WorkerUtil if it is still open.
        if (WorkerUtil.dialog != null) {
            WorkerUtil.dialog.dismiss();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(ctx);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent is ignored for every request code, even with RESULT_OK.
        if (data != null) {
            switch (requestCode) {

                case 0:
                    if (resultCode == RESULT_OK) {
                        //从联系人详情选择联系人
                        ContactReturnData returnData = ContactApplicationLogic.getInstance().getmAtData();
                        if (returnData != null && returnData.getAdminContact() != null) {
                            Intent newIntent = new Intent(this,
                                    TalkActivity.class);
                            newIntent.putExtra("friend_id", returnData.getAdminContact().getsId());
                            startActivity(newIntent);
                        }
                        ContactApplicationLogic.getInstance().setmAtData(null);
                    }

                    break;
                default:
                    break;
            }
        }
    }

}
