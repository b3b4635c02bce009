package cn.dorbetec.bgymodule.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.CommonInputEntity;
import cn.dorbetec.bgymodule.data.Constant;
import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 公共单输入框页面
 */
public class CommonInputActivity extends SharedDetailTitleActivity {
    protected EditText etInput;
    protected TextView tvSave;
    CommonInputEntity data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_input);
        initView();
        initData();
    }

    private void initView() {
        etInput = findViewById(R.id.etInput);
        tvSave = findViewById(R.id.tvSave);
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvSave);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = (CommonInputEntity) bundle.getParcelable(Constant.CONSTANT_DATA);
            if (data != null) {
                etInput.setHint(data.getHint());
                sharedTitleView.initTopBanner(data.getTitle());
                // An empty preset value leaves the field blank so the hint stays visible.
                if (StringUtil.isNotEmpty(data.getValue())) {
                    etInput.setText(data.getValue());
                }

                // isNumber takes precedence over isFloat when both are set.
                if(data.isNumber()){
                    etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }else if(data.isFloat()){
                    etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            }
        }
    }

    private void initData() {

    }

    private void save() {
        // The value is trimmed the same way as in the click check, so it cannot be blank here.
        final String value = etInput.getText().toString().trim();
        ServiceParams params = null;
        // Only the BUILD and MONITOR pages set parameters. Both send the same request with the
        // entered name and data.getType().
        if (this.data.getPage() == PageEnum.BUILD) {
            params = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_BUILD_COMPANY_QUERY.order());
            params.put("mCoId", SytevioApplication.getgMCoId());
            params.put("type", data.getType());
            params.put("name", value);
        } else if (this.data.getPage() == PageEnum.MONITOR) {
            params = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_BUILD_COMPANY_QUERY.order());
            params.put("mCoId", SytevioApplication.getgMCoId());
            params.put("type", data.getType());
            params.put("name", value);
        }
        // On a result the screen shows a success toast, sets RESULT_OK and closes.
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                L.toastShort("保存成功");

                Bundle bundle = new Bundle();
                bundle.putString(Constant.CONSTANT_TYPE, value);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSave) {
                // data comes from the CONSTANT_DATA extra. Without it there is nothing to check or
                // save.
                if (data == null) {
                    L.toastShort("初始化数据不能为空.");
                    return;
                }
                String value = etInput.getText().toString().trim();
                // For empty input, show the page's msg as a prompt if one is configured. Otherwise
                // close the screen without saving.
                if (StringUtil.isEmpty(value)) {
                    if (StringUtil.isNotEmpty(data.getMsg())) {
                        L.toastShort(data.getMsg());
                        return;
                    } else {
                        finish();
                        return;
                    }
                }

                // When isSave is false, nothing is sent to the server and the screen closes with
                // RESULT_OK.
                if (!data.isSave()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.CONSTANT_TYPE, value);
                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                } else {
                    save();
                }
            }
        }
    };
}
