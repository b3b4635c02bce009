/*
 * Builds a full-screen contract filter popup with chip groups for contract type, fulfilment status
 * and department, plus a numeric amount range. Contract types are read from cached tag rows; when
 * none are cached, they are fetched from the server and cached. The last confirmed selections are
 * kept in WPf, as comma-joined id strings plus the department chip list as JSON. They are read
 * back when the popup is built and each time it is shown. Confirming collects the checked ids into
 * the bf* buffers and reads the amount fields. It then saves the selections, calls the abstract
 * SureButtonClickListener and dismisses the popup. Dismissing without confirming clears the
 * on-screen choices.
 */
package com.sytevio.wq.modules.work.consultingproject.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.work.consultingproject.data.CommonSaiXuanData;
import com.sytevio.wq.modules.work.consultingproject.data.contract.CsContractTypeData;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 咨询合同筛选
 */
public abstract class CsContractSaixuanView extends FixPopupWindow {

    private SharedDetailTitleActivity ctx;
    private LayoutInflater mInflater;
    /**
     * The window that is actually shown and dismissed. It is built in initDefaultView around
     * rootView, separately from this object's own popup.
     */
    private FixPopupWindow mPopupWindow;
    private TextView tvReset, tvSure;
    private LinearLayout llStyle, llStatus, llDepartment, llMoney;
    /**
     * Contract type id/name pairs. Each successful database read appends to this list; nothing in
     * the shown code clears it.
     */
    private List<CsContractTypeData> contractStypeDataList = new ArrayList<CsContractTypeData>();
    private List<CommonSaiXuanData> mStyleDatas = new ArrayList<CommonSaiXuanData>();
    private List<CommonSaiXuanData> mStatusDatas = new ArrayList<CommonSaiXuanData>();
    /**
     * Department chips, restored from saved JSON and grown by setDepViewfromSelect. It is saved
     * back as JSON on confirm, so picked departments survive later sessions.
     */
    private List<CommonSaiXuanData> mDepDatas = new ArrayList<CommonSaiXuanData>();

    private SytevioDbUtil db;
    // 框框
    private CommonSaixuanView styleView;
    private CommonSaixuanView statusView;
    private CommonSaixuanView departmentView;
    /**
     * Results of the last confirm: comma-joined checked ids for each group, read through the
     * getters. They are empty before the first confirm.
     */
    private StringBuffer bfStyle = new StringBuffer();
    private StringBuffer bfStatus = new StringBuffer();
    private StringBuffer bfDep = new StringBuffer();
    /**
     * Saved id strings read from WPf; the init*Data methods use them to decide which chips start
     * checked.
     */
    private String style = "";
    private String status = "";
    private String dep = "";
    private String depView = "";
    /**
     * Set by setDepViewfromSelect when the picked department id is already in mDepDatas.
     */
    private boolean isHave = false;// dep
    /**
     * True only between a confirm and the following dismiss; showPopSaixuan resets it, and
     * onDismiss clears the view while it is false.
     */
    private boolean bMemory = false;// 筛选记忆
    private boolean mFrist = true;

    private EditText etCostLeft;
    private EditText etCostRight;
    /**
     * Trimmed field text taken at confirm time: null before the first confirm, and an empty string
     * when a field was left blank.
     */
    private String maxCost, minCost;
    private View rootView;

