/*
 * Holds one file row's views so a list adapter can look them up once and rebind them.
 */
package com.sytevio.wq.modules.work.file;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;

public class FileViewHolder {

	public CommonImageView ivIcon;
	public LinearLayout llReal;
	public TextView tvName, tvFrom, tvStatus, tvSize;
	public ImageView ivOperate;
	public CheckBox cbSelect;
}
