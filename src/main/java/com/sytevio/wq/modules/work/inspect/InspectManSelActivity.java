/*
 * Lets the user pick one person from two grids filled from the server for the project passed in
 * the intent, and returns that person to the caller. onCreate reads the "inspectProject" and
 * "isInProject" extras and builds the grids and their adapters. It then calls getInspectMan, whose
 * callback appends the project manager list to adminMids and the team member list to mids and
 * hands each list to its adapter. A tap on a cell with an id in either grid goes to clickBack,
 * which returns the choice with RESULT_OK and finishes. The member group llGroup is shown only
 * when isInProject is true.
 */
package com.sytevio.wq.modules.work.inspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;
import com.sytevio.wq.modules.work.inspect.data.InspectSelMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择整改人
 */
public class InspectManSelActivity extends SharedDetailTitleActivity {

    /**
     * Holds this activity so the anonymous listeners and clickBack can call setResult and finish
     * on it.
     */
    private InspectManSelActivity ctx;
    private ScrollerGridView gvMem;
    private ScrollerGridView gvAdminMem;
    private TextView adminTitle;
    private PartInGridadapter gvAdminAdapter;
    private PartInGridadapter gvAdapter;
    private InspectProject inspectProject;
    private LinearLayout llGroup;
    /**
     * Backing list for the member grid, filled only by getInspectMan; the click listener indexes
     * it by grid position, so its order must match the contacts given to gvAdapter.
     */
    private List<SelData> mids = new ArrayList<SelData>();
    /**
     * Backing list for the admin grid, kept in the same order as the contacts given to
     * gvAdminAdapter, for the same reason as mids.
     */
    private List<SelData> adminMids = new ArrayList<SelData>();
    /*是否在项目组*/
    private boolean isInProject = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_mansel);
        ctx = this;
        // Without extras, inspectProject stays null and isInProject stays false, so the request
        // goes out without pjId and the member group is hidden.
        if (getIntent().getExtras() != null) {
            inspectProject = (InspectProject) getIntent().getExtras().getSerializable("inspectProject");
            isInProject = getIntent().getExtras().getBoolean("isInProject");
        }
        sharedTitleView.initTopBanner("选择整改人");
        initView();
        if (isInProject) {
            llGroup.setVisibility(View.VISIBLE);
        } else {
            llGroup.setVisibility(View.GONE);
        }
        // Must run after initView, because its callback pushes data into the adapters that
        // initView set on the grids.
        getInspectMan();
    }

    public void initView() {
        gvMem = (ScrollerGridView) findViewById(R.id.sc_member);
        gvAdminMem = (ScrollerGridView) findViewById(R.id.gvAdminMem);
        adminTitle = (TextView) findViewById(R.id.adminTitle);
        llGroup = (LinearLayout) findViewById(R.id.llGroup);
        // The admin title keeps its layout text unless the project has a non-empty title.
        if (inspectProject != null && StrUtil.notEmptyOrNull(inspectProject.getTitle())) {
            adminTitle.setText(inspectProject.getTitle());
        }
        initgvMem();
        initGvAdminMem();
    }

    private void initgvMem() {

        gvMem.setAdapter(getGvAdapter());

        gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The bounds check stops a position outside mids from throwing; with three
                // entries, position 3 is ignored.
                if (position < mids.size()) {
                    SelData selData = mids.get(position);
                    // Entries without an sId are skipped, so the caller never gets an empty
                    // "adminMid".
                    if (selData != null && StrUtil.notEmptyOrNull(selData.getsId())) {
                        clickBack(selData);
                    }
                }

            }
        });

    }

    private void initGvAdminMem() {

        gvAdminMem.setAdapter(getAdminGvAdapter());

        gvAdminMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position < adminMids.size()) {
                    SelData selData = adminMids.get(position);
                    if (selData != null && StrUtil.notEmptyOrNull(selData.getsId())) {
                        clickBack(selData);
                    }
                }

            }
        });

    }

    /**
     * The result carries the id alone under "adminMid" and the whole SelData under "selData".
     * setResult comes before finish so the result reaches the caller.
     */
    private void clickBack(SelData selData) {
        Intent back_intent = new Intent();
        back_intent.putExtra("adminMid", selData.getsId());
        back_intent.putExtra("selData", selData);
        ctx.setResult(ctx.RESULT_OK, back_intent);
        ctx.finish();
    }

    /**
     * Created once and reused: getInspectMan calls this again, so the contacts land on the same
     * instance that gvMem shows. setCheck is overridden to untick and hide the checkbox, and the
     * flags turn off adding, deleting, the admin label and editing. Each cell is therefore only a
     * tap target.
     */
    private PartInGridadapter getGvAdapter() {

        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this, false) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }

            };

            gvAdapter.setbCanAdd(false);
            gvAdapter.setShowDelete(false);
            gvAdapter.setbShowAdminLabel(false);
            gvAdapter.setConEdit(false);
        }
        return gvAdapter;
    }

    /**
     * Same setup as getGvAdapter, but a separate instance, so the admin grid and the member grid
     * hold their own contacts.
     */
    private PartInGridadapter getAdminGvAdapter() {

        if (gvAdminAdapter == null) {
            gvAdminAdapter = new PartInGridadapter(this, false) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }

            };

            gvAdminAdapter.setbCanAdd(false);
            gvAdminAdapter.setShowDelete(false);
            gvAdminAdapter.setbShowAdminLabel(false);
            gvAdminAdapter.setConEdit(false);
        }
        return gvAdminAdapter;
    }

    //获取责任人
    public void getInspectMan() {
        ServiceParams sp = new ServiceParams(ConstructionRequestType.GET_INSPECT_MAN.order());
        // pjId is sent only when the project has a non-empty id.
        if (inspectProject != null && StrUtil.notEmptyOrNull(inspectProject.getPjId())) {
            sp.put("pjId", inspectProject.getPjId());
        }
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On failure or empty data nothing changes and both grids stay as they were.
                if (result.isSuccess()) {
                    InspectSelMember inspectSelMember = result.getDataObject(InspectSelMember.class);
                    if (inspectSelMember != null) {

                        // 负责人
                        if (StrUtil.listNotNull(inspectSelMember.getProjectManList())) {
                            // Null entries are skipped. Entries are appended to adminMids, which
                            // is never cleared, so each call adds to what is already there.
                            for (EnterpriseContact member : inspectSelMember.getProjectManList()) {
                                if (member != null) {
                                    adminMids.add(member);
                                }
                            }
                            // The adapter is given the list only when the server returned a
                            // non-empty manager list.
                            getAdminGvAdapter().setContacts(adminMids);
                        }

                        // 成员
                        if (StrUtil.listNotNull(inspectSelMember.getTeamMemberList())) {
                            // Same as the manager list: nulls are skipped and results are appended
                            // to mids without clearing it.
                            for (EnterpriseContact member : inspectSelMember.getTeamMemberList()) {
                                if (member != null) {
                                    mids.add(member);
                                }
                            }
                            getGvAdapter().setContacts(mids);
                        }
                    }
                }
            }
        });
    }

}
