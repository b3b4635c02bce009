/*
 * Drives a contract form in two modes, chosen by the isContractDetail argument: creating a new
 * consulting contract, or viewing and editing an existing one taken from CsContractDetailActivity.
 * Text rows open ModifySingleActivity, or the read-only SimpleInfoActivity, and report back
 * through onActivityResult keyed by request code. Type, investment, date and department pickers
 * report through the shared listener, the date dialogs or the shared ContactApplicationLogic
 * selection. In detail mode each accepted change is sent at once as a single-field edit request
 * naming the field in edName; in new mode values wait in fields and views until
 * publishContractToNet validates them and queues a WaitSendData record for AttachService.
 * onCreateView must run first, because it builds the views and showDetailHandle that the other
 * methods use.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.component.view.CustormLineView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.activity.SimpleInfoActivity;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.CustormBidingData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.contract.CsContractData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.ModifySingleActivity;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.consultingproject.CsContractDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.CsContractFileActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.CsContractShowDetailHandle;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordFileData;
import com.sytevio.wq.modules.work.consultingproject.param.NewContractParam;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for every bound row and button, so onClick dispatches purely by
 * view id.
 */
public class NewCsContractFt extends TitleFragment implements View.OnClickListener {

    // 各条目编辑页的请求码
    private static final int REQ_CHANGE_CONTRACT_NO = 110;
    private static final int REQ_CHANGE_CONTRACT_COST = 111;
    private static final int REQ_CHANGE_CONTRACT_UNIT_NAME = 112;
    private static final int REQ_CHANGE_CONTRACT_LINK_PHONE = 113;
    private static final int REQ_CHANGE_CONTRACT_LINK_ADDRESS = 114;
    private static final int REQ_CHANGE_CONTRACT_IMPORTANT = 115;
    private static final int REQ_CHANGE_CONTRACT_LINK_MEN = 116;
    private static final int REQ_CHANGE_CONTRACT_REVEIVE_COST = 123;
    /**
     * Each code here is matched by one branch in onActivityResult. Two more codes are used as
     * literals elsewhere, 506 for the department picker and 1313 for the file list, so a new code
     * must differ from those as well.
     */
    private static final int REQ_CHANGE_CONTRACT_NANE = 1101;

    /**
     * Filled by casting getActivity, so the host activity must be a SharedDetailTitleActivity or
     * onCreateView throws ClassCastException.
     */
    private SharedDetailTitleActivity ctx;

    // 合同数据
    private CsContractData contractData;

    // 顶部标题
    private EditText mContractTitle;

    // 合同基本信息
    private CustormLineView mContractInvestType, mContractName, mContectType, mContractNum, mContractBgnDate,
            mContractOverDate, mContractMoney, mContractReceiveCost, mContractDep, mCompanyName, mCompanyMember,
            mCompanyPhone, mCompanyAddr, mContractTerms;

    // 合同关联文件
    private CustormLineView mContractFile;

    /**
     * Assigned only in new mode, where it holds the picture grid.
     */
    private LinearLayout llPic;

    /**
     * Created only in new mode and stays null in detail mode. publishContractToNet reads its added
     * paths, and onActivityResult hands it to SelectMediaUtils in both modes.
     */
    private PictureGridView pictrueView;

    // 合同上传参数
    private NewContractParam mParam;

    /**
     * Built in initView before the other init steps. It supplies display names for ids, the choice
     * dialogs, the edit-permission check and the status change requests.
     */
    private CsContractShowDetailHandle showDetailHandle;

    private View rootView;

    /**
     * Recomputed from contractData in initBindClick, initBindingData and setContractData. The
     * three status buttons and the read-only path in toActionItemData depend on it.
     */
    private boolean canEdit;

    /**
     * Read from the "isContractDetail" argument and false when no argument is given; false means
     * the screen creates a new contract.
     */
    private boolean isContractDetail = false;

    // 合同基本信息
    private String contractTypeId, contractNo, contractCost, contractDepartmentId, contractUnitName, contractLinkMan,
            linkPhone, linkAddress, importantTerms, investmentType, contractName, receiveCost;

    /**
     * Filled in onCreateView with the entries 1 and 2. The id the user picks becomes
     * investmentType as a string, for example 2 becomes "2".
     */
    private List<CustormBidingData> investLists = new ArrayList<CustormBidingData>();
    /**
     * Handed to showDetailHandle.initDataBidding for the contract-type dialog; the picked entry's
     * id becomes contractTypeId.
     */
    private List<CustormBidingData> contractTypeDatas = new ArrayList<CustormBidingData>();
    /**
     * One listener serves both choice dialogs; the key passed to initDataBidding in onClick tells
     * them apart.
     */
    private CsContractShowDetailHandle.onDialogClickItemListener listener;

