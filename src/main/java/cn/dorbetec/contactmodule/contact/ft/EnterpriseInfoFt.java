package cn.dorbetec.contactmodule.contact.ft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.StrUtil;

/**
 * 同事资料：此人在各企业（extra param_coid 或逗号分隔的 coIds）中的企业名、部门和短号，取自本地通讯录
 */
public class EnterpriseInfoFt extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            return root;
        }
        String mid = extras.getString("mid");
        String coIds = StrUtil.notEmptyOrNull(extras.getString("param_coid")) ? extras.getString("param_coid")
                : extras.getString("coIds");
        if (StrUtil.isEmptyOrNull(mid) || StrUtil.isEmptyOrNull(coIds)) {
            return root;
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (String coId : coIds.split(",")) {
            EnterpriseContact contact = ContactUtil.getContactByMid(mid, coId);
            if (contact == null) {
                continue;
            }
            CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(coId);
            StringBuilder sb = new StringBuilder(coInfo != null && coInfo.getCoName() != null ? coInfo.getCoName() : "");
            if (StrUtil.notEmptyOrNull(contact.getDepartment_name())) {
                sb.append("\n部门：").append(contact.getDepartment_name());
            }
            if (StrUtil.notEmptyOrNull(contact.getShort_number())) {
                sb.append("\n短号：").append(contact.getShort_number());
            }
            TextView tv = new TextView(getActivity());
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(sb);
            root.addView(tv);
        }
        return root;
    }

}
