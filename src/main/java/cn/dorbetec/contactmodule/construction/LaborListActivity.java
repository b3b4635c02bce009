/*
 * Hosts LaborListFt, which reads this activity's public pjId taken from the intent. When the
 * banner's right button is tapped, it opens the add-company screen with the same pjId.
 */
package cn.dorbetec.contactmodule.construction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.construction.ft.LaborListFt;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class LaborListActivity extends SharedDetailTitleActivity {

	public String pjId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		if (getIntent().getExtras() != null) {
			pjId = getIntent().getExtras().getString("pjId");
		}

		// Adds the fragment only on first creation. After a recreate the fragment manager restores
		// it, and adding it again would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new LaborListFt()).commit();
		}

	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);

		if (v.getId() == R.id.topbanner_button_right) {
			Intent intent = new Intent(LaborListActivity.this,
					LaborAddAddActivity.class);
			intent.putExtra("pjId", pjId);
			startActivity(intent);
		}
	}
}
