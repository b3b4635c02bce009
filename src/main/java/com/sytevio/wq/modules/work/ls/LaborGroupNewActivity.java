/*
 * Shows a form for creating or editing a labor group. It reuses the labor-company layout: the name
 * row becomes the group name, the region row becomes a labor-company selector, and the
 * detail-address row is hidden. The chosen company's id is stored as the tag of tvLaborName. That
 * tag is set from the intent extras, or from the result of CommonSelectListActivity, and both
 * submit methods read it back as cId. Submitting edits when an "item" group was passed and adds
 * otherwise. Each path posts a type-69 refresh event and finishes only on success.
 */
package com.sytevio.wq.modules.work.ls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborCompanyData;
import com.sytevio.wq.modules.work.ls.data.LaborGroupData;
import com.sytevio.wq.modules.work.ls.data.PjIdParam;
import com.sytevio.wq.modules.work.mm.assistant.machine.CommonSelectListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LaborGroupNewActivity extends SharedDetailTitleActivity {
    private LinearLayout llGroupName;
    private TextView tvGroupName;
    private LinearLayout llLabor;
    private TextView tvLaborName;
    private LinearLayout llDetailAddress;
    private TextView tvNameTitle;
    private TextView addressTitle;
    private TextView tvLaborTitle;

    private TextView tvDiv;

    /**
     * Non-null only when an "item" extra was passed. It selects edit mode, and editData reads its
     * gId.
     */
    private LaborGroupData laborGroupData;
    /**
     * The "company" extra. It pre-fills the company row, either for a new group under this company
     * or alongside the group being edited.
     */
    private LaborCompanyData laborCompanyData;
    private LaborGroupNewActivity ctx;
    /**
     * Holds the company last chosen in the selection list. Only its name and cId are copied into
     * tvLaborName.
     */
    private ProductModeData productModeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_labor_new);

        if (getIntent() != null && getIntent().getExtras() != null) {
            laborCompanyData = (LaborCompanyData) getIntent().getExtras().getSerializable("company");
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            laborGroupData = (LaborGroupData) getIntent().getExtras().getSerializable("item");
        }
        ctx = this;
        if (laborGroupData != null) {
            sharedTitleView.initTopBanner("编辑班组", "提交");
        } else {
            sharedTitleView.initTopBanner("新增班组", "提交");
        }

        initView();
    }

    private void initView() {
        tvNameTitle = (TextView) findViewById(R.id.tv_name_title);
        // The shared layout's labels are rewritten here, so the same XML can serve the group form.
        tvNameTitle.setText("班组名称");
        llGroupName = (LinearLayout) findViewById(R.id.ll_labor_name);
        tvGroupName = (TextView) findViewById(R.id.tv_labor_name);

        llGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.inputCommonDialog(ctx, "班组名称", tvGroupName);
            }
        });

        addressTitle = (TextView) findViewById(R.id.address_title);
        addressTitle.setVisibility(View.GONE);

        tvDiv = (TextView) findViewById(R.id.div_20dp);
        tvDiv.setVisibility(View.VISIBLE);
        llLabor = (LinearLayout) findViewById(R.id.ll_labor_address);
        tvLaborTitle = (TextView) findViewById(R.id.tv_address_title);
        tvLaborTitle.setText("劳务公司");
        tvLaborName = (TextView) findViewById(R.id.tv_labor_address);
        // Opens a generic selection list of labor companies for the current pjId. The list is
        // returned through onActivityResult under request code 100.
        llLabor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("pjId", ContactApplicationLogic.gWorkerPjId());
                CommonData commonData = new CommonData("劳务公司",
                        ConstructionRequestType.LABOR_LIST_LS.order(), map);
                commonData.setShowAdd(true);
                Intent intent = new Intent(ctx,
                        CommonSelectListActivity.class);
                intent.putExtra("commonData", commonData);
                // Request code 100 must match the check in onActivityResult, or the pick is
                // ignored.
                startActivityForResult(intent, 100);
            }
        });

        llDetailAddress = (LinearLayout) findViewById(R.id.ll_detail_address);
        llDetailAddress.setVisibility(View.GONE);
        // New group under a known company: the tag gets the company's cId, and the name shows in
        // the row.
        if (laborCompanyData != null && laborGroupData == null) {
            if (StrUtil.notEmptyOrNull(laborCompanyData.getcId()))
                tvLaborName.setTag(laborCompanyData.getcId());
            ViewUtils.setTextView(tvLaborName, laborCompanyData.getName());
        }
        // Edit mode with a company passed. The tag comes from the group's own cId, while the
        // displayed name comes from the company extra. If only a group is passed, neither branch
        // runs and the form starts empty.
        if (laborGroupData != null && laborCompanyData != null){
            ViewUtils.setTextView(tvGroupName, laborGroupData.getName());
            if (StrUtil.notEmptyOrNull(laborGroupData.getcId()))
                tvLaborName.setTag(laborGroupData.getcId());
            ViewUtils.setTextView(tvLaborName, laborCompanyData.getName());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled selection leaves the current company text and tag
        // as they were.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 100) {
                    if (data.getExtras() != null) {
                        productModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
                        if (productModeData != null) {
                            // The text and tag are updated together and only when a name exists,
                            // so the displayed company and the submitted cId stay in step.
                            if (StrUtil.notEmptyOrNull(productModeData.getName())) {
                                tvLaborName.setText(productModeData.getName());
                                tvLaborName.setTag(productModeData.getcId());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the group edit. The gId comes from the passed group, the name from the form and the
     * cId from the tag, and empty values are left out. Only this path adds type "2".
     */
    private void editData() {
        PjIdParam params = new PjIdParam(ConstructionRequestType.WORKERGROUP_EIDT.order());
        if (StrUtil.notEmptyOrNull(laborGroupData.getgId()))
            params.put("gId", laborGroupData.getgId());
        String name = tvGroupName.getText().toString();
        if (StrUtil.notEmptyOrNull(name))
            params.put("name", name);
        // The tag is the only source of the company id. It is set only in initView or after a
        // pick, and otherwise it is unset when the request is built.
        String cId = (String) tvLaborName.getTag();
        if (StrUtil.notEmptyOrNull(cId))
            params.put("cId", cId);
        params.put("type", "2");
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()){
                    EventBus.getDefault().post(new RefreshEvent(69));
                    L.toastShort("编辑班组成功~");
                    finish();
                }
            }
        });
    }

    /**
     * Adds a group with the name and the company id from the tag. There is no gId, because the
     * server has not created the group yet.
     */
    public void sendData() {
        PjIdParam params = new PjIdParam(ConstructionRequestType.WORKERGROUP_ADD.order());
        String name = tvGroupName.getText().toString();
        if (StrUtil.notEmptyOrNull(name))
            params.put("name", name);
        String cId = (String) tvLaborName.getTag();
        if (StrUtil.notEmptyOrNull(cId))
            params.put("cId", cId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()){
                    L.toastShort("新增班组成功~");
                    EventBus.getDefault().post(new RefreshEvent(69));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // The mode was fixed in onCreate by whether an "item" group extra was present.
        if (v.getId() == R.id.topbanner_button_string_right) { // 提交
            if (laborGroupData != null) {
                editData();
            } else {
                sendData();
            }
        }
    }

}
