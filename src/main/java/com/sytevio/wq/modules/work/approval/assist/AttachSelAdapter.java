/*
 * Adapts a list of attachments to rows that show only an icon. Pictures with a URL get a very
 * small thumbnail loaded through the activity's bitmap loader, and every other attachment gets a
 * file-type icon chosen from its name.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.activity.assist.SharedSearchHolder;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class AttachSelAdapter extends SharedSearchAdapter<AttachmentData> {

	private SharedTitleActivity ctx;

	public AttachSelAdapter(SharedTitleActivity ctx) {
		super(ctx);
		this.ctx = ctx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SharedSearchHolder holder;
		// A recycled row carries its holder in the view tag, set when the row is first inflated,
		// so findViewById runs once per row view.
		if (convertView != null) {
			holder = (SharedSearchHolder) convertView.getTag();
		} else {
			holder = new SharedSearchHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(ctx);
			convertView = layoutInflater.inflate(R.layout.cell_attach_sel, null);
			holder.ivIcon = (CommonImageView) convertView.findViewById(R.id.iv_sel_logo);
			convertView.setTag(holder);
		}
		AttachmentData data = this.getItem(position);
		// A picture without a URL falls through to the name-based icon like any other file.
		if (data.getType() == AttachType.PICTURE.value() && StrUtil.notEmptyOrNull(data.getUrl())) {
			this.ctx.getBitmapUtil().load(holder.ivIcon, data.getUrl(),
					ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
		} else {
			holder.ivIcon.setImageResource(FileMiniUtil.fileRId(data.getName())); 
		}
		return convertView;
	}
}
