/*
 * Builds and submits a new pre-authorization form. The user enters customer, contact, phone and
 * lock code, and picks product modules through ProductListActivity the first time and
 * ProductListEditActivity after that. A start date comes from a dialog that also shows an end date
 * 15 days later. Results of both pickers arrive in onActivityResult, which keeps the raw JSON in
 * products and rebuilds modules and the module label through initMode. The "完成" banner button
 * calls initData, which checks that a start date and modules are set and sends the
 * LOCK_PRE_LISENCE request.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.data.Module;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的预授权文件
 *
 */
public class LockPreLicensingNewActivity extends SharedDetailTitleActivity {
    private SharedDetailTitleActivity ctx;
    private EditText tvCustomerName, tvLinkName, tvLinkPhone, tvLockCode;
    private LinearLayout llMode, llBeginTime;
    private TextView tvBeginTime, tvFinishTime, tvModeName;
    /**
     * Relation ids of the selected modules; initMode refills it from each picker result, and
     * initData sends it.
     */
    private List<Module> modules = new ArrayList<Module>();
    /**
     * 0 means no start date picked yet; initData uses it as that sentinel.
     */
    private long sTime = 0;
    /**
     * Carries only the lock code to the edit picker.
     */
    private LockData lockData = new LockData();
    /**
     * Raw saleInfo JSON of the last non-empty selection, handed back to the edit picker so it
     * opens with the current choice.
     */
    private String products = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_lock_pre_licensing_new);
        sharedTitleView.initTopBanner("新建预授权单", "完成");
        ctx = this;
        initView();
    }

    private void initView() {
        tvCustomerName = (EditText) this.findViewById(R.id.tv_customer_name);
        tvLinkName = (EditText) this.findViewById(R.id.tv_link_man);
        tvLinkPhone = (EditText) this.findViewById(R.id.tv_link_phone);
        tvLockCode = (EditText) this.findViewById(R.id.tv_lock_code);
        llMode = (LinearLayout) this.findViewById(R.id.ll_mode);
        tvModeName = (TextView) this.findViewById(R.id.tv_mode_name);
        llMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Module picking needs a lock code first, because the code goes to the edit picker
                // in lockInfo.
                if (StrUtil.isEmptyOrNull(tvLockCode.getText().toString())) {
                    L.toastShort("请先输入加密锁~");
                } else {
                    lockData.setLockdogCode(tvLockCode.getText().toString());
                    // A non-empty module label means a selection already exists, so the edit
                    // screen (request 111) opens with it; otherwise the plain list (request 102)
                    // opens.
                    if (StrUtil.notEmptyOrNull(tvModeName.getText().toString())) {
                        Intent intent = new Intent(ctx, ProductListEditActivity.class);
                        intent.putExtra("lockInfo", lockData.toString());
                        intent.putExtra("saleInfo", products);
                        startActivityForResult(intent, 111);
                    } else {
                        Intent intent = new Intent(ctx, ProductListActivity.class);
                        startActivityForResult(intent, 102);
                    }
                }
            }
        });

        llBeginTime = (LinearLayout) this.findViewById(R.id.ll_begin_time);
        tvBeginTime = (TextView) this.findViewById(R.id.tv_begin_time);
        tvFinishTime = (TextView) this.findViewById(R.id.tv_finish_time);
        llBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        // Only the start time is stored; the finish date is display-only and never
                        // sent.
                        sTime = date;
                        String strBeginTime = TimeUtils.getDateYMDChineseFromLong(date);
                        tvBeginTime.setText(strBeginTime);
                        // The 'l' suffix makes the final multiplication long; 15*24*3600 =
                        // 1,296,000 still fits in an int, and 1,296,000*1000 = 1,296,000,000 ms is
                        // exactly 15 days. A start on the 1st therefore shows a finish on the
                        // 16th.
                        String strEndTime = TimeUtils
                                .getDateYMDChineseFromLong((date + 15 * 24 * 3600 * 1000l));
                        tvFinishTime.setText(strEndTime);
                    }
                });
                eDateDialog.show();
            }
        });
    }

    private void initMode(List<CrmProductData> productDataList) {
        String modeNames = "";
        // the selection is rebuilt from scratch on every result
        this.modules.clear();
        // Labels are comma-joined and empty ones are skipped, e.g. "A", "", "B" gives "A,B".
        for (CrmProductData productData : productDataList) {
            if (StrUtil.isEmptyOrNull(modeNames) && StrUtil.notEmptyOrNull(productData.getSaleModeShow())) {
                modeNames = productData.getSaleModeShow();
            } else if (StrUtil.notEmptyOrNull(productData.getSaleModeShow())) {
                modeNames = modeNames + "," + productData.getSaleModeShow();
            }
            // checkInfo is a JSON array per product; each entry becomes one Module holding its
            // relation id.
            List<ProductModeData> modeDataList = JSON.parseArray(productData.getCheckInfo(), ProductModeData.class);
            if (StrUtil.listNotNull(modeDataList)) {
                for (ProductModeData modeData : modeDataList) {
                    // This local variable shadows the field, which is why the list is reached
                    // through this.modules.
                    Module modules = new Module();
                    modules.setRelation_id(modeData.getRelationId());
                    this.modules.add(modules);
                }
            }
        }
        tvModeName.setText(modeNames);
    }

    private void initData() {
        // Each text field is added to params only when it is non-empty.
        final ServiceParams params = new ServiceParams(RequestType.LOCK_PRE_LISENCE.order());
        String customerName = "";
        if (tvCustomerName.getText() != null) {
            customerName = tvCustomerName.getText().toString();
            if (StrUtil.notEmptyOrNull(customerName)) {
                params.put("customerName", customerName);
            }
            String linkName = "";
            if (tvLinkName.getText() != null) {
                linkName = tvLinkName.getText().toString();
                if (StrUtil.notEmptyOrNull(linkName)) {
                    params.put("linkMan", linkName);
                }
                String linkPhone = "";
                if (tvLinkPhone.getText() != null) {
                    linkPhone = tvLinkPhone.getText().toString();
                    if (StrUtil.notEmptyOrNull(linkPhone)) {
                        params.put("linkMobile", linkPhone);
                    }
                }
                String lockDogCode = "";
                if (tvLockCode.getText() != null) {
                    lockDogCode = tvLockCode.getText().toString();
                    if (StrUtil.notEmptyOrNull(lockDogCode)) {
                        params.put("lockdogCode", lockDogCode);
                    }
                    // The request goes out only when a start date is set and at least one module
                    // is selected.
                    if (sTime != 0) {
                        params.put("startDate", sTime);
                        if (StrUtil.listNotNull(modules)) {
                            // Sent as ArrayList's toString form: each element's toString inside
                            // brackets, separated by ", ".
                            params.put("relationIds", modules.toString());
                            UserService.getDataFromServer(params,
                                    new ServiceRequester() {

                                        @Override
                                        public void onResult(ResultEx result) {
                                            // On success the screen closes; failures go to
                                            // ServiceRequester's default onError.
                                            if (result.isSuccess()) {
                                                L.toastShort("新增预授权成功~");
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onError(Integer stateCode) {
                                            super.onError(stateCode);
                                        }
                                    });
                        } else {
                            L.toastShort("请选择产品模块~");
                        }
                    } else {
                        L.toastShort("请选择开始时间~");
                    }
                } else {
                    L.toastShort("请输入加密锁编号");
                }
            } else {
                L.toastShort("请输入联系人名~");
            }
        } else {
            L.toastShort("请输入客户名称~");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This is the "完成" text button set in onCreate.
        if (v.getId() == R.id.topbanner_button_string_right) {
            initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker request codes return the same "saleInfo" JSON and are handled alike.
        if ((requestCode == 102 || requestCode == 111) && data != null && data.getExtras() != null) {
            String saleInfo = data.getExtras().getString("saleInfo");
            List<CrmProductData> productDataList = new ArrayList<CrmProductData>();
            productDataList = JSON.parseArray(saleInfo, CrmProductData.class);
            // An empty or unparsable result keeps the previous selection and products untouched.
            if (StrUtil.listNotNull(productDataList)) {
                products = saleInfo;
                initMode(productDataList);
            }
        }
    }
}
