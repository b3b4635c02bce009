/*
 * A form for adding one site-management person: name, phone and ID card are typed in, the company
 * comes back from a separate company-list screen, and the post is picked from a bottom dialog with
 * five fixed entries. The company result fills teamId and, when present, the stage and section
 * ids, while confirming the dialog fills postId. The save button checks that all five values
 * exist, then sends a single request with them. On success it posts refresh event 10083 and
 * closes. On failure it stays open with the input kept.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.app.AlertDialog;
import android.content.Intent;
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

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.ProjectBidCompanyListActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;
import com.sytevio.wq.modules.work.irregularities.project.adapter.SingleElectionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSceneManagementActivity extends SharedDetailSecondTitleActivity{

    private XRecyclerView xr_floor;
    private AddSceneManagementActivity ctx;
    private SingleElectionAdapter floorAdapter;
    private TextView tv_scenemanagePost;
    private AlertDialog alertDialog;
    private String postId;
    /**
     * Id of the row last tapped in the post dialog; it only becomes postId when the confirm button
     * is pressed, together with currentFloorStr as the label.
     */
    private String pendingPostId;
    private String currentFloorStr;
    private EditText et_scenemanageName;
    private XRecyclerView xr_bids;
    private ImageView iv_line;
    private String name;
    private String phone;
    private String idCard;
    private EditText et_ScenemanagePhone;
    private EditText et_ScenemanageID;
    private TextView tv_ScenemanageCompany;
    /**
     * Stays null until a company result arrives, and the save check refuses to send while it is
     * null.
     */
    private Integer teamId;

    private String stageId;// 当前一级分部主键Id
    /**
     * Like stageId, this is optional and is added to the request only when non-empty.
     */
    private String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addscenemanagement);
        ctx = this;

        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checks run in order and stop at the first gap, one toast each; input is trimmed, so
        // whitespace-only text counts as empty. teamId is set only by the company picker, and
        // postId only by confirming the post dialog.
        if(v.getId() == R.id.topbanner_button_string_right){
            if(TextUtils.isEmpty(et_scenemanageName.getText().toString().trim())){
                L.toastShort("请输入姓名~");

            }else if(TextUtils.isEmpty(et_ScenemanagePhone.getText().toString().trim())){
                L.toastShort("请输入手机号码~");
            }else if(TextUtils.isEmpty(et_ScenemanageID.getText().toString().trim())){
                L.toastShort("请输入身份证号~");
            }else if(teamId == null){
                L.toastShort("请选择所属公司~");
            }
            else if(TextUtils.isEmpty(postId)){
                L.toastShort("请选择职务/角色~");
            }else{
                name = et_scenemanageName.getText().toString().trim();
                phone = et_ScenemanagePhone.getText().toString().trim();
                idCard = et_ScenemanageID.getText().toString().trim();
                addManagement();
            }

        }else if(v.getId() == R.id.lin_ScenemanageCompany){
            Bundle bundle = new Bundle();
            bundle.putString("CONSTANT_ID", ContactApplicationLogic.gWorkerPjId());
            bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_MEMBER_COMPANY.value());
            // The result comes back in onActivityResult, which does not compare request codes, so
            // any RESULT_OK result is read as the company choice.
            startToActivity(ProjectBidCompanyListActivity.class, bundle, 1774);

        }else if(v.getId() == R.id.lin_ScenemanagePost){
            CommonXUtil.hideKeyBoard(et_scenemanageName);
            selectPost();

        }else if(v.getId() == R.id.tv_canCel){
            // These two buttons live inside the post dialog, so alertDialog has already been built
            // by selectPost when they are clicked.
            alertDialog.dismiss();

        }else if(v.getId() == R.id.tv_sure){
            // If no row was tapped since the dialog opened, both pending values are null, so
            // postId stays empty and saving still asks for a post.
            alertDialog.dismiss();
            tv_scenemanagePost.setText(currentFloorStr);
            postId = pendingPostId;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The company id arrives as a string and is parsed here; a missing or non-numeric
            // extra makes Integer.valueOf throw NumberFormatException.
            teamId = Integer.valueOf(data.getStringExtra("CONSTANT_ID"));
            String title = data.getStringExtra("CONSTANT_DATA");
            tv_ScenemanageCompany.setText(title);

            // Either key may be absent, which leaves the field null, and addManagement then leaves
            // it out of the request.
            stageId = data.getStringExtra("getRootNode");
            sectionId = data.getStringExtra("getChildNode");
        }
    }

    /**
     * Runs once per opened dialog, because selectPost rebinds xr_floor to a newly inflated view,
     * so the adapter and its highlighted row start fresh each time.
     */
    private void initFloorXr() {

        xr_floor.setLayoutManager(new LinearLayoutManager(ctx));
        xr_floor.setPullRefreshEnabled(false);
        xr_floor.setLoadingMoreEnabled(false);

        floorAdapter = new SingleElectionAdapter<BehaviorData>(R.layout.item_bids) {
            @Override
            public void bindingData(RvBaseViewHolder holder, BehaviorData item, int position) {
                RelativeLayout rl_root = holder.getView(R.id.rl_root);
                // Only the row whose position equals the adapter's current selection gets
                // bg_color, and every other row is reset to white because row views are recycled.
                if(position == selected){
                    rl_root.setBackgroundColor(getResources().getColor(R.color.bg_color));
                }else{
                    rl_root.setBackgroundColor(getResources().getColor(R.color.white));
                }
                TextView tv_Content = holder.getView(R.id.tv_Content);
                tv_Content.setText(item.getContent());
            }
        };
        floorAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                SingleElectionAdapter singleElectionAdapter = (SingleElectionAdapter)adapter;
                singleElectionAdapter.setSelection(position);
                BehaviorData item = (BehaviorData) singleElectionAdapter.getItem(position);
                currentFloorStr = item.getContent();
                // Tapping a row holds the choice; the confirm button copies the label and the id
                // to the form together.
                pendingPostId = item.getId();
            }
        });

        xr_floor.setAdapter(floorAdapter);
        // Fills the list with the five fixed posts from getData.
        floorAdapter.setItems(getData());
    }

    private void initView() {
       // The right-hand title text is the save button that the first branch of onClick handles.
       sharedTitleView.initTopBanner("新增现场管理人员","保存");
        sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));

        et_scenemanageName = (EditText) findViewById(R.id.et_ScenemanageName);
        et_ScenemanagePhone = (EditText) findViewById(R.id.et_ScenemanagePhone);
        et_ScenemanageID = (EditText) findViewById(R.id.et_ScenemanageID);
        tv_ScenemanageCompany = (TextView) findViewById(R.id.tv_ScenemanageCompany);
        tv_scenemanagePost = (TextView) findViewById(R.id.tv_ScenemanagePost);

        ViewUtils.bindClickListenerOnViews(this, this, R.id.lin_ScenemanageCompany, R.id.lin_ScenemanagePost);


    }

    /**
     * Sends the new person with the project id, the three trimmed inputs, the company id and the
     * post id. The stage and section ids are included only when present. The server reply decides
     * whether the screen closes.
     */
    private void addManagement() {

        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.NEW_SITE_MANAGERS.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("name", name);
        params.put("mobile", phone);
        params.put("idCard", idCard);
        // onClick only reaches this method after checking teamId is not null, so the unboxing
        // cannot fail here.
        params.put("teamId", teamId.intValue());
        // The post is sent as its id string from getData, for example "3" for the third entry.
        params.put("position", postId);
        if(!TextUtils.isEmpty(stageId)){
            params.put("stageId", stageId);
        }

        if(!TextUtils.isEmpty(sectionId)){
            params.put("sectionId", sectionId);
        }

        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {

                    L.toastShort("添加成功~");
                    // Screens subscribed for RefreshEvent type 10083 learn that a person was
                    // added; finish runs only on success, so a failed save leaves the form filled
                    // for another try.
                    EventBus.getDefault().post(new RefreshEvent(10083));
                    finish();
                } else {
                    L.toastShort("添加失败~");
                }
            }
        });
    }

    /**
     * Builds and shows a new bottom dialog on every call, replacing alertDialog and the dialog's
     * list views. It reuses a shared layout that also holds a second list and a divider.
     */
    private void selectPost() {

        AlertDialog.Builder builder  = new AlertDialog.Builder(ctx);
        alertDialog = builder.create();
        View inflate = View.inflate(ctx, R.layout.dialog_newviolations, null);

        xr_bids = (XRecyclerView) inflate.findViewById(R.id.xr_Bids);
        iv_line = (ImageView) inflate.findViewById(R.id.iv_line);
        xr_floor = (XRecyclerView) inflate.findViewById(R.id.xr_floor);

        // The layout's other list and the divider are hidden so only the post list shows.
        xr_bids.setVisibility(View.GONE);
        iv_line.setVisibility(View.GONE);
        ViewUtils.bindClickListenerOnViews(inflate,this,R.id.tv_sure,R.id.tv_canCel);
        initFloorXr();
        // The window is styled after show, and setContentView then swaps the dialog's content for
        // the inflated layout.
        alertDialog.show();

       //设置高度
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // The dialog takes 30% of the screen height, for example 1920 px tall gives (int)(1920 *
        // 0.3) = 576 px, and spans the full width.
        p.height = (int) (d.getHeight() * 0.3); //高度设置为屏幕的0.3
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        window.setAttributes(p);     //设置生效
        window.setWindowAnimations(R.style.showdialog);  //添加动画
        window.setContentView(inflate);
        window.setGravity(Gravity.BOTTOM);

    }

    /**
     * The fixed post choices; the first argument becomes postId and the second is the label shown
     * in the list and on the form.
     */
    public List getData(){
        List<BehaviorData> behaviorDatas = new ArrayList<>();
        behaviorDatas.add(new BehaviorData("1","施工方项目经理"));
        behaviorDatas.add(new BehaviorData("2","施工方安全总监"));
        behaviorDatas.add(new BehaviorData("3","安全员"));
        behaviorDatas.add(new BehaviorData("4","监理(总监)"));
        behaviorDatas.add(new BehaviorData("5","监理工程师"));
    return behaviorDatas;
    }
}
