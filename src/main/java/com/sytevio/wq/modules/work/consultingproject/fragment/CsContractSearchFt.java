/*
 * Contract search list on BaseListFt in which every hook except bindData has an empty body.
 * Because haveToConfig leaves iType at -1, initData disables pulling and sends no request.
 * bindData only looks up four views of each row.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;

import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.data.contract.CsContractData;

public class CsContractSearchFt extends BaseListFt<CsContractData> {

	@Override
	public void haveToConfig() {

	}

	@Override
	public void setLoadMoreNextId(CsContractData t) {
		
	}

	@Override
	public void handleNetDataType(ResultEx result) {
		
	}

	@Override
	public void onItemClickAction(AdapterView<?> parent, View view,
			int position, long id) {
		
	}

	@Override
	public void bindData(BaseAdapterHelper helper, CsContractData item, int position) {
		
		// cb_select is cast to CheckBox here, while CsProContractListFt casts the same id to
		// ImageView, so each row layout must match its cast.
		CheckBox imageView = (CheckBox) helper.getView(R.id.cb_select);
		TextView tv_title = (TextView) helper.getView(R.id.tv_title);
		TextView tv_content = (TextView) helper.getView(R.id.tv_content);
		TextView tv_department = (TextView) helper.getView(R.id.tv_department);
	}

	@Override
	public void onItemLongClickAction(AdapterView<?> parent, View view,
			int position, long id) {
		
	}
	
	@Override
	public void configParams() {
		
	}

}
