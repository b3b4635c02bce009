/*
 * Builds a full-screen drop-down filter popup with three sections: customer name, region, and a
 * fixed set of nine professional categories. On construction it reads the last confirmed
 * selections and the saved customer and region option lists from WPf preferences, marks the
 * matching options checked, and places one CommonSaixuanView per section into its container. Picks
 * returned from the customer list or province screens come in through setTvCustomer and
 * setTvAddress, which update the option lists and each view's selected ids. Confirm writes the
 * selected ids and option lists back to preferences, then calls the subclass's
 * SureButtonClickListener; reset clears all three sections.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.setting.modify.ModifyProvinceActivity;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.view.CommonSaixuanView;
import com.sytevio.wq.modules.work.crm.CustomerListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  abstract class LinkScreenView extends FixPopupWindow {
    private TextView tvSure, tvReset;
    /**
     * The window that is actually shown. This object's own FixPopupWindow base is only built with
     * the context, and all content and show calls go through this field.
     */
    private FixPopupWindow mPopupWindow;
    private LayoutInflater mInflater;
    /**
     * Option lists for the customer and region sections. They are replaced by lists parsed from
     * saved JSON when present, and grown by setCommonViewfromSelect.
     */
    private List<CommonSaiXuanData> customerDatas = new ArrayList<CommonSaiXuanData>();
    private List<CommonSaiXuanData> addressDatas = new ArrayList<CommonSaiXuanData>();
    /**
     * Professional options, rebuilt from the enum names each time initMjorData runs.
     */
    private List<CommonSaiXuanData> mjorDatas = new ArrayList<CommonSaiXuanData>();
    /**
     * Parameters built by CommonXUtil.getBufferParams from each view's selected ids on confirm.
     * They are assigned before SureButtonClickListener is called, so a subclass can read them
     * there.
     */
    public StringBuffer bfCustomer = new StringBuffer(), bfAddress = new StringBuffer(), bfMjor = new StringBuffer();
    private SharedDetailTitleActivity ctx;
    private LinearLayout llCustomer, llAddress, llMjor;
    private CommonSaixuanView customerView, addressView, mjorView;
    /**
     * Loaded once from WPf in initPopView. The first three hold the saved id selections; the last
     * two hold the saved option lists as JSON.
     */
    private String saveCustomer, saveAddress, saveMjor, saveCustomerView, saveAddressView;
    private boolean isCustomerHave, isAddressHave;

    public LinkScreenView(SharedDetailTitleActivity context) {
        super(context);
        this.ctx = context;
        initPopView();
    }

    /** 初始化筛选View **/
    public void initPopView() {
        mInflater = LayoutInflater.from(ctx);
        View popView = mInflater.inflate(R.layout.crm_customer_filter_saixuan, null);
        // MATCH_PARENT on both sides, with focusable set to true so the popup takes focus while
        // shown.
        mPopupWindow = new FixPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        llCustomer = (LinearLayout) popView.findViewById(R.id.llPeople);
        llAddress = (LinearLayout) popView.findViewById(R.id.llProgress);
        llMjor = (LinearLayout) popView.findViewById(R.id.llMore);
        tvSure = (TextView) popView.findViewById(R.id.tvSure);
        tvReset = (TextView) popView.findViewById(R.id.tvReset);

        // These must be loaded before the init*View calls below, because the init*Data methods
        // mark options from them.
        saveCustomer = WPf.getInstance().get(Hks.saveCustomer, String.class);
        saveAddress = WPf.getInstance().get(Hks.saveAddress, String.class);
        saveMjor = WPf.getInstance().get(Hks.saveMjor, String.class);
        saveCustomerView = WPf.getInstance().get(Hks.saveCustomerView, String.class);
        saveAddressView = WPf.getInstance().get(Hks.saveAddressView, String.class);

        // Without saved JSON, the list stays the empty list from the field initializer.
        if (StrUtil.notEmptyOrNull(saveCustomerView))
            customerDatas = JSONArray.parseArray(saveCustomerView, CommonSaiXuanData.class);

        if (StrUtil.notEmptyOrNull(saveAddressView))
            addressDatas = JSONArray.parseArray(saveAddressView, CommonSaiXuanData.class);

        initCustomerView("客户名称");
        initAddressView("地区");
        initMjorView("专业");
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearView();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mjorView has no null check because initMjorView always assigns it before this
                // listener can fire.
                bfMjor = CommonXUtil.getBufferParams(mjorView.getTypeDatas());
                if (customerView != null) {
                    bfCustomer = CommonXUtil.getBufferParams(customerView.getTypeDatas());
                }
                if (addressView != null) {
                    bfAddress = CommonXUtil.getBufferParams(addressView.getTypeDatas());
                }

                // Preferences are written before the callback, so the subclass can read the new
                // values from WPf as well as from the buffers.
                WPf.getInstance().put(Hks.saveMjor, bfMjor.toString());
                WPf.getInstance().put(Hks.saveCustomer, bfCustomer.toString());
                WPf.getInstance().put(Hks.saveAddress, bfAddress.toString());

                // The option lists are saved as they stand now, including entries added by
                // setCommonViewfromSelect, so the next popup offers the same choices.
                WPf.getInstance().put(Hks.saveCustomerView, JSON.toJSONString(customerDatas));
                WPf.getInstance().put(Hks.saveAddressView, JSON.toJSONString(addressDatas));

                SureButtonClickListener();
                // The popup closes only after the subclass callback has returned.
                mPopupWindow.dismiss();
                L.e("saveCustomer:" + bfCustomer.toString() + "saveAddress:" + bfAddress.toString() + "saveMjor:"
                        + bfMjor.toString());
            }
        });
    }

    /** 清除筛选 **/
    public void clearView() {
        mjorView.clearDatas();
        if (customerView != null) {
            customerView.clearDatas();
            // Passing null to the adapter drops the displayed customer options. customerDatas
            // itself is not touched here, so it is still saved on the next confirm.
            customerView.getAdapter().setItem(null);
        }
        if (addressView != null) {
            addressView.clearDatas();
            addressView.getAdapter().setItem(null);
        }
    }

    /*** 确定按钮回调 ***/
    public abstract void SureButtonClickListener();

    /*** 客户名称 ***/
    private void initCustomerView(String title) {
        llCustomer.removeAllViews();
        initCustomerData();
        // clickView opens the customer picker rather than changing options in place.
        customerView = new CommonSaixuanView(ctx, customerDatas, title, true, true, 6) {
            @Override
            public void clickView() {
                screenCustomerName();
            }
        };

        llCustomer.addView(customerView.rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /** 选择客户 **/
    private void screenCustomerName() {
        Intent intent = new Intent(ctx, CustomerListActivity.class);
        intent.putExtra("KEY_BASE_BOOLEAN", true);
        // The pick returns to the host activity's onActivityResult under request code 526; the
        // boolean extra is read by CustomerListActivity.
        ctx.startActivityForResult(intent, 526);
    }

    private void initCustomerData() {
        // This runs only when both a saved selection and a non-empty list exist. Otherwise options
        // keep the check state they were parsed with.
        if (StrUtil.notEmptyOrNull(saveCustomer)) {
            if (StrUtil.listNotNull(customerDatas)) {
                for (CommonSaiXuanData data : customerDatas) {
                    if (CommonXUtil.getBCheck(saveCustomer, data.getTypeId())) {
                        data.setbCheck(true);
                    } else {
                        data.setbCheck(false);
                    }
                }
            }
        }
    }

    /*** 设置tvCustomer ***/
    public void setTvCustomer(String customerId, String customerName, boolean isMore) {
        // A comma means several picks. Ids and names are split in parallel, so names must have at
        // least as many parts as ids. For "3,7" with "A,B" the calls get (3, A, i=0, size=1) and
        // (7, B, i=1, size=1), which lets the callee recognise the last pick.
        if (customerId.contains(",")) {
            String[] scDpIds = customerId.split(",");
            String[] dpNames = customerName.split(",");

            for (int i = 0; i < scDpIds.length; i++) {
                setCommonViewfromSelect(scDpIds[i], dpNames[i], isMore, true, i, scDpIds.length - 1, isCustomerHave,
                        customerDatas, customerView);
            }
        } else {
            // A single pick passes null for i and size. They are only read when isDoubleSelect is
            // true, so the nulls are never unboxed.
            setCommonViewfromSelect(customerId, customerName, isMore, false, null, null, isCustomerHave, customerDatas,
                    customerView);
        }
    }

    /** 从关联的单位筛选返回 **/
    public void setCommonViewfromSelect(String scDpIds, String dpNames, boolean isMore, boolean isDoubleSelect,
                                        Integer i, Integer size, boolean isHave, List<CommonSaiXuanData> datas, CommonSaixuanView view) {
        boolean bHave = false;

        // The header shows this pick's name, so after a multi-pick it shows the last name.
        view.textView.setText(dpNames);
        for (CommonSaiXuanData data : datas) {
            if (data.getTypeId().equals(scDpIds)) {
                data.setbCheck(true);
                bHave = true;
            } else {
                // With isMore false the section is single-select, so every option except the match
                // is unchecked.
                if (!isMore) {
                    data.setbCheck(false);
                }
            }
        }
        // When an unknown pick arrives and the list holds exactly nine options, the oldest at
        // index 0 is dropped first, keeping the list at nine. A known pick is only checked, never
        // added again.
        if (datas.size() == 9 && !bHave) {
            datas.remove(0);
            if (isMore) {
                datas.add(new CommonSaiXuanData(dpNames, scDpIds, true));
            } else {
                // In single-select mode during a multi-pick, only the last item (i equal to size)
                // is added checked; earlier items are added unchecked.
                if (isDoubleSelect && !i.equals(size)) {
                    datas.add(new CommonSaiXuanData(dpNames, scDpIds, false));
                } else {
                    datas.add(new CommonSaiXuanData(dpNames, scDpIds, true));
                }
            }

        } else {
            if (!bHave) {
                if (isMore) {
                    datas.add(new CommonSaiXuanData(dpNames, scDpIds, true));
                } else {
                    if (isDoubleSelect && !i.equals(size)) {
                        datas.add(new CommonSaiXuanData(dpNames, scDpIds, false));
                    } else {
                        datas.add(new CommonSaiXuanData(dpNames, scDpIds, true));
                    }
                }
            }
        }
        // Single-select keeps only the latest id. typeDatas is cleared before each add, so a
        // multi-pick ends with just its last id.
        if (!isMore) {
            view.typeDatas.clear();
        }

        if (isMore) {
            view.typeDatas.add(scDpIds);
        } else {
            if (isDoubleSelect && i == size) {
                view.typeDatas.add(scDpIds);
            } else {
                view.typeDatas.add(scDpIds);
            }
        }
        ViewUtils.showView(view.getGvContent());
        // The grid is made visible and the adapter is given the updated list, including any entry
        // added above.
        view.getAdapter().setItem(datas);
    }

    /*** 地址 ***/
    private void initAddressView(String title) {
        llAddress.removeAllViews();
        initAddressData();
        // clickView opens the province picker instead of changing options in place.
        addressView = new CommonSaixuanView(ctx, addressDatas, title, true, false, 6) {
            @Override
            public void clickView() {
                modifyAddress();
            }
        };
        llAddress.addView(addressView.rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same rule as initCustomerData: marking happens only when both a saved selection and a
     * restored list exist.
     */
    private void initAddressData() {
        if (StrUtil.notEmptyOrNull(saveAddress)) {
            if (StrUtil.listNotNull(addressDatas)) {
                for (CommonSaiXuanData data : addressDatas) {
                    if (CommonXUtil.getBCheck(saveAddress, data.getTypeId())) {
                        data.setbCheck(true);
                    } else {
                        data.setbCheck(false);
                    }
                }
            }
        }
    }

    /*** 设置tvAddress ***/
    public void setTvAddress(String scDpIds, String dpNames, boolean isMore) {
        // Same parallel split as setTvCustomer: names must have at least as many comma parts as
        // ids, and the last index marks the final pick.
        if (scDpIds.contains(",")) {
            String[] cdts = scDpIds.split(",");
            String[] cddp = dpNames.split(",");
            for (int i = 0; i < cdts.length; i++) {

                setCommonViewfromSelect(cdts[i], cddp[i], isMore, true, i, cdts.length - 1, isAddressHave,
                        addressDatas, addressView);
            }
        } else {
            setCommonViewfromSelect(scDpIds, dpNames, isMore, false, null, null, isAddressHave, addressDatas,
                    addressView);
        }
    }

    /**
     * The picked city returns to the host activity's onActivityResult under request code 104.
     */
    private void modifyAddress() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("enterprise", "..");
        map.put("title", ctx.getResources().getString(R.string.setting_enterpriseinfo_city));
        ctx.startToActivityForResult(ModifyProvinceActivity.class, map, 104);
    }

    /** 专业filter **/
    private void initMjorView(String title) {
        llMjor.removeAllViews();
        initMjorData();
        // This section has no picker, so clickView does nothing and options are toggled only
        // inside the view.
        mjorView = new CommonSaixuanView(ctx, mjorDatas, title, false) {
            @Override
            public void clickView() {
            }
        };
        llMjor.addView(mjorView.rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void initMjorData() {
        // Cleared first so a repeated call does not append a second set of nine.
        mjorDatas.clear();

        String[] mjorNames ={EnumData.CustormLinkMjorType.TUJIAN.strName(),
                EnumData.CustormLinkMjorType.ANZHUANG.strName(), EnumData.CustormLinkMjorType.SHIZHENG.strName(),
                EnumData.CustormLinkMjorType.YUANLIN.strName(), EnumData.CustormLinkMjorType.GONGLU.strName(),
                EnumData.CustormLinkMjorType.SHUILI.strName(), EnumData.CustormLinkMjorType.DIANLI.strName(),
                EnumData.CustormLinkMjorType.GUOTU.strName(), EnumData.CustormLinkMjorType.QITA.strName()};

        // Ids are 1-based positions in the array above; for example, the third name, SHIZHENG,
        // gets id "3". Each option is checked when CommonXUtil.getBCheck matches its id against
        // the saved string.
        for (int i = 0; i < mjorNames.length; i++) {
            mjorDatas.add(new CommonSaiXuanData(mjorNames[i], (i + 1) + "", CommonXUtil
                    .getBCheck(saveMjor, (i + 1) + "")));
        }

    }

    public void showPopSaixuan(View parent) {
        // A non-null background lets the popup close on an outside touch or the back key on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored below parent and shifted down by 9dp converted to pixels.
        mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9f));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Applies the background and listener set above to the window that is already showing.
        mPopupWindow.update();
    }
}