    /**
     * Used only to show and hide the keyboard for the title field; backDo fetches its own instance
     * for whichever view has focus.
     */
    private InputMethodManager manager;

    /**
     * Epoch milliseconds from the date dialogs, null until a date is picked. publishContractToNet
     * sends a date only when it is non-null, and changeProjectDetail copies it as a string.
     */
    private Long singingDate, contractEndDate;

    /**
     * Order matters here: initView creates showDetailHandle and the row views, and initBindClick
     * and initBindingData both use them, so initView must stay first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.ctx = (SharedDetailTitleActivity) this.getActivity();
        rootView = inflater.inflate(R.layout.activity_new_cs_contract, container, false);
        // Display entries for the investment-type dialog; only their first argument, 1 or 2, is
        // stored as the chosen value.
        investLists.add(new CustormBidingData(1, "国有投资", null, "1"));
        investLists.add(new CustormBidingData(2, "非国有投资", null, "1"));
        manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        // 判断是从详情进入
        Bundle bundle = getArguments();
        // Without arguments the fragment stays in new mode and contractData stays null unless
        // setContractData is called later.
        if (bundle != null) {
            isContractDetail = bundle.getBoolean("isContractDetail", false);
            // The contract is taken only when the host is CsContractDetailActivity. With any other
            // host contractData stays null, even when the argument asks for detail mode.
            if (ctx instanceof CsContractDetailActivity) {
                contractData = ((CsContractDetailActivity) ctx).getDetailData();
                if (contractData != null) {
                }
            }
        }
        initView();
        initPicFileView();
        initBindClick();
        initBindingData();
        return rootView;
    }

    // 初始化控件参数
    private void initView() {
        showDetailHandle = new CsContractShowDetailHandle(ctx);
        // 设置合同名称
        mContractTitle = (EditText) rootView.findViewById(R.id.contract_title);
        // 投资类型
        mContractInvestType = (CustormLineView) rootView.findViewById(R.id.contract_invest_type);
        // 合同名称
        mContractName = (CustormLineView) rootView.findViewById(R.id.contect_name);
        // 合同类别
        mContectType = (CustormLineView) rootView.findViewById(R.id.contect_type);
        // 合同编号
        mContractNum = (CustormLineView) rootView.findViewById(R.id.contract_num);
        // 签订日期
        mContractBgnDate = (CustormLineView) rootView.findViewById(R.id.contract_bgn_date);
        // 结束日期
        mContractOverDate = (CustormLineView) rootView.findViewById(R.id.contract_over_date);
        // 合同付款金额
        mContractMoney = (CustormLineView) rootView.findViewById(R.id.contract_money);
        // 合同承办部门
        mContractDep = (CustormLineView) rootView.findViewById(R.id.contract_dep);
        // 单位名称
        mCompanyName = (CustormLineView) rootView.findViewById(R.id.company_name);
        // 单位联系人
        mCompanyMember = (CustormLineView) rootView.findViewById(R.id.company_member);
        // 单位联系人电话
        mCompanyPhone = (CustormLineView) rootView.findViewById(R.id.company_phone);
        // 单位地址
        mCompanyAddr = (CustormLineView) rootView.findViewById(R.id.company_addr);
        // 合同重要条款
        mContractTerms = (CustormLineView) rootView.findViewById(R.id.company_terms);
        // 合同附件
        mContractFile = (CustormLineView) rootView.findViewById(R.id.contract_file);
        // 合同详情展示，修改更多参数
        if (isContractDetail) {

            // The received-amount row is looked up only in detail mode, so in new mode this field
            // stays null.
            mContractReceiveCost = (CustormLineView) rootView.findViewById(R.id.contract_receive_cost);
            // Detail mode reveals the status buttons, the name row and the received-amount row,
            // and hides the free-text title. There the name is edited through the contect_name row
            // instead of the EditText.
            ViewUtils.showViews(rootView,
                    new int[]{R.id.btn_complete, R.id.btn_over, R.id.btn_delete, R.id.contect_name, R.id.contract_receive_cost});
            ViewUtils.hideView(mContractTitle);
        }
    }

    /**
     * 判断是合同详情初始化图片，文件
     */
    private void initPicFileView() {
        // In detail mode attachments are handled on a separate screen reached through the
        // contract_file row. In new mode a single-add picture grid is placed into add_more_file,
        // and publishContractToNet later uploads its paths.
        if (isContractDetail) {
            ViewUtils.hideViews(rootView, new int[]{R.id.add_more_file});
            ViewUtils.showViews(rootView, new int[]{R.id.contract_file});
        } else {
            llPic = (LinearLayout) rootView.findViewById(R.id.add_more_file);
            pictrueView = new PictureGridView(ctx);
            pictrueView.setSingleAdd(true);
            llPic.addView(pictrueView);
        }
    }

