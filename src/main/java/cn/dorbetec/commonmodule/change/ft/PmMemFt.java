/*
 * Shows a project's people in three groups, managers, members and partner teams, loaded from the
 * local database by project id and role. The host PmDetailsAcitvity calls initDetailsData with the
 * project and an edit flag once the view exists; that call fills managerMids, mids and adminMids
 * and sets up the manager summary text, the member picker view and the partner grid. Manager and
 * member choices come back through onActivityResult with request codes 3 and 20, are sent to the
 * server with editManList when editing is allowed, and the local membership is then re-synced.
 * Partners are deleted one contact at a time on the server, and a RefreshEvent of type 3 reloads
 * everything from the database.
 */
package cn.dorbetec.commonmodule.change.ft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.change.PmDetailsAcitvity;
import cn.dorbetec.commonmodule.change.PmPartnerActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.project.organization.ProjectGroupActivityNew;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseFt;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目成员
 */
public class PmMemFt extends BaseFt {

    /**
     * Project read from the PARAM_PROJECT_DETAIL argument; its pjId keys every database query and
     * server request, and the organization click and partner handlers dereference it.
     */
    private WorkerProject workerProject;
    private PmDetailsAcitvity ctx;
    private PartInGridadapter gvPartnerAdapter;
    private LinearLayout llPjManager;
    private ScrollerGridView gvPartner;
    public TextView tvPjManager;

    /**
     * Set through isCanEdit; controls the manager row, the partner grid's add and delete cells and
     * whether picked people are saved to the server.
     */
    private boolean canEdit = false;
    /**
     * Member ids with the JOINER role, shown by the member picker; the field is replaced by a new
     * list when a selection returns with request code 20.
     */
    public ArrayList<String> mids = new ArrayList<String>();
    /**
     * Manager ids with the MANAGER role; chooseProjectManagers passes it into projectManagerParam
     * before opening the picker, and code-3 results replace it.
     */
    public ArrayList<String> managerMids = new ArrayList<String>();

    /**
     * Partner-team contacts with the TEAM role in grid order; positions below its size are
     * contacts, the next position is the add cell and the one after toggles delete mode.
     */
    private List<EnterpriseContact> adminMids = new ArrayList<EnterpriseContact>();

