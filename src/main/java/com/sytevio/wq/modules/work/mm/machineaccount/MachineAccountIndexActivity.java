/*
 * Shows the equipment ledger as three tabs, one MachineAccountFt per machine class, and tracks
 * those fragments by page position in mapFt. On the first two tabs, tapping the title bar's right
 * button stores the tab's machineId in ConstructionConfig.gMachineId and opens a grid dialog of
 * ledger nodes; that button is hidden unless ConstructionConfig.isMMAdmin is set. Picking a node
 * calls toNodeDetailsOrAdd with machine type page + 1, which starts the screen for that node type.
 * RefreshEvent messages reload the current tab through refCurTab. They arrive only between the
 * EventBus register call in onCreate and the unregister call in onDestroy.
 */
package com.sytevio.wq.modules.work.mm.machineaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.data.NodeData.enumType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.machineaccount.acceptance.AcceptanceActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.addnodes.AddNodesActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.contract.ContractAddActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.disclosure.DisclosureActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.enterplan.EnterPlanActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.exit.ExitSiteActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.index.adapter.MyGridAdapter;
import com.sytevio.wq.modules.work.mm.machineaccount.index.ft.MachineAccountFt;
import com.sytevio.wq.modules.work.mm.machineaccount.inform.InformActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.CycleActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.RegularActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.maintain.MaintainActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.measure.MeasureActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.review.InstallReviewActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.specialplan.SpecialPlanActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.useregister.UseRegisterActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.wall.WallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineAccountIndexActivity extends SharedDetailTitleActivity {

    /**
     * Latest fragment instance for each page. It is reassigned whenever the adapter creates a page
     * or the FragmentManager reattaches one.
     */
    private MachineAccountFt machineAccountFt1, machineAccountFt2,
            machineAccountFt3;
    private Activity ctx;
    private Dialog dialog;
    // 标题
    private String[] title = {MachineClassData.typeEnum.QZJ.strName(),
            MachineClassData.typeEnum.SJJ.strName(),
            MachineClassData.typeEnum.TSJ.strName()};
    private TabViewIndicator mIndicator;
    public HackyViewPager mViewPager;
    /**
     * Scratch value that getItem overwrites for each page just before putting it into that
     * fragment's arguments.
     */
    private int type = MachineClassData.typeEnum.QZJ.value();
    /**
     * Maps page position to fragment. Both getItem and instantiateItem fill it, so lookups by
     * getCurrentItem find the fragment actually attached. Entries are never removed.
     */
    private Map<Integer, MachineAccountFt> mapFt = new HashMap<Integer, MachineAccountFt>();

    // 机械台账ID
    private Map<Integer, String> mapMachineId = new HashMap<Integer, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineaccountindex);

        ctx = this;

        sharedTitleView.initTopBanner("设备台账",
                R.drawable.title_btn_add);

        // 是否是机械管理员
        if (!ConstructionConfig.isMMAdmin)
            ViewUtils.hideView(sharedTitleView.getButtonRight());

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        mIndicator.setPager(mViewPager, title);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // Keeps one neighbouring page on each side alive. Because mapFt is never pruned, a page
        // destroyed further away keeps its last fragment in the map.
        mViewPager.setOffscreenPageLimit(1);

        // Subscribes onMessageEvent; onDestroy must unregister this same instance.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // Only the title bar's right button is handled here, and onCreate hides it for non-admins.
        if (v == sharedTitleView.getButtonRight()) {
            // Position 2 has no ledger actions. Positions 0 and 1 need a fragment holding at least
            // one device before the node dialog may open.
            int pos = mViewPager.getCurrentItem();
            if (pos == 2) { // 物料提升机没添加功能
                L.toastShort("目前暂不支持物料提升机的台账功能");
            } else {
                MachineAccountFt curFt = mapFt.get(pos);
                if (StrUtil.listIsNull(curFt.machineDatas)) {
                    L.toastShort("请先添加设备");
                } else {
                    // toNodeDetailsOrAdd replaces this value only when the chosen NodeData carries
                    // its own non-empty machine id.
                    ConstructionConfig.gMachineId = curFt.machineId;
                    addDialog();
                }
            }
        }
    }

    // 添加
    public void addDialog() {
        // Builds a SharedCommonDialog with no bar around a grid of ledger nodes. The close icon
        // and every grid click dismiss the dialog held in the dialog field, which is assigned
        // below before anything can be clicked.
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(ctx);
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View view = mInflater.inflate(R.layout.view_mm_grid, null);
        GridView mGridView = (GridView) view.findViewById(R.id.mGridView);
        ImageView mImageView = (ImageView) view.findViewById(R.id.mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The grid shows nodes in this list's order: 14 node types on the second tab and 15 on the
        // first, which alone adds VERTICALITY_MEASURE after INSTALL_CHECK.
        ArrayList<NodeData> nodeDatas = new ArrayList<NodeData>();
        nodeDatas.add(new NodeData(NodeData.enumType.PLAN_ENTER)); //进场计划书
        nodeDatas.add(new NodeData(NodeData.enumType.CONTRACT_DISMANTLING)); //安拆合同
        nodeDatas.add(new NodeData(NodeData.enumType.SPECIAL_PROGRAM)); //塔吊 安拆方案  施工电梯 安拆方案  物料提升机 安拆方案
        nodeDatas.add(new NodeData(NodeData.enumType.TECHNICAL_BASIS)); //技术交底
        nodeDatas.add(new NodeData(NodeData.enumType.SAFETY_DISMANTLING)); //安全交底
        nodeDatas.add(new NodeData(NodeData.enumType.INSTALL_CHECK));
		if (mViewPager.getCurrentItem() == 0) { // 只有塔吊有垂直度测量
            nodeDatas.add(new NodeData(NodeData.enumType.VERTICALITY_MEASURE));
        }
        nodeDatas.add(new NodeData(NodeData.enumType.INSTALL_ACCEPT));
        nodeDatas.add(new NodeData(NodeData.enumType.USER_REGISTRATION));
        nodeDatas.add(new NodeData(NodeData.enumType.REGULAR_INSPECT));
        nodeDatas.add(new NodeData(NodeData.enumType.MAINTENANCE));
        nodeDatas.add(new NodeData(NodeData.enumType.WALL_INSTALL));
        nodeDatas.add(new NodeData(NodeData.enumType.ADD_FESTIVAL));
        nodeDatas.add(new NodeData(NodeData.enumType.CYCLE_INSPECT)); //周期检查
        nodeDatas.add(new NodeData(NodeData.enumType.MACHINE_LEAVE));

        MyGridAdapter myGridAdapter = new MyGridAdapter(ctx);
        mGridView.setAdapter(myGridAdapter);
        myGridAdapter.setItem(nodeDatas);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NodeData nodeData = (NodeData) parent.getItemAtPosition(position);
                // Page position plus one gives the machine type: the first tab (0) passes 1 and
                // the second passes 2. The third tab never gets here, because onClickDo stops at
                // position 2.
                toNodeDetailsOrAdd(ctx, nodeData,
                        mViewPager.getCurrentItem() + 1);
                dialog.dismiss();
            }
        });

        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setContentView(view);
        // Assigned before show, so the listeners above, which read this field when clicked,
        // dismiss this dialog.
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Starts the activity matching the node's type, passing the NodeData under the nodeData extra
     * in every branch. It does nothing when nodeData or its node type is null, or when the type
     * matches no branch. Only SPECIAL_PROGRAM, as a machineType extra, and INSTALL_ACCEPT, set on
     * the NodeData, use machineType.
     */
    public static void toNodeDetailsOrAdd(Activity ctx, NodeData nodeData,
                                          int machineType) {
        // machineType 设备类型 塔吊、施工电梯、物料提升机

        if (nodeData == null || nodeData.getNodeType() == null)
            return;

        // A node that names its own machine overrides the id set by onClickDo.
        if (StrUtil.notEmptyOrNull(nodeData.getMachineId())) {
            ConstructionConfig.gMachineId = nodeData.getMachineId();
        }

        // Unboxed only after the null check above, then compared against each enum value in turn.
        int type = nodeData.getNodeType();

        if (enumType.PLAN_ENTER.value() == type) { // 进场计划书
            Intent intent = new Intent(ctx, EnterPlanActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.CONTRACT_LEASE.value() == type) { // 租赁合同
            Intent intent = new Intent(ctx, ContractAddActivity.class);
            intent.putExtra("nodeData", nodeData);
            intent.putExtra("contractType", ContractAddActivity.enumContractType.RENT_OUT.value());
            ctx.startActivity(intent);
        } else if (enumType.SPECIAL_PROGRAM.value() == type) { // 特殊方案
            Intent intent = new Intent(ctx, SpecialPlanActivity.class);
            intent.putExtra("nodeData", nodeData);
            intent.putExtra("machineType", machineType);
            ctx.startActivity(intent);
        } else if (enumType.TECHNICAL_BASIS.value() == type) { // 技术交底
            Intent intent = new Intent(ctx, DisclosureActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.SAFETY_DISMANTLING.value() == type) { // 安全交底
            Intent intent = new Intent(ctx, InformActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.INSTALL_CHECK.value() == type) { // 安装检查
            Intent intent = new Intent(ctx, InstallReviewActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.VERTICALITY_MEASURE.value() == type) { // 垂直度测量记录
            Intent intent = new Intent(ctx, MeasureActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.INSTALL_ACCEPT.value() == type) { // 安装验收
            Intent intent = new Intent(ctx, AcceptanceActivity.class);
            // This branch carries the machine type inside the NodeData itself rather than as a
            // separate extra.
            nodeData.setMachineType(machineType);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.USER_REGISTRATION.value() == type) { // 使用登记
            Intent intent = new Intent(ctx, UseRegisterActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.ADD_FESTIVAL.value() == type) { // 增节
            Intent intent = new Intent(ctx, AddNodesActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.MAINTENANCE.value() == type) { // 维护保养
            Intent intent = new Intent(ctx, MaintainActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.WALL_INSTALL.value() == type) { // 附墙安装
            Intent intent = new Intent(ctx, WallActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.CYCLE_INSPECT.value() == type) { // 周期检查
            Intent intent = new Intent(ctx, CycleActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.REGULAR_INSPECT.value() == type) { // 定时检查
            Intent intent = new Intent(ctx, RegularActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.MACHINE_LEAVE.value() == type) { // 退场检测
            Intent intent = new Intent(ctx, ExitSiteActivity.class);
            intent.putExtra("nodeData", nodeData);
            ctx.startActivity(intent);
        } else if (enumType.CONTRACT_DISMANTLING.value() == type) { //安拆合同
            Intent intent = new Intent(ctx, ContractAddActivity.class);
            intent.putExtra("nodeData", nodeData);
            intent.putExtra("contractType", ContractAddActivity.enumContractType.INSTALLATION.value());
            ctx.startActivity(intent);
        } else if (enumType.CONTRACT_DISMANSION.value() == type) {
            Intent intent = new Intent(ctx, ContractAddActivity.class);
            intent.putExtra("nodeData", nodeData);
            intent.putExtra("contractType", ContractAddActivity.enumContractType.MAINTENANCE.value());
            ctx.startActivity(intent);
        }
    }


    /**
     * Runs on the main thread, so the fragment calls in refCurTab run on the UI thread. Type 60
     * asks for a partial refresh via onPullMore and type 61 for a full one via getMachineData;
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 60) { // 刷新机械台账首页
            refCurTab(false);
        } else if (event.type == 61) { // 刷新机械台账首页
            refCurTab(true);
        }
    }

    // isAll 是否刷当前ui所有值（如果只是用于部分值的修改，isAll置为false）
    public void refCurTab(boolean isAll) {
        MachineAccountFt curFt;
        // Size check: if only pages 0 and 1 are in the map (size 2) and the current item is 2, it
        // returns. A missing key still yields null, which the next check catches.
        if (mapFt == null || mapFt.size() <= mViewPager.getCurrentItem())
            return;
        curFt = mapFt.get(mViewPager.getCurrentItem());
        if (curFt == null)
            return;
        // Restarts paging at the first page before either reload.
        curFt.pageIndex = 1;
        // 对应的模板id 塔吊1 施工电梯2 物料提升机3
        if (mViewPager.getCurrentItem() == 2) { // 物料提升机没添加功能
        } else {
            if (isAll) {// 是否是全部刷新
                curFt.getMachineData();
            } else {
                curFt.onPullMore();
            }
        }
    }

    /**
     * Creates one MachineAccountFt per title and records every instance it hands out, new or
     * reattached, in both the numbered fields and mapFt.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    machineAccountFt1 = new MachineAccountFt();
                    type = MachineClassData.typeEnum.QZJ.value();
                    fragment = machineAccountFt1;
                    break;
                case 1:
                    machineAccountFt2 = new MachineAccountFt();
                    type = MachineClassData.typeEnum.SJJ.value();
                    fragment = machineAccountFt2;
                    break;
                case 2:
                    machineAccountFt3 = new MachineAccountFt();
                    type = MachineClassData.typeEnum.TSJ.value();
                    fragment = machineAccountFt3;
                    break;
                default:
                    break;
            }
            // Each fragment receives its machine class through the type argument; position 1, for
            // example, gets MachineClassData.typeEnum.SJJ.value().
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            mapFt.put(position, (MachineAccountFt) fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return an existing fragment here without calling getItem, so
            // the fields and mapFt are refreshed from the item returned.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                machineAccountFt1 = (MachineAccountFt) item;
                mapFt.put(position, machineAccountFt1);
            } else if (position == 1) {
                machineAccountFt2 = (MachineAccountFt) item;
                mapFt.put(position, machineAccountFt2);
            } else if (position == 2) {
                machineAccountFt3 = (MachineAccountFt) item;
                mapFt.put(position, machineAccountFt3);
            }
            return item;
        }

        @Override
        public int getCount() {
            // The three titles give three pages, and their order fixes which machine class sits at
            // positions 0, 1 and 2.
            return title.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no further
        // RefreshEvents.
        EventBus.getDefault().unregister(this);
    }

}
