/*
 * Shows the details of one discount code, fetched from the server by the "codeId" extra. onCreate
 * sets the title, binds the text views and sends the request. The callback fills the views only
 * when the request succeeds and returns a ConcessionCodeData.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.ConcessionCodeData;

public class ConcessionCodeDetailActivity extends SharedDetailTitleActivity {
    private TextView tvPmsCode;
    private TextView tvDiscountMoney;
    private TextView tvMoney;
    private TextView tvDeadLine;
    private TextView tvDiscountType;
    private TextView tvCreateName;
    private TextView tvCreateTime;
    private TextView tvRelationSale;
    private ConcessionCodeDetailActivity ctx;
    /**
     * Stays null when the extra is missing or empty, and the request is still sent with it.
     */
    private String codeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.concession_code_detail);
        ctx = this;
        sharedTitleView.initTopBanner("品茗码详情");
        if (this.getIntent().getExtras() != null && StrUtil.notEmptyOrNull(getIntent().getExtras().getString("codeId"))) {
            codeId = this.getIntent().getExtras().getString("codeId");
        }
        initView();
        getData();
    }

    private void initView() {
        tvPmsCode = (TextView) findViewById(R.id.tv_pms_code);
        tvDiscountMoney = (TextView) findViewById(R.id.tv_discount_money);
        tvDiscountType = (TextView) findViewById(R.id.tv_discount_type);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvDeadLine = (TextView) findViewById(R.id.tv_deadline);
        tvCreateName = (TextView) findViewById(R.id.tv_create_name);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvRelationSale = (TextView) findViewById(R.id.tv_relation_sale);
    }

    public void getData() {
        // The request's type is CONCESSION_CODE_DETAIL, and codeId is its only parameter.
        ServiceParams sParams = new ServiceParams(RequestType.CONCESSION_CODE_DETAIL.order());
        sParams.put("codeId", codeId);
        UserService.getDataFromServer(sParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On failure, or when the data does not parse, the views keep their layout values.
                if (result.isSuccess()) {
                    ConcessionCodeData concessionCodeData = result.getDataObject(ConcessionCodeData.class);
                    if (concessionCodeData != null) {
                        ViewUtils.setTextView(tvPmsCode, concessionCodeData.getCouponCode());
                        // A DISCOUNT code shows its value with the "折" suffix through
                        // getMoneyFormat3. Any other way is shown as an amount with a "￥" prefix
                        // through getMoneyFormat2.
                        if (concessionCodeData.getPreferentialWay() == ConcessionCodeData.discountWay.DISCOUNT.value()) {
                            tvDiscountType.setText("折扣");
                            ViewUtils.setTextView(tvDiscountMoney, CommonXUtil.getMoneyFormat3(concessionCodeData.getCoupons()) + "折");
                        } else {
                            tvDiscountType.setText("优惠金额");
                            ViewUtils.setTextView(tvDiscountMoney, "￥" + CommonXUtil.getMoneyFormat2(concessionCodeData.getCoupons()));
                        }
                        // The applicable amount is always shown with a "￥" prefix. The deadline
                        // and creation time are long values formatted as year-month-day.
                        ViewUtils.setTextView(tvMoney, "￥" + CommonXUtil.getMoneyFormat(concessionCodeData.getApplicableMoney()));
                        ViewUtils.setTextView(tvDeadLine, TimeUtils.getDateYMDFromLong(concessionCodeData.getEffectiveDate()));
                        ViewUtils.setTextView(tvCreateName, concessionCodeData.getCreateName());
                        ViewUtils.setTextView(tvCreateTime, TimeUtils.getDateYMDFromLong(concessionCodeData.getGmtCreate()));
                        ViewUtils.setTextView(tvRelationSale, concessionCodeData.getSaleCode());
                    }
                }
            }
        });
    }
}
