/*
 * Lets the user apply to join one of three kinds of target passed in as the data parameter: a
 * department, a project or a worker group. onCreate reads an optional tip message from the intent
 * extras and builds a banner title from the target's name. For a worker group it also shows an
 * extra ID card field and relabels the main input as a name. Tapping the confirm view calls
 * joinGroup, which picks a request type by the target's class, fills parameters from the target
 * and the inputs, and closes the screen once the server reports success.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 组织加入
 */
public class JoinGroupActivity extends SharedDetailTitleActivity {

    private LinearLayout llTips;
    private TextView tvTips;
    private EditText etInput;
    private TextView tvSure;
    private int type;
    private String msg;
    private Object obj;
    private TextView tvTitle;
    private LinearLayout llIdCard;
    private TextView tvTitleCard;
    private EditText etInputIdCard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.inspect_joinproject);
        if (getIntent().getExtras() != null) {
            // getInt returns 0 for a missing key, so type ends as 0 whether the extra is absent or
            // zero.
            if (getIntent().getExtras().getInt("type") != 0) {
                type = getIntent().getExtras().getInt("type");
            }
            if (StrUtil.notEmptyOrNull(getIntent().getExtras().getString
                    ("msg"))) {
                msg = getIntent().getExtras().getString("msg");
            }
        }
        obj = getDataParam();

        // With no data parameter no views are bound and no click listener is set, so joinGroup
        // cannot run from this screen.
        if (obj != null) {
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTips = (TextView) findViewById(R.id.tvTips);
            tvTitleCard = (TextView) findViewById(R.id.tvTitleCard);
            etInput = (EditText) findViewById(R.id.etInput);
            etInputIdCard= (EditText) findViewById(R.id.etInputIdCard);
            tvSure = (TextView) findViewById(R.id.tvSure);
            llIdCard = (LinearLayout) findViewById(R.id.llIdCard);
            llTips = (LinearLayout) findViewById(R.id.llTips);
            // The tip row is made visible only when the intent carried a non-empty msg.
            if (StrUtil.notEmptyOrNull(msg)) {
                llTips.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(msg);
            }
            // Title example: a department named Sales gives 申请加入“Sales”, while an empty name
            // leaves just 申请加入.
            StringBuilder sbInfo = new StringBuilder();
            sbInfo.append("申请加入");

            if (obj instanceof DepartmentData) {
                if (StrUtil.notEmptyOrNull(((DepartmentData) obj).getDepartmentName())) {
                    sbInfo.append("“");
                    sbInfo.append(((DepartmentData) obj).getDepartmentName());
                    sbInfo.append("”");
                }
            } else if (obj instanceof WorkerProject) {
                if (StrUtil.notEmptyOrNull(((WorkerProject) obj).getTitle())) {
                    sbInfo.append("“");
                    sbInfo.append(((WorkerProject) obj).getTitle());
                    sbInfo.append("”");
                }
            } else if (obj instanceof WorkerGroup) {
                // A worker group join asks for a person's name and ID card, so the ID card row is
                // shown and the first input's label and hint are switched to name.
                llIdCard.setVisibility(View.VISIBLE);
                tvTitleCard.setVisibility(View.VISIBLE);
                tvTitle.setText("姓名");
                etInput.setHint("请输入姓名");
                if (StrUtil.notEmptyOrNull(((WorkerGroup) obj).getName())) {
                    sbInfo.append("“");
                    sbInfo.append(((WorkerGroup) obj).getName());
                    sbInfo.append("”");
                }
            }
            sharedTitleView.initTopBanner(sbInfo.toString());
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinGroup();
                }
            });
        }
    }

    public void joinGroup() {
        ServiceParams serviceParams = null;
        // The same trimmed input is sent as joinReason for a department but as name for a project
        // or worker group.
        String name = etInput.getText().toString().trim();
        if (obj instanceof DepartmentData) {
            // Each branch adds optional keys only when their values are non-empty, so blank ids or
            // inputs are left out of the request rather than sent as empty strings.
            serviceParams = new ServiceParams(ContactRequestType.JOIN_DEPARTMETN.order());
            serviceParams.put("mid", getMid());
            if (StrUtil.notEmptyOrNull(((DepartmentData) obj).getDepartmentId())) {
                serviceParams.put("departmentId", ((DepartmentData) obj).getDepartmentId());
            }
            if (StrUtil.notEmptyOrNull(name)) {
                serviceParams.put("joinReason", name);
            }
        } else if (obj instanceof WorkerProject) {
            serviceParams = new ServiceParams(ContactRequestType.INSPECT_JOIN_PJ.order());
            if (StrUtil.notEmptyOrNull(((WorkerProject) obj).getPjId())) {
                serviceParams.put("pjId", ((WorkerProject) obj).getPjId());
            }
            if (StrUtil.notEmptyOrNull(name)) {
                serviceParams.put("name", name);
            }
        } else if (obj instanceof WorkerGroup) {
            serviceParams = new ServiceParams(ContactRequestType.JOIN_WORKERGROUP.order());
            serviceParams.put("mid", getMid());
            if (StrUtil.notEmptyOrNull(((WorkerGroup) obj).getPjId())) {
                serviceParams.put("pjId", ((WorkerGroup) obj).getPjId());
            }
            if (StrUtil.notEmptyOrNull(((WorkerGroup) obj).getgId())) {
                serviceParams.put("gId", ((WorkerGroup) obj).getgId());
            }
            if (StrUtil.notEmptyOrNull(name)) {
                serviceParams.put("name", name);
            }
            // The ID card field is read only for worker groups, the one case where its row is
            // shown.
            String idCard = etInputIdCard.getText().toString().trim();
            if(StrUtil.notEmptyOrNull(idCard)){
                serviceParams.put("idCard",idCard);
            }
        }
        // On success the activity finishes; on failure it stays open so the user can edit and tap
        // again, with no further handling here.
        UserService.getDataFromServer(true, serviceParams, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    finish();
                }
            }
        });
    }


}
