/*
 * Shows and edits the settings of one safety disclosure. The disclosure passed in fills the title,
 * memo, creator and member views. A DISCLOSURE_OFDETAILS request then replaces it with server data
 * and redraws. Members picked on the add screen come back under request code 100. They are joined
 * into comma-separated group and member id strings, sent as DISCLOSURE_MEMBER_ADD, and followed by
 * another refresh. A RefreshEvent of type 72 also triggers a refresh; the EventBus registration
 * made in onCreate is removed in onDestroy. Ending the disclosure, or clearing its local message
 * history, also closes any open SafeDisclosureTalkActivity.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.SimpleInfoActivity;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.partin.PartInParam;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.setting.SettingTalkBgActivity;
import com.sytevio.wq.modules.work.safety.data.GroupChooseData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：交底设置
 */
public class SafeDisclosureSettingActivity extends SharedDetailTitleActivity {

    /**
     * Points at the most recently created settings screen so other screens can reach it. It is
     * assigned in onCreate and cleared in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    private static SafeDisclosureSettingActivity instance;
    /**
     * Returns null before any settings screen exists and after the current one is destroyed, so
     * callers must check for null.
     */
    public static SafeDisclosureSettingActivity getInstance() {
        return instance;
    }

    /**
     * Same object as this; kept so anonymous callbacks can pass the activity as a context.
     */
    private SafeDisclosureSettingActivity ctx;
    private SafeDisclosureData disclosureData;
    private TextView tvDisclosureTitle;
    private TextView tvDisclosureAdmin;
    private TextView tvDisclosureDetail;
    private Button btnOp;
    /**
     * Receives the id string that the member picker's add callback hands back.
     */
    private String paramMid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is built, so getInstance already returns this screen while setup
        // runs.
        instance = this;
        setContentView(R.layout.disclosure_setting);
        sharedTitleView.initTopBanner("交底信息");
        ctx = this;

        // refreshData reads the disclosure id from this object, so the screen expects a disclosure
        // to be passed in.
        disclosureData = (SafeDisclosureData) getDataParam();

        initView();

