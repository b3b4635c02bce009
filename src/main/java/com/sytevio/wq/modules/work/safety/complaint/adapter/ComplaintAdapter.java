/*
 * Shows complaint records as rows with a head picture, a title, a modification time and a coloured
 * status label, and passes row clicks to a listener set from outside. The inner holder looks up
 * its views once, when it is created, and fills them on each bind. The head picture is chosen by
 * comparing the record's two member ids with the logged-in user's id. Remote pictures and the
 * built-in drawable both load through the hosting activity's bitmap helper.
 */
package com.sytevio.wq.modules.work.safety.complaint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;

import java.util.Date;
import java.util.List;

/**
 * 投诉列表适配器
 */
public class ComplaintAdapter extends RecyclerViewAdapter<ComplaintData> {

    /**
     * Hosting activity. Its bitmap helper loads every picture, and its resources supply the status
     * colours.
     */
    private SharedDetailTitleActivity mctx;
    /**
     * Must be set through setItemClickListener before any row is clicked, because the click
     * handler calls it directly.
     */
    OnItemClickListener itemClickListener;


    public ComplaintAdapter(SharedDetailTitleActivity ctx, List<ComplaintData> list, RecyclerView recyclerView) {
        super(ctx, list, recyclerView);
        mctx = ctx;
        // Replaces the copy made by the base constructor with the caller's own list, so this
        // adapter reads that same list object from now on.
        mList = list;
    }

    @Override
    public int updateItem(ComplaintData item) {
        return 0;
    }

    @Override
    public void resetList() {

    }


    @Override
    public BaseViewHolder createViewHolderByViewType(Context context, int viewType) {
        // Inflating with no parent leaves the row without layout params. The base adapter sets
        // full-width, wrap-content params right after this returns.
        View view = View.inflate(context,
                R.layout.complaint_list_item, null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.bindData(position, mList.get(position),getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 显示本地图片资源
     *
     * @param mImageView
     * @param res
     */
    private void showOnePic(CommonImageView mImageView, int res) {

        // Wraps the resource id in a drawable-scheme URI so the loader resolves it locally. No
        // thumbnail type is passed.
        mctx.getBitmapUtil().load(mImageView,
                ImageDownloader.Scheme.DRAWABLE.wrap(res + ""), null);

    }



    /**
     * bindView runs once per created holder, but bindData runs on every reuse, so bindData must
     * reset everything a previous item may have changed.
     */
    protected class ViewHolder extends BaseViewHolder<ComplaintData> {
        private RelativeLayout complaintItem; //投诉布局
        private CommonImageView ivHead;
        private TextView tvAuthor;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvStatus;



        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(int viewType) {
            complaintItem = (RelativeLayout) itemView.findViewById(R.id.complaint_item);
            ivHead = (CommonImageView) itemView.findViewById(R.id.ivHead);
            tvAuthor = (TextView) itemView.findViewById(R.id.tvAuthor);
            // bindData never touches the author line, so it stays hidden on every row.
            tvAuthor.setVisibility(View.GONE);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }

        @Override
        public void bindData(int position, final ComplaintData mItem, int viewType) {
            showHead(ivHead,mItem);
            tvContent.setText(mItem.getTitle());
            // gmtModify must be a decimal string of epoch milliseconds. Anything else makes
            // Long.parseLong throw while the row binds.
            tvTime.setText(TimeUtils.getTime(new Date(Long.parseLong(mItem.getGmtModify()))));
            tvStatus.setVisibility(View.VISIBLE);
            // 复用的条目可能已被隐藏
            complaintItem.setVisibility(View.VISIBLE);
            // The status is parsed as an int in each branch. A value of 1 shows "in progress" in
            // green, 2 shows "done" in gray, 3 hides the whole row layout, and any other number
            // shows a gray "unrecognised" label. A non-numeric status throws
            // NumberFormatException.
            if(Integer.parseInt(mItem.getStatus()) == 1){
                tvStatus.setText("进行中");
                tvStatus.setTextColor(mctx.getResources().getColor(R.color.green));

            }else if(Integer.parseInt(mItem.getStatus())== 2){
                tvStatus.setText("已完成");
                tvStatus.setTextColor(mctx.getResources().getColor(R.color.gray));

            }else if(Integer.parseInt(mItem.getStatus())== 3){
                //被投诉人拉黑投诉人
                complaintItem.setVisibility(View.GONE);
            }else{
                tvStatus.setText("未识别状态");
                tvStatus.setTextColor(mctx.getResources().getColor(R.color.gray));
            }
            // A fresh listener is attached on each bind, so a click always reports the item the
            // row currently shows.
            complaintItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(mItem);

                }
            });



        }

    }

    /**
     * 显示头像
     *
     * @param mImageView
     * @param showData
     */
    private void showHead(CommonImageView mImageView, ComplaintData showData) {
        // If memberId equals the logged-in user's id, the safetyMember picture is shown. If
        // safetyMemberId matches instead, the member picture is shown. With no match, or with an
        // empty chosen picture, the people drawable is used. For example, a matching memberId with
        // an empty safetyMemberPic falls back to the drawable.
        if (StrUtil.notEmptyOrNull(showData.getMemberId()) && showData.getMemberId().equals(SytevioApplication.getInstance().getLoginUser().getMid())) {
            if (StrUtil.notEmptyOrNull(showData.getSafetyMemberPic())) {

                // Remote pictures are requested at the very small thumbnail size.
                mctx.getBitmapUtil().load(mImageView,
                        showData.getSafetyMemberPic(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                showOnePic(mImageView, R.drawable.people);

            }
        } else if (StrUtil.notEmptyOrNull(showData.getSafetyMemberId()) && showData.getSafetyMemberId().equals(SytevioApplication.getInstance().getLoginUser().getMid())) {
            if (StrUtil.notEmptyOrNull(showData.getMemberPic())) {

                mctx.getBitmapUtil().load(mImageView,
                        showData.getMemberPic(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                showOnePic(mImageView, R.drawable.people);

            }
        } else {
            showOnePic(mImageView, R.drawable.people);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Row callbacks. Only onItemClick is invoked by this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(ComplaintData item);
        void onItemDelete(int pos);
    }
}
