/*
 * Lets the user pick one member and tick up to four permission types, then sends them to the
 * server as a single add request. initView reads an optional PowerManData from the "basedata"
 * extra to prefill the member and ticks, then binds clicks. onClickDo routes row and checkbox taps
 * to setCheckBox, the member row to the contact picker, and the right title button to addPowerMan.
 * The picker answers through onActivityResult with request code 106, which fills superMan via
 * setTvAdmin. addPowerMan builds the comma-separated auths buffer with splicType, validates it,
 * and posts once, guarded by mIsPush.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.data.PowerManData;

/**
 * 功能: 添加权限人员页面
 */
public class AddPowerManActivity extends SharedDetailTitleActivity {
    private LinearLayout llPowerMan;
    private LinearLayout llOnePower;
    private CheckBox cbOneSelect;
    private LinearLayout llTwoPower;
    private CheckBox cbTwoSelect;
    private LinearLayout llThreePower;
    private CheckBox cbThreeSelect;
    private LinearLayout llFourPower;
    private CheckBox cbFourSelect;
    private TextView tvPowerMan;
    private AddPowerManActivity ctx;
    /**
     * Member id that will receive the permissions; set from the prefilled data or from the picker,
     * and required before saving.
     */
    private String superMan;
    /**
     * Comma-separated permission values built by splicType, e.g. first and third boxes ticked
     * gives "1,3"; splicType only appends to it and never resets it.
     */
    private StringBuffer auths;
    private PowerType mType = null;
    /**
     * Guards against sending the save request twice; while a request is pending, later save taps
     * only log.
     */
    private boolean mIsPush = false;

