/*
 * Screen that either records a new violation for one or more workers or shows an existing one
 * read-only. Detail mode is chosen in onCreate when the "machineMan" extra carries both an id and
 * a wkId; initData then loads the record from the server. In add mode the user picks workers
 * (request 105 via MemListActivity), a reason (request 100 via ViolationReasonListActivity), a
 * past date, text and pictures, and onActivityResult keeps machineManDataList and the comma-joined
 * wkIds in step. The confirm button runs getData, which validates, queues a WaitSendData record
 * for AttachService and closes the screen.
 */
package com.sytevio.wq.modules.work.mm.assistant.violation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.MachineManData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.violation.data.ViolationData;
import com.sytevio.wq.modules.work.mm.assistant.violation.data.ViolationParams;
import com.sytevio.wq.modules.work.mm.assistant.violation.data.ViolationReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加违章
 */
public class ViolationActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener{

    private LinearLayout llPicture;
    private TextView tvViolationReason, tvViolationTime;
    private PictureGridView pictureView;
    private RelativeLayout rlViolationReason;
    private LinearLayout llViolationTime, llInpsectMan;
    private EditText editViolationContent;
    private CommonImageView ivViolationReason, ivViolationTime;
    private ScrollerGridView scViolationMan, scInspectMan;
    protected PartInGridadapter gvViolationAdapter, gvInspectAdapter;
    private ViolationActivity ctx;
    private ViolationReason reason;
    /**
     * Null until a date is picked in the dialog; getData refuses to submit while it is null.
     */
    private Long violationTime;
    /**
     * Must be settled before initView and getGvAdapter run, since both read it to lock the screen
     * down.
     */
    private Boolean isDetail = false;
    /**
     * Backs the violation-person grid; its order decides grid positions and the order of ids in
     * wkIds.
     */
    private List<MachineManData> machineManDataList = new ArrayList<>(); // 违章人员
    /**
     * Candidates fetched by getManDetails; rebuilt on each successful fetch.
     */
    private List<MachineManData> items = new ArrayList<MachineManData>();
    /**
     * Replaced by the "machineMan" extra when extras exist; in detail mode its id and wkId key the
     * detail request.
     */
    private MachineManData machineManData = new MachineManData();
    /**
     * Inspector contacts for the inspector grid; initData replaces it with a one-element list
     * holding the parsed admin.
     */
    private List<EnterpriseContact> selData = new ArrayList<EnterpriseContact>();
    /**
     * Comma-joined wkId of every listed person, e.g. "w1,w2"; getData rejects an empty value.
     */
    private String wkIds; //人员id


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_violation_new);
        ctx = this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            machineManData = (MachineManData) getIntent().getExtras().getSerializable("machineMan");
            if (machineManData != null) {
                if (StrUtil.notEmptyOrNull(machineManData.getId()) && StrUtil.notEmptyOrNull(machineManData.getWkId())) {
                    isDetail = true;
                    machineManDataList.add(machineManData);
                    // isDetail is already true here, so the adapter is created with add and delete
                    // turned off; initView later reuses this same instance because getGvAdapter
                    // only builds one when given null.
                    gvViolationAdapter = getGvAdapter(gvViolationAdapter);
                    gvViolationAdapter.setContacts(machineManDataList);
                }
            }
        }
        if (isDetail) {
            sharedTitleView.initTopBanner("违章详情");
        } else {
            sharedTitleView.initTopBanner("添加违章", "确定");
        }

        initView();
        if (isDetail) {
            initData();
        }

    }

    private void initView() {

        scViolationMan = (ScrollerGridView) findViewById(R.id.sc_violation_man);
        gvViolationAdapter = getGvAdapter(gvViolationAdapter);
        scViolationMan.setAdapter(gvViolationAdapter);
        scViolationMan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the list size are people; the position equal to the size fetches
                // candidates and the next one toggles delete mode, e.g. with 2 people, 0–1 are
                // people, 2 fetches, 3 toggles.
                if (position < machineManDataList.size()) {
                    MachineManData machineManData = machineManDataList.get(position);
                    // The clicked person's type is set to the NO value before either branch runs.
                    machineManData.setType(MachineManData.enumType.NO.value());
                    if (gvViolationAdapter.isShowDelete()) {
                        machineManDataList.remove(machineManData);
                        gvViolationAdapter.setContacts(machineManDataList);
                        // After a removal wkIds is rebuilt from scratch, skipping people without a
                        // wkId, e.g. [w1, w3] gives "w1,w3" and an empty list gives "".
                        wkIds = "";
                        for (MachineManData man : machineManDataList) {
                            if (man != null && StrUtil.notEmptyOrNull(man.getWkId())) {
                                wkIds = StrUtil.notEmptyOrNull(wkIds) ? wkIds + "," + man.getWkId() : man.getWkId();
                            }
                        }
                    } else {
                        ContactViewUtil.selClick(ctx, machineManData);
                    }
                } else if (position == machineManDataList.size()) {
                    getManDetails();

                } else if (position == machineManDataList.size() + 1) {
                    gvViolationAdapter.setShowDelete(!gvViolationAdapter.isShowDelete());
                }
            }
        });
        rlViolationReason = (RelativeLayout) findViewById(R.id.rl_violation_reason);
        rlViolationReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, ViolationReasonListActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen reason.
                startActivityForResult(intent, 100);
            }
        });
        tvViolationReason = (TextView) findViewById(R.id.tv_violation_reason);
        ivViolationReason = (CommonImageView) findViewById(R.id.iv_violation_reason);
        llViolationTime = (LinearLayout) findViewById(R.id.ll_violation_time);
        llViolationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx,
                        false, System.currentTimeMillis(), "选择时间",
                        new SharedDateDialog.onDateChangedListener() {

                            @Override
                            public void dateChanged(Long date) {
                                // A date later than now is rejected with a toast and violationTime
                                // keeps its previous value.
                                if (date > System.currentTimeMillis()) {
                                    L.toastShort("违章时间不能大于当前时间~");
                                } else {
                                    violationTime = date;
                                    String strViolationTime = TimeUtils.getDateYMDChineseFromLong(date);
                                    tvViolationTime.setText(strViolationTime);
                                }
                            }
                        });
                eDateDialog.show();
            }
        });
        tvViolationTime = (TextView) findViewById(R.id.tv_violation_time);
        ivViolationTime = (CommonImageView) findViewById(R.id.iv_violation_time);
        llInpsectMan = (LinearLayout) findViewById(R.id.ll_inspect_man);
        scInspectMan = (ScrollerGridView) findViewById(R.id.sc_inspect_man);
        gvInspectAdapter = getGvAdapter(gvInspectAdapter);
        scInspectMan.setAdapter(gvInspectAdapter);
        scInspectMan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index selData directly, which initData fills with the single admin
                // contact.
                EnterpriseContact data = selData.get(position);
                ContactViewUtil.selClick(ctx, data);
            }
        });
        editViolationContent = (EditText) findViewById(R.id.edit_violation_content);
        llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        // The second argument is true only in add mode.
        pictureView = new PictureGridView(ctx, !isDetail);
        llPicture.addView(pictureView);

        // Detail mode hides the picker arrows, makes the reason and time rows unclickable,
        // disables the text field and shows the inspector row; add mode does the reverse.
        if (isDetail) {
            ivViolationReason.setVisibility(View.GONE);
            ivViolationTime.setVisibility(View.GONE);
            rlViolationReason.setClickable(false);
            llViolationTime.setClickable(false);
            llInpsectMan.setVisibility(View.VISIBLE);
            editViolationContent.setEnabled(false);
        } else {
            ivViolationReason.setVisibility(View.VISIBLE);
            ivViolationTime.setVisibility(View.VISIBLE);
            rlViolationReason.setClickable(true);
            llViolationTime.setClickable(true);
            llInpsectMan.setVisibility(View.GONE);
            editViolationContent.setEnabled(true);
        }
    }

    /**
     * Loads the project's candidate people of type NO, then opens MemListActivity with request
     * code 105; on a failed request nothing opens.
     */
    public void getManDetails() {

        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_LIST.order());

        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("type", String.valueOf(MachineManData.enumType.NO.value()));

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    items = new ArrayList<MachineManData>();
                    List<MachineManData> manDataLists = result.getDataArray(MachineManData.class);
                    if (StrUtil.listNotNull(manDataLists)) {
                        items.addAll(manDataLists);
                    }
                    Intent intent = new Intent(ctx, MemListActivity.class);
                    // The candidate list is passed as its toString() text under "mids".
                    intent.putExtra("mids", items.toString());
                    startActivityForResult(intent, 105);
                }
            }
        });
    }

    /**
     * Builds an adapter only when the given one is null, otherwise returns it unchanged. The
     * override unchecks and hides each cell's checkbox, and in detail mode adding and deleting are
     * switched off.
     */
    private PartInGridadapter getGvAdapter(PartInGridadapter gvAdapter) {
        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this, null) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };

            if (isDetail) {
                gvAdapter.setbShowAdminLabel(false);
                gvAdapter.setbCanAdd(false);
                gvAdapter.setbBtDel(false);
            }
            gvAdapter.setbShowAdminLabel(false);
        }

        return gvAdapter;
    }

    /**
     * Requests the violation detail for the current mid and company and for this record's id and
     * wkId, then fills each field only when the server value is present.
     */
    public void initData() {
        ViolationParams params = new ViolationParams(ConstructionRequestType.VIOLATION_DETAIL.order());
        params.setMid(getMid());
        params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
        params.setId(machineManData.getId());
        params.setWkId(machineManData.getWkId());

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    ViolationData violationData = result.getDataObject(ViolationData.class);
                    if (violationData != null) {
                        if (StrUtil.notEmptyOrNull(violationData.getpReason())) {
                            ViewUtils.setTextView(tvViolationReason, violationData.getpReason());
                        }
                        if (violationData.getTime() != null) {
                            // Detail mode shows the date with getDateYMDFromLong, while the
                            // add-mode dialog uses the Chinese format.
                            ViewUtils.setTextView(tvViolationTime, TimeUtils.getDateYMDFromLong(violationData.getTime()));
                        }
                        if (StrUtil.notEmptyOrNull(violationData.getpContent())) {
                            ViewUtils.setTextView(editViolationContent, violationData.getpContent());
                        }
                        if (StrUtil.notEmptyOrNull(violationData.getFiles())) {
                            GlobalUtil.setFileView(violationData.getFiles(), pictureView);
                        } else {
                            // With no files the whole picture section is hidden instead of showing
                            // an empty grid.
                            llPicture.setVisibility(View.GONE);
                        }
                        if (StrUtil.notEmptyOrNull(violationData.getAdmin())) {
                            // The admin arrives as a JSON string and is parsed into one
                            // EnterpriseContact for the inspector grid.
                            EnterpriseContact admin = JSON.parseObject(violationData.getAdmin(), EnterpriseContact.class);
                            selData = new ArrayList<EnterpriseContact>();
                            selData.add(admin);
                            if (admin != null) {
                                gvInspectAdapter.setContacts(selData);
                            }
                        }

                    }

                }
            }
        });
    }

    /**
     * Validates in a fixed order (people, reason, time, content); the first missing value shows a
     * toast and returns before anything is queued. Pictures are optional.
     */
    public void getData() {
        ViolationParams params = new ViolationParams(ConstructionRequestType.VIOLATION_NEW.order());
        params.setMid(getMid());
        params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());

        if (StrUtil.notEmptyOrNull(wkIds)) {
            params.setWkIds(wkIds);
        } else {
            L.toastShort("请选择违章人~");
            return;
        }
        if (reason != null && StrUtil.notEmptyOrNull(reason.getId())) {
            params.setpReason(reason.getId());
        } else {
            L.toastShort("请选择违章原因~");
            return;
        }

        if (violationTime != null) {
            params.setpTime(violationTime);
        } else {
            L.toastShort("请选择违章时间~");
            return;
        }

        String content = editViolationContent.getText().toString();
        if (StrUtil.notEmptyOrNull(content)) {
            params.setpContent(content);
        } else {
            L.toastShort("请填写违章记录~");
            return;
        }

        List<String> paths = new ArrayList<String>();
        // Only the newly added picture paths are checked, to decide whether files must be linked
        // to the queued record.
        paths = pictureView.getAddedPaths();

        // The request is not sent here; it is stored as a WaitSendData row whose payload is
        // params.toString().
        WaitSendData waitSendData = new WaitSendData(
                ConstructionRequestType.VIOLATION_NEW.order(), "违章记录"
                , TimeUtils.getLongTime(), params.toString(),
                SytevioApplication.getgMCoId());
        ctx.getDbUtil().save(waitSendData, false);
        // The top WaitSendData row is read back and used both to attach picture files and as the
        // "key_attach_op" extra for AttachService.
        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
        if (StrUtil.listNotNull(paths) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictureView, ctx);
        }
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        startService(intent);
        backDo();
    }

    /**
     * Every exit path (back key, left title button, successful submit) goes through here so the
     * shared picture selection is emptied before finishing.
     */
    private void backDo() {
        clearPic();
        finish();
    }

    /**
     * SelectArrUtil is a singleton, so its selected images would otherwise carry over to the next
     * screen that uses it.
     */
    private void clearPic() {
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            // The right text button exists only in add mode, where the banner is initialised with
            // "确定".
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 100) {
                if (data.getExtras() != null) {
                    // Request 100 returns the chosen ViolationReason under "reason"; the label
                    // changes only when the reason text is non-empty.
                    reason = (ViolationReason) data.getExtras().getSerializable("reason");
                    if (reason != null && StrUtil.notEmptyOrNull(reason.getReason())) {
                        tvViolationReason.setText(reason.getReason());
                    }
                }
            } else if (requestCode == 105) {
                if (data.getExtras() != null) {
                    // Request 105 returns one person under "SelData"; picking someone whose wkId
                    // is already listed toggles them off, any other pick appends them.
                    MachineManData machineManData = (MachineManData) data.getExtras().getSerializable("SelData");
                    if (machineManData != null) {
                        if (StrUtil.listNotNull(machineManDataList)) {
                            Boolean flag = false;
                            for (int i = 0; i < machineManDataList.size(); i++) {
                                MachineManData tmp = machineManDataList.get(i);
                                if (StrUtil.notEmptyOrNull(tmp.getWkId()) && StrUtil.notEmptyOrNull(machineManData.getWkId())) {
                                    if (tmp.getWkId().equals(machineManData.getWkId())) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                            if (flag) {
                                // List.remove matches by equals, so the removal relies on
                                // MachineManData equality rather than the wkId match found above.
                                machineManDataList.remove(machineManData);
                            } else {
                                machineManDataList.add(machineManData);
                            }
                        } else {
                            machineManDataList.add(machineManData);
                        }
                        gvViolationAdapter.setContacts(machineManDataList);

                    }
                    // wkIds is recomputed from the whole list, e.g. [A(w1)] plus B(w2) gives
                    // "w1,w2".
                    if (StrUtil.listNotNull(machineManDataList)) {
                        String sbMids = "";
                        for (int i = 0; i < machineManDataList.size(); i++) {
                            MachineManData man = machineManDataList.get(i);
                            if (man != null && StrUtil.notEmptyOrNull(man.getWkId())) {
                                if (i == 0) {
                                    sbMids = man.getWkId();
                                } else {
                                    sbMids = sbMids + "," + man.getWkId();
                                }
                            }
                        }
                        wkIds = sbMids;
                    }

                }

            }
        }
        // Forwarded on every result, including a null intent, so media picker results reach the
        // picture grid.
        SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
    }

    /**
     * The grids use their own anonymous listeners, so this interface method does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
