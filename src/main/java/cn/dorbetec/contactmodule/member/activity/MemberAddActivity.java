/*
 * Shows an add-friend screen: a list with a search box as its header and a single phone contacts
 * entry. Tapping the box or its text field opens a network member search. Tapping the phone
 * contacts row opens the phone address book screen.
 */
package cn.dorbetec.contactmodule.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.activity.InviteAddressActivity;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.adapter.MemberAddMethodAdapter;
import cn.dorbetec.contactmodule.member.data.AddMethodData;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberAddActivity extends SharedDetailTitleActivity {

	private ListView lvAddMethod;
	private RoundSearchView rsView;
	private List<AddMethodData> adds = new ArrayList<AddMethodData>();
	private MemberAddMethodAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_add);
		initView();
		initData();
	}

	private void initView() {
		sharedTitleView.initTopBanner("添加朋友");
		lvAddMethod = (ListView) findViewById(R.id.lv_method);
		rsView = new RoundSearchView(this);
		rsView.setPadding(0, CommonXUtil.dip2px(20), 0,
				CommonXUtil.dip2px(15));
		rsView.setOnClickListener(this);
		// The text field cannot take focus, so a tap reaches its click listener and opens the
		// search screen instead of typing here.
		rsView.getEtReused().setFocusable(false);
		rsView.getEtReused().setFocusableInTouchMode(false);
		rsView.getEtReused().setOnClickListener(this);
		rsView.getEtReused().setHint(
				getString(R.string.co_wq_str) + "/手机号码/邮箱");
		// ListView头
		lvAddMethod.addHeaderView(rsView);
		adapter = new MemberAddMethodAdapter(this);
		lvAddMethod.setAdapter(adapter);
		lvAddMethod
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reading through the parent accounts for the header row. For that row the
						// item is null, and the null check skips it.
						AddMethodData tmp = (AddMethodData) parent
								.getItemAtPosition(position);
						if (tmp != null) {
							// Rows are matched by title text, so changing the title in initData
							// stops this branch from matching.
							if (tmp.getTitle().equalsIgnoreCase("手机通讯录")) {
								startToActivity(InviteAddressActivity.class,
										"查看手机通讯录", "-1");
							}
						}

					}
				});
	}

	/**
	 * Needs the adapter that initView creates, so onCreate calls it after initView.
	 */
	private void initData() {
		AddMethodData methodData = null;
		methodData = new AddMethodData();
		methodData.setIconRes(R.drawable.icon_shoujit);
		methodData.setTitle("手机通讯录");
		methodData.setContent("添加或邀请通讯录中的朋友");
		adds.add(methodData);

		adapter.setItems(adds);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both the search view and its inner field are checked, because each has its own listener
		// set to this activity.
		if (v == rsView || v == rsView.getEtReused()) {
			Intent intent = new Intent(this, MemberAddSerAvtivity.class);
			intent.putExtra("search_type", SearchEnum.S_NET_MEMBER.value());
			startActivity(intent);
		}
	}
}