    /**
     * Created by initManagerMans, so it is null until initDetailsData has run;
     * chooseProjectManagers depends on it.
     */
    private PartInParam projectManagerParam;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ctx = (PmDetailsAcitvity) getActivity();
        // view is inherited from BaseFt; initBaseInfo and initView look up children in it, so it
        // must be assigned first.
        view = inflater.inflate(R.layout.pm_member, null);
        initBaseInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only type 3 events reload, reusing the stored project and edit flag from the last
        // initDetailsData call.
        if (event.type == 3) {
            initDetailsData(workerProject, canEdit);
        }
    }

    private void chooseProjectManagers() {
        // Re-attach the current manager list before launching the picker, since onActivityResult
        // may have replaced the managerMids object.
        projectManagerParam.setPartIns(this.managerMids);
        ContactViewUtil.partInClick(ctx, projectManagerParam);
    }

    private void initBaseInfo() {
        // Registered here on view creation when not yet registered, and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // workerProject is only set when the arguments hold a PARAM_PROJECT_DETAIL value.
        if (getArguments() != null) {
            Serializable tmpData = getArguments().getSerializable("PARAM_PROJECT_DETAIL");
            if (tmpData != null) {
                workerProject = (WorkerProject) tmpData;
            }
        }
        initView();
    }

    public void initView() {
        llPjManager = (LinearLayout) view.findViewById(R.id.llPjManager);
        llPjManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseProjectManagers();
            }
        });
        tvPjManager = (TextView) view.findViewById(R.id.tvPjManager);
        LinearLayout llPjOrganization = (LinearLayout) view.findViewById(R.id.llPjOrganization);
        llPjOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProjectGroupActivityNew.class);
                intent.putExtra("param_coid", workerProject.getPjId());
                intent.putExtra("canEdit", canEdit);
                startActivity(intent);
            }
        });
        gvPartner = (ScrollerGridView) view.findViewById(R.id.gvPartner);
        // The grid must be found before initGvPartner sets its adapter; that call also creates
        // gvPartnerAdapter, which isCanEdit later relies on.
        initGvPartner();
    }

    // 初始化项目管理员
    private void initManagerMans(boolean canEdit) {
        // Rebuilt on every call so the picker uses the current managerMids and edit flag; the
        // current company id with setOnlyCo(true) limits choices to that company, and department
        // selection is off.
        projectManagerParam = new PartInParam("项目管理员", managerMids,
                canEdit, SytevioApplication.getgMCoId(), null);
        WorkerData tmp = new WorkerData();
        tmp.setCanAdd(canEdit);
        projectManagerParam.setEntityData(tmp);
        projectManagerParam.setOnlyCo(true);
        projectManagerParam.setCanSelDep(false);
        projectManagerParam.setDepFilter(-1);
        projectManagerParam.setNshowSelf(false);
        projectManagerParam.setTitle("项目管理员");
        VUtils.setTextIfNullSetGone(tvPjManager, getManagerManShow(managerMids));
    }

    public void initDetailsData(@NonNull WorkerProject workerProject, boolean canEdit) {
        // Runs first: it stores the flag that initManagerMans and initMemberMans read and updates
        // the partner adapter's add and delete cells.
        isCanEdit(canEdit);
        // All three lists are cleared so repeated calls, such as after a RefreshEvent, do not pile
        // up duplicates.
        managerMids.clear();
        mids.clear();
        adminMids.clear();
        // Managers are this project's contacts with the MANAGER role whose status is not 2; only
        // their ids are kept.
        List<EnterpriseContact> contacts = ctx.getDbUtil()
                .findAllByWhere(
                        EnterpriseContact.class,
                        "pjId='"
                                + workerProject.getPjId()
                                + "' and projectMemberType = "
                                + ProjectRoleTypeEnum.MANAGER.value()
                                + " and status !=2");
        if (StrUtil.listNotNull(contacts)) {
            for (SelData contact : contacts) {
                managerMids.add((contact.getsId()));
            }
        }
        initManagerMans(canEdit);
        // Same query for the JOINER role, feeding the member picker.
        contacts = ctx.getDbUtil().findAllByWhere(
                EnterpriseContact.class,
                "pjId='"
                        + workerProject.getPjId()
                        + "' and projectMemberType = "
                        + ProjectRoleTypeEnum.JOINER.value()
                        + " and status !=2");
        if (StrUtil.listNotNull(contacts)) {
            for (SelData contact : contacts) {
                mids.add(contact.getsId());
            }
        }
        initMemberMans(canEdit);

        // Partner teams keep whole contact objects, because the grid displays them and deletePost
        // removes them by object.
        contacts = ctx.getDbUtil().findAllByWhere(
                EnterpriseContact.class,
                "pjId='"
                        + workerProject.getPjId()
                        + "' and projectMemberType = "
                        + ProjectRoleTypeEnum.TEAM.value()
                        + " and status !=2");
        if (StrUtil.listNotNull(contacts)) {
            adminMids.addAll((contacts));
        }
        getPartnerGvAdapter().setContacts(adminMids);
    }

    /**
     * Stores the flag and pushes it to the partner adapter and the manager row; gvPartnerAdapter
     * must already exist, which initView ensures.
     */
    private void isCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        gvPartnerAdapter.setbCanAdd(canEdit);
        gvPartnerAdapter.setbBtDel(canEdit);

        if (canEdit) {
            llPjManager.setEnabled(true);
        } else {
            llPjManager.setEnabled(false);
        }

    }

    // 初始化人员
    public void initMemberMans(boolean canAdd) {
        // The 20 passed to setPartInView is the same value onActivityResult treats as the member
        // result code.
        PartInParam param = new PartInParam("项目成员", mids, canAdd,
                SytevioApplication.getgMCoId(), null);
        WorkerData tmp = new WorkerData();
        tmp.setCanAdd(canAdd);
        param.setEntityData(tmp);
        param.setOnlyCo(true);
        param.setCanSelDep(false);
        param.setDepFilter(-1);
        param.setNshowSelf(false);
        param.setTitle("项目成员");
        ContactViewUtil.setPartInView(ctx, view, param, 20);
    }

    /**
     * 编辑人员类别
     */
    public void editManList(int projectManType, ArrayList<String> mids) {
        // Sends the whole id list for one role, joined into one string by
        // CommonXUtil.strListToStr; on success the local project membership is re-synced through
        // ContactUtil.syncProjectMember.
        ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_EDIT.order());
        if (this.workerProject != null) {
            params.put("pjId", workerProject.getPjId());
        }
        params.put("projectManType", projectManType);
        String mansId = CommonXUtil.strListToStr(mids);
        params.put("mIds", mansId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    ContactUtil.syncProjectMember(workerProject.getPjId(), false);
                }
            }
        });
    }

    /**
     * 获取项目管理员的显示名称
     */
    private String getManagerManShow(ArrayList<String> mids) {
        // Ids with no matching contact in the current company are dropped, so the summary lists
        // only names that resolve.
        List<SelData> originalMans = new ArrayList<SelData>();
        if (StrUtil.listNotNull(mids)) {
            for (String mid : mids) {
                SelData selData = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
                if (selData != null) {
                    originalMans.add(selData);
                }
            }
        }
        // At most four names are shown, joined by the 、 delimiter.
        return getManagerManShow(originalMans, 4, "、");
    }

    /**
     * Returns null when there is no db util or the list is empty; otherwise keeps only the first
     * max entries when max is positive, skips entries without a name and strips the trailing
     * delimiter. Example: names A, B, C, D, E with max 4 and "、" give "A、B、C、D"; if no entry has a
     * name the result is an empty string.
     */
    public String getManagerManShow(List<SelData> originalMans, int max,
                             String delimiter) {
        String ret = null;
        StringBuilder sbInfo = new StringBuilder();
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null && StrUtil.listNotNull(originalMans)) {
            List<SelData> mans = new ArrayList<SelData>();
            if (max > 0 && originalMans.size() > max) {
                for (int i = 0; i < max; i++) {
                    mans.add(originalMans.get(i));
                }
            } else {
                mans.addAll(originalMans);
            }
            for (SelData selData : mans) {
                if (selData != null && StrUtil.notEmptyOrNull(selData.getmName())) {
                    sbInfo.append(selData.getmName()).append(delimiter);
                }
            }
            ret = sbInfo.toString();
            if (StrUtil.notEmptyOrNull(ret) && ret.endsWith(delimiter)) {
                ret = ret.substring(0, ret.lastIndexOf(delimiter));
            }
        }
        return ret;
    }


    /**
     *   合作伙伴
     */
    private void initGvPartner() {
        gvPartner.setAdapter(getPartnerGvAdapter());
        gvPartner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map onto adminMids first; a tap on a contact deletes it on the server
                // only while delete mode is on.
                if (position < adminMids.size()) {
                    EnterpriseContact selData = adminMids
                            .get(position);
                    if (getPartnerGvAdapter().isShowDelete()) {
                        deletePost(selData);
                    }
                } else {
                    // The cell right after the contacts opens the partner picker for this project
                    // with request code 102, which is not one of the codes this fragment's
                    // onActivityResult handles.
                    if (position == adminMids.size()){
                        if(canEdit){
                            Intent intent = new Intent(ctx, PmPartnerActivity.class);
                            intent.putExtra("PmDep", new PmDep(workerProject.getPjId(), PmDep.enumProjectManType.PARTNER.value(), false));
                            ctx.startActivityForResult(intent, 102);

                        }
                    }else if (position == adminMids.size() + 1){
                        // The second extra cell flips delete mode, and only when editing is
                        // allowed.
                        if(canEdit)getPartnerGvAdapter().setShowDelete(getPartnerGvAdapter().isShowDelete() ? false : true);
                    }
                }
            }
        });

    }

    public ContactIntentData getSelectData() {
        // Creates the shared selection holder on first use; it lives on ContactApplicationLogic,
        // and onActivityResult reads picker results from it.
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(
                    new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    private PartInGridadapter getPartnerGvAdapter(){
        if (gvPartnerAdapter == null){
            // Check boxes are unchecked and hidden, so partner cells show no selection state; the
            // admin label is also turned off below.
            gvPartnerAdapter = new PartInGridadapter(ctx, null, true) {
                @Override
                public void setCheck(PartInGridadapter.MemViewHolder cell, SelData selData) {
                    cell.cbChoose.setChecked(false);
                    ViewUtils.hideView(cell.cbChoose);
                }
            };
            gvPartnerAdapter.setbShowAdminLabel(false);
        }
        return gvPartnerAdapter;
    }

    /**
     * 删除
     */
    private void deletePost(final EnterpriseContact selData) {
        if (selData != null) {
            ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_PARTNER_DELETE.order());
            if (StrUtil.notEmptyOrNull(selData.getsId())) {
                params.put("memberId", selData.getsId());
            }
            if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
                params.put("pjId", workerProject.getPjId());
            }
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        // The local list changes only after the server confirms; the grid is then
                        // refreshed and project members re-synced.
                        adminMids.remove(selData);
                        getPartnerGvAdapter().setContacts(adminMids);
                        ContactUtil.syncProjectMember(workerProject.getPjId(), false);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 3 is the manager picker result and 20 the member picker result; the selection is read
        // from the shared ContactIntentData, not from the result intent, and resultCode is not
        // checked.
        if (requestCode == 3 || requestCode == 20) {
            ArrayList<String> mids = new ArrayList<String>();
            List<SelData> allMans = getSelectData().getParamSelDatas(null, SytevioApplication.getgMCoId());
            String scMids = null;

            // With no stored selection objects, ids come from getCanSelctMids joined by commas,
            // e.g. [a, b] gives "a,b", or else from getParamMidStr; they are then resolved to
            // contacts, so only ids with a known contact are kept.
            if (StrUtil.listIsNull(allMans)) {
                if (getSelectData().getCanSelctMids() != null) {
                    for (String str : getSelectData().getCanSelctMids()) {
                        if (StrUtil.isEmptyOrNull(scMids)) {
                            scMids = str;
                        } else {
                            scMids += "," + str;
                        }

                    }
                } else {
                    scMids = getSelectData().getParamMidStr("", true);
                }
                List<SelData> tmpDatas = ContactDataUtil.getMansByMids(scMids);
                if (StrUtil.listNotNull(tmpDatas)) {
                    for (SelData tmp : tmpDatas) {
                        mids.add(tmp.getsId());
                    }
                }
            } else {
                mids = ContactDataUtil.getManListBySelList(allMans);
            }
            // The new list replaces the field and the matching parameters are rebuilt so the
            // picker and summary see it; it is saved to the server only when editing is allowed.
            if (requestCode == 3) {
                this.managerMids = mids;
                initManagerMans(canEdit);
                if (canEdit)
                    editManList(ProjectRoleTypeEnum.MANAGER.value(), managerMids);

            } else {
                this.mids = mids;
                initMemberMans(canEdit);
                if (canEdit)
                    editManList(ProjectRoleTypeEnum.JOINER.value(), mids);
            }

        }

    }

}
