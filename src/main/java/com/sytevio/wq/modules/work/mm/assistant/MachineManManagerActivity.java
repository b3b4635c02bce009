/*
 * Shows machine-operator staff in four grids (today's violations, expired certificates,
 * certificates about to expire, missing certificates), each with a heading that carries its count.
 * onCreate sets up the views and adapters, starts one server request, and registers on the
 * EventBus. The request's callback replaces the four list fields, pushes them into the matching
 * adapters and rewrites the headings. The item-click handlers read from those same list fields. A
 * RefreshEvent of type 64 reloads everything, and onDestroy drops the EventBus registration.
 */
package com.sytevio.wq.modules.work.mm.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.MachineManData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.data.MachineManManagerData;
import com.sytevio.wq.modules.work.mm.assistant.violation.ViolationActivity;
import com.sytevio.wq.modules.work.mm.personmanage.MachineWorkerManAddActivity;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备人员管理
 */
public class MachineManManagerActivity extends SharedDetailTitleActivity {
    private TextView tvViolationMan;
    private ScrollerGridView scViolationMan;
    private TextView tvOverdue;
    private ScrollerGridView scOverdue;
    private TextView tvWillOverdue;
    private ScrollerGridView scWillOverdue;
    private TextView tvMissDocuments;
    private ScrollerGridView scMissDocuments;
    private List<MachineManData> violationManList = new ArrayList<>();
    private List<MachineManData> overdueManList = new ArrayList<>();
    private List<MachineManData> willOverdueManList = new ArrayList<>();
    private List<MachineManData> missDocumentsManList = new ArrayList<>();


    /**
     * Kept so the anonymous click listeners can start activities, because inside them `this` is
     * the listener, not the activity.
     */
    private MachineManManagerActivity ctx;
    /**
     * Created in initView; getData's callback dereferences them, which is why onCreate calls
     * initView before getData.
     */
    protected PartInGridadapter gvAdapter1, gvAdapter2, gvAdapter3, gvAdapter4;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineman_manager);
        ctx = this;
        sharedTitleView.initTopBanner("设备人员管理", R.drawable.title_btn_add);
        // The right title button, which onClick uses to open ViolationActivity, is hidden unless
        // the user is a machine-management admin.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        }
        initView();
        getData();
        // Registered after the first getData call, so only refresh events posted from here on
        // reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        //今日违章人员
        tvViolationMan = findViewById(R.id.tv_violation_man);
        scViolationMan = findViewById(R.id.sc_violation_man);
        gvAdapter1 = getGvAdapter(gvAdapter1);
        scViolationMan.setAdapter(gvAdapter1);
        scViolationMan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes violationManList, which getData assigns together with
                // gvAdapter1's contents, so grid positions and list entries line up.
                MachineManData data = violationManList.get(position);
                Intent intent = new Intent(ctx, ViolationActivity.class);
                // Only the violation grid opens ViolationActivity; the other three grids go
                // through toWorkerDetails.
                intent.putExtra("machineMan", data);
                startActivity(intent);
            }
        });
        //证件过期
        tvOverdue = findViewById(R.id.tv_overdue);
        scOverdue = findViewById(R.id.sc_overdue);
        gvAdapter2 = getGvAdapter(gvAdapter2);
        scOverdue.setAdapter(gvAdapter2);
        scOverdue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MachineManData data = overdueManList.get(position);
                toWorkerDetails(data);
            }
        });
        //证件即将过期
        tvWillOverdue = findViewById(R.id.tv_will_overdue);
        scWillOverdue = findViewById(R.id.sc_will_overdue);
        gvAdapter3 = getGvAdapter(gvAdapter3);
        scWillOverdue.setAdapter(gvAdapter3);
        scWillOverdue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MachineManData data = willOverdueManList.get(position);
                toWorkerDetails(data);
            }
        });
        //证件缺失
        tvMissDocuments = findViewById(R.id.tv_miss_documents);
        scMissDocuments = findViewById(R.id.sc_miss_documents);
        gvAdapter4 = getGvAdapter(gvAdapter4);
        scMissDocuments.setAdapter(gvAdapter4);
        scMissDocuments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MachineManData data = missDocumentsManList.get(position);
                toWorkerDetails(data);
            }
        });
    }

    /**
     * Builds a MachineManClassData from the person's type, typeId and typeName (typeName becomes
     * its name), then opens MachineWorkerManAddActivity with both objects.
     */
    private void toWorkerDetails(MachineManData data) {
        MachineManClassData manClassData = new MachineManClassData();
        manClassData.setType(data.getType());
        manClassData.setTypeId(data.getTypeId());
        manClassData.setName(data.getTypeName());
        Intent intent = new Intent(ctx, MachineWorkerManAddActivity.class);
        intent.putExtra("machineManClassData", manClassData);
        intent.putExtra("machineManData", data);
        ctx.startActivity(intent);
    }

    /**
     * Parses one category's JSON list; a null or empty string gives an empty list.
     */
    private List<MachineManData> parseManList(String json) {
        return StrUtil.notEmptyOrNull(json) ? JSON.parseArray(json, MachineManData.class) : new ArrayList<MachineManData>();
    }

    /**
     * 获取列表数据
     */
    public void getData() {
        // The request type is the order of MACHINE_MAN_MANAGER, boxed into an Integer for
        // WorkProjectParams.
        WorkProjectParams params = new WorkProjectParams(Integer.valueOf(ConstructionRequestType.MACHINE_MAN_MANAGER.order()));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx respData) {
                // When the request fails or returns no data object, the lists, grids and headings
                // keep their previous contents.
                if (respData.isSuccess()) {
                    MachineManManagerData data = respData.getDataObject(MachineManManagerData.class);
                    if (data != null) {
                        // A null or empty string clears that category's list and count.
                        violationManList = parseManList(data.getIllegalWorkerVoList());
                        // Each list field is replaced together with its adapter's contents, so the
                        // click handlers index the same list that the grid shows.
                        gvAdapter1.setContacts(violationManList);
                        // The count goes inside full-width parentheses, so three people give
                        // "今日违章人员（3）".
                        tvViolationMan.setText("今日违章人员（" + violationManList.size() + "）");
                        overdueManList = parseManList(data.getOverdueQuaList());
                        gvAdapter2.setContacts(overdueManList);
                        tvOverdue.setText("证件过期（" + overdueManList.size() + "）");
                        willOverdueManList = parseManList(data.getWillOverdueQuaList());
                        gvAdapter3.setContacts(willOverdueManList);
                        tvWillOverdue.setText("证件即将过期（" + willOverdueManList.size() + "）");
                        missDocumentsManList = parseManList(data.getNoQuaList());
                        gvAdapter4.setContacts(missDocumentsManList);
                        tvMissDocuments.setText("证件缺失（" + missDocumentsManList.size() + "）");
                    }
                }
            }
        });
    }

    /**
     * Returns the given adapter unchanged when it is non-null; otherwise it builds a new
     * display-only one. initView passes fields that are still null, so each grid gets its own
     * adapter.
     */
    private PartInGridadapter getGvAdapter(PartInGridadapter gvAdapter) {
        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this, null) {
                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };
            // Turns off the admin label, the add cell and the delete controls, leaving each grid
            // as a plain list of people.
            gvAdapter.setBlackText(true);
            gvAdapter.setbShowAdminLabel(false);
            gvAdapter.setbCanAdd(false);
            gvAdapter.setbBtDel(false);
            gvAdapter.setShowDelete(false);
        }
        return gvAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only refresh events of type 64 reload the data; all other types are ignored.
        if (event.type == 64) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbanner_button_right) {
            startToActivity(ViolationActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
