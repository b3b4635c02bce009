/*
 * Lists new colleagues fetched from the server and lets the user clear the list. onCreate builds
 * the views, then reads the company id parameter, attaches an adapter and requests
 * GET_ENTERPRISE_NEW_CONTACT. A successful reply replaces contacts, and refresh either fills the
 * adapter or sets the empty-view text. The right title button asks for confirmation, then clears
 * both the local ContactReason table and the adapter.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.ContactNewAdapter;
import cn.dorbetec.contactmodule.contact.data.ContactReason;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

public class ContactNewActivity extends SharedDetailTitleActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Set as the ListView's empty view, so it shows whenever the adapter has no items.
	 */
	private LinearLayout llNull = null;
	private TextView tvNullShow;
	private ListView lvContactNew;
	private ContactNewAdapter<ContactReason> adapter;
	private List<ContactReason> contacts;
	private String coId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first, because initData uses lvContactNew.
		initView();
		initData();
	}

	private void initView() {
		// The layout is set inside initView, before any findViewById call.
		this.setContentView(R.layout.activity_contact_new);
		this.sharedTitleView.initTopBanner("新同事");
		llNull = (LinearLayout) this.findViewById(R.id.lv_contact_new_null);
		tvNullShow = (TextView) llNull.findViewById(R.id.null_view_tv_show);
		lvContactNew = (ListView) this.findViewById(R.id.lv_contact_new);
		lvContactNew.setEmptyView(llNull);
	}

	private void initData() {
		coId = getCoIdParam();
		// An empty placeholder until a successful server reply replaces it.
		contacts = new ArrayList<ContactReason>();
		adapter = new ContactNewAdapter<ContactReason>(this);
		lvContactNew.setAdapter(adapter);
		lvContactNew.setOnItemClickListener(this);

		getContactNewFromNet();
	}

	/**
	 * The dialog asks whether to clear the new colleague list.
	 */
	private void clearConfirm() {
		Dialog mDialog = null;
		mDialog = DialogUtil.initCommonDialog(this,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// Only the confirm button clears, and the dialog is dismissed for any button.
						case DialogInterface.BUTTON_POSITIVE:
							clear();
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}, "确定要清空新同事列表吗?");
		mDialog.show();
	}

	/**
	 * Removes every stored ContactReason row, not only the ones on screen, then empties the
	 * adapter with null.
	 */
	private void clear() {
		getDbUtil().clear(ContactReason.class);
		adapter.setItmems(null);
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			clearConfirm();
		}
	}

	private void getContactNewFromNet() {
		ServiceParams params = new ServiceParams(ContactRequestType.GET_ENTERPRISE_NEW_CONTACT.order());
		// The company id is not added automatically. It is set only when a non-empty coId was
		// passed in.
		params.setHasCoId(false);
		if (StrUtil.notEmptyOrNull(coId)) {
			params.setmCoId(coId);
		}
		UserService.getDataFromServer(false, params,
				new ServiceRequester(this) {
					@Override
					public void onResult(ResultEx resultEx) {
						if (resultEx.isSuccess()) {
							contacts = resultEx
									.getDataArray(ContactReason.class);						
							// Runs only on success, so a failed request leaves the list and empty
							// text unchanged.
							refresh();
						}
					}
				});
	}

	/**
	 * With an empty or missing list, only the empty-view text changes and the adapter keeps its
	 * current items.
	 */
	public void refresh() {
		if (StrUtil.listNotNull(contacts)) {
			adapter.setItmems(contacts);
		} else {
			tvNullShow.setText("暂无新同事,赶快去邀请吧!");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		 MobclickAgent.onPause(this);
	}

}
