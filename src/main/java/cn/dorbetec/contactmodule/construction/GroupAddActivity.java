/*
 * Creates or edits one organization unit of an enumChooseType kind and sends it to the server.
 * onCreate reads the "object" JSON, "type" and "isEdit" extras, settles chooseType and, when
 * editing, sorts the parsed unit's people into three shared lists: mids for members, adminMids for
 * admins or the group leader, and adminOneMid for the PJ_ADMIN slot. Grid taps and picker results
 * from MemListActivity and LaborListActivity move people between these lists. The submit button
 * turns name, chooseType, isEdit and the lists into one request, and on success may refresh cached
 * company info, posts a RefreshEvent and closes.
 */
package cn.dorbetec.contactmodule.construction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.data.LaborData;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;
import cn.dorbetec.contactmodule.worker.data.WorkerRoleStatusEnum;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All editing state lives in fields, so the lists filled in onCreate are the same objects the grid
 * handlers, onActivityResult and the submit handler later read and change.
 */
public class GroupAddActivity extends SharedDetailTitleActivity {

    private LinearLayout llGroup;
    private TextView groupKind;
    private CommonImageView ivType;
    private LinearLayout llGroupName;
    private TextView tvGroupName;
    private LinearLayout llWorkerCoName;
    private TextView tvWorkerCoName;
    private ScrollerGridView gvMem, gvAdminMem, gvAdminOneMem;
    /**
     * Plain members of the unit, in grid order; the submit handler joins their ids into one comma
     * separated parameter.
     */
    private List<SelData> mids = new ArrayList<SelData>();
    /**
     * Admins, or for a worker group the group leader; a type 3 pick under request 101 first moves
     * the current first entry back to mids before adding.
     */
    private List<SelData> adminMids = new ArrayList<SelData>();
    /**
     * PJ_ADMIN slot, filled from edit data or request 102; the project edit request sends only its
     * first entry's memberId.
     */
    private List<SelData> adminOneMid = new ArrayList<SelData>();
    /**
     * Each adapter stays null until its getter first runs; initView triggers all three before
     * onCreate fills the lists.
     */
    private PartInGridadapter gvAdapter;
    private PartInGridadapter gvAdminAdapter;
    private PartInGridadapter gvAdminOneAdapter;

    private WorkerProject workerProject;
    private WorkerGroup workerGroup;
    private DepartmentData departmentData;
    private CompanyInfoData companyInfoData;

    private TextView commite, adminTitle, adminOneTitle;
    private String name;
    /**
     * Same object as this, used inside anonymous listeners where this would mean the listener.
     */
    private GroupAddActivity ctx;
    /**
     * Kept in a field so the row listener inside the dialog can dismiss it.
     */
    private Dialog changeDialog;
    private int chooseType; // 0 代表 分公司 1代表 项目部 2代表 班组 3代表 总公司
    /**
     * Raw JSON of the unit from the "object" extra; stays null when the extra is missing or empty.
     */
    private String object;
    private int type;// 1为部门 2为项目 3为班组 4为公司

    /**
     * Result of parsing object, before it is cast into the typed field that matches type.
     */
    private Object obj;
    /**
     * Labor company for a worker group, built from the group in edit mode or returned by
     * LaborListActivity under request 100; its cId goes into the group requests.
     */
    private LaborData laborData;
    /**
     * From the "isEdit" extra; false means add mode, which hides the member sections and uses the
     * ADD or NEW request types.
     */
    private boolean isEdit = false;
    /**
     * llMans wraps the member sections shown only in edit mode; llManOne holds the third grid and
     * is made visible only in the type 2 branch.
     */
    private LinearLayout llMans,llManOne;

    /**
     * Each value is the chooseType code; for DEP and PROJECT_DEP it is also the row index in the
     * kind chooser, whose labels must follow the same order.
     */
    public enum enumChooseType {
        DEP(0, "分公司"), PROJECT_DEP(1, "项目部"), WORKER_GROUP(2, "班组"), COMPANY(3,
                "总公司");

        private int value;
        private String strName;

        enumChooseType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Binds views, reads the extras to fix the unit and the mode, then in edit mode pre-fills name
     * and the three lists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.dorbetec.contactmodule.R.layout.group_new);
        ctx = this;
        // Must run before the extras are read: it binds every view used below and creates the
        // three adapters the edit branch fills.
        initView();

