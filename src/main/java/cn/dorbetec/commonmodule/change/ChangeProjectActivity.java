/*
 * Shows the project list (ChangeProjectFt) with buttons to join or create a project. When a
 * current company id exists, the title's "企业模式" button swaps this screen for ChangeCoActivity.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.dorbetec.commonmodule.change.ft.ChangeProjectFt;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.contactmodule.R;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class ChangeProjectActivity extends SharedDetailTitleActivity {

	public ChangeProjectActivity ctx;
	/**
	 * Overridden by the "type" extra when the intent carries extras.
	 */
	public int type = ToChangeProjectEnumType.COMMON.value();
	public ChangeProjectFt changeProjectFt;
	private Button btJoinPro,btNewPro;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pro);
		ctx = this;
		
		if (StrUtil.notEmptyOrNull(SytevioApplication.getgMCoId()))
			sharedTitleView.initTopBanner("我的项目",
					"企业模式");
		else 
			sharedTitleView.initTopBanner("我的项目");
		initView();
	}

	private void initView() {
		btJoinPro = (Button) findViewById(R.id.bt_join_co);
		btNewPro = (Button) findViewById(R.id.bt_new_co);
		
		ViewUtils.bindClickListenerOnViews(ctx, btJoinPro, btNewPro);
		// These setOnClickListener calls replace whatever listener the line above installed, so
		// taps open the join and create activities.
		btJoinPro.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProjectAddActivity.class);
                startActivity(intent);
            }
        });
        btNewPro.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, PmProjectNewAcitvity.class);
                startActivity(intent);
            }
        });
		if (getIntent().getExtras() != null)
			type = getIntent().getExtras().getInt("type", ToChangeProjectEnumType.COMMON.value());

		changeProjectFt = new ChangeProjectFt();
		// The fragment is added only when the container is empty, so a recreated activity keeps
		// its restored fragment and doesn't add a second one.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, changeProjectFt).commit();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The right title button exists only when a company id was set in onCreate.
		if (v==sharedTitleView.getButtonStringRight()){
			startToActivity(ChangeCoActivity.class);
			finish();
		}
	};
}