    /**
     * Existing permission holder read from the "basedata" extra; null when the screen opens
     * without it.
     */
    private PowerManData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs_add_power);

        initView();
    }

    private void initView() {
        ctx = this;
        auths = new StringBuffer();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mData = (PowerManData) getIntent().getExtras().get(
                    "basedata");
        }

        sharedTitleView
                .initTopBanner(
                        "权限设置",
                        "保存");
        llPowerMan = (LinearLayout) findViewById(R.id.ll_power_man);
        tvPowerMan = (TextView) findViewById(R.id.tv_power_man);

        llOnePower = (LinearLayout) findViewById(R.id.ll_one_power);
        cbOneSelect = (CheckBox) findViewById(R.id.cb_one_select);

        llTwoPower = (LinearLayout) findViewById(R.id.ll_two_power);
        cbTwoSelect = (CheckBox) findViewById(R.id.cb_two_select);

        llThreePower = (LinearLayout) findViewById(R.id.ll_three_power);
        cbThreeSelect = (CheckBox) findViewById(R.id.cb_three_select);

        llFourPower = (LinearLayout) findViewById(R.id.ll_four_power);
        cbFourSelect = (CheckBox) findViewById(R.id.cb_four_select);

        if (mData != null) {
            SelData content = ContactUtil.getCMByMid(mData.getMemberId(),
                    SytevioApplication.getgMCoId());
            superMan = mData.getMemberId();
            tvPowerMan.setText(content.getmName());
            mData.getAuths().toString();
            // Concatenates the held permission values with no separator, e.g. {1,3} becomes "13",
            // and each type below is ticked if its value appears as a substring.
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < mData.getAuths().length; i++) {
                b.append("" + mData.getAuths()[i]);
            }
            if (b.toString()
                    .contains("" + PowerType.DOCUMENT_NUMBER.getValue())) {
                // Both flags are set because setCheckBox toggles from the selected flag, not the
                // checked one.
                cbOneSelect.setSelected(true);
                cbOneSelect.setChecked(true);
            }
            if (b.toString().contains("" + PowerType.INVOICE_MANAGE.getValue())) {
                cbTwoSelect.setSelected(true);
                cbTwoSelect.setChecked(true);
            }
            if (b.toString().contains("" + PowerType.ARRIVE_ACCOUT.getValue())) {
                cbThreeSelect.setSelected(true);
                cbThreeSelect.setChecked(true);
            }
            if (b.toString().contains("" + PowerType.TONGJI_MANAGER.getValue())) {
                cbFourSelect.setSelected(true);
                cbFourSelect.setChecked(true);
            }
        }

        // Each row and its checkbox get the same click listener, so tapping either one toggles the
        // same box in onClickDo.
        ViewUtils.bindClickListenerOnViews(ctx, llPowerMan, llOnePower, cbOneSelect,
                llTwoPower, cbTwoSelect, llThreePower, cbThreeSelect, llFourPower,
                cbFourSelect);
    }

    /**
     * 功能:设置选项框选中
     *
     * @param checkbox
     */
    public void setCheckBox(CheckBox checkbox) {
        // Selected is the source of truth: it is flipped and then copied into checked, overriding
        // whatever the CheckBox's own click toggle did.
        checkbox.setSelected(!checkbox.isSelected());
        if (checkbox.isSelected()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == llPowerMan) {// 选择权限人员
            // 106 is the request code that onActivityResult matches to receive the chosen member.
            ContactUtil.chooseAdmin(ctx, null, 106,
                    SytevioApplication.getgMCoId());
        } else if (v == llOnePower || v == cbOneSelect) {
            setCheckBox(cbOneSelect);
        } else if (v == llTwoPower || v == cbTwoSelect) {
            setCheckBox(cbTwoSelect);
        } else if (v == llThreePower || v == cbThreeSelect) {
            setCheckBox(cbThreeSelect);
        } else if (v == llFourPower || v == cbFourSelect) {
            setCheckBox(cbFourSelect);
        } else if (v == sharedTitleView.getButtonStringRight()) {
            addPowerMan();// 保存提交
        } else if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }

    /**
     * 功能:拼串类型
     */
    public void splicType() {
        // Each ticked box adds its value in fixed order, one to four, with a comma before every
        // entry except the first.
        if (cbOneSelect.isChecked()) {
            if (auths.length() == 0) {
                auths.append("" + PowerType.DOCUMENT_NUMBER.getValue());
            } else {
                auths.append(",").append(
                        "" + PowerType.DOCUMENT_NUMBER.getValue());
            }

        }

        if (cbTwoSelect.isChecked()) {
            if (auths.length() == 0) {
                auths.append("" + PowerType.INVOICE_MANAGE.getValue());
            } else {
                auths.append(",").append(
                        "" + PowerType.INVOICE_MANAGE.getValue());
            }

        }

        if (cbThreeSelect.isChecked()) {
            if (auths.length() == 0) {
                auths.append("" + PowerType.ARRIVE_ACCOUT.getValue());
            } else {
                auths.append(",").append(
                        "" + PowerType.ARRIVE_ACCOUT.getValue());
            }

        }

        if (cbFourSelect.isChecked()) {
            if (auths.length() == 0) {
                auths.append("" + PowerType.TONGJI_MANAGER.getValue());
            } else {
                auths.append(",").append(
                        "" + PowerType.TONGJI_MANAGER.getValue());
            }
        }

    }

    /**
     * 功能:提交添加权限人员
     */
    public void addPowerMan() {
        splicType();
        // auths is emptied on this path and when the request fails, so the next attempt rebuilds
        // it from scratch.
        if (StrUtil.isEmptyOrNull(superMan)) {
            if (auths.length() != 0) {
                auths.delete(0, auths.length());
            }
            L.toastShort("请选择人员");
            return;
        } else if (StrUtil.isEmptyOrNull(auths.toString())) {
            L.toastShort("至少选择一项权限");
            return;
        }
        // Validation runs before this guard, so empty input still shows its toast even while a
        // request is pending.
        if (mIsPush) {
            L.e("不能点击提交！！！");
            return;
        }
        // Set before the request so a second tap during the round trip is rejected; only onError
        // clears it again.
        mIsPush = true;
        ServiceParams params = new ServiceParams(
                Integer.valueOf(RequestType.ADD_CSPPROJECT_POSER_MAN.order()));
        params.put("memberId", superMan);
        params.put("auths", auths.toString());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // On success the caller receives RESULT_OK and this screen closes.
                    ctx.setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                auths.delete(0, auths.length());
                // Re-enables saving after a failed request.
                mIsPush = false;
            }

        });
    }

    /**
     * 功能:设置权限人员
     *
     * @param mm
     */
    public void setTvAdmin(String mm) {

        // An empty id leaves superMan and the displayed name unchanged; a member not found locally
        // is shown as 未知.
        if (!StrUtil.isEmptyOrNull(mm)) {
            SelData mData = ContactUtil.getCMByMid(mm,
                    SytevioApplication.getgMCoId(), false, true);
            superMan = mm;
            String manName = "未知";
            if (mData != null) {
                manName = mData.getmName();
            }
            ViewUtils.setTextView(tvPowerMan, manName);
        }
    }

    /**
     * Description: 用于得到返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param mIntent
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent mIntent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Matches the code passed to ContactUtil.chooseAdmin; the picked id is read from
                // ContactUtil rather than from mIntent.
                case 106:
                    ctx.setTvAdmin(ContactUtil.chooseOneReslut());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, mIntent);
    }

    /**
     * 功能:权限类型 {文号,发票,到帐,统计}
     */
    public enum PowerType {
        /**
         * 文号
         */
        DOCUMENT_NUMBER(1, "文号"),
        /**
         * 发票
         */
        INVOICE_MANAGE(2, "发票"),
        /**
         * 到帐管理
         */
        ARRIVE_ACCOUT(3, "到帐"),
        /**
         * 统计
         */
        TONGJI_MANAGER(4, "统计");
        /**
         * 类型值
         */
        private int value = 1;
        private String strName;

        /**
         * The numeric values 1 to 4 are what get sent in auths and matched against the held
         * permissions in initView.
         */
        private PowerType(int value, String strName) {
            this.strName = strName;
            this.value = value;
        }

        public int getValue() {

            return value;
        }

        public String getStrName() {
            return strName;
        }

        /**
         * Linear lookup by numeric value; an unknown value such as 7 falls back to DOCUMENT_NUMBER
         * instead of failing.
         */
        public static PowerType valueOf(int value) {
            for (PowerType type : PowerType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return DOCUMENT_NUMBER;
        }
    }

}