        // With no extras, type stays 0, chooseType stays 0 (DEP) and isEdit stays false, so the
        // screen opens in add mode and the kind chooser, limited to types 1 and 4, does not open.
        if (getIntent().getExtras() != null) {
            if (StrUtil.notEmptyOrNull(getIntent().getExtras()
                    .getString("object"))) {
                object = getIntent().getExtras().getString("object");
            }
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            // getInt returns 0 for a missing key, so type is only overwritten when a kind was
            // passed.
            if (getIntent().getExtras() != null
                    && getIntent().getExtras().getInt("type") != 0) {
                type = getIntent().getExtras().getInt("type");
            }
            // Type 1 never sets chooseType, so it keeps its default 0 and is handled as DEP unless
            // the kind chooser changes it.
            if (type == 1) {
                obj = JSON.parseObject(object, DepartmentData.class);
                if (obj != null) {
                    departmentData = (DepartmentData) obj;
                }
                ivType.setVisibility(View.VISIBLE);
                adminTitle.setText("管理员");
            } else if (type == 3) {
                // A failed parse leaves workerGroup null, which the edit branch checks before
                // reading members.
                obj = JSON.parseObject(object, WorkerGroup.class);
                if (obj != null) {
                    workerGroup = (WorkerGroup) obj;
                }
                // A worker group being edited takes its labor company from the group itself, so
                // the picker row is hidden.
                llWorkerCoName.setVisibility(View.GONE);
                ivType.setVisibility(View.GONE);
                chooseType = enumChooseType.WORKER_GROUP.value;
                adminTitle.setText("班组长");
            } else if (type == 2) {
                // Type 2 carries a WorkerProject; the labor picker and the project requests both
                // read workerProject.
                obj = JSON.parseObject(object, WorkerProject.class);
                if (obj != null) {
                    workerProject = (WorkerProject) obj;
                }
                groupKind.setText("班组");
                // The labor picker row appears only when adding, because adding under type 2
                // creates a worker group that sends the picked cId.
                if (isEdit) {
                    llWorkerCoName.setVisibility(View.GONE);
                } else {
                    llWorkerCoName.setVisibility(View.VISIBLE);
                }
                ivType.setVisibility(View.GONE);
                // The same type 2 extra means two things: editing edits the project itself as
                // PROJECT_DEP, while adding creates a worker group under it.
                if (isEdit) {
                    chooseType = enumChooseType.PROJECT_DEP.value;
                } else {
                    chooseType = enumChooseType.WORKER_GROUP.value;
                }
                llManOne.setVisibility(View.VISIBLE);
                adminOneTitle.setText("项目经理");
                adminTitle.setText("管理员");
            } else if (type == 4) {
                chooseType = enumChooseType.COMPANY.value;
                List<String> tmps = new ArrayList<String>();
                obj = JSON.parseObject(object, CompanyInfoData.class);
                if (obj != null) {
                    companyInfoData = (CompanyInfoData) obj;
                }
            }
        }