    /**
     * Order matters: db must be set before initDataBidding reads it, and cached contract types are
     * loaded before initDefaultView builds the type chips from them.
     */
    public CsContractSaixuanView(SharedDetailTitleActivity context) {
        super(context);
        this.ctx = context;
        mInflater = LayoutInflater.from(ctx);
        db = ctx.getDbUtil();
        initDataBidding();
        initDefaultView();
    }
    /**
     * 加载合同分类数据，本地没有时从服务器获取
     */
    private void initDataBidding() {


        // When matching rows are already cached, no request is made.
        boolean exist = getContractTypeDatasFromDb();

        if (!exist) {
            // 查询合同分类和标签分类
            ServiceParams params = new ServiceParams(RequestType.CS_PROJECT_BIDING_DATA.order());
            // Asynchronous: the view is built without waiting. Types that arrive later reach the
            // chips the next time showPopSaixuan rebuilds mStyleDatas.
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        List<CustormBidingData> tagDatas = result.getDataArray(CustormBidingData.class);
                        if (StrUtil.listNotNull(tagDatas) && db != null) {
                            // Replaces the whole cached table with the server list, including rows
                            // for tag keys other than contract_type, then rereads the contract
                            // types.
                            db.clear(CustormBidingData.class);
                            db.saveAll(tagDatas);
                            getContractTypeDatasFromDb();
                        }
                    }
                }
            });
        }
    }


    /**
     * Appends one entry, as the tagId string and tagValue, for each row with tagKey contract_type
     * and status 1. It returns true only if at least one row matched, and false when db is null.
     */
    private boolean getContractTypeDatasFromDb(){

        List<CustormBidingData> custormBidingDatas = null;
        boolean isResult = false;
        if (db != null) {
            custormBidingDatas = db.findAllByKeyWhere(CustormBidingData.class, "tagKey =  'contract_type' and status = '1'");
        }

        if (StrUtil.listNotNull(custormBidingDatas)) {
            for (CustormBidingData data : custormBidingDatas) {
                contractStypeDataList.add(new CsContractTypeData(data.getTagId() + "", data.getTagValue()));
            }
            isResult = true;
        }else {
            isResult = false;
        }
        return isResult;
    }

    /**
     * 初始化默认视图
     */
    private void initDefaultView() {

        mFrist = false;
        rootView = mInflater.inflate(R.layout.cs_contract_filter_saixuan, null);
        // Fills the parent in both directions and is focusable, so the amount fields can take
        // keyboard input.
        mPopupWindow = new FixPopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        tvSure = (TextView) rootView.findViewById(R.id.tvSure);
        tvReset = (TextView) rootView.findViewById(R.id.tvReset);
        llStyle = (LinearLayout) rootView.findViewById(R.id.filter_layout_one);
        llStatus = (LinearLayout) rootView.findViewById(R.id.filter_layout_two);
        llMoney = (LinearLayout) rootView.findViewById(R.id.filter_layout_six);
        ViewUtils.showView(llMoney);
        llDepartment = (LinearLayout) rootView.findViewById(R.id.filter_layout_seven);
        /*框框记忆*/
        style = WPf.getInstance().get(Hks.contract_bfStyle, String.class);
        status = WPf.getInstance().get(Hks.contract_bfStatus, String.class);
        dep = WPf.getInstance().get(Hks.contract_bfDep, String.class);
        depView = WPf.getInstance().get(Hks.contract_departmentView, String.class);

        // Without saved JSON, mDepDatas stays the empty list it was created with.
        if (StrUtil.notEmptyOrNull(depView)) {
            mDepDatas = JSONArray.parseArray(depView, CommonSaiXuanData.class);
        }

        /*默认显示*/
        initFirmStyleView("合同分类");
        initProjectStateView("履约状态");
        initDepView("归口部门");
        initContractCostView();
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearView();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (styleView != null) {
                    bfStyle = getBufferParams(styleView.getTypeDatas());
                }
                if (statusView != null) {
                    bfStatus = getBufferParams(statusView.getTypeDatas());
                }
                if (departmentView != null) {
                    bfDep = getBufferParams(departmentView.getTypeDatas());
                }

                minCost = etCostLeft.getText().toString().trim();
                maxCost = etCostRight.getText().toString().trim();


                /*框框记忆*/
                WPf.getInstance().put(Hks.contract_bfStyle, bfStyle.toString());
                WPf.getInstance().put(Hks.contract_bfStatus, bfStatus.toString());
                WPf.getInstance().put(Hks.contract_bfDep, bfDep.toString());

                WPf.getInstance().put(Hks.contract_departmentView, JSON.toJSONString(mDepDatas));

                L.e("contract_bfStyle:" + bfStyle.toString()
                        + "   contract_bfStatus:" + bfStatus.toString()
                        + "   contract_bfDep:" + bfDep.toString()

                        + "   minCost:" + minCost
                        +  "   maxCost" + maxCost
                );

                // The callback runs while the new bf* and cost values are already set. bMemory is
                // raised before dismiss so the dismiss listener does not clear what was just
                // confirmed.
                SureButtonClickListener();
                bMemory = true;
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     *  合同金额范围
     */
    private void initContractCostView() {

        etCostLeft = (EditText) rootView.findViewById(R.id.et_left);
        etCostRight = (EditText) rootView.findViewById(R.id.et_right);

        // TYPE_CLASS_NUMBER allows digits only, with no decimal point or sign.
        etCostLeft.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCostRight.setInputType(InputType.TYPE_CLASS_NUMBER);
    }



    /**
     * 清除视图
     */
    public void clearView() {

        if (styleView != null) {
            styleView.clearDatas();
        }
        if (statusView != null) {
            statusView.clearDatas();
        }
        if (departmentView != null) {
            departmentView.clearDatas();
        }

        // Both amount fields are emptied too, so a reset or an unconfirmed dismiss drops any typed
        // range.
        etCostLeft.setText("");
        etCostRight.setText("");

    }

    /**
     * 把选中项拼成逗号分隔的参数
     */
    public StringBuffer getBufferParams(List<String> lists) {

        // Example: ["1","3"] gives "1,3". A null or empty list gives an empty buffer.
        StringBuffer buffer = new StringBuffer();
        if (StrUtil.listNotNull(lists)) {
            for (String type : lists) {
                if (buffer.length() == 0) {
                    buffer.append(type);
                } else {
                    buffer.append(",").append(type);
                }
            }
        }
        return buffer;
    }


    /**
     * 初始化->所以合同类型视图
     */
    private void initFirmStyleView(String title) {

        // Emptying the container first keeps repeated calls from stacking views.
        llStyle.removeAllViews();
        initContractStypeData();
        styleView = new CommonSaixuanView(ctx, mStyleDatas, title) {
            @Override
            public void clickView() {
            }
        };
        llStyle.addView(styleView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化合同类型数据
     */
    public void initContractStypeData() {
        // With no contract types loaded, mStyleDatas is left unchanged rather than emptied.
        if (!StrUtil.listIsNull(contractStypeDataList)) {
            mStyleDatas.clear();
            for (CsContractTypeData contractTypeData : contractStypeDataList) {

                // Example: with style "2,5", the type with id 5 is added checked and id 3
                // unchecked.
                if (getBCheck(style, contractTypeData.getTypeId() + "")) {
                    mStyleDatas.add(new CommonSaiXuanData(contractTypeData.getTypeName(), contractTypeData.getTypeId() + "", true));
                } else {
                    mStyleDatas.add(new CommonSaiXuanData(contractTypeData.getTypeName(), contractTypeData.getTypeId() + "", false));
                }
            }
        }
    }


    /**
     * 判断某个字段是否在buffer 中
     * @param buffer 字段集合
     * @param stye 单个字段
     */
    public boolean getBCheck(String buffer, String stye) {
        // Comparison ignores case. Split entries are trimmed, so "1, 3" matches "3". A single
        // value without a comma is compared untrimmed, and an empty or null buffer never matches.
        boolean bCheck = false;

        if (StrUtil.isEmptyOrNull(buffer)) {
            return bCheck;
        }
        if (buffer.contains(",")) {
            String[] filterIds = buffer.split(",");
            for (int i = 0; i < filterIds.length; i++) {
                if (stye.equalsIgnoreCase(filterIds[i].trim())) {
                    bCheck = true;
                    break;
                }

            }
        } else {
            bCheck = buffer.equalsIgnoreCase(stye);
        }
        return bCheck;
    }

    /**
     * 初始化->履约状态视图
     */
    private void initProjectStateView(String title) {

        llStatus.removeAllViews();
        // A fresh list each time, so statusView gets its own list object.
        mStatusDatas = new ArrayList<CommonSaiXuanData>();
        initStateData();
        statusView = new CommonSaixuanView(ctx, mStatusDatas, title, false) {

            @Override
            public void clickView() {
            }
        };
        llStatus.addView(statusView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化->履约状态
     */
    public void initStateData() {

        mStatusDatas.clear();
        // Status ids are fixed at 1, 2 and 3. Each is checked when it appears in the saved status
        // string.
        mStatusDatas.add(new CommonSaiXuanData("履约中", "1", getBCheck(status, "1")));
        mStatusDatas.add(new CommonSaiXuanData("已中止", "2", getBCheck(status, "2")));
        mStatusDatas.add(new CommonSaiXuanData("已完成", "3", getBCheck(status, "3")));
    }

    /**********************部门选择监听**************************/
    /**
     * 初始化->部门选择视图
     */
    private void initDepView(String title) {

        llDepartment.removeAllViews();
        initDepartment();
        // Tapping this group opens the department picker, passing the shared ContactIntentData,
        // the current company id and request code 506.
        departmentView = new CommonSaixuanView(ctx, mDepDatas, title, true, false, 6) {

            @Override
            public void clickView() {
                PunchPeopleUtil.depChoose(CsContractSaixuanView.this.ctx, CsContractSaixuanView.this.getSelectData(), SytevioApplication.getgMCoId(), 506);
            }

        };
        llDepartment.addView(departmentView.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化->部门选择
     */
    public void initDepartment() {

        // Only runs when both a saved dep string and department chips exist; otherwise the chips'
        // existing check flags stay as they are.
        if (StrUtil.notEmptyOrNull(dep) && StrUtil.listNotNull(mDepDatas)) {
            for (CommonSaiXuanData dData : mDepDatas) {
                if (getBCheck(dep, dData.getTypeId())) {
                    dData.setbCheck(true);
                } else {
                    dData.setbCheck(false);
                }
            }
        }
    }

    /**
     * 部门选择
     */
    public void setTvDep(String scDpIds, String dpName, boolean isMoreSelect) {

        // Example: ids "11,12" with names "A,B" makes two calls, with i 0 then 1 and size 1.
        // dpName must split into at least as many names as there are ids.
        if (scDpIds.contains(",")) {
            String[] strings = scDpIds.split(",");
            String[] names = dpName.split(",");
            for (int i = 0; i < strings.length; i++) {

                setDepViewfromSelect(strings[i], names[i], isMoreSelect, true, i, strings.length - 1);
            }
        } else {
            // A single id passes null for i and size, which are read only when isMore is true.
            setDepViewfromSelect(scDpIds, dpName, isMoreSelect, false, null, null);
        }
    }

    /**
     * 部门选择
     */
    public void setDepViewfromSelect(String scDpIds, String dpName, boolean isMoreSelect, boolean isMore, Integer i, Integer size) {

        isHave = false;
        // The label shows the name passed in, so in a multi-id loop it ends on the last name.
        departmentView.textView.setText(dpName);
        // Marks the chip with a matching id. In single-select mode every other chip is unchecked.
        for (CommonSaiXuanData dData : mDepDatas) {
            if (dData.getTypeId().equals(scDpIds)) {
                dData.setbCheck(true);
                isHave = true;
            } else {
                if (!isMoreSelect) {
                    dData.setbCheck(false);
                }

            }
        }

        // Example: with 9 chips and a new id, the first chip is dropped and the new one appended,
        // keeping the count at 9. Below 9, new ids are only appended.
        if (mDepDatas.size() == 9 && !isHave) {
            mDepDatas.remove(0);
            if (isMoreSelect) {
                mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
            } else {
                // In single-select mode with several ids, each id except the last is added
                // unchecked, so only the last ends up checked.
                if (isMore && i != size) {
                    mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
                } else {
                    mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
                }
            }
        } else {
            if (!isHave) {
                if (isMoreSelect) {
                    mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
                } else {
                    if (isMore && i != size) {
                        mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, false));
                    } else {
                        mDepDatas.add(new CommonSaiXuanData(dpName, scDpIds, true));
                    }
                }
            }
        }

        // Single-select empties the selected ids first, so across a multi-id loop only the last id
        // remains.
        if (!isMoreSelect) {
            departmentView.typeDatas.clear();
        }
        // Both branches add the id, so the selected ids always gain scDpIds here.
        if (isMoreSelect) {
            departmentView.typeDatas.add(scDpIds);
        } else {
            if (isMore && i == size) {
                departmentView.typeDatas.add(scDpIds);
            } else {
                departmentView.typeDatas.add(scDpIds);
            }
        }

        // Shows the chip grid, which may be hidden, and pushes the updated list to its adapter.
        ViewUtils.showView(departmentView.getGvContent());
        departmentView.getAdapter().setItem(mDepDatas);


    }

    /**
     * 部门选择返回
     */
    public ContactIntentData getSelectData() {
        // Creates the shared ContactIntentData on first use, so the picker never receives null.
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }
    /**
     * 确认按钮监听
     */
    public abstract void SureButtonClickListener();

    /**
     * 划出弹窗
     */
    public void showPopSaixuan(View parent) {


        // Reset so that closing without confirming clears the view in onDismiss.
        bMemory = false;
        style = WPf.getInstance().get(Hks.contract_bfStyle, String.class);
        status = WPf.getInstance().get(Hks.contract_bfStatus, String.class);
        dep = WPf.getInstance().get(Hks.contract_bfDep, String.class);

        // Clears everything, including the amount fields, before re-adding the saved ids. Saved
        // amounts are therefore not shown again.
        clearView();


        if (StrUtil.notEmptyOrNull(style)) {
            // The saved comma-joined string goes in as one entry per id, for example "1,3" gives "1" and "3".
            styleView.getTypeDatas().addAll(Arrays.asList(style.split(",")));
        }
        if (StrUtil.notEmptyOrNull(status)) {
            statusView.getTypeDatas().addAll(Arrays.asList(status.split(",")));
        }
        if (StrUtil.notEmptyOrNull(dep)) {
            departmentView.getTypeDatas().addAll(Arrays.asList(dep.split(",")));
        }


        // Rebuilds each chip list from the saved strings and pushes it to its adapter. This also
        // brings in contract types fetched after construction.
        if (styleView != null) {
            initContractStypeData();
            styleView.getAdapter().setItem(mStyleDatas);
        }
        if (statusView != null) {
            initStateData();
            statusView.getAdapter().setItem(mStatusDatas);
        }

        if (departmentView != null) {
            initDepartment();
            departmentView.getAdapter().setItem(mDepDatas);
        }


        // Sets a background because, on older platform versions, a popup window without one does
        // not close on outside touches or back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down below the anchor with a 9dp vertical offset.
        mPopupWindow.showAsDropDown(parent, 0, CommonXUtil.dip2px(9));
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                if (!bMemory) {
                    clearView();
                }

            }
        });
        mPopupWindow.update();
    }


    /**
     * The getters return the buffers from the last confirm, so callers read them from
     * SureButtonClickListener or later.
     */
    public StringBuffer getBfStyle() {
        return bfStyle;
    }

    public void setBfStyle(StringBuffer bfStyle) {
        this.bfStyle = bfStyle;
    }

    public StringBuffer getBfState() {
        return bfStatus;
    }

    public void setBfState(StringBuffer bfStatus) {
        this.bfStatus = bfStatus;
    }

    public StringBuffer getBfDep() {
        return bfDep;
    }

    public void setBfDep(StringBuffer bfDep) {
        this.bfDep = bfDep;
    }

    /**
     * Null until the first confirm; an empty string if the field was blank then.
     */
    public String getMinCost() {
        return minCost;
    }


    public String getMaxCost() {
        return maxCost;
    }

}
