/*
 * Screen that collects an order amount, a discount kind and a discount value, sends them to the
 * server to create a code, then swaps the form for a view of the returned code. Tapping the amount
 * or discount row opens a numeric input dialog that writes a formatted value back into that row's
 * TextView, and the request later reads those TextViews as its only source of input. The chosen
 * kind lives in the discountKind field: the kind picker sets it, the value row uses it to pick
 * between the price and discount dialogs, and getData sends it as preferentialWay. After a
 * successful response the form and confirm button are hidden and the result fields are filled;
 * long-pressing the code copies it with its spacing removed.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ButtonUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.ConcessionCodeData;

public class ConcessionCodeNewActivity extends SharedDetailTitleActivity {

    private TextView pmsCode;
    private LinearLayout llAddConcession;
    private LinearLayout llSaleMoney, llDiscountKind, llDiscountMoney;
    private LinearLayout llConcession;
    private TextView btnSure;
    private TextView tvSaleMoney, tvDiscountKind, tvDiscountMoney;
    private TextView tvCoupons;// 优惠金额
    private TextView tvMoney;// 适用金额
    private TextView tvDeadLine;
    private TextView type;
    /**
     * Holds this activity so the anonymous listeners below can pass it as the context for dialogs,
     * inflation and copying.
     */
    private ConcessionCodeNewActivity ctx;
    private RelativeLayout rlPmsCode;
    /**
     * The kind picker currently shown; its item listener reads this field to dismiss it, so it
     * must be assigned before show() is called.
     */
    private Dialog dialog;
    private TextView tvTypeName;
    private TextView tvUnit;
    /**
     * Starts as the money kind and is replaced by the picked item index plus one whenever the kind
     * picker is used.
     */
    private int discountKind = ConcessionCodeData.discountWay.MONEY.value();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.concession_code_new);

        sharedTitleView.initTopBanner("生成客户品茗码");

        // Set before initView so every listener created there has a context to use.
        ctx = this;
        initView();
    }

    private void initView() {
        llAddConcession = (LinearLayout) findViewById(R.id.ll_add_concession);
        rlPmsCode = (RelativeLayout) findViewById(R.id.rl_pms_code);
        llConcession = (LinearLayout) findViewById(R.id.ll_concession);
        type = (TextView) findViewById(R.id.type);
        tvCoupons = (TextView) findViewById(R.id.coupons);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvDeadLine = (TextView) findViewById(R.id.tv_deadline);

        pmsCode = (TextView) findViewById(R.id.pms_code);
        pmsCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String code = pmsCode.getText().toString();
                if (!StrUtil.isEmptyOrNull(code)) {

                    // Spaces are removed because getData shows the code with a space around each
                    // character, so the copied text is the bare code.
                    CommonXUtil.copyTextView(ctx, pmsCode, code.replaceAll(" ", ""));

                }
                // Returning true consumes the long press, so no further click handling follows it.
                return true;
            }
        });

        llSaleMoney = (LinearLayout) findViewById(R.id.ll_sale_money);
        tvSaleMoney = (TextView) findViewById(R.id.tv_sale_money);
        llSaleMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = tvSaleMoney.getText().toString();
                // The row's current text seeds the dialog, and the confirmed value is written
                // straight back into tvSaleMoney.
                initEidtPriceDlg(money, tvSaleMoney);
            }
        });

        llDiscountKind = (LinearLayout) findViewById(R.id.ll_discount_kind);
        llDiscountKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String[] items = new String[] {
                            ConcessionCodeData.discountWay.MONEY.strName(), ConcessionCodeData.discountWay.DISCOUNT.strName()};
                    dialog = DialogUtil.initLongClickDialog(ctx, "优惠类型", items, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView textView = (TextView) view.findViewById(R.id.tv_dlg_title);
                            dialog.dismiss();

                            // the tag holds the index of the chosen item
                            int pos = (Integer) textView.getTag();
                            // Item index 0 is the money kind and index 1 the discount kind, so
                            // adding one gives 1 or 2, which is then compared with discountWay
                            // values.
                            discountKind = pos + 1;
                            if (discountKind == ConcessionCodeData.discountWay.DISCOUNT.value()) {
                                // Switching kind resets the value so a money figure is never read
                                // as a discount or the other way round; the discount kind shows
                                // "0.0" and hides the currency unit.
                                tvTypeName.setText("折扣");
                                tvUnit.setVisibility(View.GONE);
                                tvDiscountMoney.setText("0.0");
                            } else {
                                tvTypeName.setText("优惠金额");
                                tvUnit.setVisibility(View.VISIBLE);
                                tvDiscountMoney.setText("0");
                            }

                            tvDiscountKind.setText(items[pos]);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvDiscountKind = (TextView) findViewById(R.id.tv_discount_kind);
        // Fills the kind label from the field's starting value before any pick is made; if that
        // kind has no name the label is hidden.
        String discount = ConcessionCodeData.discountWay.valueOf(discountKind).strName();
        if (StrUtil.notEmptyOrNull(discount)) {
            tvDiscountKind.setVisibility(View.VISIBLE);
            tvDiscountKind.setText(discount);
        } else
            tvDiscountKind.setVisibility(View.GONE);

        tvTypeName = (TextView) findViewById(R.id.tv_type_name);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        llDiscountMoney = (LinearLayout) findViewById(R.id.ll_discount_money);
        tvDiscountMoney = (TextView) findViewById(R.id.tv_discount_money);
        llDiscountMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The kind decides which dialog edits the value: the price dialog allows eight
                // characters, the discount dialog three and rejects values of 10 or more.
                if (discountKind == ConcessionCodeData.discountWay.MONEY.value()) {
                    String money = tvDiscountMoney.getText().toString();
                    initEidtPriceDlg(money, tvDiscountMoney);
                } else if (discountKind == ConcessionCodeData.discountWay.DISCOUNT.value()) {
                    String discount = tvDiscountMoney.getText().toString();
                    initEidtDiscountDlg(discount, tvDiscountMoney);
                }


            }
        });

        btnSure = (TextView) findViewById(R.id.tvSure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are ignored so one tap sends one creation request.
                if (!ButtonUtils.isFastDoubleClick())
                    getData();
            }
        });
    }

    /**
     * Checks the inputs in order: order amount present, discount non-zero, a money discount not
     * above the order amount, kind chosen. The first failing check shows a toast and no request is made.
     */
    private void getData() {

        ServiceParams params = new ServiceParams(RequestType.CONCESSION_CODE_NEW.order());
        params.put("mid", getMid());

        String money = tvSaleMoney.getText().toString();
        if (StrUtil.notEmptyOrNull(money)) {
            // The order amount is sent as a number, not as the displayed text.
            params.put("applicableMoney", Double.parseDouble(money));

            String discountMoney = tvDiscountMoney.getText().toString();
            // A zero value, including the "0.0" left by a kind switch or a rejected discount,
            // stops here with the toast below.
            if (Double.parseDouble(discountMoney) != 0) {
                params.put("coupons", Double.parseDouble(discountMoney));
                // For the money kind, the entered value is compared with the order amount.
                if (discountKind == ConcessionCodeData.discountWay.MONEY.value()
                        && Double.parseDouble(discountMoney) > Double.parseDouble(money)) {
                    L.toastShort("优惠金额不能大于订单金额~");
                } else {
                    String kind = tvDiscountKind.getText().toString();
                    // The kind label must be non-empty and discountKind non-zero before
                    // preferentialWay is added and the request sent.
                    if (StrUtil.notEmptyOrNull(kind) && discountKind != 0) {
                        params.put("preferentialWay", discountKind);
                        UserService.getDataFromServer(params, new ServiceRequester() {
                            @Override
                            public void onResult(ResultEx result) {
                                // A failed result shows nothing here; only a success without a
                                // data object triggers the failure toast.
                                if (result.isSuccess()) {
                                    ConcessionCodeData CM = result.getDataObject(ConcessionCodeData.class);
                                    if (CM != null) {
                                        llAddConcession.setVisibility(View.GONE);
                                        btnSure.setVisibility(View.GONE);
                                        sharedTitleView.initTopBanner("品茗码");
                                        llConcession.setVisibility(View.VISIBLE);
                                        rlPmsCode.setVisibility(View.VISIBLE);
                                        // The display follows the kind chosen on this screen
                                        // rather than any kind in the response: a discount such as
                                        // 8.5 goes through getMoneyFormat3 with the 折 suffix, a
                                        // money amount through getMoneyFormat2 with the ￥ sign.
                                        if (discountKind == ConcessionCodeData.discountWay.DISCOUNT.value()) {
                                            type.setText("折扣");
                                            ViewUtils.setTextView(tvCoupons, CommonXUtil.getMoneyFormat3(CM.getCoupons()) + "折");

                                        } else {
                                            type.setText("优惠金额");
                                            ViewUtils.setTextView(tvCoupons, "￥" + CommonXUtil.getMoneyFormat2(CM.getCoupons()));

                                        }
                                        ViewUtils.setTextView(tvMoney, "￥" + CommonXUtil.getMoneyFormat2(CM.getApplicableMoney()));
                                        // The deadline is left as it was when the response has no
                                        // effective date.
                                        if (CM.getEffectiveDate() != null) {
                                            ViewUtils.setTextView(tvDeadLine, TimeUtils.getDateYMDFromLong(CM.getEffectiveDate()));
                                        }
                                        if (StrUtil.notEmptyOrNull(CM.getCouponCode())) {
                                            // An empty pattern matches at every position, so
                                            // "AB12" becomes " A B 1 2 ", spacing the characters
                                            // for reading; the long-press handler strips these
                                            // spaces again.
                                            String code = CM.getCouponCode().replaceAll("", " ");
                                            pmsCode.setText(code);
                                        }

                                    } else {
                                        L.toastShort("生成品茗码失败~");
                                    }

                                }
                            }
                        });
                    } else {
                        L.toastShort("请选择优惠类型~");
                    }
                }
            } else {
                L.toastShort("请输入优惠金额或折扣~");
            }
        } else {
            L.toastShort("请输入订单金额~");
        }
    }

    public void initEidtPriceDlg(String money, final TextView tv) {
        View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);

        // 设置Edit的内容
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 数字加小数点
        // Caps the typed text at eight characters, decimal point included.
        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
        etInput.setFilters(filters);
        etInput.setHint("请输入金额");
        if (StrUtil.notEmptyOrNull(money)) {
            // The existing value is reformatted with getMoneyFormat2 so editing starts from the
            // same format the row displays.
            etInput.setText(CommonXUtil.getMoneyFormat2(Double.parseDouble(money)));
        }
        DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                    case Dialog.BUTTON_POSITIVE:
                        try {
                            String price = etInput.getText().toString();
                            if (StrUtil.notEmptyOrNull(price)) {
                                // An empty entry leaves the row unchanged, and text that fails to
                                // parse is caught below and also leaves it unchanged.
                                tv.setText(CommonXUtil.getMoneyFormat2(Double.parseDouble(price)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                        break;
                }
                // Runs for every button index, so any other button also closes the dialog.
                dialog.dismiss();

            }
        }, "请输入金额", viewTmp).show();
    }

    public void initEidtDiscountDlg(String discount, final TextView tv) {
        View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);

        // 设置Edit的内容
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 数字加小数点
        // Three characters are enough for values such as "9.5" or "10".
        InputFilter[] filters = {new InputFilter.LengthFilter(3)};
        etInput.setFilters(filters);
        etInput.setHint("请输入折扣");
        if (StrUtil.notEmptyOrNull(discount)) {
            etInput.setText(CommonXUtil.getMoneyFormat3(Double.parseDouble(discount)));
        }
        DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;

                    case Dialog.BUTTON_POSITIVE:
                        try {
                            String discount = etInput.getText().toString();
                            if (StrUtil.notEmptyOrNull(discount)) {
                                // A value of 10 or more is replaced by 0.0 after a toast; for
                                // example "10" is stored as 0.0, which getData then rejects as no
                                // discount entered.
                                if (Double.parseDouble(discount) >= 10) {
                                    L.toastShort("折扣不能大于或等于10~");
                                    discount = "0.0";
                                }
                                // The accepted value is reformatted with getMoneyFormat3, the same
                                // format used when the result shows a discount.
                                tv.setText(CommonXUtil.getMoneyFormat3(Double.parseDouble(discount)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();

            }
        }, "请输入折扣", viewTmp).show();
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first; this path then calls getData directly for the confirm
        // view, without the ButtonUtils double-tap check used by the listener set in initView.
        super.onClick(v);
        if (v.getId() == R.id.tvSure)
            getData();
    }
}
