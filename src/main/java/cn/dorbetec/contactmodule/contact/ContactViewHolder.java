/*
 * Holds the views of one contact list row, so each row looks them up once and reuses them. The
 * fields are public and have no setters, so other code assigns and reads them directly.
 */
package cn.dorbetec.contactmodule.contact;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.view.PushCountView;

/**
 * 联系人列表项的ViewHolder
 */
public class ContactViewHolder {

	public RelativeLayout rlCell;
	public PushCountView ivIcon;
	public TextView tvBanner;
	public CheckBox cbContact;
	public CommonImageView ivArrow;
	public View vDv;
	public TextView tvContactName;
	public Button btnAdd;
	public TextView tvRightTitle;
	public TextView tvContactDep;
	public TextView tvMore;
}