    // 初始化按钮事件
    private void initBindClick() {
        // 始终可点击的条目
        ViewUtils.bindClickListenerOnViews(rootView, this, R.id.contract_num, R.id.contract_money, R.id.company_name,
                R.id.company_member, R.id.company_phone, R.id.company_addr, R.id.company_terms, R.id.contract_receive_cost, R.id.contract_file, R.id.contect_name);

        // Permission is decided from contractData, which is usually null in new mode; the result
        // drives both blocks below.
        canEdit = CsContractShowDetailHandle.canEdit(contractData, ctx);
        // 新建或有编辑权限的详情下才有的按钮事件
        if (!isContractDetail || (isContractDetail && showDetailHandle != null && canEdit)) {
            // This block runs in new mode, and in detail mode only with edit permission. In
            // read-only detail the title, type, investment, date and department rows get no click
            // handler, while the rows bound above still open through toActionItemData, which falls
            // back to the read-only viewer.
            ViewUtils.bindClickListenerOnViews(rootView, this, R.id.btn_complete, R.id.btn_over, R.id.btn_delete);
            ViewUtils.bindClickListenerOnViews(rootView, this, R.id.contract_title, R.id.contract_invest_type, R.id.contect_type,
                    R.id.contract_bgn_date, R.id.contract_over_date, R.id.contract_dep);
        }

        // Hides the status buttons whenever permission is missing, in either mode.
        if (!canEdit) {
            ViewUtils.hideViews(rootView, new int[]{R.id.btn_complete, R.id.btn_over, R.id.btn_delete});
        }

        // tagId is stored as a string, for example tagId 3 becomes "3", and the label shows
        // tagValue. key is compared with equals, so it must be non-null.
        listener = new CsContractShowDetailHandle.onDialogClickItemListener() {
            @Override
            public void getOnClickItem(int tagId, String tagValue, String key) {
                if (key.equals("contract_type")) {
                    contractTypeId = tagId + "";
                    mContectType.setTopContentText(tagValue);
                    if (isContractDetail) {
                        // Each edit builds a fresh request that carries only the contract id, the
                        // company and mid values from getParams, the one changed field and edName
                        // naming it.
                        NewContractParam params = getParams();
                        params.setContractTypeId(contractTypeId);
                        params.put("edName", "contractTypeId");
                        changeProjectDetail(params);
                    }
                } else if (key.equals("invest_type")) {
                    investmentType = tagId + "";
                    mContractInvestType.setTopContentText(tagValue);
                    if (isContractDetail) {
                        NewContractParam params = getParams();
                        params.setInvestmentType(investmentType);
                        params.put("edName", "investmentType");
                        changeProjectDetail(params);
                    }
                }
            }
        };

    }

