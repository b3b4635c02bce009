/*
 * Lists project records in rows inflated from cs_project_record_item. getView inflates a row once
 * and caches its title, state, file, picture, attachment, voice, content, link and address views
 * in a RecordViewHolder tag. It also sets the visibilities that hold for every row, then the
 * subclass binds each record through setContactView. setLinkView is a helper a subclass can call
 * to fill or hide the link cell.
 */
package com.sytevio.wq.modules.work.consultingproject.adaper;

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
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.work.consultingproject.data.record.RecordData;

import java.util.List;

public abstract class ProjectRecordAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<RecordData> datas;
	private Context mContext;

	public ProjectRecordAdapter(Context context, List<RecordData> datas) {
		this.mContext = context;
		this.datas = datas;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Stores the list as given and redraws; getCount, getItem and getItemId each pass it to
	 * StrUtil.listNotNull first, so the count falls back to 0 when that check fails.
	 */
	public void setDatas(List<RecordData> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return StrUtil.listNotNull(datas) ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return StrUtil.listNotNull(datas) ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, or 0 when the list check fails.
		return StrUtil.listNotNull(datas) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecordViewHolder viewHolder = null;
		final int curPosition = position;
		if (convertView == null) {
			viewHolder = new RecordViewHolder();
			convertView = mInflater.inflate(R.layout.cs_project_record_item, parent, false);
			viewHolder.pvCommonIcon = (CommonImageView) convertView.findViewById(R.id.pv_common_icon);
			viewHolder.tvCommonState = (TextView) convertView.findViewById(R.id.tv_common_state);
			// The state text colour is fixed to main_color once at inflation, since it is the same
			// for every record.
			viewHolder.tvCommonState.setTextColor(mContext.getResources().getColor(R.color.main_color));
			viewHolder.tvCommonTitle = (TextView) convertView.findViewById(R.id.tv_common_title);
			viewHolder.tvCommonContent = (TextView) convertView.findViewById(R.id.tv_common_content);
			viewHolder.llRecordFile = (LinearLayout) convertView.findViewById(R.id.ll_record_file);
			viewHolder.tvRecordFileCode = (TextView) convertView.findViewById(R.id.tv_record_file_code);
			viewHolder.trShowFileDetail = (TableRow) convertView.findViewById(R.id.tr_show_file_detail);
			// These visibility calls run only when a row is created, so a subclass that changes
			// trShowFileDetail, llContent, tvAddr or tvAddrFile in setContactView must set them
			// again for each item, or recycled rows keep the change.
			ViewUtils.showView(viewHolder.trShowFileDetail);
			// 图片
			viewHolder.gvPicture = (GridView) convertView.findViewById(R.id.gvPicture);
			viewHolder.picNumber = (TextView) convertView.findViewById(R.id.pic_number);
			// 附件
			viewHolder.rlAttach = convertView.findViewById(R.id.rlAttach);
			viewHolder.ivAttach = (CommonImageView) convertView.findViewById(R.id.ivAttach);
			viewHolder.tvAttachCount = (TextView) convertView.findViewById(R.id.tvAttachCount);
			// 语音
			viewHolder.llVoiceView = convertView.findViewById(R.id.llVoiceView);
			viewHolder.vRealContent = convertView.findViewById(R.id.rl_real_content);
			viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
			viewHolder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);
			// 内容
			viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
			ViewUtils.showView(viewHolder.llContent);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.webo_item_tv_content);
			viewHolder.tvMore = (MoreTextView) convertView.findViewById(R.id.tvMore);
			// 网页
			viewHolder.linkCell = (RelativeLayout) convertView.findViewById(R.id.linksCell);
			viewHolder.linkIcon = (ImageView) convertView.findViewById(R.id.linksIcon);
			viewHolder.linkTitle = (TextView) convertView.findViewById(R.id.linksTitle);
			// 定位
			viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);
			viewHolder.tvAddrFile = (TextView) convertView.findViewById(R.id.tvAddrFile);
			ViewUtils.hideView(viewHolder.tvAddr);
			ViewUtils.hideView(viewHolder.tvAddrFile);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (RecordViewHolder) convertView.getTag();

		// Runs for both new and recycled rows, only after every holder field has been looked up.
		setContactView(curPosition, viewHolder);

		return convertView;
	}

	/**
	 * Fills the link cell from linksData, or hides the whole cell when linksData is null; the
	 * title is shown only when non-empty, and the icon is loaded from the image URL through the
	 * application's bitmap utility or falls back to icon_dabyjg.
	 */
	public void setLinkView(final SharedDetailTitleActivity ctx, RecordViewHolder holder, final LinksData linksData) {
		if (linksData != null) {
			if (StrUtil.notEmptyOrNull(linksData.getTitle())) {
				holder.linkTitle.setVisibility(View.VISIBLE);
				holder.linkTitle.setText(linksData.getTitle());
			} else
				holder.linkTitle.setVisibility(View.GONE);
			if (StrUtil.notEmptyOrNull(linksData.getImage())) {
				SytevioApplication.getInstance().getBitmapUtil().load(holder.linkIcon, linksData.getImage(), null);
			} else
				holder.linkIcon.setImageResource(R.drawable.icon_dabyjg);
			// A new listener replaces the previous one on each bind, so a recycled cell opens the
			// current item's link; it captures linksData and ctx, and does nothing when the URL is
			// empty.
			holder.linkCell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (StrUtil.notEmptyOrNull(linksData.getUrl())) {
						Intent it = new Intent(ctx, WebViewActivity.class);
						// WebViewActivity receives a WebViewData holding the sytevio_str title and
						// the URL, plus bHideMore set to true.
						it.putExtra("WebViewData", new WebViewData(ctx.getString(R.string.sytevio_str), linksData.getUrl()));
						it.putExtra("bHideMore", true);
						ctx.startActivity(it);
					}
				}
			});
			holder.linkCell.setVisibility(View.VISIBLE);
		} else
			holder.linkCell.setVisibility(View.GONE);
	}

	/**
	 * Extends the message-list holder with the record header, file row, content container, link
	 * cell and address views used by this adapter and its subclasses.
	 */
	public class RecordViewHolder extends MsgListViewHolder {
		
		public CommonImageView pvCommonIcon;
		public TextView tvCommonState;
		public TextView tvCommonTitle;
		public TextView tvCommonContent;
		public LinearLayout llRecordFile;
		public TextView tvRecordFileCode;
		public TableRow trShowFileDetail;
		// 内容
		public LinearLayout llContent;
		// 网页
		public RelativeLayout linkCell;
		public ImageView linkIcon;
		public TextView linkTitle;
		// 定位
		public TextView tvAddr;
		public TextView tvAddrFile;

	}

	/**
	 * Called on every bind, new or recycled; implementations must set each view they use for the
	 * record at position.
	 */
	public abstract void setContactView(int position, RecordViewHolder holder);

}
