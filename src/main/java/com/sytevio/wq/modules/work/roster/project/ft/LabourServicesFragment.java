/*
 * Shows the current project's labour companies as an expandable three-level tree of companies,
 * groups and workers, fetching each level from the server only when its parent row is first
 * opened. initData loads the companies. Tapping a company loads its groups, and tapping a group
 * loads its workers. Typing in the search box replaces the tree with a flat list of workers whose
 * name matches. When the status read from WPf equals 1707, worker taps toggle a selection kept in
 * mSelectedPositions and selectedDatas, which OnFtandAcClick writes back to WPf. Otherwise a
 * worker tap opens that worker's file screen. The fields companyId, groupId, isWork and workName
 * are set by the tap or text handlers just before a request and are read by the request methods.
 */
package com.sytevio.wq.modules.work.roster.project.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.roster.OnFtandAcCorrespondListener;
import com.sytevio.wq.modules.work.roster.enums.LaborWorkersEnum;
import com.sytevio.wq.modules.work.roster.project.PersonnelProjectActivity;
import com.sytevio.wq.modules.work.roster.project.WorkerFilesActivity;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyListData;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyWorkerListData;
import com.sytevio.wq.modules.work.workattendance.enums.CommonSpEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the host activity's OnFtandAcCorrespondListener, so the activity's confirm and
 * clear actions reach OnFtandAcClick.
 */
public class LabourServicesFragment extends BaseFragment implements OnFtandAcCorrespondListener {

    private final static String TAG = "LabourServicesFragment";

