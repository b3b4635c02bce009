/*
 * Form for adding a party-A management staff member. The user enters a BIP account and verifies
 * it, which fills in the name from the server, then enters an ID number and picks a post from a
 * bottom dialog. The dialog rows come from PartyAmanagementEnum; a tapped row is held as pending,
 * and only the confirm button copies it onto the form. Saving requires the name, the ID number and
 * the post, and sends the project id, the verified account, the name, the ID card and the post id.
 * On success, RefreshEvent 10084 is posted and the screen closes.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionOnData;
import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;
import com.sytevio.wq.modules.work.irregularities.project.adapter.SingleElectionAdapter;
import com.sytevio.wq.modules.work.roster.enums.PartyAmanagementEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：新增甲方管理人员
 */
public class AddManagementActivity extends SharedDetailSecondTitleActivity {
    private TextView tv_name, tv_post;
    private XRecyclerView xr_bids, xr_floor;
    private ImageView iv_line;
    private SingleElectionAdapter floorAdapter;
    private AlertDialog alertDialog;
    /**
     * currentFloorStr and pendingPostId follow the row tapped in the post dialog, postId the post
     * confirmed on the form; bip is the account last sent for verification.
     */
    private String currentFloorStr, postId, pendingPostId, bip;
    private AddManagementActivity ctx;
    /**
     * The last verification result; only its member name is used.
     */
    private EmergencyActionOnData bipData;
    private EditText etId, et_bip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmanagement);
        ctx = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            // 保存数据
            if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                L.toastShort("请输入输入BIP账号进行验证~");
            } else if (TextUtils.isEmpty(etId.getText().toString().trim())) {
                L.toastShort("请输入身份证号~");
            } else if (TextUtils.isEmpty(tv_post.getText().toString().trim())) {
                L.toastShort("请选择职务角色~");
            } else {
                addFirstParty();
            }
        } else if (v.getId() == R.id.tv_verification) {
            if (TextUtils.isEmpty(et_bip.getText().toString().trim())) {
                L.toastShort("请输入输入BIP账号进行验证~");
            } else {
                // The account is captured at verification time and the name is cleared first. A
                // failed verification therefore leaves the name empty and blocks saving. Editing
                // the box afterwards does not change the bip that save sends.
                bip = et_bip.getText().toString().trim();
                tv_name.setText("");
                verification();
            }

        } else if (v.getId() == R.id.lin_post) {
            // 职务角色
            CommonXUtil.hideKeyBoard(et_bip);
            selectPost();
        } else if (v.getId() == R.id.tv_canCel) {
            // Cancel leaves the form unchanged, but currentFloorStr and pendingPostId keep the
            // tapped row, so a later confirm without a new tap still applies it.
            alertDialog.dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            alertDialog.dismiss();
            // Before any row is tapped both values are null, so confirming leaves the post text
            // empty and save is refused.
            tv_post.setText(currentFloorStr);
            postId = pendingPostId;
        }
    }

    /**
     * 说明:初始化职务角色列表
     */

    private void initFloorXr() {
        xr_floor.setHasFixedSize(true);
        xr_floor.setLayoutManager(new LinearLayoutManager(ctx));
        xr_floor.setPullRefreshEnabled(false);
        xr_floor.setLoadingMoreEnabled(false);
        // A new adapter is built each time the dialog opens, so the highlighted row does not carry
        // over from the last confirmed post.
        floorAdapter = new SingleElectionAdapter<BehaviorData>(R.layout.item_bids) {
            @Override
            public void bindingData(RvBaseViewHolder holder, BehaviorData item, final int position) {
                RelativeLayout rl_root = (RelativeLayout) holder.getView(R.id.rl_root);
                if (position == selected) {
                    rl_root.setBackgroundColor(getResources().getColor(R.color.bg_color));
                } else {
                    rl_root.setBackgroundColor(getResources().getColor(R.color.white));
                }
                TextView tv_Content = (TextView) holder.getView(R.id.tv_Content);
                tv_Content.setText(item.getContent());
            }
        };
        floorAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                SingleElectionAdapter singleElectionAdapter = (SingleElectionAdapter) adapter;
                // The selection, text and id are held on tap; only confirm puts them on the form.
                singleElectionAdapter.setSelection(position);
                BehaviorData item = (BehaviorData) singleElectionAdapter.getItem(position);
                currentFloorStr = item.getContent();
                pendingPostId = item.getId();
            }
        });
        xr_floor.setAdapter(floorAdapter);
        floorAdapter.setItems(PartyAmanagementEnum.getPartyAmanagement());
    }

    /**
     * 选择职务角色 Dialog
     */

    private void selectPost() {
        // Each call builds a new dialog and new views. alertDialog always points to the latest
        // dialog, which is the one the sure and cancel buttons dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        alertDialog = builder.create();
        View inflate = View.inflate(ctx, R.layout.dialog_newviolations, null);
        xr_bids = (XRecyclerView) inflate.findViewById(R.id.xr_Bids);
        iv_line = (ImageView) inflate.findViewById(R.id.iv_line);
        xr_floor = (XRecyclerView) inflate.findViewById(R.id.xr_floor);
        // Only the post list is used, so the bids list and its divider are hidden.
        xr_bids.setVisibility(View.GONE);
        iv_line.setVisibility(View.GONE);
        ViewUtils.bindClickListenerOnViews(inflate, this, R.id.tv_sure, R.id.tv_canCel);
        initFloorXr();
        alertDialog.show();
        // The window is adjusted after show(), and its content view is set last.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Makes a bottom sheet as wide as the screen and 0.3 of its height; a display 1920 px tall
        // gives 576 px.
        p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setWindowAnimations(R.style.showdialog);
        window.setContentView(inflate);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 说明: BIP获取用户信息
     */
    private void verification() {
        // Looks up the member by BIP account within the current worker project. Only a successful
        // result with data fills in the name; otherwise the name stays empty, as cleared in
        // onClick.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.VERIFICATION.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("bipCode", bip);
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    bipData = result.getDataObject(EmergencyActionOnData.class);
                    if (bipData != null) {
                        tv_name.setText(bipData.getMemberName());
                    }
                }
            }
        });
    }

    private void initView() {
        sharedTitleView.initTopBanner("新增甲方管理人员", "保存");
        sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));
        et_bip = (EditText) findViewById(R.id.et_BIP);
        tv_name = (TextView) findViewById(R.id.tv_name);
        etId = (EditText) findViewById(R.id.etId);
        tv_post = (TextView) findViewById(R.id.tv_post);
        ViewUtils.bindClickListenerOnViews(this, this, R.id.lin_post, R.id.tv_verification);
    }

    /**
     * 说明：添加甲方管理人员
     */
    private void addFirstParty() {
        // Sends the account captured at verification, not the current text of et_bip, and postId
        // from the last confirmed dialog choice.
        ServiceParams params = new ServiceParams(ConstructionRequestType.ADD_PARTY_A_MANAGEMENT_STAFF.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("bipCode", bip);
        params.put("name", tv_name.getText().toString().trim());
        params.put("idCard", etId.getText().toString().trim());
        params.put("position", postId);
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // On success, the server's data string is shown as the message and
                    // RefreshEvent 10084 is posted for any subscribers before this screen closes.
                    L.toastShort(result.getDataObjectStr());
                    EventBus.getDefault().post(new RefreshEvent(10084));
                    finish();
                } else {
                    L.toastShort("添加失败~");
                }
            }
        });
    }
}
