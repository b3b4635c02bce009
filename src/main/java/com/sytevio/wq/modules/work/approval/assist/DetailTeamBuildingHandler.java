/*
 * Builds a read-only detail view of a team-building approval and appends it to a container
 * supplied by the caller. initDetailData empties the container left over from the previous call,
 * records the new one and delegates to initData. initData inflates two layouts. The first is the
 * form layout with its icons hidden and its text fields disabled. The second is an attachment
 * section backed by a PictureGridView. It copies each non-empty field of the data object into the
 * form and adds both layouts to the container in that order.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalTeamBuildingData;

public class DetailTeamBuildingHandler {

    /**
     * A single holder instance is shared across calls; each initData run overwrites every
     * reference in it with views from the newly inflated layouts.
     */
    private TeamBuildingApprovalHandler.ViewHodler viewHodler = new TeamBuildingApprovalHandler.ViewHodler();
    private ApprovalDetailActivity ctx;
    /**
     * Container used by the most recent initDetailData call; it is null until the first call.
     */
    private LinearLayout llContain;

    /**
     * Attachment grid created anew on each initData run.
     */
    private PictureGridView pictureView;

    /**
     * The activity is used as the Context for inflation and for the picture grid.
     */
    public DetailTeamBuildingHandler(ApprovalDetailActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Calling this again with the same container clears the previous rendering before adding new
     * views. Calling it with a different container clears the old container instead and leaves the
     * new one as it is.
     */
    public void initDetailData(ApprovalTeamBuildingData approvalTeamBuildingData, LinearLayout llDetails) {

        if (llContain != null) {
            llContain.removeAllViews();
        }
        llContain = llDetails;
        initData(approvalTeamBuildingData);
    }

    private void initData(ApprovalTeamBuildingData approvalTeamBuildingData) {

        // A null data object adds nothing, so the container stays empty after the clear above.
        if (approvalTeamBuildingData != null) {

            // The view is inflated with a null parent and only attached to llContain further down,
            // after all its fields are filled.
            View view = LayoutInflater.from(ctx).inflate(
                    R.layout.view_reused_teambuilding_new, null);

            this.viewHodler.llTeamBuildingDepartment = (LinearLayout) view.findViewById(R.id.llTeamBuildingDepartment);
            this.viewHodler.tvTeamBuildingDepartment = (TextView) view.findViewById(R.id.tvTeamBuildingDepartment);
            this.viewHodler.ivTeamBuildingDepartment = (CommonImageView) view.findViewById(R.id.ivTeamBuildingDepartment);
            // The icon beside each row is hidden and the text fields are disabled so the reused
            // input layout acts as a read-only display.
            this.viewHodler.ivTeamBuildingDepartment.setVisibility(View.GONE);
            this.viewHodler.llTeamBuildingGroup = (LinearLayout) view.findViewById(R.id.llTeamBuildingGroup);
            this.viewHodler.tvTeamBuildingGroup = (TextView) view.findViewById(R.id.tvTeamBuildingGroup);
            this.viewHodler.ivTeamBuildingGroup = (CommonImageView) view.findViewById(R.id.ivTeamBuildingGroup);
            this.viewHodler.ivTeamBuildingGroup.setVisibility(View.GONE);
            this.viewHodler.llTeamBuildingManNumber = (LinearLayout) view.findViewById(R.id.llTeamBuildingManNumber);
            this.viewHodler.tvTeamBuildingManNumber = (TextView) view.findViewById(R.id.tvTeamBuildingManNumber);
            this.viewHodler.tvTeamBuildingManNumber.setEnabled(false);
            this.viewHodler.ivTeamBuildingManNumber = (CommonImageView) view.findViewById(R.id.ivTeamBuildingManNumber);
            this.viewHodler.ivTeamBuildingManNumber.setVisibility(View.GONE);
            this.viewHodler.llTeamBuildingTime = (LinearLayout) view.findViewById(R.id.llTeamBuildingTime);
            this.viewHodler.tvTeamBuildingTime = (TextView) view.findViewById(R.id.tvTeamBuildingTime);
            this.viewHodler.ivTeamBuildingTime = (CommonImageView) view.findViewById(R.id.ivTeamBuildingTime);
            this.viewHodler.ivTeamBuildingTime.setVisibility(View.GONE);
            this.viewHodler.llTeamBuildingBudget = (LinearLayout) view.findViewById(R.id.llTeamBuildingBudget);
            this.viewHodler.tvTeamBuildingBudget = (TextView) view.findViewById(R.id.tvTeamBuildingBudget);
            this.viewHodler.tvTeamBuildingBudget.setEnabled(false);
            // The filter also applies to setText, so the displayed budget including the leading
            // currency sign is cut to 15 characters. For example, a 16-digit amount shows as the
            // sign plus its first 14 digits.
            this.viewHodler.tvTeamBuildingBudget.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            this.viewHodler.ivTeamBuildingBudget = (CommonImageView) view.findViewById(R.id.ivTeamBuildingBudget);
            this.viewHodler.ivTeamBuildingBudget.setVisibility(View.GONE);
            this.viewHodler.llTeamBuildingReason = (LinearLayout) view.findViewById(R.id.llTeamBuildingReason);
            this.viewHodler.tvTeamBuildingReason = (TextView) view.findViewById(R.id.tvTeamBuildingReason);
            this.viewHodler.tvTeamBuildingReason.setEnabled(false);
            this.viewHodler.tvTeamBuildingRemark = (TextView) view.findViewById(R.id.tvTeamBuildingRemark);
            this.viewHodler.tvTeamBuildingRemark.setEnabled(false);

            if(StrUtil.notEmptyOrNull(approvalTeamBuildingData.getBusinessDivisionName())) {
                this.viewHodler.tvTeamBuildingDepartment.setText(approvalTeamBuildingData.getBusinessDivisionName());
            }

            if(StrUtil.notEmptyOrNull(approvalTeamBuildingData.getLeagueDepartmentName())) {
                this.viewHodler.tvTeamBuildingGroup.setText(approvalTeamBuildingData.getLeagueDepartmentName());
            }

            if(StrUtil.notEmptyOrNull(approvalTeamBuildingData.getPeopleCount())) {
                this.viewHodler.tvTeamBuildingManNumber.setText(approvalTeamBuildingData.getPeopleCount());
            }

            // The date is stored as a long and shown through TimeUtils.getDateYMDFromLong; a null
            // date leaves the layout's default text.
            if(approvalTeamBuildingData.getLeagueConstructionDate() != null) {
                this.viewHodler.tvTeamBuildingTime.
                        setText(TimeUtils.getDateYMDFromLong(approvalTeamBuildingData.getLeagueConstructionDate()));
            }

            if(StrUtil.notEmptyOrNull(approvalTeamBuildingData.getBudgetMoney())) {
                this.viewHodler.tvTeamBuildingBudget.setText("￥"+approvalTeamBuildingData.getBudgetMoney());
            }

            if(StrUtil.notEmptyOrNull(approvalTeamBuildingData.getLeagueConstructionReason())) {
                this.viewHodler.tvTeamBuildingReason.setText(approvalTeamBuildingData.getLeagueConstructionReason());
            } else {
                // Clearing the hint keeps an empty reason blank rather than showing the input
                // prompt from the shared layout.
                this.viewHodler.tvTeamBuildingReason.setHint("");
            }

            if(StrUtil.notEmptyOrNull(approvalTeamBuildingData.getRemark())) {
                this.viewHodler.tvTeamBuildingRemark.setText(approvalTeamBuildingData.getRemark());
            } else {
                // Same as for the reason: an empty remark shows a blank field.
                this.viewHodler.tvTeamBuildingRemark.setHint("");
            }

            // The form block is added before the attachment block, which fixes their vertical
            // order in the container.
            llContain.addView(view);

            View file = LayoutInflater.from(ctx).inflate(
                    R.layout.view_reused_apply_details, null);

            this.viewHodler.llApplyNoteDetails = (LinearLayout) file.findViewById(R.id.llApplyNoteDetails);
            // The apply-note row of the shared details layout is not used for this approval type.
            this.viewHodler.llApplyNoteDetails.setVisibility(View.GONE);
            this.viewHodler.tvApplyNoteDetail = (TextView) file.findViewById(R.id.tvApplyNoteDetail);

            this.viewHodler.trFile = (TableRow) file.findViewById(R.id.trFile);
            this.viewHodler.llPic = (LinearLayout) file.findViewById(R.id.llPic);

            // The second argument is false here; the grid is created even when there are no files.
            pictureView = new PictureGridView(ctx, false);
            this.viewHodler.llPic.addView(pictureView);

            // 附件显示
            if (StrUtil.notEmptyOrNull(approvalTeamBuildingData.getFiles())) {// 当前附件不为空
                // The file row is only made visible when the data carries files; otherwise it
                // keeps the visibility set in the layout.
                this.viewHodler.trFile.setVisibility(View.VISIBLE);
                GlobalUtil.setFileView(approvalTeamBuildingData.getFiles(), pictureView);
            }

            // The attachment block is appended last, below the form.
            llContain.addView(file);
        }

    }
}
