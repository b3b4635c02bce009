package com.sytevio.wq.modules.work.siteopen.visitormanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorData;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorParams;

/**
 * 描述: 访客资料
 */
public class VisitorInfoActivity extends SharedDetailSecondTitleActivity {

    /**
     * When true the screen only shows an existing record. When false it is a new temporary-visit
     * entry with a Save button in the title bar.
     */
    private boolean isDetials = false;
    private boolean isVerification = false;// 是否是核验列表打开

    private SharedDetailTitleActivity ctx;

    private TextView tvName;
    private TextView tvSex;
    private TextView tvPhone;
    private TextView tvOrderDate;
    private LinearLayout llComment;
    private EditText etComment;
    private LinearLayout llHistory;
    private TextView btnCancel;
    private TextView btnSure;

    // 弹窗
    private Dialog sexDialog;
    /**
     * Sex value sent with a temporary visit. The picker stores the tapped item's tag plus one, so
     * item 0 gives 1 and item 1 gives 2. chooseType - 1 maps it back to the label index.
     */
    private int chooseType;// 选中的类型

    // 数据
    private VisitorData visitorData;
    /**
     * Stays null until a date no earlier than the start of today is picked. temporaryPost passes
     * it on unchanged.
     */
    private Long orderDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siteopen_visitorinfo);

        // Matches the "男" label set on tvSex below, so saving without opening the picker sends the
        // male value.
        chooseType = VisitorData.enumSexType.MALE.value();

        ctx = this;

        // With no extras, visitorData stays null and both flags stay false, which gives the
        // new-entry mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            visitorData = (VisitorData) getIntent().getSerializableExtra("VisitorData");
            isDetials = getIntent().getBooleanExtra("isDetials", false);
            isVerification = getIntent().getBooleanExtra("isVerification", false);
        }

        if (isDetials) {
            sharedTitleView.initTopBanner("访客资料");
        } else {
            sharedTitleView.initTopBanner("访客资料", "保存");
        }

        tvName = (TextView) findViewById(R.id.tvName);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvSex.setText("男");
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone;
                // With a record, the dialed number comes from getRealPhone rather than the
                // displayed text. In new-entry mode it is whatever was typed. Empty numbers are
                // not dialed.
                if (visitorData != null) {
                    phone = visitorData.getRealPhone();
                } else {
                    phone = tvPhone.getText().toString();
                }
                if (StrUtil.notEmptyOrNull(phone)) {
                    CommonXUtil.callPhoneNumber(ctx, phone);
                }
            }
        });

        tvOrderDate = (TextView) findViewById(R.id.tvOrderDate);

        llComment = (LinearLayout) findViewById(R.id.llComment);
        etComment = (EditText) findViewById(R.id.etComment);

        llHistory = (LinearLayout) findViewById(R.id.llHistory);

        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnSure = (TextView) findViewById(R.id.btnSure);

        ViewUtils
                .bindClickListenerOnViews(this, this, R.id.llHistory, R.id.llName, R.id.llSex, R.id.llIdCard,
                        R.id.llPhone, R.id.llOrderDate, R.id.btnCancel, R.id.btnSure);

        // Detail mode hides the edit arrows and comment box and disables the rows. Edit mode hides
        // history and the action buttons because there is no record to act on yet.
        if (isDetials) {
            ViewUtils.hideViews(this, R.id.ivName, R.id.ivSex, R.id.ivPhone, R.id.ivOrderDate, R.id.etComment);
            ViewUtils.disableIds(this, R.id.llName, R.id.llSex, R.id.llIdCard, R.id.llPhone, R.id.llOrderDate);

            ViewUtils.disableIds(ctx, R.id.etComment);
        } else {
            ViewUtils.showViews(this, R.id.ivName, R.id.ivSex, R.id.ivPhone, R.id.ivOrderDate);
            ViewUtils.hideViews(this, R.id.llHistory, R.id.btnCancel, R.id.btnSure);

            CommonXUtil.autoKeyBoardShow(etComment);
        }

        initDetails();
    }

    private void initDetails () {
        if (visitorData != null) {
            VUtils.setTextIfNullSetGone(tvName, visitorData.getName());
            VUtils.setTextIfNullSetGone(tvSex, VisitorData.enumSexType.valueOf(visitorData.getSex()).strName());
            // 电话
            if (StrUtil.notEmptyOrNull(visitorData.getPhone())) {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(visitorData.getPhone());
            } else {
                tvPhone.setVisibility(View.GONE);
            }
            BaseUtils.stripUnderlines(tvPhone);

            // 日期
            VUtils.setTextIfNullSetGone(tvOrderDate, TimeUtils.getDateYMDFromLong(visitorData.getVisitDate()));

            // 备注
            VUtils.setTextIfNullSetGone(etComment, visitorData.getComment());

            // Only WAIT_ALLOW and ALLOW get clickable buttons. The other known statuses show a
            // disabled label. An unmatched status leaves the buttons as the layout set them.
            if (visitorData.getVisitStatus() != null) {
                if (visitorData.getVisitStatus() == VisitorData.enumStatusType.WAIT_ALLOW.value()) {//待允许

                    btnSure.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnSure.setText("允许预约");
                    btnCancel.setText("拒绝预约");

                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.ALLOW.value()) {//允许

                    // An allowed visit can be confirmed only from the verification list. From the
                    // visitor list it can only be cancelled.
                    if (isVerification) {//允许核验列表打开
                        btnCancel.setVisibility(View.GONE);
                        btnSure.setVisibility(View.VISIBLE);
                        btnSure.setText("确认到访");
                    } else {//允许访客列表打开
                        btnSure.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnCancel.setText("取消预约");
                    }

                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.HAVE_VISITED.value()) {

                    btnCancel.setVisibility(View.VISIBLE);
                    btnSure.setVisibility(View.GONE);
                    btnCancel.setText("已到访");
                    btnCancel.setEnabled(false);

                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.HAVE_REFUSE.value()) {

                    btnSure.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText("已取消");
                    btnCancel.setEnabled(false);

                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.CANCEL_APPOINTMENT.value()) {

                    btnSure.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText(VisitorData.enumStatusType.CANCEL_APPOINTMENT.strName());
                    btnCancel.setEnabled(false);

                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.NOT_VISITED.value()) {

                    btnSure.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText(VisitorData.enumStatusType.NOT_VISITED.strName());
                    btnCancel.setEnabled(false);

                }
            }
            // Must run after the status block so hiding is not overwritten. The @Permission
            // annotation with the audit function code governs when its body runs. It is reached
            // only when a record was passed.
            hideViews();
        }
    }

    @Permission(funType = 2, functionCode = "p_VisitorManage_appoint_audit", isNoPermissionRun = true)
    public void hideViews() {
        btnSure.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
    }

    //取消预约
    private void cancelPost () {
        if (visitorData != null) {
            PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_CANCEL_THE_APPOINTMENT.order());

            // An empty visitorId is left out, but the request is still sent.
            if (StrUtil.notEmptyOrNull(visitorData.getVisitorId())) {
                params.put("visitorId", visitorData.getVisitorId());
            }

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx results) {
                    // On failure the screen stays open and shows no message of its own.
                    if (results.isSuccess()) {
                        L.toastShort("取消预约成功~");
                        finish();
                    }
                }
            });
        }
    }

    // 临时参观
    private void temporaryPost () {
        VisitorParams params = new VisitorParams(ConstructionRequestType.SITEOPEN_TEMPORARY_VISIT.order());

        // Fields are read from the views the input dialogs write into. Empty values are left unset
        // on the params.
        String name = tvName.getText().toString();
        if (StrUtil.notEmptyOrNull(name)) {
            params.setName(name);
        }

        String phone = tvPhone.getText().toString();
        if (StrUtil.notEmptyOrNull(phone)) {
            params.setPhone(phone);
        }

        String comment = etComment.getText().toString();
        if (StrUtil.notEmptyOrNull(comment)) {
            params.setComment(comment);
        }

        params.setSex(chooseType);
        params.setVisitDate(orderDate);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx results) {
                if (results.isSuccess()) {
                    L.toastShort("预约成功~");
                    finish();
                }
            }
        });
    }

    //访客预约审核
    private void operationPost (final boolean isSure) {
        if (visitorData != null) {
            PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_ALLOW_OR_REFUSE.order());

            if (StrUtil.notEmptyOrNull(visitorData.getVisitorId())) {
                params.put("visitorId", visitorData.getVisitorId());
            }

            // "1" allows the appointment and "2" refuses it.
            params.put("flag", isSure ? "1" : "2");

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx results) {
                    if (results.isSuccess()) {
                        L.toastShort((isSure ? "允许" : "拒绝") + "预约成功~");
                        finish();
                    }
                }
            });
        }
    }

    //到访确认
    private void confirmPost () {
        if (visitorData != null) {
            PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_CONFIRM_THE_VISIT.order());

            if (StrUtil.notEmptyOrNull(visitorData.getVisitorId())) {
                params.put("visitorId", visitorData.getVisitorId());
            }

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx results) {
                    if (results.isSuccess()) {
                        L.toastShort("已确认到访~");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own title-bar clicks first.
        super.onClick(v);
        if (v.getId() == R.id.llHistory) {
            Intent intent = new Intent(ctx, VisitorHistoryListActivity.class);
            intent.putExtra("VisitorData", visitorData);
            startActivity(intent);

        } else if (v.getId() == R.id.topbanner_button_string_right) {//临时参观保存
            temporaryPost();

        } else if (v.getId() == R.id.llName) {
            DialogUtil.inputCommonDialog(ctx, "姓名", tvName);

        } else if (v.getId() == R.id.llSex) {

            final String[] items = new String[]{"男", "女"};

            sexDialog = DialogUtil.initLongClickDialog(ctx, "性别", items, new TextView.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseType = (Integer) v.getTag() + 1;

                    sexDialog.dismiss();

                    tvSex.setText(items[chooseType - 1]);

                }
            });
            sexDialog.show();
        } else if (v.getId() == R.id.llPhone) {
            // Number input is set on the view before the dialog is opened for it.
            tvPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            DialogUtil.inputCommonDialog(ctx, "手机号", tvPhone);
        } else if (v.getId() == R.id.llOrderDate) {
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, TimeUtils.getDayStart(),
                    "预约到访时间", new SharedDateDialog.onDateChangedListener() {
                        @Override
                        public void dateChanged (Long date) {
                            // Compared with the start of today, so any time today is accepted. A
                            // rejected date keeps the previous orderDate and label.
                            if (date < TimeUtils.getDayStart()) {
                                L.toastShort("预约到访时间不能小于当前时间~");
                                return;
                            }
                            orderDate = date;
                            String outDateStr = TimeUtils.getDateYMDChineseFromLong(date);

                            tvOrderDate.setText(outDateStr);
                        }
                    });
            eDateDialog.show();

        } else if (v.getId() == R.id.btnSure) {
            // Relies on visitorData being set. In edit mode these buttons are hidden.
            if (visitorData.getVisitStatus() != null) {
                if (visitorData.getVisitStatus() == VisitorData.enumStatusType.WAIT_ALLOW.value()) {//待允许
                    operationPost(true);
                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.ALLOW.value()) {
                    // From the visitor list an ALLOW record hides btnSure, so this branch only
                    // confirms from the verification list.
                    if (isVerification) {//允许核验列表打开
                        confirmPost();
                    }
                }
            }
        } else if (v.getId() == R.id.btnCancel) {
            if (visitorData.getVisitStatus() != null) {
                if (visitorData.getVisitStatus() == VisitorData.enumStatusType.WAIT_ALLOW.value()) {//待允许
                    operationPost(false);
                } else if (visitorData.getVisitStatus() == VisitorData.enumStatusType.ALLOW.value()) {//允许
                    // An ALLOW record is cancelled whichever list opened the screen.
                    cancelPost();
                }
            }
        }
    }
}
