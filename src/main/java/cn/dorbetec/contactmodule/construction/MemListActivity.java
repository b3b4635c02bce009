/*
 * Turns a JSON array passed as the mids extra into SelData items held in the public mids list,
 * which MemListFt then shows for picking. The element type is chosen by which id key appears
 * anywhere in the text.
 */
package cn.dorbetec.contactmodule.construction;

import android.os.Bundle;

import cn.dorbetec.contactmodule.construction.ft.MemListFt;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.MachineManData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class MemListActivity extends SharedDetailTitleActivity {

	/**
	 * Filled once in onCreate and read by MemListFt. It stays empty when the extra is missing or
	 * empty, or when it parses to no items.
	 */
	public List<SelData> mids = new ArrayList<SelData>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);

		if (this.getIntent().getExtras() != null) {
			String tmpMids = this.getIntent().getExtras().getString("mids");
			if (StrUtil.notEmptyOrNull(tmpMids)) {
				// The checks run in this order, so text containing both manId and wkId parses as
				// MachineManData. Text with none of the three keys falls back to
				// EnterpriseContact. For example, an array of objects with a wkId field becomes
				// WorkerData items.
				if (tmpMids.contains("manId")) {
					List<MachineManData> workerLis = JSON.parseArray(tmpMids,
							MachineManData.class);
					if (StrUtil.listNotNull(workerLis)) {
						mids.addAll(workerLis);
					}
				} else if (tmpMids.contains("wkId")) {
					List<WorkerData> workerLis = JSON.parseArray(tmpMids,
							WorkerData.class);
					if (StrUtil.listNotNull(workerLis)) {
						mids.addAll(workerLis);
					}
				} else if (tmpMids.contains("memberId")) {
					List<WorkerProjectMember> workerLis = JSON.parseArray(
							tmpMids, WorkerProjectMember.class);
					if (StrUtil.listNotNull(workerLis)) {
						mids.addAll(workerLis);
					}
				} else {
					List<EnterpriseContact> workerLis = JSON.parseArray(tmpMids,
							EnterpriseContact.class);
					if (StrUtil.listNotNull(workerLis)) {
						mids.addAll(workerLis);
					}
				}
			}
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new MemListFt()).commit();
		}
	}
}
