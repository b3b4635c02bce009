/*
 * Binds a list of BaseData records into rows inflated from cs_project_record_item and leaves the
 * content of each row to subclasses. getView builds each row view once, looks up its child views
 * into a RecordViewHolder stored as the view's tag and applies fixed styling. On every call it
 * then hands the position and the holder to the abstract setContactView. Subclasses read the
 * record through getItem and can call setLinkView to fill or hide the link cell. setDatas keeps
 * the caller's list reference and triggers a redraw.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper.needto;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.MoreTextView;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.work.consultingproject.ReportDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources.getColor(int), used in getView, is deprecated on newer Android levels, and this
 * annotation silences that warning for the whole class.
 */
@SuppressWarnings({"deprecation"})
public abstract class ReportReviewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    // Starts as an empty list, and every read goes through StrUtil.listNotNull first. When that
    // check fails, the adapter falls back to zero rows or a null item.
    private List<? extends BaseData> datas = new ArrayList<>();

    public ReportReviewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    // The list itself is stored, not a copy, so later changes to it appear only after another
    // notifyDataSetChanged.
    public void setDatas(List<? extends BaseData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return StrUtil.listNotNull(datas) ? datas.size() : 0;
    }

    @Override
    public BaseData getItem(int position) {
        // The position must lie within getCount; the null fallback matches the zero count returned
        // when the list check fails.
        return StrUtil.listNotNull(datas) ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to records and shift when setDatas
        // replaces the list.
        return StrUtil.listNotNull(datas) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        // A row is inflated and wired only when no recycled view is passed in; otherwise the
        // holder saved in the tag is reused, so each findViewById below runs once per row view.
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = mInflater.inflate(R.layout.cs_project_record_item, parent, false);

            holder.trAamin = (TableRow) convertView.findViewById(R.id.tr_admin);
            holder.trReviewer = (TableRow) convertView.findViewById(R.id.tr_review);

            holder.tvCommiter = (TextView) convertView.findViewById(R.id.tv_commiter);
            holder.tvReviewer = (TextView) convertView.findViewById(R.id.tv_reviewer);

            holder.pvCommonIcon = (CommonImageView) convertView.findViewById(R.id.pv_common_icon);
            holder.tvCommonState = (TextView) convertView.findViewById(R.id.tv_common_state);
            // The hiding, colouring and showing done in this branch happen only when a row is
            // first inflated. If setContactView changes any of these views, a recycled row keeps
            // that change at its next position.
            ViewUtils.hideView(holder.tvCommonState);
            holder.tvCommonTitle = (TextView) convertView.findViewById(R.id.tv_common_title);
            holder.tvCommonContent = (TextView) convertView.findViewById(R.id.tv_common_content);
            holder.tvCommonContent.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.llRecordFile = (LinearLayout) convertView.findViewById(R.id.ll_record_file);

            holder.tvRecordFileCode = (TextView) convertView.findViewById(R.id.tv_record_file_code);
            holder.tvRecordFileCode.setTextColor(mContext.getResources().getColor(R.color.font_notice));
            holder.trShowFileDetail = (TableRow) convertView.findViewById(R.id.tr_show_file_detail);
            ViewUtils.hideView(holder.trShowFileDetail);

            holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            ViewUtils.showView(holder.llContent);

            holder.layMedia = convertView.findViewById(R.id.lay_media);
            holder.layVoice = convertView.findViewById(R.id.lay_voice);

            holder.gvPicture = (GridView) convertView.findViewById(R.id.gvPicture);
            holder.picNumber = (TextView) convertView.findViewById(R.id.pic_number);
            holder.rlAttach = convertView.findViewById(R.id.rlAttach);
            holder.ivAttach = (CommonImageView) convertView.findViewById(R.id.ivAttach);
            holder.tvAttachCount = (TextView) convertView.findViewById(R.id.tvAttachCount);
            holder.llVoiceView = convertView.findViewById(R.id.llVoiceView);
            holder.vRealContent = convertView.findViewById(R.id.rl_real_content);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);



            holder.tvContent = (TextView) convertView.findViewById(R.id.webo_item_tv_content);

            holder.tvMore = (MoreTextView) convertView.findViewById(R.id.tvMore);
            holder.linkCell = (RelativeLayout) convertView.findViewById(R.id.linksCell);
            holder.linkIcon = (ImageView) convertView.findViewById(R.id.linksIcon);
            holder.linkTitle = (TextView) convertView.findViewById(R.id.linksTitle);

            holder.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);
            holder.tvAddrFile = (TextView) convertView.findViewById(R.id.tvAddrFile);

            // Saving the holder as the tag is what lets the else branch skip every lookup when a
            // view is reused.
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so the subclass must set every view whose content
        // depends on the position, or the previous record's content stays visible.
        setContactView(position, holder);
        return convertView;
    }

    // Fills the link cell from linksData, or hides the whole cell when linksData is null; ctx is
    // the context used to start the web page.
    public void setLinkView(ReportDetailActivity ctx, RecordViewHolder holder, LinksData linksData) {
        if (linksData != null) {
            if (StrUtil.notEmptyOrNull(linksData.getTitle())) {
                holder.linkTitle.setVisibility(View.VISIBLE);
                holder.linkTitle.setText(linksData.getTitle());
            } else {
                // Only the title is hidden here; the cell itself is still made visible further
                // down.
                holder.linkTitle.setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(linksData.getImage())) {
                SytevioApplication.getInstance().getBitmapUtil().load(holder.linkIcon, linksData.getImage(), null);
            } else {
                // Without an image address a fixed placeholder icon is set, which also replaces
                // any icon left over from a recycled row.
                holder.linkIcon.setImageResource(R.drawable.icon_dabyjg);
            }
            final LinksData finalLinksData = linksData;
            // Each bind installs a new listener that replaces the old one, so a recycled cell
            // opens the link of its current record.
            holder.linkCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is checked at click time, so a link with an empty url keeps the cell
                    // visible but tapping it does nothing.
                    if (StrUtil.notEmptyOrNull(finalLinksData.getUrl())) {
                        Intent intent = new Intent(ctx, WebViewActivity.class);
                        // The title and url travel as one WebViewData extra, alongside three
                        // boolean extras for WebViewActivity.
                        intent.putExtra("WebViewData", new WebViewData(finalLinksData.getTitle(), finalLinksData.getUrl()));
                        intent.putExtra("bHideMore", true);
                        intent.putExtra("isChangeTitleByPage", false);
                        intent.putExtra("bZoomWebView", true);
                        ctx.startActivity(intent);
                    }
                }
            });
            holder.linkCell.setVisibility(View.VISIBLE);

        } else {
            holder.linkCell.setVisibility(View.GONE);
        }
    }

    // Called from every getView once the holder is ready; it receives only the position, so the
    // record has to be fetched through getItem.
    public abstract void setContactView(int position, RecordViewHolder holder);


    // Holds the views of one row; fields such as gvPicture, tvContent and tvMore that getView
    // assigns come from MsgListViewHolder.
    public class RecordViewHolder extends MsgListViewHolder {

        public TableRow trAamin;
        public TableRow trReviewer;

        public TextView tvCommiter;
        public TextView tvReviewer;

        public CommonImageView pvCommonIcon;
        public TextView tvCommonState;
        public TextView tvCommonTitle;
        public TextView tvCommonContent;
        public LinearLayout llRecordFile;
        public TextView tvRecordFileCode;
        public TableRow trShowFileDetail;
        public LinearLayout llContent;

        /**
         * These fields are private, but the enclosing adapter can still assign them because Java
         * gives an outer class access to its inner class's private members; code outside this file
         * cannot read them.
         */
        private View layMedia;
        private View layVoice;


        public TextView tvAddr;
        public TextView tvAddrFile;

        public RelativeLayout linkCell;
        public ImageView linkIcon;
        public TextView linkTitle;

    }

}