    RecyclerView mRecyclerView;
    ImageView mEmpty;
    private PersonnelProjectActivity ctx;
    private FrameLayout fHeader, framlCurrency;
    private LabourServicesAdapter adapter;
    private EditText etSearch;
    private XRecyclerView xrSearch;
    private RvAdapter<LaborCompanyWorkerListData> searchAdapter;
    /**
     * Status read from WPf in initData. The value 1707 shows the header, shows worker checkboxes
     * and makes worker taps toggle selection instead of opening the worker file.
     */
    private int isChoiceWorkers;
    //公司名称
    private List<LaborCompanyListData> laborCompanyListDatas = new ArrayList<>();
    //组名
    private List<LaborCompanyListData> goruoListDatas = new ArrayList<>();
    //二级界面
    private List<LaborCompanyWorkerListData> workerDatas = new ArrayList<>();
    /**
     * Backing list handed to the tree adapter. It holds only the level-0 company rows; deeper rows
     * are attached through addSubItem and shown by adapter.expand.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();//存储一级
    /**
     * Taken from the tapped row before teamList or LaborWorkersList runs; the search watcher
     * blanks both.
     */
    private String companyId, groupId;//cid和组id
    /**
     * Chooses between the name query and the company/group query in LaborWorkersList, and decides
     * whether the result fills the search list or the tree.
     */
    private boolean isWork;//true -查询
    private String workName;//name-查询
    //=====筛选=====
    private Map<String, Boolean> mSelectedPositions = new HashMap<>(); //存储checked状态的map集合
    /**
     * Rows the user has selected, later saved by OnFtandAcClick. Removal uses List.remove(Object),
     * so it matches through ExpandData's equals.
     */
    private List<ExpandData> selectedDatas = new ArrayList<>();
    /**
     * Copy of the stored CURRENT_BLACKLIST, refreshed in initData and used only to seed
     * mSelectedPositions.
     */
    private List<LaborCompanyWorkerListData> blackList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_labourservices;
    }

    @Override
    protected void viewCreated(View inflate, Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Event type 10081 triggers a full reload: re-read the status, re-read the stored list,
        // refetch companies.
        if (10081 == event.type) {
            initData();
        }
    }

    @Override
    public void OnFtandAcClick(boolean isWhich) {
        if (!isWhich) {
            // This local list hides the field of the same name, so the field blackList is not
            // changed here.
            List<LaborCompanyWorkerListData> blackList = new ArrayList<>();
            for (int i = 0; i < selectedDatas.size(); i++) {
                ExpandData expandData = selectedDatas.get(i);
                // Only name, photo and common id are copied, so rows rebuilt from this stored list
                // in initView carry just those three values.
                LaborCompanyWorkerListData WorkerData = new LaborCompanyWorkerListData();
                WorkerData.setName(expandData.getTitle());
                WorkerData.setPhoto(expandData.getUrl());
                WorkerData.setCommonId(expandData.getCooperatorId());
                blackList.add(WorkerData);
            }
            WPf.getInstance().put(CommonSpEnum.CURRENT_BLACKLIST.key, blackList);
            EventBus.getDefault().post(new RefreshEvent(10078, CommonSpEnum.CHOICEWORKERS_OK.key));
        } else {
            WPf.getInstance().remove(CommonSpEnum.CURRENT_BLACKLIST.key);
            EventBus.getDefault().post(new RefreshEvent(10078, CommonSpEnum.CHOICEWORKERS_BLACK.key));
        }
        // Resetting to -23 means the next initData starts outside selection mode unless 1707 is
        // stored again.
        WPf.getInstance().put(CommonSpEnum.CHOOSEWORKER_STATUS.key, -23);
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, so each keystroke with non-empty text sends a new name query.
            String Keyword = s.toString();
            if (!TextUtils.isEmpty(Keyword)) {
                ViewUtils.showView(xrSearch);
                ViewUtils.hideView(framlCurrency);
                workName = Keyword;
                isWork = true;
                // Blanked because a name query sends only the name, not cId or gId.
                companyId = "";
                groupId = "";
                // Passing null is acceptable here because isWork is true, so the callback never
                // reads item.
                LaborWorkersList(null);
            } else {
                // Empty text brings the tree back; the search list keeps its last results while it
                // is hidden.
                ViewUtils.showView(framlCurrency);
                ViewUtils.hideView(xrSearch);
            }
        }
    };


    private void initRecyclerView() {
        // A one-column grid, so the search results appear as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false);
        xrSearch.setLayoutManager(gridLayoutManager);
        xrSearch.setHasFixedSize(true);
        // Pull-to-refresh and load-more are both off, so each query's result is shown in full at
        // once.
        xrSearch.setPullRefreshEnabled(false);
        xrSearch.setLoadingMoreEnabled(false);
        searchAdapter = new RvAdapter<LaborCompanyWorkerListData>(R.layout.management_expand_content) {
            @Override
            public void bindingData(RvBaseViewHolder holder, LaborCompanyWorkerListData item, int Pos) {
                ImageView icon = holder.getView(R.id.iv_management_icon);
                CheckBox cbChoose = holder.getView(R.id.cbChoose);
                TextView tv_management_size = holder.getView(R.id.tv_management_size);
                holder.setText(R.id.tv_management_name, item.getName());
                // The role label is written only when the lookup returns a value.
                String name = LaborWorkersEnum.getName(item.getIs_ssgf(), item.getRole_id());
                if (name != null) {
                    tv_management_size.setText(name);
                }
                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ctx.getBitmapUtil().load(icon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    icon.setImageResource(R.drawable.people);
                }
                cbChoose.setVisibility(View.VISIBLE);
                // An id missing from the map reads as false. Writing it back gives every bound id
                // an explicit entry.
                boolean itemChecked = isItemChecked(item.getCommonId());
                setItemChecked(item.getCommonId(), itemChecked);
                cbChoose.setChecked(itemChecked);

            }
        };
        searchAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            /**
             * item在list中的位置
             *
             * @param adapter
             * @param view
             * @param position
             */
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                // Builds the same ExpandData shape that tree rows use, so selectedDatas holds
                // uniform entries whatever screen they came from.
                LaborCompanyWorkerListData item = (LaborCompanyWorkerListData) adapter.getItem(position);
                if (item != null) {
                    ExpandData expandData = new ExpandData();
                    expandData.setTitle(item.getName());
                    expandData.setCooperatorId(item.getCommonId());
                    expandData.setUrl(item.getPhoto());
                    String name = LaborWorkersEnum.getName(item.getIs_ssgf(), item.getRole_id());
                    if (name != null) {
                        expandData.setDesc(name);
                    }
                    // Toggles the current state. For example, an id mapped to true becomes false,
                    // and its row is removed from selectedDatas.
                    boolean itemChecked = !isItemChecked(item.getCommonId());
                    if (itemChecked) {
                        selectedDatas.add(expandData);
                    } else {
                        selectedDatas.remove(expandData);
                    }
                    setItemChecked(item.getCommonId(), itemChecked);
                    // Rebinds the whole list so the checkbox state follows the map.
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        xrSearch.setAdapter(searchAdapter);
    }

    @Override
    protected void initView(View inflate) {
        // Registered here and unregistered in onDestroyView, so the two calls stay paired with the
        // view's lifetime.
        EventBus.getDefault().register(this);
        // Casts the host to PersonnelProjectActivity; any other host activity makes this cast
        // throw.
        ctx = (PersonnelProjectActivity) getActivity();
        mRecyclerView = inflate.findViewById(R.id.recyclerview);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getActivity()));
        mEmpty = inflate.findViewById(R.id.ivEmpty);
        fHeader = inflate.findViewById(R.id.f_header);
        etSearch = inflate.findViewById(R.id.et_search);
        xrSearch = inflate.findViewById(R.id.xrSearch);
        framlCurrency = inflate.findViewById(R.id.framlCurrency);
        etSearch.addTextChangedListener(mTextWatcher);
        // Selection is rebuilt from the stored list. selectedDatas is filled here, and
        // mSelectedPositions is filled later in initData.
        mSelectedPositions.clear();
        selectedDatas.clear();
        List<LaborCompanyWorkerListData> listDatas = WPf.getInstance().getList(CommonSpEnum.CURRENT_BLACKLIST.key, LaborCompanyWorkerListData.class);
        if (listDatas != null) {
            for (int i = 0; i < listDatas.size(); i++) {
                LaborCompanyWorkerListData laborCompanyWorker = listDatas.get(i);
                ExpandData expandData = new ExpandData();
                expandData.setTitle(laborCompanyWorker.getName());
                expandData.setUrl(laborCompanyWorker.getPhoto());
                expandData.setCooperatorId(laborCompanyWorker.getCommonId());
                selectedDatas.add(expandData);
            }
        }
        // Lets the activity call OnFtandAcClick on this fragment.
        ctx.setOnFtandAcCorrespondListener(this);
        initRecyclerView();
    }


    @Override
    protected void initData() {
        // Falls back to -23 when nothing is stored.
        isChoiceWorkers = WPf.getInstance().get(CommonSpEnum.CHOOSEWORKER_STATUS.key, Integer.class, -23);
        if (1707 == isChoiceWorkers) {
            ViewUtils.showView(fHeader);
        } else {
            ViewUtils.hideView(fHeader);
        }
        // Reset right after reading, so the stored status applies to this load only.
        WPf.getInstance().put(CommonSpEnum.CHOOSEWORKER_STATUS.key, -23);
        List<LaborCompanyWorkerListData> listDatas = WPf.getInstance().getList(CommonSpEnum.CURRENT_BLACKLIST.key, LaborCompanyWorkerListData.class);
        blackList.clear();
        if (listDatas != null) {
            blackList.addAll(listDatas);
        }
        mSelectedPositions.clear();
        // Only non-empty ids are marked checked; blank ids are skipped.
        for (int i = 0; i < blackList.size(); i++) {
            if (!TextUtils.isEmpty(blackList.get(i).getCommonId())) {
                mSelectedPositions.put(blackList.get(i).getCommonId(), true);
            }
        }
        // The tree is built inside this request's callback, not here.
        LaborCompanyList();
    }

    /**
     * 一级子项
     *
     * @return
     */
    private ArrayList<MultiItemEntity> getLaborCompanyData() {
        // Each company becomes a type-0, level-0 row. Its id holds the company common id, and desc
        // holds the count that the adapter shows in parentheses.
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < laborCompanyListDatas.size(); i++) {
            LaborCompanyListData laborCompanyListData = laborCompanyListDatas.get(i);
            ExpandData lv0 = new ExpandData();
            lv0.setTitle(laborCompanyListData.getName());
            lv0.setItemType(0);
            lv0.setLevel(0);
            lv0.setId(String.valueOf(laborCompanyListData.getCommonId()));
            lv0.setDesc(String.valueOf(laborCompanyListData.getNum()));
            res.add(lv0);
        }
        return res;
    }


    /**
     * 设置适配器
     */
    private void setAdapter() {
        // A span count of 1 plus a lookup that always returns 1 makes every row full width.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Level 3 registers view types 0, 1 and 2. A new adapter is made on each company reload,
        // so earlier expansion state is discarded.
        adapter = new LabourServicesAdapter(ctx, mlist, 3);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * 劳务公司下的班组人员列表
     */
    private void LaborWorkersList(ExpandData item) {
        // Builds the worker-list request for the logged-in user and the current worker project.
        ServiceParams p = new ServiceParams(ConstructionRequestType.LABORCOMPANY_WORKER_LIST.order(),
                SytevioApplication.getInstance().getLoginUser().getMid());
        p.put("pjId", ContactApplicationLogic.gWorkerPjId());
        // Group query sends cId and gId; name query sends only name.
        if (!isWork) {
            p.put("cId", companyId);
            p.put("gId", groupId);
        } else {
            p.put("name", workName);
        }
        // In project mode the request also carries isCompany "2".
        if (ContactApplicationLogic.isProjectMode()) {
            p.put("isCompany", "2");
        }
        UserService.getDataFromServer(false, p, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<LaborCompanyWorkerListData> laborCompanyWorkerListData = resultEx.getDataArray(LaborCompanyWorkerListData.class);
                    // Replaced on every successful response. Both the search list and the tree
                    // expansion read from this one list.
                    workerDatas.clear();
                    if (laborCompanyWorkerListData != null) {
                        workerDatas.addAll(laborCompanyWorkerListData);
                    }
                    if (isWork) {
                        searchAdapter.setItems(workerDatas);
                    } else if (item.getSubItems() == null) {
                        getLaborWorkersData(item);
                        adapter.notifyDataSetChanged();
                        // expand takes an adapter position, which is found by looking the row up
                        // in mlist.
                        adapter.expand(mlist.indexOf(item));
                    }
                }
            }
        });
    }

    /**
     * 劳务公司组列表
     */
    private void teamList(ExpandData item) {
        ServiceParams p = new ServiceParams(ConstructionRequestType.LABORCOMPANY_GOPUP_LIST.order(),
                SytevioApplication.getInstance().getLoginUser().getMid());
        p.put("pjId", ContactApplicationLogic.gWorkerPjId());
        // cId is the company id stored by the row tap just before this call.
        p.put("cId", companyId);
        UserService.getDataFromServer(false, p, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<LaborCompanyListData> laborCompanyListData = resultEx.getDataArray(LaborCompanyListData.class);
                    // On an empty or missing group list the row is not expanded and its subitems
                    // stay null, so the next tap requests the groups again.
                    if (laborCompanyListData != null && laborCompanyListData.size() > 0 && item.getSubItems() == null) {
                        goruoListDatas.clear();
                        goruoListDatas.addAll(laborCompanyListData);
                        // Appends the group rows under the tapped company before the adapter is
                        // refreshed and the row is expanded.
                        getTeamData(item);
                        adapter.notifyDataSetChanged();
                        adapter.expand(mlist.indexOf(item));
                    }
                }
            }
        });
    }

    /**
     * 劳务公司关联公司列表
     */
    private void LaborCompanyList() {
        ServiceParams p = new ServiceParams(ConstructionRequestType.LABORCOMPANY_COMPANY_LIST.order(),
                SytevioApplication.getInstance().getLoginUser().getMid());
        p.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, p, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<LaborCompanyListData> laborCompanyListData = resultEx.getDataArray(LaborCompanyListData.class);
                    // A null result keeps the previous companies, but setAdapter still runs on
                    // every successful reply.
                    if (laborCompanyListData != null) {
                        laborCompanyListDatas.clear();
                        laborCompanyListDatas.addAll(laborCompanyListData);
                        mlist.clear();
                        mlist.addAll(getLaborCompanyData());
                    }
                    setAdapter();
                }
            }
        });
    }


    /**
     * 添加二级item
     */
    public void getTeamData(ExpandData item) {
        // Each group becomes a type-1 row. id takes the field companyId as it is when the reply
        // arrives, and groupId takes the group common id.
        for (int i = 0; i < goruoListDatas.size(); i++) {
            LaborCompanyListData laborCompanyListData = goruoListDatas.get(i);
            ExpandData lv1 = new ExpandData();
            lv1.setTitle(laborCompanyListData.getName());
            lv1.setItemType(1);
            lv1.setLevel(1);
            lv1.setGroupId(String.valueOf(laborCompanyListData.getCommonId()));
            lv1.setId(companyId);
            lv1.setDesc(String.valueOf(laborCompanyListData.getNum()));
            item.addSubItem(lv1);
        }
    }

    /**
     * 添加三级item
     */
    public void getLaborWorkersData(ExpandData item) {
        // Each worker becomes a type-2 row whose cooperatorId is the worker common id. The
        // three-argument label lookup also passes the profession name.
        for (int i = 0; i < workerDatas.size(); i++) {
            LaborCompanyWorkerListData laborCompanyWorkerListData = workerDatas.get(i);
            ExpandData lv1 = new ExpandData();
            lv1.setTitle(laborCompanyWorkerListData.getName());
            lv1.setItemType(2);
            lv1.setLevel(2);
            lv1.setCooperatorId(String.valueOf(laborCompanyWorkerListData.getCommonId()));
            lv1.setUrl(laborCompanyWorkerListData.getPhoto());
            String name = LaborWorkersEnum.getName(laborCompanyWorkerListData.getProfessionName(), laborCompanyWorkerListData.getIs_ssgf(), laborCompanyWorkerListData.getRole_id());
            if (name != null) {
                lv1.setDesc(name);
            }
            item.addSubItem(lv1);
        }
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item type decides the action: 0 is a company, 1 is a group and 2 is a worker.
            ExpandData item = (ExpandData) adapter.getItem(position);
            boolean isExpanded = item.isExpanded();
            switch (item.getItemType()) {
                case 0:
                    if (isExpanded) {
                        adapter.collapse(position);
                    } else {
                        // The first open fetches the children. Later opens reuse the already
                        // attached subitems without a request.
                        if (item.getSubItems() == null) {
                            companyId = item.getId();
                            teamList(item);
                        } else {
                            adapter.expand(position);
                        }
                    }
                    break;
                case 1:
                    if (isExpanded) {
                        adapter.collapse(position);
                    } else {
                        if (item.getSubItems() == null) {
                            // Group rows carry the company id in id, so both ids are restored from
                            // the row alone.
                            companyId = item.getId();
                            groupId = item.getGroupId();
                            // Switches LaborWorkersList to the company/group query and clears any
                            // search name.
                            isWork = false;
                            workName = "";
                            LaborWorkersList(item);
                        } else {
                            adapter.expand(position);
                        }
                    }
                    break;
                case 2:
                    // In selection mode the tree row object itself is added or removed, then every
                    // row is rebound to show the checkbox state.
                    if (1707 == isChoiceWorkers) {
                        boolean itemChecked = !isItemChecked(item.getCooperatorId());
                        if (itemChecked) {
                            selectedDatas.add(item);
                        } else {
                            selectedDatas.remove(item);
                        }
                        setItemChecked(item.getCooperatorId(), itemChecked);
                        adapter.notifyDataSetChanged();
                    } else {
                        //查看人员档案
                        Intent intent = new Intent(ctx, WorkerFilesActivity.class);
                        // Opens the worker's file, passing the worker common id.
                        intent.putExtra("WORKERSFILES_WKID", item.getCooperatorId());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void dataTransmit(Integer fragIndex, Object data) {

    }

    /**
     * 存储item状态,true选中、false未选中
     */
    private void setItemChecked(String cooperatorId, boolean isChecked) {
        // Stores false as well as true, so a deselected id stays in the map.
        mSelectedPositions.put(cooperatorId, isChecked);
    }

    /**
     * 返回该id对应的checkbox是否被选择
     */
    private boolean isItemChecked(String cooperatorId) {
        // Reads a missing id as unchecked.
        return mSelectedPositions.get(cooperatorId) == null ? false : mSelectedPositions.get(cooperatorId);
    }

    /**
     * 返回被选择的id集合
     */
    private String getDepartmentIds() {
        // Joins the ids whose value is true, each followed by a comma. For example {a=true,
        // b=false, c=true} gives "a,c," in HashMap order. trim strips only whitespace, so the
        // trailing comma stays.
        StringBuffer strBuffer = new StringBuffer();
        Set<String> strings = mSelectedPositions.keySet();
        for (String key : strings) {
            Boolean aBoolean = mSelectedPositions.get(key);
            if (aBoolean) {
                strBuffer.append(key + ",");
            }
        }
        return strBuffer.toString().trim();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public class LabourServicesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        private int level, dp_12;
        private SharedDetailTitleActivity ctx;

        /**
         * With level 3, the loop gives i=0 the else branch (menu layout), i=1 the middle branch
         * (menu layout) and i=2 the last branch (content layout).
         */
        public LabourServicesAdapter(SharedDetailTitleActivity ctx, List<MultiItemEntity> data, int level) {
            super(data);
            this.level = level;
            this.ctx = ctx;
            for (int i = 0; i < level; i++) {
                if (i > 0 && i == (level - 1)) {
                    addItemType(i, R.layout.management_expand_content);
                } else if (i > 0 && i < (level - 1)) {
                    addItemType(i, R.layout.management_expand_menu);
                } else {
                    addItemType(i, R.layout.management_expand_menu);
                }
            }
            // A raw count of 20 pixels; it is not converted from dp.
            dp_12 = 20;
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // The last type, level-1 (2 here), is a worker row. The other types are header rows
            // with a title and a count.
            if (helper.getItemViewType() > 0 && (helper.getItemViewType() == (level - 1))) {
                ExpandData expandData2 = (ExpandData) item;
                ImageView icon = helper.getView(R.id.iv_management_icon);
                CheckBox cbChoose = helper.getView(R.id.cbChoose);
                helper.setText(R.id.tv_management_name, expandData2.getTitle())
                        .setText(R.id.tv_management_size, expandData2.getDesc());
                if (!TextUtils.isEmpty(expandData2.getUrl())) {
                    ctx.getBitmapUtil().load(icon, expandData2.getUrl(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    icon.setImageResource(R.drawable.people);
                }
                // Checkboxes appear only in selection mode. Binding also writes the id's state
                // back into the map.
                if (1707 == isChoiceWorkers) {
                    cbChoose.setVisibility(View.VISIBLE);
                    boolean itemChecked = isItemChecked(expandData2.getCooperatorId());
                    setItemChecked(expandData2.getCooperatorId(), itemChecked);
                    cbChoose.setChecked(itemChecked);
                } else {
                    cbChoose.setVisibility(View.GONE);
                }
            } else if (helper.getItemViewType() > 0 && helper.getItemViewType() < (level - 1)) {
                ExpandData expandData1 = (ExpandData) item;
                helper.setText(R.id.tv_management_Title, expandData1.getTitle())
                        .setText(R.id.tv_management_Num, "(" + expandData1.getDesc() + ")");
                // The title's selected state follows whether the row is expanded.
                helper.getView(R.id.tv_management_Title).setSelected(expandData1.isExpanded());
            } else {
                ExpandData expandData0 = (ExpandData) item;
                helper.setText(R.id.tv_management_Title, expandData0.getTitle())
                        .setText(R.id.tv_management_Num, "(" + expandData0.getDesc() + ")");
                helper.getView(R.id.tv_management_Title).setSelected(expandData0.isExpanded());
            }
            //一级
            if (helper.getItemViewType() == 1) {
                helper.itemView.setPadding(getPadding(helper.getItemViewType() + 2), dp_12, dp_12, dp_12);
            }
            //二级
            else if (helper.getItemViewType() == 2) {
                helper.itemView.setPadding(getPadding(helper.getItemViewType()), dp_12, dp_12, dp_12);
            }
        }

        /**
         * 布局的内边距
         */
        private int getPadding(int count) {
            // Multiplies the 20-pixel base by count; for example count 3 gives 60.
            return dp_12 * count;
        }
    }
}
