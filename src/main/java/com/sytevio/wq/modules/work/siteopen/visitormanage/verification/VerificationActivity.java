/*
 * Looks up a visitor by phone number for an on-site visit check. The button handler trims the
 * typed number and rejects an empty one with a toast. Otherwise it passes the number to
 * verificationPost, which sends the request. When a successful reply parses into VisitorData, it
 * opens VisitorInfoActivity with that record. The keyboard is shown on the input as soon as the
 * screen is built.
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage.verification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorInfoActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorData;

public class VerificationActivity extends SharedDetailSecondTitleActivity {

    private EditText etContent;// 电话号码输入框
    private TextView btnCheck;// 查询访客信息
    private VisitorData visitorData;// 访客查询成功后返回的访客信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.site_open_verification);
        sharedTitleView.initTopBanner("到访验证");

        etContent = findViewById(R.id.etContent);
        btnCheck = findViewById(R.id.btnCheck);

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a field holding only spaces counts as empty and never
                // reaches the server.
                String phone = etContent.getText().toString().trim();
                if (StrUtil.isEmptyOrNull(phone)) {
                    L.toastShort("请输入访客手机号~");
                } else {
                    verificationPost(phone);
                }
            }
        });

        //自动显示软键盘
        CommonXUtil.autoKeyBoardShow(etContent);
    }

    /**
     * 访客查询
     *
     * @param phone 访客手机号
     */
    private void verificationPost(String phone) {
        // The request type comes from SITEOPEN_VISITING_VERIFICATION, and the phone is the only
        // extra parameter added here.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_VISITING_VERIFICATION.order());
        if (StrUtil.notEmptyOrNull(phone)) {
            params.put("phone", phone);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // A failed reply, or a successful one whose data does not parse into VisitorData,
                // leaves the screen unchanged and shows no message.
                if (result.isSuccess()) {
                    visitorData = result.getDataObject(VisitorData.class);
                    if (visitorData != null) {

                        // The field is cleared before the next screen opens, so coming back here
                        // starts a fresh lookup.
                        etContent.setText("");

                        Intent newIntent = new Intent(VerificationActivity.this, VisitorInfoActivity.class);
                        newIntent.putExtra("VisitorData", visitorData);
                        // On this path both boolean extras are always true, and the parsed record
                        // travels under the key VisitorData.
                        newIntent.putExtra("isDetials", true);
                        newIntent.putExtra("isVerification", true);
                        startActivity(newIntent);
                    }
                }
            }
        });
    }
}
