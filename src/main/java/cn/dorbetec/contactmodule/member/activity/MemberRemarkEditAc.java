package cn.dorbetec.contactmodule.member.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 修改好友备注（FRIEND_REMARK），成功后存入本地好友资料（summary）
 */
public class MemberRemarkEditAc extends SharedDetailTitleActivity {

    private MemberData memberData;
    private EditText etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberData = (MemberData) getIntent().getSerializableExtra("KEY_BASE_DATA");
        etRemark = new EditText(this);
        setContentView(etRemark);
        sharedTitleView.initTopBanner("备注", "保存");
        if (memberData != null) {
            etRemark.setText(memberData.getSummary());
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight() && memberData != null) {
            final String remark = etRemark.getText().toString().trim();
            ServiceParams params = new ServiceParams(ContactRequestType.FRIEND_REMARK.order());
            params.put("fmid", memberData.getFriend_member_id());
            params.put("remark", remark);
            params.setHasCoId(false);
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        memberData.setSummary(remark);
                        getDbUtil().update(memberData);
                        finish();
                    }
                }
            });
        }
    }

}
