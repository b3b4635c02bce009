/*
 * An abstract list adapter for punch record ranking rows. getView inflates
 * cell_lv_punch_record_rank only when no recycled view is given, looks up its children once into a
 * SharedWorkViewHolder, and stores that holder as the view's tag. Every row, new or recycled, is
 * then handed to the subclass's setData for binding.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.assist.SharedWorkListAdapter;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

public abstract class PunchRecordRankAdatpter extends SharedWorkListAdapter<PunchRecord> {

	/**
	 * The activity used as the inflater's context.
	 */
	private SharedDetailTitleActivity ctx;

	public PunchRecordRankAdatpter(SharedDetailTitleActivity ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final SharedWorkViewHolder holder;

		if (null != convertView) {
			// A recycled view is assumed to carry the holder set below; a view without that tag
			// would yield a null holder.
			holder = (SharedWorkViewHolder) convertView.getTag();
		} else {
			holder = new SharedWorkViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.cell_lv_punch_record_rank, null);
			holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_punch_prise);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_reused_title);
			holder.rlZan = (RelativeLayout) convertView.findViewById(R.id.rlZan);
			holder.ivZanIcon = (ImageView) convertView.findViewById(R.id.ivZanIcon);
			holder.tvZanCount = (TextView) convertView.findViewById(R.id.tvZanCount);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_reused_content);
			holder.llZan = (LinearLayout) convertView.findViewById(R.id.llZan);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_record_icon);

			convertView.setTag(holder);

		}

		// Runs for recycled rows too, so setData must reset every field it uses, or values from
		// the previous row stay visible.
		setData(position, holder);

		return convertView;
	}

	/**
	 * Re-declared abstract so each subclass must bind rows; only the holder fields found above are
	 * non-null.
	 */
	@Override
	public abstract void setData(int position, SharedWorkViewHolder holder);

}
