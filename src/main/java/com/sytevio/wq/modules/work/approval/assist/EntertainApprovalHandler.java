/*
 * Builds the input form for an entertainment approval inside ApprovalNewActivity and later
 * validates it into the activity's request parameters. initView must run first: it adds the
 * attachment grid and the form layout, fills the shared holder, wires the department picker, date
 * dialog and budget watcher, and pre-fills fields when approvalData is given. Tapping the
 * department row calls subordinateDepartment. That method fetches the classification list from the
 * server, stores it in FirstLevelDepartmentUtil and shows a picker that writes the chosen value
 * back into the form. sendInit reads the form fields in a fixed order and copies them into
 * getApprovalEntertainParams. It stops at the first missing required field.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.approvalUtil.FirstLevelDepartmentUtil;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainData;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class EntertainApprovalHandler {

    /**
     * Filled by initView; sendInit and the listeners read the text views through it, so they
     * depend on initView having run.
     */
    private ViewHodler viewHodler = new ViewHodler();
    private ApprovalNewActivity ctx;

    /**
     * Existing approval used to pre-fill the form; null means a fresh form with nothing
     * pre-filled.
     */
    private ApprovalEntertainData approvalData;

    private LinearLayout llFile, llPic;

    private ArrayList<LinearLayout> llDetails;
    /**
     * Kept as a field so the item click listener created in subordinateDepartment can dismiss the
     * dialog it belongs to.
     */
    private Dialog depDialog;

    /**
     * Selected entertainment date in milliseconds. It is set by the date dialog or by pre-fill,
     * and sendInit requires it to be non-null.
     */
    private Long time;

    public EntertainApprovalHandler(ApprovalNewActivity ctx, ApprovalEntertainData approvalData) {
        this.ctx = ctx;
        this.approvalData = approvalData;
    }

    public void initView() {

        // The file and picture containers come from the activity's own layout, not from the
        // inflated form.
        llFile = (LinearLayout) ctx.findViewById(R.id.llFile);
        llFile.setVisibility(View.VISIBLE);
        llPic = (LinearLayout) ctx.findViewById(R.id.llPic);

        // The grid is stored on the activity, which owns it. Its second argument is the negation
        // of the activity's modify mode.
        ctx.setPictrueView(new PictureGridView(ctx,!ctx.isModifyMode()));
        ctx.getPictrueView().setSingleAdd(true);
        llPic.addView(ctx.getPictrueView());

        LinearLayout view = (LinearLayout) ctx.getInflater().inflate(
                R.layout.view_reused_entertain_new, null);

        // The form is attached to the activity's content container right after inflation, before
        // its fields are bound.
        ctx.getLlContent().addView(view);

        this.viewHodler.llEntertainDepartment = (LinearLayout) view.findViewById(R.id.llEntertainDepartment);
        this.viewHodler.tvDepartmentTitle = (TextView) view.findViewById(R.id.tvDepartmentTitle);
        this.viewHodler.tvEntertainDepartment = (TextView) view.findViewById(R.id.tvEntertainDepartment);
        this.viewHodler.ivEntertainDepartment = (CommonImageView) view.findViewById(R.id.ivEntertainDepartment);

        // Each tap on the department row issues a new server request rather than reusing a cached
        // list.
        ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subordinateDepartment();
            }
        }, this.viewHodler.llEntertainDepartment);

        this.viewHodler.llEntertainCompany = (LinearLayout) view.findViewById(R.id.llEntertainCompany);
        this.viewHodler.tvCompanyTitle = (TextView) view.findViewById(R.id.tvCompanyTitle);
        this.viewHodler.tvEntertainCompany = (TextView) view.findViewById(R.id.tvEntertainCompany);
        this.viewHodler.ivEntertainCompany = (CommonImageView) view.findViewById(R.id.ivEntertainCompany);
        this.viewHodler.llEntertainManNumber = (LinearLayout) view.findViewById(R.id.llEntertainManNumber);
        this.viewHodler.tvManNumberTitle = (TextView) view.findViewById(R.id.tvManNumberTitle);
        this.viewHodler.tvEntertainManNumber = (TextView) view.findViewById(R.id.tvEntertainManNumber);
        this.viewHodler.ivEntertainManNumber = (CommonImageView) view.findViewById(R.id.ivEntertainManNumber);
        this.viewHodler.llEntertainTime = (LinearLayout) view.findViewById(R.id.llEntertainTime);
        this.viewHodler.tvTimeTitle = (TextView) view.findViewById(R.id.tvTimeTitle);
        this.viewHodler.tvEntertainTime = (TextView) view.findViewById(R.id.tvEntertainTime);
        this.viewHodler.ivEntertainTime = (CommonImageView) view.findViewById(R.id.ivEntertainTime);

        ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on every tap and opens at the current time, not at a
                // previously chosen date.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        // The raw long is kept for sendInit, while the text view only receives the
                        // formatted date.
                        time = date;
                        String strDeadLine = TimeUtils.getDateYMDFromLong(date);
                        viewHodler.tvEntertainTime.setText(strDeadLine);
                    }
                });
                eDateDialog.show();
            }
        }, this.viewHodler.llEntertainTime);

        this.viewHodler.llEntertainMan = (LinearLayout) view.findViewById(R.id.llEntertainMan);
        this.viewHodler.tvEntertainMan = (TextView) view.findViewById(R.id.tvEntertainMan);
        this.viewHodler.ivEntertainMan = (CommonImageView) view.findViewById(R.id.ivEntertainMan);
        this.viewHodler.llEntertainBudget = (LinearLayout) view.findViewById(R.id.llEntertainBudget);
        this.viewHodler.tvBudgetTitle = (TextView) view.findViewById(R.id.tvBudgetTitle);
        this.viewHodler.tvEntertainBudget = (TextView) view.findViewById(R.id.tvEntertainBudget);
        this.viewHodler.tvEntertainBudget.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            // Empty text is treated as 0. Text that does not parse as a double returns early, so
            // XUtil.moneyLenth is not called for it.
            public void afterTextChanged(Editable s) {
                Double money = 0D;
                String price = (viewHodler.tvEntertainBudget.getText()
                        .toString().trim());
                if (StrUtil.notEmptyOrNull(price)) {
                    try {
                        money = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }

                XUtil.moneyLenth(viewHodler.tvEntertainBudget, money);
            }
        });
        this.viewHodler.ivEntertainBudget = (CommonImageView) view.findViewById(R.id.ivEntertainBudget);
        this.viewHodler.llEntertainReason = (LinearLayout) view.findViewById(R.id.llEntertainReason);
        this.viewHodler.tvReasonTitle = (TextView) view.findViewById(R.id.tvReasonTitle);
        this.viewHodler.tvEntertainReason = (TextView) view.findViewById(R.id.tvEntertainReason);
        this.viewHodler.tvEntertainRemark = (TextView) view.findViewById(R.id.tvEntertainRemark);

        //当该activity用于详情展示时
        if (approvalData != null) {

            // Pre-fill only writes non-empty values, so absent fields keep the layout's defaults.
            // The budget is not pre-filled here.
            if(StrUtil.notEmptyOrNull(approvalData.getBusinessDivisionName())) {
                this.viewHodler.tvEntertainDepartment.setText(approvalData.getBusinessDivisionName());
            }

            if(StrUtil.notEmptyOrNull(approvalData.getServeUnit())) {
                this.viewHodler.tvEntertainCompany.setText(approvalData.getServeUnit());
            }

            if(StrUtil.notEmptyOrNull(approvalData.getServePeopleCount())) {
                this.viewHodler.tvEntertainManNumber.setText(approvalData.getServePeopleCount());
            }

            if(approvalData.getServeDate() != null) {
                // Pre-filling the date also sets time, so a pre-filled form passes the date check
                // in sendInit without a new selection.
                time = approvalData.getServeDate();
                this.viewHodler.tvEntertainTime.
                        setText(TimeUtils.getDateYMDFromLong(approvalData.getServeDate()));
            }

            if(StrUtil.notEmptyOrNull(approvalData.getReceptionPeople())) {
                this.viewHodler.tvEntertainMan.setText(approvalData.getReceptionPeople());
            }

            if (StrUtil.notEmptyOrNull(approvalData.getReceptionReason())) {
                this.viewHodler.tvEntertainReason.setText(approvalData.getReceptionReason());
            }

            if (StrUtil.notEmptyOrNull(approvalData.getRemark())) {
                this.viewHodler.tvEntertainRemark.setText(approvalData.getRemark());
            }

        }

    }

    /**
     * Only a successful result opens the picker. On failure nothing is shown and the department
     * text keeps its previous value.
     */
    private void subordinateDepartment() {
        ServiceParams params = new ServiceParams(RequestType.COST_CLASSIFICATION_LIST.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // clear empties the previously held list object before the static reference is
                    // replaced with the new result. Anything still holding the old list sees it
                    // empty.
                    FirstLevelDepartmentUtil.classificationDataList.clear();
                    FirstLevelDepartmentUtil.classificationDataList = result.getDataArray(ClassificationData.class);
                    List<String> strings = new ArrayList<>();
                    if (FirstLevelDepartmentUtil.classificationDataList.size() > 0){
                        for (int i = 0; i < FirstLevelDepartmentUtil.classificationDataList.size(); i++) {
                            // Picker labels are the dictValue of each classification, in the order
                            // the server returned them.
                            strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
                        }
                    }
                    final String[] items = strings.toArray(new String[strings.size()]);
                    depDialog = DialogUtil.initLongClickDialog(ctx,
                            "所属事业部", items,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tag of the clicked item is used as an index into items.
                                    // For example, a tag of 2 writes the third label into the
                                    // department field.
                                    int pos = (int) v.getTag();
                                    depDialog.dismiss();
                                    viewHodler.tvEntertainDepartment.setText(items[pos]);
                                }
                            });
                    depDialog.show();
                }
            }
        });
    }


    /**
     * This must run after initView. Values are written into the activity's params as each check
     * passes, so a false return can leave earlier fields already set.
     */
    public boolean sendInit() {

        // flag is never changed, so every early return yields false.
        boolean flag = false;

        String depStr = viewHodler.tvEntertainDepartment.getText().toString().trim();
        // Required fields are checked in this order: department, unit, count, date, budget,
        // reason. Only the first failing one shows a toast.
        if (StrUtil.notEmptyOrNull(depStr)) {
            ctx.getApprovalEntertainParams().setBusinessDivisionName(depStr);
        } else {
            L.toastShort("请选择所属事业部~");
            return flag;
        }

        String compStr = viewHodler.tvEntertainCompany.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(compStr)) {
            ctx.getApprovalEntertainParams().setServeUnit(compStr);
        } else {
            L.toastShort("请输入招待单位~");
            return flag;
        }

        Integer manNumber = 0;
        String manNumberStr = viewHodler.tvEntertainManNumber.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(manNumberStr)) {
            manNumber = Integer.parseInt(manNumberStr);
        }
        // Empty text and "0" both leave manNumber at 0 and stop with the prompt. For example, "3"
        // parses to 3 and is stored.
        if (manNumber != 0) {
            ctx.getApprovalEntertainParams().setServePeopleCount(manNumber);
        } else {
            L.toastShort("请输入招待人数~");
            return flag;
        }

        if (time != null) {
            ctx.getApprovalEntertainParams().setServeDate(time);
        } else {
            L.toastShort("请选择招待日期~");
            return flag;
        }


        // Reception people and remark are optional; empty values are simply not copied.
        String manStr = viewHodler.tvEntertainMan.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(manStr)) {
            ctx.getApprovalEntertainParams().setReceptionPeople(manStr);
        }

        Double budget = 0D;
        String budgetStr = viewHodler.tvEntertainBudget.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(budgetStr)) {
            budget = ConvertUtil.toDouble(budgetStr);
        }
        if (budget != 0) {
            ctx.getApprovalEntertainParams().setBudgetMoney(budget);
        } else {
            L.toastShort("请输入预算金额~");
            return flag;
        }

        String reasonStr = viewHodler.tvEntertainReason.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(reasonStr)) {
            ctx.getApprovalEntertainParams().setReceptionReason(reasonStr);
        } else {
            L.toastShort("请输入招待事由~");
            return flag;
        }

        String remark = viewHodler.tvEntertainRemark.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(remark)) {
            ctx.getApprovalEntertainParams().setRemark(remark);
        }

        // Reached only when every required field passed; the caller can then submit the params.
        return true;
    }

    /******* View Holder *******/
    public static class ViewHodler {

        /**
         * Holds the form's view references for this handler. The apply-note, file row and picture
         * fields at the end are not assigned by the code in this class.
         */
        public LinearLayout llEntertainDepartment;
        public TextView tvDepartmentTitle;
        public TextView tvEntertainDepartment;
        public CommonImageView ivEntertainDepartment;

        public LinearLayout llEntertainCompany;
        public TextView tvCompanyTitle;
        public TextView tvEntertainCompany;
        public CommonImageView ivEntertainCompany;

        public LinearLayout llEntertainManNumber;
        public TextView tvManNumberTitle;
        public TextView tvEntertainManNumber;
        public CommonImageView ivEntertainManNumber;

        public LinearLayout llEntertainTime;
        public TextView tvTimeTitle;
        public TextView tvEntertainTime;
        public CommonImageView ivEntertainTime;

        public LinearLayout llEntertainMan;
        public TextView tvEntertainMan;
        public CommonImageView ivEntertainMan;

        public LinearLayout llEntertainBudget;
        public TextView tvBudgetTitle;
        public TextView tvEntertainBudget;
        public CommonImageView ivEntertainBudget;

        public LinearLayout llEntertainReason;
        public TextView tvReasonTitle;
        public TextView tvEntertainReason;
        public TextView tvEntertainRemark;

        public LinearLayout llApplyNoteDetails;
        public TextView tvApplyNoteDetail;

        public TableRow trFile;
        public LinearLayout llPic;
    }
}
