/*
 * Shows a form for creating or editing a labor company and submits it to the server. An optional
 * serialized "item" extra switches the screen into edit mode and pre-fills it. The name and
 * detail-address rows open text-input dialogs that write straight into their TextViews, and the
 * region row opens a picker that fills both the region text and the shared areaData field. The
 * title-bar submit button calls editData or sendData. Each one reads the TextViews and areaData,
 * and on a successful reply posts a refresh event and closes the screen.
 */
package com.sytevio.wq.modules.work.ls;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborCompanyData;
import com.sytevio.wq.modules.work.ls.data.PjIdParam;

import org.greenrobot.eventbus.EventBus;

public class LaborCompanyNewActivity extends SharedDetailTitleActivity {
    private LinearLayout llLaborName;
    private TextView tvLaborName;
    private LinearLayout llLaborAddress;
    private TextView tvLaborAddress;
    private LinearLayout llDetailAddress;
    private TextView tvDetailAddress;

    /**
     * Filled only from the "item" extra. When it is non-null the screen is in edit mode, and
     * editData reads its cId, so editData must only run while this is set.
     */
    private LaborCompanyData laborCompanyData;
    private LaborCompanyNewActivity ctx;
    /**
     * Starts as an empty AreaData and is replaced each time the region picker is confirmed. Both
     * submit paths read province, city and district only from here, not from the region text or
     * from laborCompanyData. The region shown while editing is therefore not sent unless the user
     * picks it again.
     */
    private AreaData areaData = new AreaData();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_labor_new);
        // The click listeners and areaDialog use ctx as the dialog context, so it must be assigned
        // before initView wires them up.
        ctx = this;

        // If the extras exist but hold no "item" key, getSerializable returns null and the screen
        // stays in add mode.
        if (getIntent() != null && getIntent().getExtras() != null)
            laborCompanyData = (LaborCompanyData) getIntent().getExtras().getSerializable("item");
        if (laborCompanyData != null) {
            sharedTitleView.initTopBanner("编辑劳务公司", "提交");
        } else {
            sharedTitleView.initTopBanner("新增劳务公司", "提交");
        }
        initView();
    }

    private void initView() {
        llLaborName = (LinearLayout) findViewById(R.id.ll_labor_name);
        tvLaborName = (TextView) findViewById(R.id.tv_labor_name);

        llLaborName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.inputCommonDialog(ctx, "公司名称", tvLaborName);
            }
        });

        llLaborAddress = (LinearLayout) findViewById(R.id.ll_labor_address);
        tvLaborAddress = (TextView) findViewById(R.id.tv_labor_address);
        llLaborAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaDialog(tvLaborAddress);
            }
        });

        llDetailAddress = (LinearLayout) findViewById(R.id.ll_detail_address);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        llDetailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.inputCommonDialog(ctx, "详细地址", tvDetailAddress);
            }
        });

        // In edit mode the region text joins the parts that are present with no separator. For
        // example, province "P", an empty city and district "D" give "PD".
        if (laborCompanyData != null) {
            ViewUtils.setTextView(tvLaborName, laborCompanyData.getName());
            StringBuffer address = new StringBuffer();
            if (StrUtil.notEmptyOrNull(laborCompanyData.getProvince()))
                address.append(laborCompanyData.getProvince());
            if (StrUtil.notEmptyOrNull(laborCompanyData.getCity()))
                address.append(laborCompanyData.getCity());
            if (StrUtil.notEmptyOrNull(laborCompanyData.getDistrict()))
                address.append(laborCompanyData.getDistrict());
            ViewUtils.setTextView(tvLaborAddress, address.toString());
            ViewUtils.setTextView(tvDetailAddress, laborCompanyData.getAddress());
        }

    }

    /**
     * Builds a dialog around a CityPicker. On confirm it resolves the picked area index into
     * names, shows them in tv and replaces the shared areaData. Cancel leaves both the text and
     * areaData unchanged.
     */
    public void areaDialog(final TextView tv) {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View view = mInflater.inflate(R.layout.crm_ssq, null);

        final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.cityPicker);
        builder.setTitle("选择地区");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is read when the user confirms, so it reflects the picker's final
                // position.
                Integer mAreaIndex = cityPicker.mAreaIndex;
                // This reassignment can set areaData to null. The null check below then skips the
                // text update, and both submit methods drop prov, city and dist.
                areaData = new SSQUtil().getAreasByAreaId(mAreaIndex);
                if (areaData != null) {
                    // The three names are appended one after another. The empty strings add
                    // nothing, so province "A", city "B" and area "C" show as "ABC".
                    StringBuffer sbSSQ = new StringBuffer();
                    sbSSQ.append(areaData.getProvince_name());
                    sbSSQ.append("");
                    sbSSQ.append(areaData.getCity_name());
                    sbSSQ.append("");
                    sbSSQ.append(areaData.getArea_name());

                    // If the joined text is empty, tv is hidden rather than cleared, so it keeps
                    // its previous text.
                    if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(sbSSQ.toString());
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }
                }
                // The dialog closes on confirm even when no area data was found.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setContentView(view);
        builder.create().show();
    }

    /**
     * Sends the edit request. Each field is added only when it is non-empty, so clearing a field
     * in the form omits that key instead of sending a blank value.
     */
    private void editData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_EDIT.order());
        if (StrUtil.notEmptyOrNull(laborCompanyData.getcId()))
            params.put("cId", laborCompanyData.getcId());
        String name = tvLaborName.getText().toString();
        if (StrUtil.notEmptyOrNull(name))
            params.put("name", name);
        if (areaData != null) {
            if (StrUtil.notEmptyOrNull(areaData.getProvince_name()))
                params.put("prov", areaData.getProvince_name());
            if (StrUtil.notEmptyOrNull(areaData.getCity_name()))
                params.put("city", areaData.getCity_name());
            if (StrUtil.notEmptyOrNull(areaData.getArea_name()))
                params.put("dist", areaData.getArea_name());
        }
        String address = tvDetailAddress.getText().toString();
        if (StrUtil.notEmptyOrNull(address))
            params.put("address", address);
        // Only a successful result posts the type-69 refresh, shows a toast and finishes. On
        // failure the screen stays open with the user's input intact.
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()){
                    EventBus.getDefault().post(new RefreshEvent(69));
                    L.toastShort("编辑劳务公司成功~");
                    finish();
                }
            }
        });
    }

    /**
     * Builds the add request in the same way as editData, but as a PjIdParam and without a cId,
     * because no company exists yet.
     */
    public void sendData() {
        PjIdParam params = new PjIdParam(ConstructionRequestType.LABOR_ADD.order());
        String name = tvLaborName.getText().toString();
        if (StrUtil.notEmptyOrNull(name))
            params.put("name", name);
        if (areaData != null) {
            if (StrUtil.notEmptyOrNull(areaData.getProvince_name()))
                params.put("prov", areaData.getProvince_name());
            if (StrUtil.notEmptyOrNull(areaData.getCity_name()))
                params.put("city", areaData.getCity_name());
            if (StrUtil.notEmptyOrNull(areaData.getArea_name()))
                params.put("dist", areaData.getArea_name());
        }
        String address = tvDetailAddress.getText().toString();
        if (StrUtil.notEmptyOrNull(address))
            params.put("address", address);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()){
                    L.toastShort("新增劳务公司成功~");
                    EventBus.getDefault().post(new RefreshEvent(69));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // The mode is fixed at creation by whether an "item" extra was passed, which decides
        // between editing and adding.
        if (v.getId() == R.id.topbanner_button_string_right) { // 提交
            if (laborCompanyData != null) {
                editData();
            } else {
                sendData();
            }
        }
    }

}
