/*
 * Provides a two-choice setting panel whose check boxes act like radio buttons and carry
 * ContactEnum order values as tags. Tapping one of the two rows checks its box and runs the
 * optional OnDismiss callback. The checked-change listener keeps exactly one box checked.
 * setChecked and getChecd convert between the checked box and its tag value.
 */
package cn.dorbetec.commonmodule.change.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.enums.ContactEnum;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.service.OnDismiss;

public class ContactShowView extends LinearLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private Context ctx;
	private CheckBox checkBoxDep;
	private CheckBox checkBoxAll;
	private OnDismiss dismiss;
	
	
	public ContactShowView(Context context) 
	{
		super(context);
		this.ctx = context;
		initView();
	}
	
	public ContactShowView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.ctx = context;
		initView();
	}
	
	/**
	 * Inflates the panel and wires both rows and both boxes, then adds the inflated view to this
	 * layout at full width and height.
	 */
	@SuppressWarnings("deprecation")
	public void initView()
	{
		LayoutInflater inflater = LayoutInflater.from(ctx);
	    View view = inflater.inflate(R.layout.view_setting_contact, null);
	    if (view != null) {
	    	ViewUtils.bindClickListenerOnViews(view, this, R.id.ll_male,R.id.ll_female);
	        checkBoxDep = (CheckBox) view.findViewById(R.id.cb_male);
	        checkBoxDep.setTag(ContactEnum.DEP.order());
			
	        checkBoxAll = (CheckBox) view.findViewById(R.id.cb_female);
	        checkBoxAll.setTag(ContactEnum.ALL.order());
			
			checkBoxDep.setOnCheckedChangeListener(this);
			checkBoxAll.setOnCheckedChangeListener(this);
		}
	    addView(view, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == checkBoxDep) {
			checkBoxDep.setChecked(isChecked);
			checkBoxAll.setChecked(isChecked ? false : true);
		} else {
			checkBoxDep.setChecked(isChecked ? false : true);
			checkBoxAll.setChecked(isChecked);
		}
	}
	
	/**
	 * Any value that does not equal checkBoxDep's tag checks checkBoxAll, and null changes
	 * nothing. The other box is unchecked by onCheckedChanged.
	 */
	public void setChecked(Integer gendor) {
		if (gendor != null) {
			CheckBox checkBox = gendor.equals(checkBoxDep.getTag()) ? checkBoxDep : checkBoxAll;
			checkBox.setChecked(true);
		}
	}

	/**
	 * If checkBoxDep is not checked, checkBoxAll's tag is returned even when neither box is
	 * checked.
	 */
	public Integer getChecd() {
		return (Integer) (checkBoxDep.isChecked() ? checkBoxDep.getTag() : checkBoxAll.getTag());
	}

	public void setDismiss(OnDismiss dismiss) {
		this.dismiss = dismiss;
	}

	@Override
	public void onClick(View v) {
		// The boxes are only assigned when inflation succeeded, so clicks before that are ignored.
		if(checkBoxDep == null || checkBoxAll == null)return;
		if (v.getId() == R.id.ll_male) {
			checkBoxDep.setChecked(true);
			if(dismiss != null)dismiss.dismiss();
		}
		else if (v.getId() == R.id.ll_female) {
			checkBoxAll.setChecked(true);
			if(dismiss != null)dismiss.dismiss();
		}
	}
}
