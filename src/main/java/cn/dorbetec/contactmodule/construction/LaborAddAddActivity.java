/*
 * Lets the user type a labor company name in a dialog and submit it to the server's labor-add
 * request, together with the optional project id from the launching intent. Tapping the name row
 * opens the input dialog. Its confirm button stores the trimmed text in name and shows it in the
 * row. The banner's right text button then passes pjId and name to addLabor, which finishes the
 * screen once the server reports success.
 */
package cn.dorbetec.contactmodule.construction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 新增劳务公司
 */
public class LaborAddAddActivity extends SharedDetailTitleActivity {

	private LinearLayout llLaborName;
	private TextView tvLaborName;

	private String name;
	private String pjId;

	private LaborAddAddActivity ctx;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laboradd);
		ctx = this;
		// pjId stays null when no extras were passed, and addLabor then leaves it out of the
		// request.
		if (this.getIntent().getExtras() != null) {
			pjId = this.getIntent().getExtras().getString("pjId");
		}
		initView();

		sharedTitleView.initTopBanner("新增劳务公司", "提交");

	}

	public void initView() {

		llLaborName = (LinearLayout) findViewById(R.id.ll_labor_name);
		tvLaborName = (TextView) findViewById(R.id.labor_name);

		llLaborName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputNameDialog();
			}
		});
	}

	private void inputNameDialog() {

		SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(
				this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.view_input, null);
		final EditText etInput = (EditText) view.findViewById(R.id.editText);
		// Pre-fills the dialog with the last accepted name and places the cursor at its end, so
		// reopening the dialog edits the name instead of retyping it.
		if (StrUtil.notEmptyOrNull(name)) {
			etInput.setText(name);
			etInput.setSelection(name.length());
		}

		builder.setTitle("劳务公司名称");
		builder.showBar(false);
		builder.setTitleAttr(true, null);

		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String inputStr = etInput.getText().toString().trim();
						// Blank or whitespace-only input keeps the previous name and row text. The
						// dialog closes either way.
						if (StrUtil.notEmptyOrNull(inputStr)) {
							name = inputStr;
							tvLaborName.setText(name);
						}
						dialog.dismiss();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setContentView(view);
		builder.create().show();

	}

	/**
	 * 新增劳务公司
	 */
	public void addLabor(String pjId, String name) {
		ServiceParams params = new ServiceParams(ContactRequestType.LABOR_ADD.order());
		if (StrUtil.notEmptyOrNull(pjId)) {
			params.put("pjId", pjId);
		}
		// The name check runs after pjId is added but before any request is sent, so an empty name
		// only shows a toast.
		if (StrUtil.isEmptyOrNull(name)) {
			L.toastShort("请输入劳务公司名称~");
			return;
		}
		params.put("name", name);
		UserService.getDataFromServer(params, new ServiceRequester() {
			public void onResult(ResultEx result) {
				// A failed result does nothing here, which leaves the screen open for another try.
				if (result.isSuccess()) {// 新增成功
					finish();
					L.toastShort("新增成功~");
				}

			}
		});
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			addLabor(pjId, name);
		}
	}

}
