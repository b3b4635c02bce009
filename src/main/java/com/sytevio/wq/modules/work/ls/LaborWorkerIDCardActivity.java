/*
 * Shows a worker's ID card fields and, when the intent allows editing, lets the user change them
 * and submit them to the server. onCreate reads the edit flag and the worker record from the
 * intent, then initView finds the views and initData fills them from the record. In edit mode,
 * taps reach onClickDo, which opens text, gender or date dialogs that write into the text views,
 * and also into Long fields for dates and a view tag for gender. Submitting runs sendData, which
 * reads those views and fields back into request parameters and closes the screen once the request
 * calls back.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerParams;

/*
 * 编辑工人身份证信息
 */
public class LaborWorkerIDCardActivity extends SharedDetailTitleActivity {

    private TableRow trName;
    private TextView tvName;
    private CommonImageView ivName;

    private TableRow trSex;
    private TextView tvSex;
    private CommonImageView ivSex;

    private TableRow trNation;
    private TextView tvNation;
    private CommonImageView ivNation;

    private TableRow trBirth;
    private TextView tvBirth;
    private CommonImageView ivBirth;
    /**
     * Birth date in milliseconds as returned by the date dialog; stays null until the user picks
     * one here, so sendData leaves it out.
     */
    private Long birthday;

    private TableRow trAddress;
    private TextView tvAddress;
    private CommonImageView ivAddress;

    private TableRow trID;
    private TextView tvID;
    private CommonImageView ivID;

    private TableRow trDeadline;
    private TextView tvDeadlineStart;
    /**
     * Validity start and end in milliseconds, set only by their date dialogs; the text views hold
     * just the formatted date.
     */
    private Long deadlineStart;
    private TextView tvDeadlineEnd;
    private Long deadlineEnd;
    private CommonImageView ivDeadline;

    private TableRow trIssueOffice;
    private TextView tvIssueOffice;
    private CommonImageView ivIssueOffice;

    /**
     * False unless the intent says otherwise; when false the submit button is hidden and no row
     * gets a click listener, so the screen is read-only.
     */
    private boolean canEdit;
    /**
     * Record passed in by the caller; null when the intent has no extras, in which case initData
     * shows nothing.
     */
    private WorkerData workerData;

    private LaborWorkerIDCardActivity ctx;
    /**
     * Kept as a field so the item listener, built before the dialog exists, can dismiss it after
     * the dialog is assigned.
     */
    private Dialog sexDialog;