        // Each branch below reads only the typed field that its chooseType goes with, and fills
        // name and the lists from it.
        if (isEdit) {
            ivType.setVisibility(View.GONE);
            sharedTitleView.initTopBanner("编辑组织");
            if (chooseType == enumChooseType.DEP.value) {
                groupKind.setText("分公司");
                if (StrUtil.notEmptyOrNull(departmentData.getDepartmentName())) {
                    name = departmentData.getDepartmentName();
                }
                if (StrUtil.listNotNull(departmentData.getEmployeeList())) {
                    for (EnterpriseContact enterpriseContact : departmentData
                            .getEmployeeList()) {
                        // Employees with a null role_id are skipped; ADMIN goes to adminMids and
                        // every other role to mids.
                        if (enterpriseContact != null
                                && enterpriseContact.getRole_id() != null) {
                            if (enterpriseContact.getRole_id() == RoleStatusEnum.ADMIN
                                    .value()) {
                                adminMids.add(enterpriseContact);
                            } else {
                                mids.add(enterpriseContact);
                            }
                        }
                    }

                    // The grids show a list only after setContacts, which is why every later
                    // change to a list is followed by another setContacts call with that list.
                    getGvAdapter().setContacts(mids);
                    getAdminGvAdapter().setContacts(adminMids);
                }
            } else if (chooseType == enumChooseType.PROJECT_DEP.value) {
                groupKind.setText("项目部");
                if (workerProject != null) {
                    if (StrUtil.listNotNull(workerProject.getManList())) {
                        for (WorkerProjectMember member : workerProject
                                .getManList()) {
                            // ADMIN goes to adminMids, MEMBER to mids and PJ_ADMIN to adminOneMid;
                            // members with a null or any other type land in no list and so are not
                            // sent back on submit.
                            if (member != null && member.getType() != null) {
                                if (member.getType() == WorkerProjectMember.manType.ADMIN
                                        .value()) {
                                    adminMids.add(member);
                                } else if (member.getType() == WorkerProjectMember.manType.MEMBER
                                        .value()) {
                                    mids.add(member);
                                } else if (member.getType() == WorkerProjectMember.manType.PJ_ADMIN
                                        .value()) {
                                    adminOneMid.add(member);
                                }
                            }
                        }
                        getGvAdapter().setContacts(mids);
                        getAdminGvAdapter().setContacts(adminMids);
                        getAdminOneGvAdapter().setContacts(adminOneMid);
                    }
                    if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
                        name = workerProject.getTitle();
                    }
                }
            } else if (chooseType == enumChooseType.WORKER_GROUP.value) {
                groupKind.setText("班组");
                if (workerGroup != null) {

                    if (StrUtil.notEmptyOrNull(workerGroup.getName())) {
                        name = workerGroup.getName();
                    }
                    // laborData is rebuilt from the group so the edit request carries the group's
                    // cId even if the labor picker is never opened.
                    laborData = new LaborData();
                    laborData.setcId(workerGroup.getcId());
                    if (StrUtil.notEmptyOrNull(workerGroup.getUnitName())) {
                        laborData.setName(workerGroup.getUnitName());
                    }
                    if (StrUtil.listNotNull(workerGroup.getWorkerList())) {
                        for (WorkerData member : workerGroup.getWorkerList()) {
                            // GROUP_LEADER goes to adminMids and WORKER to mids; a null or any
                            // other role is dropped.
                            if (member != null && member.getRoleId() != null) {
                                if (member.getRoleId() == WorkerRoleStatusEnum.GROUP_LEADER
                                        .value()) {
                                    adminMids.add(member);
                                } else if (member.getRoleId() == WorkerRoleStatusEnum.WORKER
                                        .value()) {
                                    mids.add(member);
                                }
                            }
                        }
                        getGvAdapter().setContacts(mids);
                        getAdminGvAdapter().setContacts(adminMids);
                    }

                }
                if (StrUtil.notEmptyOrNull(workerGroup.getName())) {
                    name = workerGroup.getName();
                }
            } else if (chooseType == enumChooseType.COMPANY.value) {
                groupKind.setText("总公司");
                // Hides the name row, so the company name cannot be changed from this screen.
                llGroupName.setVisibility(View.GONE);
                // The company's people come as mids under the current company id, and each is
                // looked up as an EnterpriseContact.
                List<String> tmps = companyInfoData
                        .loadChildrenContactsMid(SytevioApplication.getgMCoId());
                if (StrUtil.listNotNull(tmps)) {
                    for (String mid : tmps) {
                        EnterpriseContact contact = (EnterpriseContact) ContactUtil
                                .getCMByMid(mid,
                                        SytevioApplication.getgMCoId());
                        // BUSI_ADMIN becomes an admin, SUPER_ADMIN is kept out of both lists and
                        // any other non-null role becomes a member; for example roles BUSI_ADMIN,
                        // SUPER_ADMIN, null and one other role give one admin and one member.
                        if (contact.getRole_id() != null) {
                            if (contact.getRole_id() == RoleStatusEnum.BUSI_ADMIN
                                    .value()) {
                                adminMids.add(contact);
                            } else if (contact.getRole_id() != RoleStatusEnum.SUPER_ADMIN
                                    .value()) {
                                mids.add(contact);
                            }
                        }
                    }
                    getGvAdapter().setContacts(mids);
                    getAdminGvAdapter().setContacts(adminMids);
                }
            }