        // The request is asynchronous. initData below draws the passed data at once, and runs
        // again when the server answers.
        refreshData();
        initData();
        EventBus.getDefault().register(this);

    }

    private void initView() {
        tvDisclosureTitle = (TextView) findViewById(R.id.tv_disclosure_title);
        tvDisclosureAdmin = (TextView) findViewById(R.id.tv_disclosure_admin);
        tvDisclosureDetail = (TextView) findViewById(R.id.tv_disclosure_detail);
        btnOp = (Button) findViewById(R.id.btnOp);

        ViewUtils.bindClickListenerOnViews(this, btnOp);
        // Clicks on the button and on all of these rows arrive in onClickDo.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_disclosure_files, R.id.tr_disclosure_history, R.id.ll_part_in, R.id.tr_disclosure_title, R.id.tr_disclosure_detail, R.id.tr_disclosure_bg, R.id.tr_disclosure_admin, R.id.tr_disclosure_clear);

    }

    // 判断是否能增加成员
    private boolean canAdd() {
        // 判断是否是创建者 及状态
        return (StrUtil.notEmptyOrNull(disclosureData.getMemberId()) && disclosureData.getMemberId().equals(getMid()) && (disclosureData.getStatus().intValue() == SafeDisclosureData.StatusEnum.DS_STATE_NORMAL.value()));
    }

    /**
     * Splits the comma-separated manIds into a list in their original order and keeps duplicates.
     * With wantSelf false, the logged-in user's id is dropped, compared without case. Example:
     * "a,B,c" with login id "b" gives [a, c]. Null or empty manIds gives an empty list.
     */
    public static ArrayList<String> getArtList(SafeDisclosureData disclosureData,
                                               boolean wantSelf) {
        ArrayList<String> sortMids = new ArrayList<String>();
        String mmid = SytevioApplication.getInstance().getLoginUser().getMid();
        if (StrUtil.notEmptyOrNull(disclosureData.getManIds())) {
            String[] tmpArr = disclosureData.getManIds().split(",");
            for (String tmpMid : tmpArr) {
                if (wantSelf) {
                    sortMids.add(tmpMid);
                } else {
                    if (!tmpMid.equalsIgnoreCase(mmid)) {
                        sortMids.add(tmpMid);
                    }
                }
            }

        }
        return sortMids;
    }

    /**
     * Runs once from onCreate and again after every refresh, rebuilding the member view from the
     * current disclosureData each time.
     */
    private void initData() {
        if (disclosureData != null) {
            // 交底成员
            PartInParam param = new PartInParam("交底成员", getArtList(disclosureData, true), canAdd(), disclosureData.getgCoId(), new PartInParam.PartInAddInterface() {
                @Override
                public void partInAddClick(String paramStr) {
                    paramMid = paramStr;
                }
            });
            param.setEntityData(disclosureData);
            param.setAtTitle("添加交底成员");
            // The code 100 passed here is the requestCode that onActivityResult matches when
            // members come back.
            ContactViewUtil.setPartInView(ctx, param, 100);

            // 是否可添加
            if (!canAdd()) {
                // canAdd needs the current user to be the creator and the status to be
                // DS_STATE_NORMAL; anyone else cannot end the disclosure.
                btnOp.setVisibility(View.GONE);
            }

            // 交底标题
            ViewUtils.setTextView(tvDisclosureTitle, disclosureData.getTitle());

            // 交底备忘
            ViewUtils.setTextView(tvDisclosureDetail, disclosureData.getContent());

            // 交底创建者
            if (StrUtil.notEmptyOrNull(disclosureData.getMemberId())) {
                // Looks up the creator among the contacts of the current company id. If no match
                // is found, the admin text keeps its previous value.
                SelData selData = ContactUtil.getCMByMid(disclosureData.getMemberId(), getCoIdParam());
                if (selData != null) {
                    ViewUtils.setTextView(tvDisclosureAdmin, selData.getmName());
                }
            }

        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.tr_disclosure_title) { // 交底主题
            Intent newIntent = new Intent(ctx, SimpleInfoActivity.class);
            newIntent.putExtra("remark", disclosureData.getTitle());
            newIntent.putExtra("title", "交底主题");
            startActivity(newIntent);

        } else if (v.getId() == R.id.tr_disclosure_detail) { // 交底备忘
            Intent newIntent = new Intent(ctx, SimpleInfoActivity.class);
            newIntent.putExtra("remark", disclosureData.getContent());
            newIntent.putExtra("title", "备忘录");
            startActivity(newIntent);

        } else if (v.getId() == R.id.tr_disclosure_bg) { // 聊天背景
            Intent intent = new Intent(ctx, SettingTalkBgActivity.class);
            // The chat background setting is keyed by the disclosure id, passed under friend_id.
            intent.putExtra("friend_id", disclosureData.getDisclosureId());
            startActivity(intent);

        } else if (v.getId() == R.id.tr_disclosure_files) { // 交底附件
            Intent newIntent = new Intent(this, SafeDisclosureAttachActivity.class);
            newIntent.putExtra("disclosureId", disclosureData.getDisclosureId());
            startActivity(newIntent);

        } else if (v.getId() == R.id.tr_disclosure_history) { // 历史交底
            startToActivity(SafeDisclosureHisAcitivity.class, disclosureData);

        } else if (v.getId() == R.id.tr_disclosure_clear) { // 清空历史记录
            clearMsgConfirm();

        } else if (v == btnOp) { //结束交底
            // Ends the disclosure on the server.
            ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_END.order());
            params.put("disclosureId", disclosureData.getDisclosureId());

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    // The callback does not inspect the result; it closes the chat screen if one
                    // is open, then this screen.
                    if (SafeDisclosureTalkActivity.getInstance() != null) {
                        SafeDisclosureTalkActivity.getInstance().finish();
                    }
                    SafeDisclosureSettingActivity.this.finish();
                }
            });

        }
    }

    /**
     * Asks for confirmation. Only the positive button clears history, and the dialog is dismissed
     * for any button.
     */
    private void clearMsgConfirm() {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        dataInit();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }, "确定清空交底记录吗？");
        mDialog.show();
    }

    private void dataInit() {
        // Deletes only the local message rows of this disclosure; no server request is made.
        getDbUtil().deleteByWhere(SafeDisclosureMsgData.class, "disclosureId ='" + disclosureData.getDisclosureId() + "'");
        L.toastShort("清空交底记录成功!");
        if (SafeDisclosureTalkActivity.getInstance() != null) {
            SafeDisclosureTalkActivity.getInstance().finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled results and other request codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: // 添加成员/班组
                    if (data != null && data.getExtras() != null) {

                        // productModeData is a JSON array of chosen groups.
                        String modeDataList = data.getExtras().getString("productModeData");

                        // Builds a comma-joined string of group ids and skips null entries and
                        // empty ids. For example, ids g1, "" and g2 give "g1,g2".
                        String groups = "";
                        if (StrUtil.notEmptyOrNull(modeDataList)) {
                            List<GroupChooseData> datas = JSON.parseArray(modeDataList, GroupChooseData.class);
                            if (StrUtil.listNotNull(datas)) {
                                for (GroupChooseData groupChooseData : datas) {
                                    if (groupChooseData != null) {
                                        if (StrUtil.notEmptyOrNull(groupChooseData.getgId())) {
                                            if (StrUtil.isEmptyOrNull(groups)) {
                                                groups = groupChooseData.getgId();
                                            } else {
                                                groups = groups + "," + groupChooseData.getgId();
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        String selDataListStr = data.getExtras().getString("selDataList");
                        String selDatasStr = "";

                        if (StrUtil.notEmptyOrNull(selDataListStr)) {
                            // 获取传过来的SelDataList数据
                            List<WorkerData> selDataList = JSON.parseArray(selDataListStr, WorkerData.class);
                            if (StrUtil.listNotNull(selDataList)) {
                                for (WorkerData selData : selDataList) {
                                    // Wrapping both sides in commas makes the check match whole
                                    // ids only. For example, with "12,3" collected, "1" is still
                                    // added because ",12,3," lacks ",1,", while a repeated "3" is
                                    // skipped.
                                    if (selData != null && StrUtil.notEmptyOrNull(selData.getMid()) && (!("," + selDatasStr + ",").contains("," + selData.getMid() + ","))) {
                                        if (StrUtil.isEmptyOrNull(selDatasStr)) {
                                            selDatasStr = selData.getMid();
                                        } else {
                                            selDatasStr = selDatasStr + "," + selData.getMid();
                                        }
                                    }
                                }
                            }
                        }

                        // Sent even when both strings are empty.
                        editMember(groups, selDatasStr);

                    }

                    break;
            }
        }
    }

    /**
     * Adds the given groups and members to the disclosure on the server, then reloads the
     * disclosure.
     */
    private void editMember(String groups, String selDataStr) {
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_MEMBER_ADD.order());
        params.put("disclosureId", disclosureData.getDisclosureId());
        params.put("groups", groups);
        params.put("mans", selDataStr);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                L.toastShort("新增交底成员成功~");
                refreshData();
            }
        });
    }

    /**
     * Reloads the disclosure by id. If the response carries no object, the old data is kept, but
     * the views are redrawn either way.
     */
    private void refreshData() {
        ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_OFDETAILS.order());
        params.put("disclosureId", disclosureData.getDisclosureId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                SafeDisclosureData data = result.getDataObject(SafeDisclosureData.class);
                if (data != null) {
                    disclosureData = data;
                }
                initData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only events of type 72 cause a reload; all other RefreshEvents are ignored.
        if (event.type == 72) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here, so a newer settings screen
        // created meanwhile keeps it.
        if (instance == this) instance = null;
        EventBus.getDefault().unregister(this);
    }


}
