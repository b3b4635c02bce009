/*
 * Lets the user choose one of two project visibility values, partner or all, with a pair of check
 * boxes inflated from a layout. Each box carries its visibility order as a tag, so the value read
 * back comes from the checked box's tag. Tapping either row checks that row's box and then calls
 * the optional dismiss callback.
 */
package com.sytevio.wq.modules.work.project.assist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.service.OnDismiss;

/**
 * view_project_visiable
 * 
 */
@SuppressLint("InflateParams")
public class ProjectVisableView extends LinearLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private CheckBox cbAll,cbParterner;
	private OnDismiss dismiss;
	private Context ctx;

	public ProjectVisableView(Context context) {
		super(context);
		ctx = context;
		initView();
	}

	public ProjectVisableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		View view = inflater.inflate(R.layout.view_project_visiable, null);
		if (view != null) {
			ViewUtils.bindClickListenerOnViews(view, this,R.id.ll_parterner,R.id.ll_all);
			cbParterner = (CheckBox) view.findViewById(R.id.cb_parterner);
			// The tag holds the order value that getChecd returns and that setChecked compares
			// against.
			cbParterner.setTag(EnumData.VisableProject.VISUAL_PARTNER.order());
			cbAll = (CheckBox) view.findViewById(R.id.cb_all);
			cbAll.setTag(EnumData.VisableProject.VISUAL_ALL.order());
			cbParterner.setOnCheckedChangeListener(this);
			cbAll.setOnCheckedChangeListener(this);
		}
		addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * A null value, or one that matches neither order, leaves both boxes unchanged.
	 */
	public void setChecked(Integer vb){
		if(vb!=null){
			if(vb.intValue()==EnumData.VisableProject.VISUAL_PARTNER.order()){
				cbParterner.setChecked(true);
				cbAll.setChecked(false);
			}else if(vb.intValue()==EnumData.VisableProject.VISUAL_ALL.order()){
				cbParterner.setChecked(false);
				cbAll.setChecked(true);
			}
		}
	}
	
	public Integer getChecd(){
		// When the partner box is unchecked, the all tag is returned even if the all box is
		// unchecked as well.
		return cbParterner.isChecked()?(Integer)cbParterner.getTag():(Integer)cbAll.getTag();
	}
	
	public void setDismiss(OnDismiss dismiss) {
		this.dismiss = dismiss;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the two boxes opposite: checking one unchecks the other, and unchecking one checks
		// the other.
		if(buttonView == cbParterner){
			cbParterner.setChecked(isChecked);
			cbAll.setChecked(isChecked?false:true);
		}else{
			cbParterner.setChecked(isChecked?false:true);
			cbAll.setChecked(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		// The boxes are bound only when the inflated layout was non-null.
		if(cbParterner==null||cbAll==null)
			return ;
		if (v.getId() ==  R.id.ll_parterner) {
			cbParterner.setChecked(true);
			if (dismiss != null)
				dismiss.dismiss();
		}else if(v.getId() == R.id.ll_all){
			cbAll.setChecked(true);
			if (dismiss != null)
				dismiss.dismiss();
		}
	}

}
