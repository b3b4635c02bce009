/*
 * Form for creating a department. The name comes from an external single-field editor, and members
 * are collected in a grid. The add button passes the name, the member id string, the parentId from
 * the intent extras and the company id to DepartHandler.addDepartment. The member id string in
 * paramMid is kept in step with contacts: a removal strips one id, and a picker result merges ids
 * back in. The name editor replies on request code 1 and the member picker on request code 3.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.ContactReturnData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.ScrollerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentModifyActivity extends SharedDetailTitleActivity implements
        AdapterView.OnItemClickListener {

    protected PartInGridadapter gvAdapter;

    private ScrollerGridView gvMem;

    /**
     * Member ids as a single string, updated alongside contacts and sent with the add request.
     */
    private String paramMid;

    /**
     * Stays null when the launching intent carries no extras.
     */
    private String parentId;

    private TextView tvDepartName;

    private List<EnterpriseContact> contacts;

    /**
     * Kept so that callbacks and DepartHandler receive this activity directly.
     */
    private DepartmentModifyActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_modify);
        ctx = this;
        onCreateDo();
    }

    protected void onCreateDo() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (getIntent().getExtras() != null) {
            parentId = getIntent().getExtras().getString("parentId");
        }
        initView();
        initData();
    }

    private void initView() {
        contacts = new ArrayList<EnterpriseContact>();
        gvMem = (ScrollerGridView) findViewById(R.id.sc_depart);
        gvAdapter = new PartInGridadapter(this, getMid());
        gvMem.setAdapter(gvAdapter);
        gvMem.setOnItemClickListener(this);
        tvDepartName = (TextView) findViewById(R.id.tv_depart_name);
        ViewUtils.bindClickListenerOnViews(this, this,
                R.id.tr_department_name, R.id.bt_depart_add);
    }

    public void initData() {
        sharedTitleView.initTopBanner("新建部门");
        gvAdapter.setContacts(contacts);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The class is loaded by name and given the title, the current name and a "depart" marker,
        // with request code 1. If the class is missing, the error is only logged and no editor
        // opens.
        if (v.getId() == R.id.tr_department_name) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", getString(R.string.department_title));
            map.put("name", tvDepartName.getText().toString());
            map.put("depart", "depart");
            try {
                Class<?> clz = Class
                        .forName("com.sytevio.wq.modules.ModifySingleActivity");
                startToActivityForResult(clz, map, 1);
            } catch (ClassNotFoundException e) {
                L.e(e.toString());
            }
        } else if (v.getId() == R.id.bt_depart_add) {
            DepartHandler.addDepartment(ctx, tvDepartName.getText().toString(),
                    paramMid, parentId, getCoIdParam());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Grid positions are read as follows: indexes below contacts.size() are members, the next
        // one is the add cell and the one after that toggles delete mode. With two members, 0 and
        // 1 are members, 2 adds and 3 toggles.
        if (position < contacts.size()) {
            EnterpriseContact contact = contacts.get(position);
            if (contact != null) {
                // In delete mode a tap removes the member from both the list and paramMid;
                // otherwise it opens the member's detail screen.
                if (gvAdapter.isShowDelete()) {
                    contacts.remove(contact);
                    gvAdapter.setContacts(contacts);

                    paramMid = StrUtil.removeId(paramMid, contact.getMid());
                } else {
                    Intent newIntent = new Intent(ctx,
                            ContactDetailActivity.class);
                    newIntent.putExtra("contact", contact);
                    newIntent.putExtra("contact_no_talk", false);
                    newIntent.putExtra("param_coid", getCoIdParam());
                    ctx.startActivity(newIntent);
                }
            }
        } else if (position == contacts.size()) {
            chooseOthters();
        } else if (position == contacts.size() + 1) {
            gvAdapter.setShowDelete(!(gvAdapter.isShowDelete() == true));
        }

    }

    /**
     * paramMid is recomputed from the current contacts before the picker opens on request code 3,
     * so it matches the list the picker starts from.
     */
    private void chooseOthters() {
        ContactIntentData intentData = new ContactIntentData();
        intentData.setAtTitle("添加成员");
        intentData.setCanDelete(true);
        intentData.setEContacts(contacts);
        paramMid = intentData.getParamMidStr("", false);
        intentData.setSelCoId(getCoIdParam());
        // 添加成员选择人员
        ContactUtil.chooseOthers(this, intentData, 3, false, false);
    }

    /**
     * Replaces contacts with the picker's result and merges the returned ids into paramMid. The
     * shared selection slot is then cleared so later screens do not read this result as their own.
     */
    private void chooseManReslut() {
        ContactReturnData returnData = ContactApplicationLogic.getInstance()
                .getmAtData();
        if (returnData != null) {
            contacts = returnData.getParamContacts(null, getCoIdParam());
            gvAdapter.setContacts(contacts);
            String addMid = returnData.getParamMidStr(paramMid, false);
            paramMid = addMid;

        }
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    protected void changeSingle(String name) {
        tvDepartName.setText(name);
    }

    @Override
    protected void onResume() {
        super.onResume();

            MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

            MobclickAgent.onPause(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {// 选择
                chooseManReslut();
            } else if (requestCode == 1) {// 部门修改
                // A RESULT_OK reply from the name editor is expected to carry the new name in the
                // "name" extra.
                String name = data.getStringExtra("name");
                changeSingle(name);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