    /**
     * Besides the first fill from onCreateView, changeProjectDetail calls this again on a failed
     * edit. Redrawing from contractData puts every row back to the last confirmed value. With a
     * null contractData only canEdit is updated.
     */
    public void initBindingData() {
        canEdit = CsContractShowDetailHandle.canEdit(contractData, ctx);
        if (contractData != null) {
            // For status 2 or 3 the complete button is relabelled and the over button hidden.
            // onClick applies the same status test to pick which code the complete button sends.
            if (contractData.getStatus() == 2 || contractData.getStatus() == 3) {
                ViewUtils.setTextView(rootView, R.id.btn_complete, "重启合同");
                ViewUtils.hideViews(rootView, new int[]{R.id.btn_over});
            }
            mContractInvestType.setTopContentText(showDetailHandle.getInvestmentMsg(contractData.getInvestmentType()));
            mContectType.setTopContentText(showDetailHandle.getContractTypeMsg(contractData.getContractTypeId()));
            mContractNum.setTopContentText(contractData.getContractNo());
            mContractName.setTopContentText(contractData.getContractName());
            // files is a JSON array string; its element count becomes the label, for example two
            // entries give "已关联2个文件".
            if (StrUtil.notEmptyOrNull(contractData.getFiles())) {
                List<RecordFileData> fileDataList = JSON.parseArray(contractData.getFiles(), RecordFileData.class);
                mContractFile.setTopContentText("已关联" + fileDataList.size() + "个文件");
            } else {
                mContractFile.setTopContentText("无关联文件");
            }
            // Dates are stored as strings of epoch milliseconds and parsed with Long.parseLong, so
            // a non-numeric value throws NumberFormatException. When the date is missing, the
            // model's signingDate is back-filled from eDate, while the label is formatted from
            // cDate.
            if (StrUtil.notEmptyOrNull(contractData.getSigningDate())) {
                mContractBgnDate.setTopContentText(TimeUtils.getDateYMDFromLong(Long.parseLong(contractData.getSigningDate())));
            } else {
                contractData.setSigningDate(contractData.geteDate() + "");
                mContractBgnDate.setTopContentText(TimeUtils.getDateYMDFromLong(contractData.getcDate()));
            }
            // The end date falls back to eDate only when eDate is non-null; otherwise the row
            // keeps its current text and the model is left unchanged.
            if (StrUtil.notEmptyOrNull(contractData.getContractEndDate())) {
                mContractOverDate.setTopContentText(TimeUtils.getDateYMDFromLong(Long.parseLong(contractData.getContractEndDate())));
            } else if (contractData.geteDate() != null) {
                contractData.setContractEndDate("" + contractData.geteDate());
                mContractOverDate.setTopContentText(TimeUtils.getDateYMDFromLong(contractData.geteDate()));
            }
            mContractMoney.setTopContentText(contractData.getContractCost());
            mContractReceiveCost.setTopContentText(contractData.getContractReceivable());
            // Falls back to departmentId and writes it into contractDepartmentId, so later reads
            // of the model see the same department the row shows.
            if (StrUtil.notEmptyOrNull(contractData.getContractDepartmentId())) {
                mContractDep.setTopContentText(showDetailHandle.getContractDepName(contractData.getContractDepartmentId()));
            } else if (StrUtil.notEmptyOrNull(contractData.getDepartmentId())) {
                contractData.setContractDepartmentId(contractData.getDepartmentId());
                mContractDep.setTopContentText(showDetailHandle.getContractDepName(contractData.getDepartmentId()));
            }
            mCompanyName.setTopContentText(contractData.getContractUnitName());

            // Same fallback as the department: linkMan fills an empty contractLinkMan, and the
            // model is updated to match.
            if (StrUtil.notEmptyOrNull(contractData.getContractLinkMan())) {
                mCompanyMember.setTopContentText(contractData.getContractLinkMan());
            } else if (StrUtil.notEmptyOrNull(contractData.getLinkMan())) {
                contractData.setContractLinkMan(contractData.getLinkMan());
                mCompanyMember.setTopContentText(contractData.getLinkMan());
            }
            mCompanyPhone.setTopContentText(contractData.getLinkPhone());
            mCompanyAddr.setTopContentText(contractData.getLinkAddress());
            mContractTerms.setTopContentText(contractData.getImportantTerms());
        }
    }

