/*
 * Hosts NoPatrolFt in area-point mode (DP_POINT1) with a scan button that opens QRScanActivity.
 * Also defines enumDpType, whose codes this activity and its sibling activities pass to NoPatrolFt
 * under "dpType".
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.devicepatrol.ft.NoPatrolFt;

public class NoPatrolPointActivity extends SharedDetailTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dp_activity_ft);

		NoPatrolFt noPatrolFt = new NoPatrolFt();
		Bundle bundle = new Bundle();
		bundle.putInt("dpType", enumDpType.DP_POINT1.value());
		noPatrolFt.setArguments(bundle);
		// The fragment is added only on first creation; after recreation the manager restores the
		// earlier one, so the instance built above is unused.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, noPatrolFt).commit();
		}
		
		ImageView ivDpSkan = (ImageView) findViewById(R.id.ivDpSkan);
		ivDpSkan.setVisibility(View.VISIBLE);
		ivDpSkan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(NoPatrolPointActivity.this, QRScanActivity.class);
				NoPatrolPointActivity.this.startActivity(it);
			}
		});
		
		sharedTitleView.initTopBanner("今日巡检");
	}
	
	/**
	 * value() gives the int code 1 to 4 that is put in the "dpType" bundle entry, and strName()
	 * gives the label text stored with that code.
	 */
	public enum enumDpType {
		DP_POINT1(1, "待巡检区域巡检点-a<今日>"),
		DP_TODAY_LINE2(2, "今日巡检线路-b"),
		DP_MAN_RECORD3(3, "巡检员记录-b"),
		DP_ALL_LINE4(4, "所有巡检线路-b<查看方式>");
	
		private int value;
		private String strName;
		
		private enumDpType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}
		
		public String strName() {
			return this.strName;
		}
		
		public int value() {
			return this.value;
		}
	}

}
