/*
 * Builds the team-building approval form inside the host activity, lets the user fill it in, and
 * checks and copies it into the activity's request parameters. initView inflates the form, adds
 * the picture grid, wires the pickers and fills fields from any existing approval data. The
 * business-division row loads its choices from the server. The team-department row opens a contact
 * picker, and onResult later reads that selection back into the form. sendInit then reads the
 * views in a fixed order and stops at the first missing value. The handler, its callbacks and
 * onResult share the view holder, the chosen date and the department id kept as a tag on the
 * department text view.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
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
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingData;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamBuildingApprovalHandler {

    /**
     * Host activity that supplies the content container, inflater, selection data, database helper
     * and the parameter object that sendInit fills.
     */
    private ApprovalNewActivity ctx;
    private LinearLayout llFile;
    private LinearLayout llPic;
    private ArrayList<LinearLayout> llDetails;
    private ViewHodler viewHodler = new ViewHodler();

    /**
     * Kept as a field so the row click listener built inside the server callback can dismiss the
     * same dialog it belongs to.
     */
    private Dialog depDialog;
    /**
     * Existing approval to show in the form; may be null, in which case initView leaves every
     * field at its layout default.
     */
    private ApprovalTeamBuildingData approvalData;
    /**
     * Chosen team-building date in epoch milliseconds; stays null until the date dialog reports a
     * value or initView copies one from approvalData, and sendInit rejects null.
     */
    private Long time;

    /**
     * Only stores references; no view is looked up until initView runs.
     */
    public TeamBuildingApprovalHandler(ApprovalNewActivity ctx, ApprovalTeamBuildingData approvalData) {
        this.ctx = ctx;
        this.approvalData = approvalData;
    }

    /**
     * Must run before onResult or sendInit, because both read view holder fields that are only
     * assigned here and would otherwise throw NullPointerException.
     */
    public void initView() {
        llFile = (LinearLayout) ctx.findViewById(R.id.llFile);
        llFile.setVisibility(View.VISIBLE);
        llPic = (LinearLayout) ctx.findViewById(R.id.llPic);

        // The grid is stored on the activity rather than here, so the activity owns it and reads
        // it back through getPictrueView.
        ctx.setPictrueView(new PictureGridView(ctx, !ctx.isModifyMode()));
        ctx.getPictrueView().setSingleAdd(true);
        llPic.addView(ctx.getPictrueView());
        // Inflated with no parent and then added to the activity's content container, which places
        // the form below whatever that container already holds.
        LinearLayout view = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_teambuilding_new, null);
        ctx.getLlContent().addView(view);

        viewHodler.llTeamBuildingDepartment = (LinearLayout) view.findViewById(R.id.llTeamBuildingDepartment);                 //所属事业部线性布局
        viewHodler.tvDepartmentTitle = (TextView) view.findViewById(R.id.tvDepartmentTitle);                                   //所属事业部标题
        viewHodler.tvTeamBuildingDepartment = (TextView) view.findViewById(R.id.tvTeamBuildingDepartment);                     //所属事业部内容
        viewHodler.ivTeamBuildingDepartment = (CommonImageView) view.findViewById(R.id.ivTeamBuildingDepartment);               //所属事业部箭头
        ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subordinateDepartment();
            }
        }, viewHodler.llTeamBuildingDepartment);           //所属事业部点击事件

        viewHodler.llTeamBuildingGroup = (LinearLayout) view.findViewById(R.id.llTeamBuildingGroup);                            //团建部门
        viewHodler.tvGroupTitle = (TextView) view.findViewById(R.id.tvGroupTitle);                                              //团建部门标题
        viewHodler.tvTeamBuildingGroup = (TextView) view.findViewById(R.id.tvTeamBuildingGroup);                                //团建部门名称
        viewHodler.ivTeamBuildingGroup = (CommonImageView) view.findViewById(R.id.ivTeamBuildingGroup);                          //团建部门箭头
        ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择部门，1023 为返回时的请求码
                depChoose(ctx, "选择团建部门", ctx.getSelectData(), ctx.getCoIdParam(), 1023);
            }
        }, viewHodler.llTeamBuildingGroup);

        viewHodler.llTeamBuildingManNumber = (LinearLayout) view.findViewById(R.id.llTeamBuildingManNumber);                   //团建人数
        viewHodler.tvManNumberTitle = (TextView) view.findViewById(R.id.tvManNumberTitle);                                     //团建人数标题
        viewHodler.tvTeamBuildingManNumber = (TextView) view.findViewById(R.id.tvTeamBuildingManNumber);                       //团建人数内容
        viewHodler.ivTeamBuildingManNumber = (CommonImageView) view.findViewById(R.id.ivTeamBuildingManNumber);                //团建人数

        viewHodler.llTeamBuildingTime = (LinearLayout) view.findViewById(R.id.llTeamBuildingTime);                                             //团建日期
        viewHodler.tvTimeTitle = (TextView) view.findViewById(R.id.tvTimeTitle);                                                               //团建日期title
        viewHodler.tvTeamBuildingTime = (TextView) view.findViewById(R.id.tvTeamBuildingTime);                                                 //团建日期内容
        ViewUtils.bindClickListenerOnViews(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens at the current time, not at a date chosen earlier or
                // loaded from approvalData.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {

                    @Override
                    public void dateChanged(Long date) {
                        // Keeps the full millisecond value for sendInit, while the text view shows
                        // only year, month and day.
                        time = date;
                        String strTime = TimeUtils.getDateYMDFromLong(date);
                        viewHodler.tvTeamBuildingTime.setText(strTime);
                    }
                });
                eDateDialog.show();

            }
        }, viewHodler.llTeamBuildingTime);

        viewHodler.ivTeamBuildingTime = (CommonImageView) view.findViewById(R.id.ivTeamBuildingTime);                                          //团建日期

        viewHodler.llTeamBuildingBudget = (LinearLayout) view.findViewById(R.id.llTeamBuildingBudget);                                         //预算
        viewHodler.tvBudgetTitle = (TextView) view.findViewById(R.id.tvBudgetTitle);                                                           //预算title
        viewHodler.tvTeamBuildingBudget = (TextView) view.findViewById(R.id.tvTeamBuildingBudget);                                             //预算内容
        viewHodler.tvTeamBuildingBudget.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or blank input leaves money at 0.0, so XUtil.moneyLenth is called after
                // every edit, including one that clears the field.
                Double money = 0.0;
                String price = viewHodler.tvTeamBuildingBudget.getText().toString().trim();
                if (StrUtil.notEmptyOrNull(price)) {
                    // A partial entry such as "." or "-" also counts as 0.0 while typing.
                    money = ConvertUtil.toDouble(price);
                }
                XUtil.moneyLenth(viewHodler.tvTeamBuildingBudget, money);
            }
        });
        viewHodler.ivTeamBuildingBudget = (CommonImageView) view.findViewById(R.id.ivTeamBuildingBudget);                                     //预算

        viewHodler.llTeamBuildingReason = (LinearLayout) view.findViewById(R.id.llTeamBuildingReason);                                          //事由
        viewHodler.tvReasonTitle = (TextView) view.findViewById(R.id.tvReasonTitle);                                                            //事由title
        viewHodler.tvTeamBuildingReason = (TextView) view.findViewById(R.id.tvTeamBuildingReason);                                              //事由内容
        viewHodler.tvTeamBuildingRemark = (TextView) view.findViewById(R.id.tvTeamBuildingRemark);                                              //备注内容

        // Each value is written only when it is present, so an empty or null field in the loaded
        // data keeps the layout's default text instead of being blanked.
        if (approvalData != null) {
            if (StrUtil.notEmptyOrNull(approvalData.getBusinessDivisionName())) {
                viewHodler.tvTeamBuildingDepartment.setText(approvalData.getBusinessDivisionName());
            }
            // Only the department name is shown here; the tag that sendInit needs as the
            // department id is set only by onResult.
            if (StrUtil.notEmptyOrNull(approvalData.getLeagueDepartmentName())) {
                viewHodler.tvTeamBuildingGroup.setText(approvalData.getLeagueDepartmentName());
            }
            if (StrUtil.notEmptyOrNull(approvalData.getPeopleCount())) {
                viewHodler.tvTeamBuildingManNumber.setText(approvalData.getPeopleCount());
            }
            // Copying the date into time as well as the text lets sendInit accept a loaded form
            // without the user choosing the date again.
            if (approvalData.getLeagueConstructionDate() != null) {
                time = approvalData.getLeagueConstructionDate();
                viewHodler.tvTeamBuildingTime.setText(TimeUtils.getDateYMDFromLong(approvalData.getLeagueConstructionDate().longValue()));
            }
            if (StrUtil.notEmptyOrNull(approvalData.getBudgetMoney())) {
                viewHodler.tvTeamBuildingBudget.setText(approvalData.getBudgetMoney());
            }
            if (StrUtil.notEmptyOrNull(approvalData.getLeagueConstructionReason())) {
                viewHodler.tvTeamBuildingReason.setText(approvalData.getLeagueConstructionReason());
            }
            if (StrUtil.notEmptyOrNull(approvalData.getRemark())) {
                viewHodler.tvTeamBuildingRemark.setText(approvalData.getRemark());
            }
        }
    }


    /**
     * 所属事业部
     */
    private void subordinateDepartment() {
        // Asks the server for the division list each time the row is tapped and shows the
        // dictValue of every entry as a row in a list dialog. For example, entries with values A
        // and B give items ["A","B"], and tapping the second row yields tag 1 and sets the text to
        // "B".
        ServiceParams params = new ServiceParams(RequestType.COST_CLASSIFICATION_LIST.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                // On failure nothing is shown and the division text stays as it was.
                if (resultEx.isSuccess()) {
                    // Clearing empties the old list object before the shared static field is
                    // pointed at the new one, so any other holder of the old reference also sees
                    // it empty.
                    FirstLevelDepartmentUtil.classificationDataList.clear();
                    FirstLevelDepartmentUtil.classificationDataList = resultEx.getDataArray(ClassificationData.class);
                    final List<String> strings = new ArrayList<>();
                    if (FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
                        for (int i = 0; i < FirstLevelDepartmentUtil.classificationDataList.size(); i++) {
                            strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
                        }
                    }
                    // Captured as final so the click listener maps a tapped row position straight
                    // to its label.
                    final String[] items = strings.toArray(new String[strings.size()]);
                    depDialog = DialogUtil.initLongClickDialog(ctx, "所属事业部", items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is cast to Integer and used as an index into items, so rows
                            // and items must stay in the same order.
                            int pos = (Integer) v.getTag();
                            depDialog.dismiss();

                            // Only the label is kept; sendInit reads this text back as the
                            // business division name.
                            viewHodler.tvTeamBuildingDepartment.setText(items[pos]);
                        }
                    });
                    depDialog.show();
                }
            }
        });
    }

    /**
     * 部门选择
     */
    public static void depChoose(SharedDetailTitleActivity ctx, String title, ContactIntentData intentData, String coId, int re) {
        intentData.setAtTitle(title);
        //选择提入人范围
        intentData.setSelCoId(coId);
        // Also sets the title and the selection scope before the picker starts, because
        // chooseOthers receives the configured object.
        intentData.setClickable(false);
        // 只显示部门
        intentData.setOnlyDep(true);
        // 只能选择单个部门
        intentData.setDepRadio(true);

        ContactUtil.chooseOthers(ctx, intentData, re, true);
    }


    public static class ViewHodler {

        public LinearLayout llPic, llApplyNoteDetails;
        public TextView tvApplyNoteDetail;

        public TableRow trFile;   //附件

        public LinearLayout llTeamBuildingDepartment;                                    //所属事业部
        public TextView tvDepartmentTitle;
        public TextView tvTeamBuildingDepartment;
        public CommonImageView ivTeamBuildingDepartment;

        public LinearLayout llTeamBuildingGroup;                                     //团建部门
        public TextView tvGroupTitle;
        public TextView tvTeamBuildingGroup;
        public CommonImageView ivTeamBuildingGroup;

        public LinearLayout llTeamBuildingManNumber;                                  //团建人数
        public TextView tvManNumberTitle;
        public TextView tvTeamBuildingManNumber;
        public CommonImageView ivTeamBuildingManNumber;

        public LinearLayout llTeamBuildingTime;                                        //团建时间
        public TextView tvTimeTitle;
        public TextView tvTeamBuildingTime;
        public CommonImageView ivTeamBuildingTime;

        public LinearLayout llTeamBuildingBudget;                                       //团建预算
        public TextView tvBudgetTitle;
        public TextView tvTeamBuildingBudget;
        public CommonImageView ivTeamBuildingBudget;

        public LinearLayout llTeamBuildingReason;                                       //团建事由
        public TextView tvReasonTitle;
        public TextView tvTeamBuildingReason;
        public TextView tvTeamBuildingRemark;

    }

    /**
     * Handles the picker's return. It reads the selected department id string, clears the contact
     * module's shared at-data, and if an id is present stores it as the department view's tag. It
     * then looks up the department's name in the local database for the current company.
     */
    public void onResult() {
        // 选择团建部门后的返回结果
        String scDpIds = ctx.getSelectData().getParamDepIdStr();    //dpIdStr
        ContactApplicationLogic.getInstance().setmAtData(null);
        if (StrUtil.notEmptyOrNull(scDpIds)) {  //选中的部门Id
            // This tag is the only source sendInit uses for the department id, so it is set even
            // when the name lookup below finds nothing.
            viewHodler.tvTeamBuildingGroup.setTag(scDpIds);
            // Values are quoted inside the where clause, so escapeSql doubles any single quote to
            // keep each value inside its literal.
            DepartmentData departmentData = ctx.getDbUtil().findByWhere(DepartmentData.class, "departmentId ='" + escapeSql(scDpIds) + "' and coId ='" + escapeSql(ctx.getCoIdParam()) + "'");
            // When no row matches, or the name is empty, the previous text stays while the tag
            // already holds the new id.
            if (departmentData != null && StrUtil.notEmptyOrNull(departmentData.getDepartmentName())) {
                viewHodler.tvTeamBuildingGroup.setText(departmentData.getDepartmentName());     //部门名称
            }
        }
    }

    // 转义单引号，防止拼接到查询条件中的值破坏语句
    private static String escapeSql(String value) {
        // Doubles each single quote, e.g. a'b becomes a''b; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 创建发送审批预处理
     */
    public boolean sendInit() {
        boolean flag = false;
        //所属事业部校验
        String depStr = viewHodler.tvTeamBuildingDepartment.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(depStr)) {
            ctx.getApprovalTeamBuildingParams().setBusinessDivisionName(depStr);
        } else {
            L.toastShort("请选择所属事业部~");
            return flag;
        }

        //团建部门校验
        String groupId = (String) viewHodler.tvTeamBuildingGroup.getTag();
        if (StrUtil.notEmptyOrNull(groupId)) {
            ctx.getApprovalTeamBuildingParams().setLeagueDepartmentId(groupId);
        } else {
            L.toastShort("请选择团建部门~");
            return flag;
        }

        //团建部门名称
        String groupStr = viewHodler.tvTeamBuildingGroup.getText().toString().trim();
        // Optional: an empty name is skipped without failing.
        if (StrUtil.notEmptyOrNull(groupStr)) {
            ctx.getApprovalTeamBuildingParams().setLeagueDepartmentName(groupStr);
        }

        //团建人数校验
        String manNumberStr = viewHodler.tvTeamBuildingManNumber.getText().toString().trim();
        // Blank input stays 0 and is rejected below. Text that is not an integer makes
        // Integer.parseInt throw NumberFormatException, which this method does not catch.
        Integer manNumber = 0;
        if (StrUtil.notEmptyOrNull(manNumberStr)) {
            manNumber = Integer.parseInt(manNumberStr);
        }
        // Only exactly zero is rejected; for example "12" passes and is sent as 12.
        if (manNumber != 0) {
            ctx.getApprovalTeamBuildingParams().setPeopleCount(manNumber);
        } else {
            L.toastShort("请输入团建人数~");
            return flag;
        }


        //团建时间校验
        if (time != null) {
            ctx.getApprovalTeamBuildingParams().setLeagueConstructionDate(time);
        } else {
            L.toastShort("请选择团建日期~");
            return flag;
        }

        //预算校验
        String budgetStr = viewHodler.tvTeamBuildingBudget.getText().toString().trim();
        // Blank input stays 0.0 and is rejected below; "150.5" would be sent as 150.5.
        Double budget = 0.0;
        if (StrUtil.notEmptyOrNull(budgetStr)) {
            budget = ConvertUtil.toDouble(budgetStr);
        }
        // The Double is unboxed and compared with zero, so only a value equal to zero fails.
        if (budget != 0) {
            ctx.getApprovalTeamBuildingParams().setBudgetMoney(budget);
        } else {
            L.toastShort("请输入预算金额~");
            return flag;
        }


        //团建事由校验
        String reason = viewHodler.tvTeamBuildingReason.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(reason)) {
            ctx.getApprovalTeamBuildingParams().setLeagueConstructionReason(reason);   //团建事由
        } else {
            L.toastShort("请输入团建事由~");
            return flag;
        }

        //团建事由备注
        String remark = viewHodler.tvTeamBuildingRemark.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(remark)) {
            ctx.getApprovalTeamBuildingParams().setRemark(remark);       //备注
        }
        flag = true;

        return flag;
    }
}
