/*
 * Declares the callbacks a participant screen delegates to: item clicks, the add button, activity
 * results, extra display for one selection and long presses. The Boolean results are boxed, so an
 * implementation may return null, and a caller has to handle that.
 */
package cn.dorbetec.contactmodule.contact.partin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.BaseData;

/**
 * 参与人协议
 * PartInProtocal.java
 */
public interface PartInProtocal {
	
	public AdapterView.OnItemClickListener getOnItemClick(PartInContactActivity context,PartInParam partInParam);
	public View.OnClickListener getAddClick(SharedTitleActivity ctx,PartInParam partInParam,Integer requestCode);
	/**
	 * Mirrors the Activity result signature and adds the entity, so an implementation can tell its
	 * own request code apart from others.
	 */
	public Boolean onActivityResult(int requestCode, int resultCode, Intent data,BaseData baseEntity);
	public Boolean showOthers(PartInContactActivity context,TextView existL,SelData sd,BaseData baseEntity);
	public Boolean itemLongClick(PartInContactActivity context,SelData sd,BaseData baseEntity);
	
}
