/*
 * Edits the staff of one machine-worker class. The screen keeps two selection lists: ordinary
 * members, shown in gvMem, and the group leader, shown in gvAdminMem. Both lists are seeded from
 * intent extras, a serialized MachineManClassData and a JSON array of MachineManData split by
 * manager type. Tapping a grid's add cell fetches the project's managers and opens MemListActivity
 * with request code 101 for members or 102 for the leader. onActivityResult merges the picked
 * person into the lists, and the submit button posts MACHINE_MAN_UPDATE. On success it closes the
 * screen and broadcasts RefreshEvent(62), which the detail screen listens for to reload.
 */
package com.sytevio.wq.modules.work.mm.personmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.MachineManData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MachineManAddActivity extends SharedDetailTitleActivity {

    /**
     * Held so the anonymous click and request callbacks can use the activity as their Context.
     */
    private MachineManAddActivity ctx;
    private LinearLayout llGroup;
    private TextView groupKind;
    private CommonImageView ivType;
    private ScrollerGridView gvMem;
    private ScrollerGridView gvAdminMem;
    private TextView commite;
    private PartInGridadapter gvAdapter;// 适配器
    private PartInGridadapter gvAdminAdapter;
    /**
     * Ordinary members. They are changed in place and passed to the adapter again after each
     * change.
     */
    private List<SelData> mids = new ArrayList<SelData>();
    /**
     * Leader selection. A 102 result clears it before adding, and postData sends only its first
     * entry.
     */
    private List<SelData> adminMids = new ArrayList<SelData>();
    private MachineManClassData machineManClassData;
    /**
     * Replaced by the parsed extra and read only while onCreate splits it into the two lists.
     */
    private List<MachineManData> machineManDatas = new ArrayList<MachineManData>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_machineman_add);
        ctx = this;
        initView();
        if (getIntent().getExtras() != null) {
            machineManClassData = (MachineManClassData) getIntent().getExtras().getSerializable("machineManClassData");
            String machineManDataStr = getIntent().getExtras().getString("machineManData");
            if (StrUtil.notEmptyOrNull(machineManDataStr)) {
                // The extra is parsed as a fastjson array, so it has to hold JSON array text.
                machineManDatas = JSON.parseArray(machineManDataStr, MachineManData.class);
                if(StrUtil.listNotNull(machineManDatas)){
                    for (MachineManData manData : machineManDatas) {
                        // Entries with a null managerType, or one equal to neither YES nor NO, are
                        // dropped silently.
                        if(manData!=null&&manData.getManagerType()!=null){
                            if (manData.getManagerType().intValue() == MachineManData.enumManageType.YES.value()) {
                                adminMids.add(manData);
                            } else if (manData.getManagerType().intValue() == MachineManData.enumManageType.NO.value()) {
                                mids.add(manData);
                            }
                        }
                    }
                    // Adapters get contacts only when parsing gave a non-empty list; otherwise
                    // both grids keep their initial empty state.
                    getGvAdapter().setContacts(mids);
                    getGvAdminAdapter().setContacts(adminMids);
                }
            }
        }
        sharedTitleView.initTopBanner("添加");
        if (StrUtil.notEmptyOrNull(machineManClassData.getName())) {
            groupKind.setText(machineManClassData.getName());
        }
        ivType.setVisibility(View.GONE);
    }

    public void initView() {
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        groupKind = (TextView) findViewById(R.id.group_kind);
        ivType = (CommonImageView) findViewById(R.id.group_item_iv);
        gvMem = (ScrollerGridView) findViewById(R.id.sc_member);
        gvAdminMem = (ScrollerGridView) findViewById(R.id.sc_member_admin);
        commite = (TextView) findViewById(R.id.tv_commite);
        commite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
        // Each grid's adapter is created lazily by its getter, so the seeding in onCreate and
        // later updates go through that same instance.
        initgvMem();
        initgvAdminMem();
    }

    /**
     * Sends the current selection to the server as one update request, built from the class
     * identifiers, the project id and the selected ids.
     */
    private void postData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_UPDATE.order());
        if(machineManClassData.getTypeId()!=null){
            params.put("typeId", String.valueOf(machineManClassData.getTypeId()));
        }
        if(machineManClassData.getType()!=null){
            params.put("type", String.valueOf(machineManClassData.getType()));
        }
        if(StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())){
            params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        }
        // Joins member ids with commas and skips null entries and empty ids. For example, sIds
        // "a", "", "b" give "a,b".
        if (StrUtil.listNotNull(mids)) {
            StringBuffer sbMids = new StringBuffer();
            for (int i = 0; i < mids.size(); i++) {
                SelData selData = mids.get(i);
                if (selData != null&&StrUtil.notEmptyOrNull(selData.getsId())) {
                    if (sbMids.length() > 0) {
                        sbMids.append(",");
                    }
                    sbMids.append(selData.getsId());
                }
            }
            params.put("mIds", sbMids.toString());
            // Whenever members exist, this overwrites the type taken from machineManClassData with
            // "1".
            params.put("type", "1");
        }
        // Only the first leader entry is sent, as memberId. With no leader selected, memberId is
        // left out.
        if (StrUtil.listNotNull(adminMids)) {
            SelData manData = adminMids.get(0);
            if (manData != null&&StrUtil.notEmptyOrNull(manData.getsId())) {
                params.put("memberId", manData.getsId());
            }
        }
        // The company id is not added automatically; the application's gMCoId is set on the
        // request explicitly.
        params.setHasCoId(false);
        params.setmCoId(SytevioApplication.getgMCoId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // Failure leaves the screen open with the selection intact. On success,
                // RefreshEvent(62) makes MachineManDeatailActivity reload its list.
                if (result.isSuccess()) {
                    finish();
                    L.toastShort("编辑成功~");
                    EventBus.getDefault().post(new RefreshEvent(62));
                }
            }
        });
    }

    /**
     * 获取检查人员
     */
    public void getDetailsWorkProject(final int requestCode) {
        // Loads the project's manager list, then opens MemListActivity for the given request code.
        // If the request fails or the list is empty, nothing opens.
        ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());

        if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
            params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        }
        UserService.getDataFromServer(params,
                new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            WorkerProject tmp = result
                                    .getDataObject(WorkerProject.class);

                            if (tmp != null && StrUtil.listNotNull(tmp.getManList())) {

                                List<SelData> selDataList = new ArrayList<SelData>();
                                for (WorkerProjectMember member : tmp
                                        .getManList()) {
                                    selDataList.add(member);
                                }
                                Intent intent = new Intent(ctx,
                                        MemListActivity.class);
                                // The list is passed as List.toString() text, which joins each
                                // member's own toString output.
                                intent.putExtra(
                                        "mids", selDataList.toString());
                                startActivityForResult(intent,
                                        requestCode);
                            }
                        }
                    }
                });
    }

    /**
     * Click positions are read as follows: below mids.size() a member, at mids.size() the add
     * cell, at mids.size()+1 the delete toggle. With 3 members, 0–2 are members, 3 adds and 4
     * toggles delete mode.
     */
    private void initgvMem() {
        gvMem.setAdapter(getGvAdapter());
        gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mids.size()) {
                    SelData selData = mids.get(position);
                    if (getGvAdapter().isShowDelete()) {
                        // In delete mode a tap removes the member only locally; nothing reaches
                        // the server until submit.
                        mids.remove(selData);
                        getGvAdapter().setContacts(mids);
                    } else {
                        ContactViewUtil.selClick(ctx, selData);
                    }
                } else {
                    if (position == mids.size()) {
                        // Code 101 sends the picked person to the member branch of
                        // onActivityResult.
                        getDetailsWorkProject(101);
                    } else if (position == (mids.size() + 1)) {
                        getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
                    }
                }
            }
        });
    }

    /**
     * Created on first call and then reused. Its setCheck override unchecks and hides the checkbox
     * on every cell, so the grid shows no selection state.
     */
    private PartInGridadapter getGvAdapter() {
        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this, null) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };
            gvAdapter.setbShowAdminLabel(false);
        }
        return gvAdapter;
    }

    /**
     * Same position layout as the member grid, applied to adminMids.
     */
    private void initgvAdminMem() {
        gvAdminMem.setAdapter(getGvAdminAdapter());
        gvAdminMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < adminMids.size()) {
                    SelData selData = adminMids.get(position);
                    if (getGvAdminAdapter().isShowDelete()) {
                        adminMids.remove(selData);
                        getGvAdminAdapter().setContacts(adminMids);
                    } else {
                        ContactViewUtil.selClick(ctx, selData);
                    }
                } else {
                    if (position == adminMids.size()) {
                        // Code 102 makes the picked person replace the leader in onActivityResult.
                        getDetailsWorkProject(102);
                    } else if (position == (adminMids.size() + 1)) {
                        getGvAdminAdapter().setShowDelete(!getGvAdminAdapter().isShowDelete());
                    }
                }
            }
        });
    }

    private PartInGridadapter getGvAdminAdapter() {
        if (gvAdminAdapter == null) {
            gvAdminAdapter = new PartInGridadapter(this, null) {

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
     * Merges a person picked in MemListActivity, read from the "SelData" extra, into the matching
     * list. Results without data or extras are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 101 && data.getExtras() != null) {
                SelData selData = (SelData) data.getExtras().getSerializable("SelData");
                if (selData != null) {
                    // A person who is already the leader is not added as a member.
                    if (StrUtil.listNotNull(adminMids)) {
                        SelData adminSel = adminMids.get(0);
                        if (StrUtil.notEmptyOrNull(adminSel.getsId())
                                && StrUtil.notEmptyOrNull(selData.getsId())
                                && adminSel.getsId().equals(selData.getsId())) {
                            //检查排除组长
                            return;
                        }
                    }
                    if (StrUtil.listNotNull(mids)) {
                        boolean flag = true;
                        // Matches by sId to avoid duplicates. For members a,b: picking b changes
                        // nothing and picking c appends c. A pick with an empty sId never matches,
                        // so it is always appended.
                        for(int i=0;i<mids.size();i++){
                            SelData tmp = mids.get(i);
                            if (StrUtil.notEmptyOrNull(tmp.getsId())
                                    && StrUtil.notEmptyOrNull(selData.getsId())
                                    && tmp.getsId().equals(selData.getsId())) {
                                flag = false;
                                break;
                            }
                        }
                        if(flag){
                            mids.add(selData);
                        }
                    } else {
                        mids.add(selData);
                    }
                    getGvAdapter().setContacts(mids);
                }
            }

            if (requestCode == 102 && data.getExtras() != null) {
                SelData selData = (SelData) data.getExtras().getSerializable("SelData");
                if (selData != null) {
                    // The leader is replaced, not added to. The previous leader is dropped and not
                    // moved into mids.
                    adminMids.clear();
                    adminMids.add(selData);
                    getGvAdminAdapter().setContacts(adminMids);
                    if (StrUtil.listNotNull(mids)) {
                        boolean flag = false;
                        SelData tmp = null;
                        // If the new leader is already a member, that member entry is removed. For
                        // mids a,b,c and leader b, the lists end as leader [b] and mids [a,c].
                        for(int i=0;i<mids.size();i++){
                            tmp = mids.get(i);
                            if (StrUtil.notEmptyOrNull(tmp.getsId())
                                    && StrUtil.notEmptyOrNull(selData.getsId())
                                    && tmp.getsId().equals(selData.getsId())) {
                                flag = true;
                                break;
                            }
                        }
                        // After the loop tmp holds the last entry checked, so the flag guards
                        // against removing a non-matching member.
                        if(flag){
                            mids.remove(tmp);
                        }
                        getGvAdapter().setContacts(mids);
                    }
                }
            }
        }
    }
}