            // An empty or null name leaves the name view's existing text.
            if (StrUtil.notEmptyOrNull(name)) {
                tvGroupName.setText(name);
            }
            // Member sections only exist for a unit already on the server, so they show in edit
            // mode and stay hidden when adding.
            llMans.setVisibility(View.VISIBLE);
        } else {
            sharedTitleView.initTopBanner("添加组织");
            llMans.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the views and wires the kind chooser, name row, submit button and labor picker, then
     * sets up the three grids.
     */
    public void initView() {
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The kind can only change while adding, and only for type 1 or 4; for types 2
                    // and 3 chooseType stays as onCreate set it.
                    if (!isEdit) {
                        if (type == 1 || type == 4) {
                            // Row order must follow enumChooseType: the tapped row's tag becomes
                            // chooseType and also indexes this array, so row 0 means DEP and row 1
                            // PROJECT_DEP.
                            final String[] items = new String[] { "分公司", "项目部" };
                            changeDialog = DialogUtil
                                    .initLongClickDialog(
                                            ctx, "组织类别",
                                            items,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    TextView textView = (TextView) v
                                                            .findViewById(R.id.tv_dlg_title);
                                                    changeDialog.dismiss();
                                                    chooseType = (Integer) textView
                                                            .getTag();
                                                    groupKind
                                                            .setText(items[chooseType]);
                                                }
                                            });
                            changeDialog.show();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building or showing the dialog is only printed, so the tap
                    // then does nothing.
                    e.printStackTrace();
                }

            }
        });
        groupKind = (TextView) findViewById(R.id.group_kind);
        ivType = (CommonImageView) findViewById(R.id.group_item_iv);
        llGroupName = (LinearLayout) findViewById(R.id.ll_group_name);
        tvGroupName = (TextView) findViewById(R.id.group_name);
        llWorkerCoName = (LinearLayout) findViewById(R.id.ll_worker_co_name);
        tvWorkerCoName = (TextView) findViewById(R.id.tv_worker_co_name);
        gvMem = (ScrollerGridView) findViewById(R.id.sc_member);
        gvAdminMem = (ScrollerGridView) findViewById(R.id.gvAdminMem);
        gvAdminOneMem = (ScrollerGridView) findViewById(R.id.gvAdminOneMem);
        commite = (TextView) findViewById(R.id.tv_commite);
        adminTitle = (TextView) findViewById(R.id.adminTitle);
        adminOneTitle = (TextView) findViewById(R.id.adminOneTitle);
        llMans =(LinearLayout)findViewById(R.id.llMans);
        llManOne = (LinearLayout)findViewById(R.id.llManOne);
        // name changes only through inputNameDialog, which writes both the field and tvGroupName.
        llGroupName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputNameDialog();
            }
        });

        commite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The name is required for every kind except COMPANY in edit mode, whose name row
                // is hidden there.
                if (StrUtil.isEmptyOrNull(name)
                        && (chooseType != enumChooseType.COMPANY.value || !isEdit)) {
                    L.toastShort("请输入组织名称");
                    return;
                }
                ServiceParams params = null;

                // DEP and COMPANY share the department request types, and only their edit
                // parameters differ.
                if (chooseType == enumChooseType.DEP.value
                        || chooseType == enumChooseType.COMPANY.value) {
                    String mIds = "";
                    String mMIds = "";
                    if (isEdit) {
                        params = new ServiceParams(
                                ContactRequestType.MODIFY_DEPARTMENT.order());
                        if (StrUtil.listNotNull(adminMids)) {
                            // A comma is placed before each mid after the first one appended.
                            // For example, admins a, b, c give "a,b,c". An entry skipped for a
                            // null or empty mid adds no comma.
                            StringBuffer sbMids = new StringBuffer();
                            for (int i = 0; i < adminMids.size(); i++) {
                                EnterpriseContact enterpriseContact = (EnterpriseContact) adminMids
                                        .get(i);
                                if (enterpriseContact != null
                                        && StrUtil
                                        .notEmptyOrNull(enterpriseContact
                                                .getMid())) {
                                    if (sbMids.length() > 0) {
                                        sbMids.append(",");
                                    }
                                    sbMids.append(enterpriseContact.getMid());

                                }
                            }
                            mMIds = sbMids.toString();
                        }

                        // Members are joined the same way into mIds; when no member has a usable
                        // mid, the empty string is still sent.
                        if (StrUtil.listNotNull(mids)) {
                            StringBuffer sbMids = new StringBuffer();
                            for (int i = 0; i < mids.size(); i++) {
                                EnterpriseContact enterpriseContact = (EnterpriseContact) mids
                                        .get(i);
                                if (enterpriseContact != null
                                        && StrUtil
                                        .notEmptyOrNull(enterpriseContact
                                                .getMid())) {
                                    if (sbMids.length() > 0) {
                                        sbMids.append(",");
                                    }
                                    sbMids.append(enterpriseContact.getMid());
                                }
                            }
                            mIds = sbMids.toString();
                        }
                        if (chooseType == enumChooseType.COMPANY.value) {
                            // A company edit sends departmentId "0" with its ids under cMMIds and
                            // cMIds.
                            params.put("departmentId", "0");
                            params.put("cMMIds", mMIds);
                            params.put("cMIds", mIds);
                        } else {
                            // A branch edit sends its own departmentId, left out when the
                            // department has no id, with mMIds and mIds.
                            if (departmentData != null
                                    && StrUtil.notEmptyOrNull(departmentData
                                    .getDepartmentId())) {
                                params.put("departmentId",
                                        departmentData.getDepartmentId());
                            }
                            params.put("mMIds", mMIds);
                            params.put("mIds", mIds);
                        }

                    } else {
                        // Adding creates a child of the department passed in: its id goes out as
                        // parentId and is left out when there is none.
                        params = new ServiceParams(
                                ContactRequestType.ADD_DEPARTMENT.order());
                        if (departmentData != null
                                && StrUtil.notEmptyOrNull(departmentData
                                .getDepartmentId())) {
                            params.put("parentId",
                                    departmentData.getDepartmentId());
                        }

                    }
                    // Add and edit both send the entered name as departmentName.
                    params.put("departmentName", name);
                } else if (chooseType == enumChooseType.WORKER_GROUP.value) {
                    if (isEdit) {
                        // Editing a worker group identifies it by pjId and gId from the parsed
                        // group, and sends cId from laborData, either the group's own or a newly
                        // picked labor company.
                        params = new ServiceParams(
                                ContactRequestType.WORKERGROUP_EIDT.order());
                        params.put("name", name);
                        if (workerGroup != null) {
                            if (StrUtil.notEmptyOrNull(workerGroup.getPjId())) {
                                params.put("pjId", workerGroup.getPjId());
                            }
                            if (StrUtil.notEmptyOrNull(workerGroup.getgId())) {
                                params.put("gId", workerGroup.getgId());
                            }
                        }

                        if (laborData != null) {
                            if (StrUtil.notEmptyOrNull(laborData.getcId())) {
                                params.put("cId", laborData.getcId());
                            }
                        }

                        // Only the first admin's wkId is sent; for type 3, request 101 replaces
                        // that first entry instead of appending after it.
                        if (StrUtil.listNotNull(adminMids)) {
                            WorkerData workerData = (WorkerData) adminMids
                                    .get(0);
                            if (workerData != null) {
                                if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
                                    params.put("wkId", workerData.getWkId());
                                }
                            }
                        }
                        // Members go out as wkIds, comma joined; an empty member list leaves the
                        // key out.
                        if (StrUtil.listNotNull(mids)) {
                            StringBuffer sbMids = new StringBuffer();
                            for (int i = 0; i < mids.size(); i++) {
                                WorkerData workerData = (WorkerData) mids
                                        .get(i);
                                if (workerData != null) {
                                    if (StrUtil.notEmptyOrNull(workerData
                                            .getWkId())) {
                                        if (sbMids.length() > 0) {
                                            sbMids.append(",");
                                        }
                                        sbMids.append(workerData.getWkId());
                                    }
                                }
                            }
                            params.put("wkIds", sbMids.toString());
                        }
                    } else {
                        // A new group is created under the project passed in and tied to the labor
                        // company picked under request 100, when there is one.
                        params = new ServiceParams(
                                ContactRequestType.WORKERGROUP_ADD.order());
                        params.put("name", name);
                        if (workerProject != null) {
                            if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
                                params.put("pjId", workerProject.getPjId());
                            }
                        }
                        if (laborData != null) {
                            if (StrUtil.notEmptyOrNull(laborData.getcId())) {
                                params.put("cId", laborData.getcId());
                            }
                        }

                    }
                } else if (chooseType == enumChooseType.PROJECT_DEP.value) {
                    if (isEdit) {
                        // Every project edit parameter is read inside the workerProject check, so
                        // without a parsed project only title is sent.
                        params = new ServiceParams(
                                ContactRequestType.INSPECT_EDIT_PROJECT.order());
                        if (workerProject != null) {
                            if (StrUtil.notEmptyOrNull(workerProject.getPjId())) {
                                params.put("pjId", workerProject.getPjId());
                            }
                            // Only the first adminOneMid entry is sent, as memberId; for type 2,
                            // request 102 moves the previous one back to mids before adding.
                            if (StrUtil.listNotNull(adminOneMid)) {
                                WorkerProjectMember workerData = (WorkerProjectMember) adminOneMid
                                        .get(0);
                                if (workerData != null) {
                                    if (StrUtil.notEmptyOrNull(workerData
                                            .getMemberId())) {
                                        params.put("memberId",
                                                workerData.getMemberId());
                                    }
                                }
                            }
                            // Members go out as "mids" and admins as "pmIds", both comma joined as
                            // above. An empty list leaves its key out.
                            if (StrUtil.listNotNull(mids)) {
                                StringBuffer sbMids = new StringBuffer();
                                for (int i = 0; i < mids.size(); i++) {
                                    WorkerProjectMember workerData = (WorkerProjectMember) mids
                                            .get(i);
                                    if (workerData != null) {
                                        if (StrUtil.notEmptyOrNull(workerData
                                                .getMemberId())) {
                                            if (sbMids.length() > 0) {
                                                sbMids.append(",");
                                            }
                                            sbMids.append(workerData
                                                    .getMemberId());
                                        }
                                    }
                                }
                                params.put("mids", sbMids.toString());
                            }
                            if (StrUtil.listNotNull(adminMids)) {
                                StringBuffer sbMids = new StringBuffer();
                                for (int i = 0; i < adminMids.size(); i++) {
                                    WorkerProjectMember workerData = (WorkerProjectMember) adminMids
                                            .get(i);
                                    if (workerData != null) {
                                        if (StrUtil.notEmptyOrNull(workerData
                                                .getMemberId())) {
                                            if (sbMids.length() > 0) {
                                                sbMids.append(",");
                                            }
                                            sbMids.append(workerData
                                                    .getMemberId());
                                        }
                                    }
                                }
                                params.put("pmIds", sbMids.toString());
                            }
                        }
                    } else {
                        // A new project department is created under the department passed in, when
                        // it has an id.
                        params = new ServiceParams(
                                ContactRequestType.INSPECT_NEW_PROJECT.order());
                        if (departmentData != null
                                && StrUtil.notEmptyOrNull(departmentData
                                .getDepartmentId())) {
                            params.put("departmentId",
                                    departmentData.getDepartmentId());
                        }
                    }
                    // Both project requests carry the name as title.
                    params.put("title", name);
                }

                // Each request goes out with hasCoId off and mCoId set to the app's current
                // company id.
                params.setHasCoId(false);
                params.setmCoId(SytevioApplication.getgMCoId());
                UserService.getDataFromServer(false, params,
                        new ServiceRequester(ctx) {

                            @Override
                            public void onResult(ResultEx result) {
                                // On a failed result this callback does nothing, so the screen
                                // stays open with its current input.
                                if (result.isSuccess()) {
                                    // Department and company changes also reload the cached
                                    // company list through updateCoInfo.
                                    if (chooseType == enumChooseType.DEP.value
                                            || chooseType == enumChooseType.COMPANY.value) {
                                        updateCoInfo();
                                    }
                                    // A RefreshEvent is posted before finishing so subscribers can
                                    // reload; the success toast shows only for adds.
                                    EventBus.getDefault().post(
                                            new RefreshEvent(58));
                                    ctx.finish();
                                    if (!isEdit) {
                                        L.toastShort("组织添加成功~");
                                    }
                                }
                            }
                        });
            }
        });

        llWorkerCoName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The labor picker opens only when a project is known, with its pjId passed on;
                // the result arrives in onActivityResult as request 100.
                if (workerProject != null) {
                    Intent intent = new Intent(ctx, LaborListActivity.class);
                    if (workerProject != null
                            && StrUtil.notEmptyOrNull(workerProject.getPjId())) {
                        intent.putExtra("pjId", workerProject.getPjId());
                    }
                    startActivityForResult(intent, 100);
                }
            }
        });

        // Each call creates its adapter through the lazy getter, so all three exist before
        // onCreate fills the lists.
        initgvMem();
        initGvAdminMem();
        initGvAdminOneMem();
    }

    /**
     * Asks the server through DepartHandler to remove the contact by its mid and toasts only on
     * success; the local lists are not changed here.
     */
    protected void removeDepMan(final EnterpriseContact contact) {

        DepartHandler.removeDepartMan(contact.getMid(), null,
                new ServiceRequester(ctx) {

                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            L.toastShort("删除成功");
                        }
                    }
                });
    }

    /**
     * The click handler treats positions below mids.size() as people and position mids.size() as
     * the delete mode toggle.
     */
    private void initgvMem() {
        gvMem.setAdapter(getGvAdapter());
        gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position < mids.size()) {
                    SelData contact = mids.get(position);

                    // In delete mode a tap removes the person from mids outright; otherwise the
                    // contact goes to ContactViewUtil.selClick.
                    if (getGvAdapter().isShowDelete()) {
                        mids.remove(contact);
                        getGvAdapter().setContacts(mids);
                    } else {
                        ContactViewUtil.selClick(ctx, contact);
                    }
                } else if (position == mids.size()) {
                    getGvAdapter().setShowDelete(
                            !getGvAdapter().isShowDelete());
                }
            }
        });
    }

    /**
     * Positions below adminMids.size() are people, adminMids.size() opens MemListActivity as
     * request 101, and adminMids.size() + 1 toggles delete mode.
     */
    private void initGvAdminMem() {
        gvAdminMem.setAdapter(getAdminGvAdapter());
        gvAdminMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position < adminMids.size()) {
                    SelData contact = adminMids.get(position);

                    // Deleting an admin demotes rather than drops: the person moves to the end of
                    // mids, so admins [A, B] and members [C] become [B] and [C, A] after deleting
                    // A.
                    if (getAdminGvAdapter().isShowDelete()) {
                        adminMids.remove(contact);
                        getAdminGvAdapter().setContacts(adminMids);
                        mids.add(contact);
                        getGvAdapter().setContacts(mids);
                    } else {
                        ContactViewUtil.selClick(ctx, contact);
                    }
                } else if (position == adminMids.size()) {
                    Intent intent = new Intent(ctx, MemListActivity.class);
                    // The current members go to the picker as the string form of mids under the
                    // "mids" extra.
                    intent.putExtra("mids", mids.toString());
                    startActivityForResult(intent, 101);
                } else if (position == adminMids.size() + 1) {
                    getAdminGvAdapter().setShowDelete(
                            !getAdminGvAdapter().isShowDelete());
                }
            }
        });
    }

    /**
     * Same layout as the admin grid, with the add cell opening MemListActivity as request 102.
     */
    private void initGvAdminOneMem() {
        gvAdminOneMem.setAdapter(getAdminOneGvAdapter());
        gvAdminOneMem
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (position < adminOneMid.size()) {
                            SelData contact = adminOneMid.get(position);

                            // As with admins, a removed entry moves to mids instead of being
                            // dropped.
                            if (getAdminOneGvAdapter().isShowDelete()) {
                                adminOneMid.remove(contact);
                                getAdminOneGvAdapter().setContacts(adminOneMid);
                                mids.add(contact);
                                getGvAdapter().setContacts(mids);
                            } else {
                                ContactViewUtil.selClick(ctx, contact);
                            }
                        } else if (position == adminOneMid.size()) {
                            Intent intent = new Intent(ctx, MemListActivity.class);
                            intent.putExtra("mids", mids.toString());
                            startActivityForResult(intent, 102);
                        } else if (position == adminOneMid.size() + 1) {
                            getAdminOneGvAdapter().setShowDelete(
                                    !getAdminOneGvAdapter().isShowDelete());
                        }
                    }
                });
    }

    /**
     * Created on the first call and reused after; the setCheck override unchecks and hides each
     * cell's check box, so the grid shows people without selection.
     */
    private PartInGridadapter getGvAdapter() {

        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this, null, true) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };
            // Adding is turned off only for this grid; members come only from edit data and from
            // people moved out of the other two lists.
            gvAdapter.setbCanAdd(false);
            gvAdapter.setbShowAdminLabel(false);
        }
        return gvAdapter;
    }

    /**
     * Same lazy pattern as the member grid, but setbCanAdd is not called, and the click handler
     * uses position adminMids.size() as its add cell.
     */
    private PartInGridadapter getAdminGvAdapter() {

        if (gvAdminAdapter == null) {
            gvAdminAdapter = new PartInGridadapter(this, null, true) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };
            gvAdminAdapter.setbShowAdminLabel(false);
        }
        return gvAdminAdapter;
    }

    /**
     * Same lazy pattern for the PJ_ADMIN grid, with its add cell at adminOneMid.size().
     */
    private PartInGridadapter getAdminOneGvAdapter() {

        if (gvAdminOneAdapter == null) {
            gvAdminOneAdapter = new PartInGridadapter(this, null, true) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };
            gvAdminOneAdapter.setbShowAdminLabel(false);
        }
        return gvAdminOneAdapter;
    }

    /**
     * Shows an input dialog prefilled with the current name, with the cursor placed at its end.
     */
    private void inputNameDialog() {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(
                this);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View view = mInflater.inflate(R.layout.view_input, null);
        final EditText etInput = (EditText) view
                .findViewById(R.id.editText);
        if (StrUtil.notEmptyOrNull(name)) {
            etInput.setText(name);
            etInput.setSelection(name.length());
        }
        builder.setTitle("组织名称");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Input is trimmed, and a blank result keeps the previous name, so the dialog
                // cannot clear name once set.
                String inputStr = etInput.getText().toString().trim();
                if (StrUtil.notEmptyOrNull(inputStr)) {
                    name = inputStr;
                    tvGroupName.setText(name);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setContentView(view);
        builder.create().show();
    }

    /**
     * Merges picker results: 100 sets the labor company, 101 adds an admin, 102 fills the PJ_ADMIN
     * slot. A null data intent changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == 100) {
                if (data.getExtras() != null) {
                    // A missing LaborData extra sets laborData to null, which leaves cId out of
                    // the group requests.
                    laborData = (LaborData) data.getExtras().getSerializable(
                            "LaborData");
                    if (laborData != null) {
                        if (StrUtil.notEmptyOrNull(laborData.getName())) {
                            tvWorkerCoName.setText(laborData.getName());
                        }
                    }
                }
            } else if (requestCode == 101) {
                if (data.getExtras() != null) {
                    SelData selData = (SelData) data.getExtras().getSerializable(
                            "SelData");
                    if (selData != null) {
                        // Types 1 and 4 append the pick to adminMids without removing anyone.
                        if (type == 1 || type == 4) {
                            adminMids.add(selData);
                            getAdminGvAdapter().setContacts(adminMids);
                            // The pick is then removed from mids by sId, first match only, and
                            // entries with an empty sId never match; for example mids [A(s1),
                            // B(s2)] and a pick with sId s2 leave mids [A].
                            if (StrUtil.listNotNull(mids)) {
                                for (int i = 0; i < mids.size(); i++) {
                                    SelData tmp = mids.get(i);
                                    if (StrUtil.notEmptyOrNull(tmp.getsId())
                                            && StrUtil.notEmptyOrNull(selData
                                            .getsId())) {
                                        if (tmp.getsId().equals(
                                                selData.getsId())) {
                                            mids.remove(i);
                                            break;
                                        }
                                    }
                                }
                                getGvAdapter().setContacts(mids);
                            }
                        } else if (type == 3) {
                            // The group leader is replaced: with adminMids [L], mids [W] and W
                            // picked, L moves to give mids [W, L], adminMids becomes [W], and W is
                            // removed from mids, leaving [L].
                            if (StrUtil.listNotNull(adminMids)) {
                                SelData tmp = adminMids.get(0);
                                adminMids.remove(tmp);
                                mids.add(tmp);
                            }
                            adminMids.add(selData);
                            getAdminGvAdapter().setContacts(adminMids);
                            if (StrUtil.listNotNull(mids)) {
                                for (int i = 0; i < mids.size(); i++) {
                                    SelData tmp = mids.get(i);
                                    if (StrUtil.notEmptyOrNull(tmp.getsId())
                                            && StrUtil.notEmptyOrNull(selData
                                            .getsId())) {
                                        if (tmp.getsId().equals(
                                                selData.getsId())) {
                                            mids.remove(i);
                                            break;
                                        }
                                    }
                                }
                                getGvAdapter().setContacts(mids);
                            }
                        } else if (type == 2) {
                            // Type 2 appends like types 1 and 4, so a project can hold several
                            // admins.
                            adminMids.add(selData);
                            getAdminGvAdapter().setContacts(adminMids);
                            if (StrUtil.listNotNull(mids)) {
                                for (int i = 0; i < mids.size(); i++) {
                                    SelData tmp = mids.get(i);
                                    if (StrUtil.notEmptyOrNull(tmp.getsId())
                                            && StrUtil.notEmptyOrNull(selData
                                            .getsId())) {
                                        if (tmp.getsId().equals(
                                                selData.getsId())) {
                                            mids.remove(i);
                                            break;
                                        }
                                    }
                                }
                                getGvAdapter().setContacts(mids);
                            }
                        }
                    }
                }
            }

            else if (requestCode == 102) {
                if (data.getExtras() != null) {
                    SelData selData = (SelData) data.getExtras().getSerializable(
                            "SelData");
                    if (selData != null) {
                        // Only type 2 replaces the existing entry; other types append to
                        // adminOneMid.
                        if (type == 2) {
                            if (StrUtil.listNotNull(adminOneMid)) {
                                SelData tmp = adminOneMid.get(0);
                                adminOneMid.remove(tmp);
                                mids.add(tmp);
                            }
                        }
                        adminOneMid.add(selData);
                        getAdminOneGvAdapter().setContacts(adminOneMid);
                        // Same sId based removal from mids as for request 101.
                        if (StrUtil.listNotNull(mids)) {
                            for (int i = 0; i < mids.size(); i++) {
                                SelData tmp = mids.get(i);
                                if (StrUtil.notEmptyOrNull(tmp.getsId())
                                        && StrUtil.notEmptyOrNull(selData
                                        .getsId())) {
                                    if (tmp.getsId().equals(selData.getsId())) {
                                        mids.remove(i);
                                        break;
                                    }
                                }
                            }
                            getGvAdapter().setContacts(mids);
                        }
                    }
                }
            }
        }

    }

    /**
     * Reloads every company's info with FIND_ALL_CO_INFO and hands the list to
     * ContactApplicationLogic; a failed call leaves the cached list as it was.
     */
    private void updateCoInfo() {
        ServiceParams serviceParams = new ServiceParams(
                ContactRequestType.FIND_ALL_CO_INFO.order());

        UserService.getDataFromServer(false, serviceParams,
                new ServiceRequester(ctx) {

                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {

                            List<CompanyInfoData> tpmDatas = result
                                    .getDataArray(CompanyInfoData.class);

                            ContactApplicationLogic.getInstance().setCos(
                                    tpmDatas);
                        }
                    }
                });
    }
}
