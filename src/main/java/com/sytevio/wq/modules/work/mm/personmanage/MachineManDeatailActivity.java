/*
 * Shows the members of one machine-worker class, passed in as a serialized MachineManClassData.
 * The member list is loaded with MACHINE_MAN_LIST on every onResume and again whenever a
 * RefreshEvent of type 62 arrives; the activity stays subscribed to EventBus from onCreate until
 * onDestroy. Tapping a grid cell does one of several things: opens a member, opens the worker edit
 * screen, opens the add screen that matches the class type, or, in delete mode, deletes the member
 * on the server and reloads the list. The title's edit button opens MachineManAddActivity with the
 * current list.
 */
package com.sytevio.wq.modules.work.mm.personmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.MachineManData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineManDeatailActivity extends SharedDetailTitleActivity {

    private MachineManDeatailActivity ctx;
    private ScrollerGridView gvMem;
    private PartInGridadapter gvAdapter;// 适配器
    private MachineManClassData machineManClassData;
    /**
     * Replaced by a fresh list on each successful load.
     */
    private List<MachineManData> items = new ArrayList<MachineManData>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_machineman_detail);
        // With a null class object, onCreate returns early and skips the title, the grid and
        // EventBus registration.
        if (getIntent().getExtras() != null) {
            machineManClassData = (MachineManClassData)
                    getIntent().getExtras().getSerializable("machineManClassData");
            if (machineManClassData == null) {
                return;
            }
        }
        ctx = this;
        initOpTitle();
        initgvMem();
        EventBus.getDefault().register(this);
    }

    private void initOpTitle() {
        if (StrUtil.notEmptyOrNull(machineManClassData.getName())) {
            sharedTitleView.initTopBanner(machineManClassData.getName());
        }
        // The edit icon, handled in onClick, is added only for MM admins when the class type
        // equals MachineManData's YES value.
        if (ConstructionConfig.isMMAdmin) {
            if (machineManClassData.getType() != null&&machineManClassData.getType()== MachineManData.enumType.YES.value()&&StrUtil.notEmptyOrNull(machineManClassData.getName())) {
                sharedTitleView.initTopBanner(machineManClassData.getName(),R.drawable.topbar_bianji);
            }
        }
    }


    private void initgvMem() {
        gvMem = (ScrollerGridView) findViewById(R.id.sc_depart);
        gvMem.setAdapter(getGvAdapter());
        gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCommonItenClick(position);
            }
        });
    }

    /**
     * Positions follow the adapter layout: members first, then the add cell at items.size(), then
     * the delete toggle at items.size()+1.
     */
    protected void onCommonItenClick(int position) {
        Intent intent;
        if (position < items.size()) {
            MachineManData contact = items.get(position);
            if (contact != null) {
                if (getGvAdapter().isShowDelete()) {
                    // In delete mode a tap deletes on the server straight away, with no
                    // confirmation.
                    deletePost(contact);
                } else {
                    if (contact.getType() != null) {
                        if (contact.getType() == MachineManData.enumType.YES.value()) {
                            ContactViewUtil.selClick(ctx, contact);
                        } else if (contact.getType() == MachineManData.enumType.NO.value()) {
                            // Entries of type NO open the worker edit screen, which receives both
                            // the class and the tapped entry.
                            intent = new Intent(ctx, MachineWorkerManAddActivity.class);
                            intent.putExtra("machineManClassData", machineManClassData);
                            intent.putExtra("machineManData", contact);
                            ctx.startActivity(intent);
                        }
                    }
                }
            }
        } else if (position == items.size()) {
            if (machineManClassData.getType() != null) {
                // The add screen is chosen by class type: IS_ADMIN goes to the leader/member
                // editor, IS_NOT_ADMIN to the worker editor.
                if (machineManClassData.getType() == MachineManClassData.enumType.IS_ADMIN.value()) {
                    intent = new Intent(ctx, MachineManAddActivity.class);
                    intent.putExtra("machineManClassData", machineManClassData);
                    ctx.startActivity(intent);
                } else if (machineManClassData.getType() == MachineManClassData.enumType.IS_NOT_ADMIN.value()) { //非班组长添加
                    intent = new Intent(ctx, MachineWorkerManAddActivity.class);
                    intent.putExtra("machineManClassData", machineManClassData);
                    ctx.startActivity(intent);
                }
            }

        } else if (position == (items.size() + 1)) {
            getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
        }
    }
    private PartInGridadapter getGvAdapter() {
        if (gvAdapter == null) {
            gvAdapter = new PartInGridadapter(this, null) {

                @Override
                public void setCheck(MemViewHolder holder, SelData contact) {
                    holder.cbChoose.setChecked(false);
                    ViewUtils.hideView(holder.cbChoose);
                }
            };

            // 非班组长隐藏 增加 减少
            if ((machineManClassData.getType() != null&&machineManClassData.getType() == MachineManClassData.enumType.IS_ADMIN.value())||!ConstructionConfig.isMMAdmin) {
                // Reached for IS_ADMIN classes or for users who are not MM admins; both the add
                // and delete controls are turned off.
                gvAdapter.setbCanAdd(false);
                gvAdapter.setbBtDel(false);
            }
            gvAdapter.setbShowAdminLabel(false);
        }
        return gvAdapter;
    }

    /**
     * Called after each load to push the latest items to the grid.
     */
    public void refresh() {
        getGvAdapter().setContacts(items);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getIvSer()) {
        }

        if (v == sharedTitleView.getButtonRight()) { //编辑
            Intent intent = new Intent(ctx,MachineManAddActivity.class);
            intent.putExtra("machineManClassData",machineManClassData);
            // The target parses this extra with JSON.parseArray, so the text from List.toString is
            // read back as JSON.
            intent.putExtra("machineManData",items.toString());
            ctx.startActivity(intent);
        }
    }

    /**
     * Deletes one member by manId; if the manId is empty, the request goes out without an id.
     */
    public void deletePost(MachineManData manData) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_DELETE.order());
        if (manData != null && StrUtil.notEmptyOrNull(manData.getManId())) {
            params.put("id", manData.getManId());
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("删除成功");
                    // The list is reloaded here, and RefreshEvent(62) below also reaches this
                    // activity's own subscriber, so the list is requested twice.
                    getManDetails();
                    EventBus.getDefault().post(new RefreshEvent(62));
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in the add or edit screens show up on
        // return.
        getManDetails();

    }

    /**
     * Requests the class's member list, filtered by project, typeId and type when those are
     * present, and then redraws the grid.
     */
    public void getManDetails() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_LIST.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        if (machineManClassData.getTypeId() != null) {
            params.put("typeId", String.valueOf(machineManClassData.getTypeId()));
        }
        if (machineManClassData.getType() != null) {
            params.put("type", String.valueOf(machineManClassData.getType()));
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // A new list is built even when the result holds no data, so an empty result
                    // clears the grid.
                    items = new ArrayList<MachineManData>();
                    List<MachineManData> manDataList = result.getDataArray(MachineManData.class);
                    if (StrUtil.listNotNull(manDataList)) {
                        items.addAll(manDataList);
                    }
                    refresh();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration matches the registration in onCreate, which stops events from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 62 is posted by this class's delete and by MachineManAddActivity after a successful
        // submit.
        if (event.type == 62) {
            getManDetails();
        }
    }
}