    /**
     * initView must run after setContentView so the views can be found, and initData after
     * initView so the fields it writes to are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ls_worker_card);
        ctx = this;

        // Both extras are read only when extras exist; otherwise canEdit keeps its default false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            workerData = (WorkerData) getIntent().getExtras().getSerializable("WorkerData");
        }
        sharedTitleView.initTopBanner("身份证信息",
                "提交");
        if (!canEdit) {
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        }
        initView();
        initData();
    }

    /**
     * Looks up every row, text view and icon from the layout, and in edit mode routes clicks to
     * onClickDo.
     */
    private void initView() {
        trName = (TableRow) findViewById(R.id.tr_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivName = (CommonImageView) findViewById(R.id.iv_name);
        trSex = (TableRow) findViewById(R.id.tr_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        ivSex = (CommonImageView) findViewById(R.id.iv_sex);
        trNation = (TableRow) findViewById(R.id.tr_nation);
        tvNation = (TextView) findViewById(R.id.tv_nation);
        ivNation = (CommonImageView) findViewById(R.id.iv_nation);
        trBirth = (TableRow) findViewById(R.id.tr_birth);
        tvBirth = (TextView) findViewById(R.id.tv_birth);
        ivBirth = (CommonImageView) findViewById(R.id.iv_birth);
        trAddress = (TableRow) findViewById(R.id.tr_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivAddress = (CommonImageView) findViewById(R.id.iv_address);
        trID = (TableRow) findViewById(R.id.tr_ID);
        tvID = (TextView) findViewById(R.id.tv_ID);
        ivID = (CommonImageView) findViewById(R.id.iv_ID);
        trDeadline = (TableRow) findViewById(R.id.tr_deadline);
        tvDeadlineStart = (TextView) findViewById(R.id.tv_deadline_start);
        tvDeadlineEnd = (TextView) findViewById(R.id.tv_deadline_end);
        ivDeadline = (CommonImageView) findViewById(R.id.iv_deadline);
        trIssueOffice = (TableRow) findViewById(R.id.tr_issue_office);
        tvIssueOffice = (TextView) findViewById(R.id.tv_issue_office);
        ivIssueOffice = (CommonImageView) findViewById(R.id.iv_issue_office);
        // The validity period binds its two text views rather than its row, so start and end each
        // open their own date dialog.
        if (canEdit) {
            ViewUtils.bindClickListenerOnViews(this, this,
                    R.id.tr_name,
                    R.id.tr_sex,
                    R.id.tr_nation,
                    R.id.tr_birth,
                    R.id.tr_address,
                    R.id.tr_ID,
                    R.id.tv_deadline_start,
                    R.id.tv_deadline_end,
                    R.id.tr_issue_office);
        }

    }

    /**
     * Copies the record into the text views only; the gender tag and the Long date fields are not
     * set here.
     */
    private void initData() {
        if (workerData != null) {
            ViewUtils.setTextView(tvName, workerData.getName());
            // A null or 0 gender is treated as unset and leaves the text empty; any other value is
            // turned into its display name through GenderEnum.
            if (workerData.getSex() != null && workerData.getSex() != 0) {
                ViewUtils.setTextView(tvSex, GenderEnum.valueOf(workerData.getSex()).strName());
            }
            ViewUtils.setTextView(tvNation, workerData.getNation());
            if (workerData.getBirthday() != null) {
                ViewUtils.setTextView(tvBirth, TimeUtils.getDateYMDFromLong(workerData.getBirthday()));
            }
            ViewUtils.setTextView(tvAddress, workerData.getAddress());
            ViewUtils.setTextView(tvID, workerData.getIdCard());
            if (workerData.getStartDate() != null) {
                ViewUtils.setTextView(tvDeadlineStart, TimeUtils.getDateYMDFromLong(workerData.getStartDate()));
            }
            if (workerData.getEndDate() != null) {
                ViewUtils.setTextView(tvDeadlineEnd, TimeUtils.getDateYMDFromLong(workerData.getEndDate()));
            }
            ViewUtils.setTextView(tvIssueOffice, workerData.getIssueAuthority());
        }

    }

    /**
     * Builds an ID card edit request from what is on screen: text fields come from their views,
     * gender from the tvSex tag, dates from the Long fields.
     */
    private void sendData() {
        LaborWorkerParams params = new LaborWorkerParams(ConstructionRequestType.LABOR_WORKER_EDIT.order());
        params.put("type", LaborWorkerData.EditType.ID_CARD_EDIT.value());
        // Each value is added only when present, so an empty text view or a gender or date not
        // picked here is left out of the request.
        if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
            params.put("wkId", workerData.getWkId());
        }
        String name = tvName.getText().toString();
        if (StrUtil.notEmptyOrNull(name)) {
            params.setName(name);
        }
        // The project id is always sent, taken from the app-wide worker project rather than from
        // the record.
        params.setPjId(ContactApplicationLogic.gWorkerPjId());
        // The tag is written only by the gender dialog, e.g. picking the second item stores 2; the
        // text shown by initData leaves it null.
        Integer sex = (Integer) tvSex.getTag();
        if (sex != null && sex != 0) {
            params.setSex(sex);
        }
        String nation = tvNation.getText().toString();
        if (StrUtil.notEmptyOrNull(nation)) {
            params.setNation(nation);
        }
        if (birthday != null) {
            params.setBirthday(birthday);
        }
        String address = tvAddress.getText().toString();
        if (StrUtil.notEmptyOrNull(address)) {
            params.setAddress(address);
        }

        if (deadlineStart != null) {
            params.setStartDate(deadlineStart);
        }

        if (deadlineEnd != null) {
            params.setEndDate(deadlineEnd);
        }
        String issueOffice = tvIssueOffice.getText().toString();
        if (StrUtil.notEmptyOrNull(issueOffice)) {
            params.setIssueAuthority(issueOffice);
        }
        String idCard = tvID.getText().toString();
        if (StrUtil.notEmptyOrNull(idCard)) {
            params.setIdCard(idCard);
        }


        // The callback shows a success toast and closes the screen; nothing is stored locally.
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                L.toastShort("编辑工人身份证成功~");
                LaborWorkerIDCardActivity.this.finish();
            }
        });
    }

    /**
     * The base handler runs first; then the view id picks the action, and every branch except
     * submit edits one field.
     */
    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            sendData();
        } else if (v.getId() == R.id.tr_name) {
            // The shared input dialog takes the text view itself and writes the entered text into
            // it, which sendData later reads back.
            DialogUtil.inputCommonDialog(ctx, "姓名", tvName);
        } else if (v.getId() == R.id.tr_nation) {
            DialogUtil.inputCommonDialog(ctx, "民族", tvNation);
        } else if (v.getId() == R.id.tr_address) {
            DialogUtil.inputCommonDialog(ctx, "住址", tvAddress);
        } else if (v.getId() == R.id.tr_issue_office) {
            DialogUtil.inputCommonDialog(ctx, "签发机关", tvIssueOffice);
        } else if (v.getId() == R.id.tr_ID) {
            DialogUtil.inputCommonDialog(ctx, "身份证号", tvID);
        } else if (v.getId() == R.id.tr_sex) {
            // If building or showing the gender dialog throws, the error is only printed and no
            // gender is changed.
            try {
                final String[] items = new String[]{GenderEnum.MALE.strName(), GenderEnum.FEMALE.strName()};
                // Items are listed male then female, so an item's index plus one is the value
                // stored in the tvSex tag.
                sexDialog = DialogUtil.initLongClickDialog(ctx, "性别", items, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView dlgTitle = (TextView) v.findViewById(R.id.tv_dlg_title); // title
                        sexDialog.dismiss();
                        // The tapped item carries its index as the tag of its title view; e.g.
                        // tapping female gives pos 1, tag 2 and text items[1].
                        int pos = (Integer) dlgTitle.getTag();
                        tvSex.setTag(pos + 1);
                        tvSex.setText(items[pos]);
                    }
                });
                sexDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tr_birth) {
            // Each date dialog opens on the current time and, on change, saves the millisecond
            // value for sendData and shows it formatted as a date.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                    "选择出生年月日", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long date) {
                    birthday = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvBirth.setText(strTime);
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.tv_deadline_start) {
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                    "选择起始有效期限", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long date) {
                    deadlineStart = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvDeadlineStart.setText(strTime);
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.tv_deadline_end) {
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                    "选择终止有效期限", new SharedDateDialog.onDateChangedListener() {
                @Override
                public void dateChanged(Long date) {
                    deadlineEnd = date;
                    String strTime = TimeUtils.getDateYMDFromLong(date);
                    tvDeadlineEnd.setText(strTime);
                }
            });
            eDateDialog.show();
        }
    }
}
