/*
 * Lets the user enter one new name for a category described by a CommonData extra and sends it to
 * the server as an add request. The banner title and the dialog title both come from the
 * CommonData title. Tapping the name row opens an input dialog that stores the trimmed text in
 * name. The banner's right button disables itself and calls addPost; the button is re-enabled when
 * the name is empty or the request reports an error. A successful result closes the screen.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;

public class CommonAddActivity extends SharedDetailTitleActivity {
    /**
     * Self reference used inside the anonymous listeners and the request callback, where this
     * would mean the inner object.
     */
    private CommonAddActivity ctx;
    private LinearLayout llLaborName;
    private TextView tvLaborName;
    private CommonData commonData;

    /**
     * Holds the last non-empty trimmed dialog input. It stays null until the dialog is confirmed
     * with text, and it is what the right button submits.
     */
    private String name;//分类名称
    /**
     * Copied from the CommonData title in onCreate, not from CommonData's own addBusinessName. It
     * is used as the dialog title and in the empty-name prompt.
     */
    private String addBusinessName;

    private TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laboradd);
        ctx = this;

        // A missing commonData extra ends onCreate here, before initView, so no views or listeners
        // are set up.
        if (getIntent() != null && getIntent().getExtras() != null) {
            commonData = (CommonData) getIntent().getExtras().getSerializable("commonData");
            if (commonData == null) {
                CommonXUtil.debug("数据错误~");
                return;
            }
        }

        initView();

        // A title X gives the banner 新增X with a 确定 right button. An empty title leaves the banner
        // as the base class set it, and addBusinessName stays null.
        if (StrUtil.notEmptyOrNull(commonData.getTitle())) {
            String title = ctx.commonData.getTitle();
            sharedTitleView.initTopBanner("新增" + title, "确定");
            addBusinessName = title;
            tvTitle.setText(title);
        }
    }

    public void initView() {
        llLaborName = (LinearLayout) findViewById(R.id.ll_labor_name);
        tvLaborName = (TextView) findViewById(R.id.labor_name);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        llLaborName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputNameDialog();
            }
        });
    }


    /**
     * Builds a dialog around the view_input layout, pre-filled with the current name and with the
     * cursor placed at its end.
     */
    private void inputNameDialog() {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.view_input, null);
        final EditText etInput = (EditText) view.findViewById(R.id.editText);

        if (StrUtil.notEmptyOrNull(name)) {
            etInput.setText(name);
            etInput.setSelection(name.length());
        }

        builder.setTitle(addBusinessName);
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String inputStr = etInput.getText().toString().trim();
                // Blank or whitespace-only input keeps the previous name. Only non-empty text
                // replaces it and updates the row.
                if (StrUtil.notEmptyOrNull(inputStr)) {
                    name = inputStr;
                    tvLaborName.setText(name);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setContentView(view);
        builder.create().show();
    }


    /**
     * Uses CommonData's addItype as the request type and its addBusinessKey as the parameter key.
     * For example, key K and name N give the single parameter K=N.
     */
    public void addPost(String name) {

        ServiceParams params = new ServiceParams(commonData.getAddItype());

        // onClickDo disabled the right button before this call, so the empty-name path must
        // re-enable it or the user could not submit again.
        if (StrUtil.isEmptyOrNull(name)) {
            L.toastShort("请输入" + addBusinessName);
            sharedTitleView.getButtonStringRight().setEnabled(true);
            return;
        } else {
            params.put(commonData.getAddBusinessKey(), name);
        }

        UserService.getDataFromServer(true, params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // A successful result closes this screen and shows a confirmation toast.
                if (result.isSuccess()) {
                    ctx.finish();
                    L.toastShort("新增成功~");
                }
            }

            @Override
            public void onError(Integer iCode) {
                super.onError(iCode);
                // Re-enabled so the user can submit again after the request fails.
                sharedTitleView.getButtonStringRight().setEnabled(true);
            }
        });


    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            // Disabled first so repeated taps cannot send more add requests while one is pending.
            sharedTitleView.getButtonStringRight().setEnabled(false);
            addPost(name);
        }
    }
}