    /**
     * Text rows go through toActionItemData, which decides between editing and read-only display.
     * The pickers, date dialogs and status buttons act directly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contect_type) {
            showDetailHandle.initDataBidding("contract_type", contractTypeDatas, listener);
        } else if (v.getId() == R.id.contect_name) {
            // Every text row passes its current text as the starting value. Most allow 50
            // characters; the terms row allows 1000.
            toActionItemData(ctx, "合同名称",mContractName.getRealTvContextText(), 50, null, REQ_CHANGE_CONTRACT_NANE);

        } else if (v.getId() == R.id.contract_bgn_date) {
            showSelectBeginTime();
        } else if (v.getId() == R.id.contract_dep) {
            // The shared selection is cleared first, so getSelectData hands the picker a fresh
            // ContactIntentData. The picker's result returns under code 506 and is read back from
            // that same shared object.
            ContactApplicationLogic.getInstance().setmAtData(null);
            getSelectData().setbShowNoDep(false);
            PunchPeopleUtil.depChoose(ctx, getSelectData(), SytevioApplication.getgMCoId(), 506);
        } else if (v.getId() == R.id.contract_over_date) {
            showSelectEndTime();
        } else if (v.getId() == R.id.contract_title) {
            showSoftInput();
        } else if (v.getId() == R.id.contract_num) {
            toActionItemData(ctx, "合同编号",mContractNum.getRealTvContextText(), 50, null, REQ_CHANGE_CONTRACT_NO );
        } else if (v.getId() == R.id.contract_receive_cost) {
            // The numeric argument is forwarded unchanged as the editor's inputType extra; rows
            // passing null send no such extra.
            toActionItemData(ctx, "已回款额",mContractReceiveCost.getRealTvContextText(), 50, 2, REQ_CHANGE_CONTRACT_REVEIVE_COST);
        } else if (v.getId() == R.id.contract_money) {
            toActionItemData(ctx, "合同费用", mContractMoney.getRealTvContextText(), 50, 2, REQ_CHANGE_CONTRACT_COST);
        } else if (v.getId() == R.id.contract_invest_type) {
            showDetailHandle.initDataBidding("invest_type", investLists, listener);
        } else if (v.getId() == R.id.company_name) {
            toActionItemData(ctx, "单位名称", mCompanyName.getRealTvContextText(), 50, null, REQ_CHANGE_CONTRACT_UNIT_NAME);
        } else if (v.getId() == R.id.company_member) {
            toActionItemData(ctx, "单位联系人", mCompanyMember.getRealTvContextText(), 50, null, REQ_CHANGE_CONTRACT_LINK_MEN);
        } else if (v.getId() == R.id.company_phone) {
            toActionItemData(ctx, "单位联系人电话", mCompanyPhone.getRealTvContextText(), 50,3, REQ_CHANGE_CONTRACT_LINK_PHONE);
        } else if (v.getId() == R.id.company_addr) {
            toActionItemData(ctx, "单位地址", mCompanyAddr.getRealTvContextText(), 50, null, REQ_CHANGE_CONTRACT_LINK_ADDRESS);
        } else if (v.getId() == R.id.company_terms) {
            toActionItemData(ctx, "合同重要条款", mContractTerms.getRealTvContextText(), 1000, null, REQ_CHANGE_CONTRACT_IMPORTANT);
        } else if (v.getId() == R.id.btn_complete) {
            hideSoftInput();
            if (!canEdit) {
                L.toastShort("没有权限执行此操作");
            } else {
                if (contractData.getStatus() == 2 || contractData.getStatus() == 3) {
                    showDetailHandle.toChangeContractStutas("1", contractData.getContractId());
                } else {
                    showDetailHandle.toChangeContractStutas("3", contractData.getContractId());
                }
            }
        } else if (v.getId() == R.id.btn_over) {
            // The over and delete buttons check permission before hiding the keyboard, while the
            // complete button hides it first.
            if (!canEdit) {
                L.toastShort("没有权限执行此操作");
            } else {
                hideSoftInput();
                showDetailHandle.toChangeContractStutas("2", contractData.getContractId());
            }
        } else if (v.getId() == R.id.btn_delete) {
            if (!canEdit) {
                L.toastShort("没有权限执行此操作");
            } else {
                hideSoftInput();
                showDetailHandle.toChangeContractStutas("4", contractData.getContractId());
            }
        } else if (v.getId() == R.id.contract_file) { //合同文件
            // 跳转到合同关联文件界面
            ctx.startToActivityForResult(CsContractFileActivity.class, contractData, 1313);
        }
    }

    /**
     * Uses the title field's window token; any view in the same window would serve, because the
     * token belongs to the window.
     */
    private void hideSoftInput() {
        manager.hideSoftInputFromWindow(mContractTitle.getWindowToken(), 0);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from the main
     * thread; the keyboard request runs 100 ms later.
     */
    private void showSoftInput() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                manager.showSoftInput(mContractTitle, 0);
            }
        }, 100);
    }

    /**
     * In new mode the editor always opens. In detail mode without permission, the read-only viewer
     * opens and no result comes back, so no change can be made.
     */
    private void toActionItemData(SharedDetailTitleActivity ctx, String topBarTitle, String lastMsg, int maxLength,
                                  Integer inputType, int requestCode) {
        L.e("canEdit: " + canEdit);
        if (isContractDetail && !canEdit) {
            showDetailContent(ctx, topBarTitle, lastMsg);
        } else {
            editDetailContent(ctx, topBarTitle, lastMsg, maxLength, inputType, requestCode);
        }
    }

    /**
     * Started through the fragment's own startActivityForResult so the result reaches this
     * fragment's onActivityResult. The edited text is expected back in the "name" extra.
     */
    private void editDetailContent(SharedDetailTitleActivity ctx, String topBarTitle, String lastMsg, int maxLength,
                                   Integer inputType, int requestCode) {
        Intent intent = new Intent(ctx, ModifySingleActivity.class);
        intent.putExtra("title", topBarTitle);
        intent.putExtra("name", lastMsg);
        if (inputType != null) {
            intent.putExtra("inputType", inputType);
        }
        intent.putExtra("length", maxLength);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the activity without a result, so nothing returns to onActivityResult.
     */
    private void showDetailContent(SharedDetailTitleActivity ctx, String topBarTitle, String lastMsg) {
        Intent newIntent = new Intent(ctx, SimpleInfoActivity.class);
        newIntent.putExtra("remark", lastMsg);
        newIntent.putExtra("title", topBarTitle);
        ctx.startActivity(newIntent);
    }

    /**
     * Only RESULT_OK is handled. Each branch stores the returned text in its field as well as in
     * the row, because changeProjectDetail copies every non-null field into contractData after any
     * successful edit, not just the one sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The department ids and names come from the shared selection object the picker
            // filled, not from the result Intent.
            if (requestCode == 506) {
                String scDpIds = getSelectData().getParamDepIdStr();
                String dpName = getSelectData().getParamDepartNameStr();
                contractDepartmentId = scDpIds;
                contractDepartmentId = scDpIds;
                mContractDep.setTopContentText(dpName);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractDepartmentId(scDpIds);
                    params.put("edName", "contractDepartmentId");
                    changeProjectDetail(params);
                }

            } else if (requestCode == REQ_CHANGE_CONTRACT_NANE) {
                contractName = data.getStringExtra("name");
                mContractName.setTopContentText(contractName);
                L.e("contractName" + contractName);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractName(contractName);
                    params.put("edName", "contractName");
                    changeProjectDetail(params);
                }
            } else if (requestCode == REQ_CHANGE_CONTRACT_NO) {
                contractNo = data.getStringExtra("name");
                mContractNum.setTopContentText(contractNo);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractNo(contractNo);
                    params.put("edName", "contractNo");
                    changeProjectDetail(params);
                }
            } else if (requestCode == REQ_CHANGE_CONTRACT_COST) {
                contractCost = data.getStringExtra("name");
                mContractMoney.setTopContentText(contractCost);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractCost(contractCost);
                    params.put("edName", "contractCost");
                    changeProjectDetail(params);
                }
            } else if(requestCode == REQ_CHANGE_CONTRACT_REVEIVE_COST) {
                receiveCost = data.getStringExtra("name");
                mContractReceiveCost.setTopContentText(receiveCost);
                if(isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractReceivable(receiveCost);
                    params.put("edName","contractReceivable");
                    changeProjectDetail(params);
                }
            }  else if (requestCode == REQ_CHANGE_CONTRACT_UNIT_NAME) {
                contractUnitName = data.getStringExtra("name");
                mCompanyName.setTopContentText(contractUnitName);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractUnitName(contractUnitName);
                    params.put("edName", "contractUnitName");
                    changeProjectDetail(params);
                }
            } else if (requestCode == REQ_CHANGE_CONTRACT_LINK_PHONE) {
                linkPhone = data.getStringExtra("name");
                mCompanyPhone.setTopContentText(linkPhone);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setLinkPhone(linkPhone);
                    params.put("edName", "linkPhone");
                    changeProjectDetail(params);
                }
            } else if (requestCode == REQ_CHANGE_CONTRACT_LINK_ADDRESS) {
                linkAddress = data.getStringExtra("name");
                mCompanyAddr.setTopContentText(linkAddress);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setLinkAddress(linkAddress);
                    params.put("edName", "linkAddress");
                    changeProjectDetail(params);
                }
            } else if (requestCode == REQ_CHANGE_CONTRACT_IMPORTANT) {
                importantTerms = data.getStringExtra("name");
                mContractTerms.setTopContentText(importantTerms);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setImportantTerms(importantTerms);
                    params.put("edName", "importantTerms");
                    changeProjectDetail(params);
                }
            } else if (requestCode == REQ_CHANGE_CONTRACT_LINK_MEN) {
                contractLinkMan = data.getStringExtra("name");
                mCompanyMember.setTopContentText(contractLinkMan);
                if (isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractLinkMan(contractLinkMan);
                    params.put("edName", "contractLinkMan");
                    changeProjectDetail(params);
                }
            } else if (requestCode == 1313) {
                int num = data.getIntExtra("fileNum", 0);
                L.e("num:" + num);
                if (num != 0) {
                    mContractFile.setTopContentText("已关联" + num + "个文件");
                } else {
                    mContractFile.setTopContentText("无关联文件");
                }

            }
        }
        // Runs for every request and result code, after the branches above; SelectMediaUtils
        // decides for itself which results it handles.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);

    }

    // 获取网络请求参数
    private NewContractParam getParams() {
        // Requires a loaded contractData for the contract id. mCoId uses the contract's gCoId when
        // it is non-empty; otherwise it falls back to the application's gMCoId.
        NewContractParam params = new NewContractParam(RequestType.CS_CONTRACT_EDIT.order());
        params.setContractId(contractData.getContractId());
        params.put("mCoId", StrUtil.notEmptyOrNull(contractData.getgCoId()) ? contractData.getgCoId() : SytevioApplication
                .getgMCoId());
        params.setMid(ctx.getMid());
        params.setHasCoId(false);
        return params;
    }

    /**
     * 修改合同的部分属性值
     */
    private void changeProjectDetail(NewContractParam params) {
        // Only the field named in edName is meant to change on the server, but the request also
        // carries the id and company fields from getParams.
        L.e("params:  " + params.toString());

        // On success every tracked field that has a local value is copied into contractData, not
        // only the one just sent; on failure contractData is left as it was.
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("修改成功！");

                    // Uses setContractType, while the initial display reads getContractTypeId.
                    if (contractTypeId != null) contractData.setContractType(contractTypeId);
                    if (contractNo != null) contractData.setContractNo(contractNo);
                    if (singingDate != null) contractData.setSigningDate(singingDate + "");
                    if (contractEndDate != null) contractData.setContractEndDate(contractEndDate + "");
                    if (contractCost != null) contractData.setContractCost(contractCost);
                    if (investmentType != null) contractData.setInvestmentType(investmentType);
                    if (contractDepartmentId != null) contractData.setContractDepartmentId(contractDepartmentId);
                    if (contractUnitName != null) contractData.setContractUnitName(contractUnitName);
                    // The link man is written to both contractLinkMan and linkMan, so the fallback
                    // in initBindingData finds the same value in either field.
                    if (contractLinkMan != null) {
                        contractData.setContractLinkMan(contractLinkMan);
                        contractData.setLinkMan(contractLinkMan);
                    }
                    if (linkPhone != null) contractData.setLinkPhone(linkPhone);
                    if (linkAddress != null) contractData.setLinkAddress(linkAddress);
                    if (importantTerms != null) contractData.setImportantTerms(importantTerms);
                    if (contractName != null) contractData.setContractName(contractName);
                    if (receiveCost != null) contractData.setContractReceivable(receiveCost);
                    // Posted only after a successful edit, so listeners refresh against the
                    // confirmed data.
                    EventBus.getDefault().post(new RefreshEvent(49));
                }
            }

            @Override
            public void onErrorMsg(Integer what, String errorMsg) {
                super.onErrorMsg(what, errorMsg);
                L.toastShort(errorMsg);
                // Redrawing from contractData reverts the row to its last confirmed value. The
                // local field still holds the rejected text, so a later successful edit of another
                // field copies that text into contractData.
                initBindingData();
            }
        });

    }

    /**
     * The selection lives in the ContactApplicationLogic singleton and is shared beyond this
     * fragment. It is created on first use and reset to null by backDo and by the department
     * click.
     */
    public ContactIntentData getSelectData() {
        if (ContactApplicationLogic.getInstance().getmAtData() == null) {
            ContactApplicationLogic.getInstance().setmAtData(new ContactIntentData());
        }
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    /**
     * 选择开始时间
     */
    private void showSelectBeginTime() {
        // The dialog opens at the current time, not at the contract's stored date. The chosen Long
        // is shown, kept in singingDate, and sent at once in detail mode.
        SharedDateDialog bDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                "签订日期", new SharedDateDialog.onDateChangedListener() {
            @Override
            public void dateChanged(Long date) {
                mContractBgnDate.setTopContentText(TimeUtils.getDateYMDFromLong(date));
                singingDate = date;
                if(isContractDetail) {
                    NewContractParam params = getParams();
                    params.setSigningDate(singingDate + "");
                    params.put("edName", "singingDate");
                    changeProjectDetail(params);
                }
            }
        });
        bDateDialog.show();
    }

    /**
     * 选择结束时间
     */
    private void showSelectEndTime() {
        // Same flow as the signing date: the value is kept in contractEndDate for new-mode
        // publishing and sent immediately in detail mode.
        SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                "结束日期", new SharedDateDialog.onDateChangedListener() {
            @Override
            public void dateChanged(Long date) {
                mContractOverDate.setTopContentText(TimeUtils.getDateYMDFromLong(date));
                contractEndDate = date;
                if(isContractDetail) {
                    NewContractParam params = getParams();
                    params.setContractEndDate(contractEndDate + "");
                    params.put("edName", "contractEndDate");
                    changeProjectDetail(params);
                }
            }
        });
        eDateDialog.show();
    }

    @Override
    public void btRightClick() {
    }

    /**
     * 点击新建按钮调用
     */
    public void publishContractToNet() {
        // checkToWarn has already shown the toast for the first missing field, so the failure
        // branch has nothing more to do.
        if (checkToWarn()) {

        } else {
            // Every getContractParams call returns the same cached object, so these setters build
            // up one request. The name is read from the title EditText, not from the name row.
            getContractParams().setContractName(mContractTitle.getText().toString().trim());
            getContractParams().setContractNo(mContractNum.getRealTvContextText());
            getContractParams().setContractCost(mContractMoney.getRealTvContextText());
            getContractParams().setImportantTerms(mContractTerms.getRealTvContextText());
            getContractParams().setContractUnitName(mCompanyName.getRealTvContextText());
            getContractParams().setContractLinkMan(mCompanyMember.getRealTvContextText());
            getContractParams().setLinkPhone(mCompanyPhone.getRealTvContextText());
            getContractParams().setLinkAddress(mCompanyAddr.getRealTvContextText());
            getContractParams().setContractDepartmentId(contractDepartmentId);
            getContractParams().setContractTypeId(contractTypeId);
            // Dates the user never picked are left out of the request.
            if (contractEndDate != null) {
                getContractParams().setContractEndDate(contractEndDate + "");
            }
            if (singingDate != null) {
                getContractParams().setSigningDate(singingDate + "");
            }
            getContractParams().setInvestmentType(investmentType);
            L.e("getContractParams(): " + getContractParams().toString());
            // The request is saved locally as JSON text together with the contract name, a
            // timestamp and the host's company parameter, so the background service can send it.
            WaitSendData waitSendData = new WaitSendData(RequestType.CS_NEW_CONTRACT.order(), getContractParams().getContractName(),
                    TimeUtils.getLongTime(), getContractParams().toString(), ctx.getCoIdParam());
            ctx.getDbUtil().save(waitSendData, false);
            // 需要发送的图片
            List<String> mImageArr = new ArrayList<String>();
            // Needs new mode, where pictrueView exists. The record returned by findTop is the one
            // that receives the image files and is handed to AttachService.
            ArrayList<String> paths = pictrueView.getAddedPaths();
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
            if (StrUtil.listNotNull(paths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
            }
            // 发送后台服务
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            // Clears the keyboard, the image selection and the shared contact selection before the
            // screen closes, so later screens do not inherit them.
            backDo();

            // The host activity finishes 500 ms after the service is started.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ctx.finish();
                }
            }, 500);
        }
    }

    /**
     * Returns true when something is missing, after toasting only the first gap in this order:
     * title, type, unit name, cost. For example, with a title but no type it shows "请选择合同类别" and
     * returns true; false means every check passed.
     */
    private boolean checkToWarn() {
        if (StrUtil.isEmptyOrNull(mContractTitle.getText().toString().trim())) {
            L.toastShort("请添写合同名称");
        } else if (StrUtil.isEmptyOrNull(contractTypeId)) {
            L.toastShort("请选择合同类别");
        } else if (commonCheckWarn(mCompanyName, "请添写单位名称")) {

        } else if (commonCheckWarn(mContractMoney, "请添写合同费用")) {

        } else
            return false;
        return true;
    }

    /**
     * Returns true and toasts warnMsg when the row's text is empty or null.
     */
    private boolean commonCheckWarn(CustormLineView custormView, String warnMsg) {
        if (StrUtil.isEmptyOrNull(custormView.getRealTvContextText())) {
            L.toastShort(warnMsg);
            return true;
        }
        return false;
    }

    /**
     * Created lazily and only in new mode; in detail mode this returns null.
     */
    public NewContractParam getContractParams() {
        if (mParam == null) {
            if (!isContractDetail) {
                mParam = new NewContractParam(RequestType.CS_NEW_CONTRACT.order());
            }
        }
        return mParam;
    }

    // 后台操作
    public void backDo() {
        // Hides the keyboard for whichever view holds focus and does nothing when none does.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = ctx.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    /**
     * Recomputes permission but does not redraw the rows or rebind clicks; call initBindingData to
     * show the new contract.
     */
    public void setContractData(CsContractData contractData) {
        this.contractData = contractData;
        canEdit = CsContractShowDetailHandle.canEdit(this.contractData, ctx);
    }
}
