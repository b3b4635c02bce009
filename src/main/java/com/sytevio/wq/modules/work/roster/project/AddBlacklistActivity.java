/*
 * Lets the user pick workers to blacklist and give a violation description or photos, then queues
 * the request to be sent in the background. Whenever an EventBus refresh arrives, the chosen
 * workers are read from shared preferences into blackList. They are shown in a one-row strip that
 * ends with an add placeholder, and tapping the placeholder opens the worker picker. On submit,
 * the comma-joined worker ids and the remark are saved as a pending record. Any photos are
 * attached to it, AttachService is started with it and the screen closes. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.OnFtandAcCorrespondListener;
import com.sytevio.wq.modules.work.roster.project.data.AddBlacklistParams;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyWorkerListData;
import com.sytevio.wq.modules.work.workattendance.enums.CommonSpEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：加入黑名单
 */
public class AddBlacklistActivity extends SharedDetailSecondTitleActivity implements OnFtandAcCorrespondListener<List<ExpandData>> {
    private RvAdapter<LaborCompanyWorkerListData> blacklistAdapter;
    private AddBlacklistActivity ctx;
    private RecyclerView reMember;
    private TextView tvNum;
    private String workerIds;
    private String remarks;
    /**
     * Holds the workers plus one trailing placeholder. setData appends the placeholder, so after
     * each load the size is one more than the number of workers loaded, which is why the count
     * label subtracts one.
     */
    private List<LaborCompanyWorkerListData> blackList =new ArrayList<>();
    private EditText et_explain;
    private LinearLayout lin_explain;
    private PictureGridView pictrueView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addblacklist);
        ctx = this;
        EventBus.getDefault().register(this);
        // initView must run before initData, because setData uses blacklistAdapter, which is
        // created in initRecyclerView.
        initView();
        initData();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        blackList.clear();
        setData(blackList);
    }
     private void setData( List<LaborCompanyWorkerListData> list){
         // The placeholder goes last so the click listener can recognise the add button as
         // position itemCount - 1.
         list.add(getLastData());
         blacklistAdapter.setItems(list);
     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (10079 == event.type) {
            // 刷新数据
            RefreshData();
        } else if (10078 == event.type) {
            if (CommonSpEnum.CHOICEWORKERS_OK.key.equals((String)event.obj)) {
                RefreshData();
            }
        }
        // Runs for every event type, not only the two that reload. Subtracting one leaves out the
        // placeholder, so 5 stored workers give "5人" even though only three of them are shown.
        tvNum.setText(String.valueOf(blackList.size()-1)+"人");

    }


    /**
     * 刷新数据数据
     */
    private void RefreshData() {
        // The full selection is stored under CURRENT_BLACKLIST. A null result is treated as an
        // empty selection, which leaves only the placeholder.
        List<LaborCompanyWorkerListData> list = WPf.getInstance().getList(CommonSpEnum.CURRENT_BLACKLIST.key, LaborCompanyWorkerListData.class);
        blackList.clear();
        if(list!=null){
            blackList.addAll(list);
        }

        List<LaborCompanyWorkerListData> mblackList;
        // At most three workers are shown. subList is a view of blackList, so when setData adds
        // the placeholder to it, the placeholder is inserted into blackList at index 3. With 5
        // workers, blackList becomes 6 entries and the adapter gets 4: three workers plus the add
        // button.
        if (blackList.size() > 3) {
            mblackList = blackList.subList(0, 3);
        } else {
            mblackList=blackList;
        }
        setData(mblackList);
    }

    @Override
    public void onClick(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_string_right) {
            // Iterates all of blackList, so workers beyond the three shown are submitted too.
            // Entries with a null common id are skipped and each id is followed by a comma, so ids
            // A and B give "A,B,". If every entry is skipped the string is empty and submission
            // stops.
            StringBuffer ids=new StringBuffer();
            for(int i = 0;i<blackList.size();i++){
                LaborCompanyWorkerListData laborCompanyWorkerListData =  blackList.get(i);
                if (laborCompanyWorkerListData.getCommonId()!=null) {
                    String id = laborCompanyWorkerListData.getCommonId();
                    ids.append(id);
                    ids.append(",");
                }
            }
            workerIds = String.valueOf(ids);
            if (TextUtils.isEmpty(workerIds)) {
                L.toastShort("请添加人员~");
                return;
            }
            remarks = et_explain.getText().toString().trim();
            // Either a non-empty trimmed remark or at least one added photo is enough to submit.
            if (TextUtils.isEmpty(remarks)&&!StrUtil.listNotNull(pictrueView.getAddedPaths())) {
                L.toastShort("请输入违规描述或拍照上传~");
            } else {
                addBlackList();
            }
        } else if (v.getId() == R.id.linMember) {
            Intent intent = new Intent(ctx, AddblacklistManageActivity.class);
            startActivity(intent);
        } else if (v == sharedTitleView.getButtonLeft()) {

        }
    }

    public PictureGridView getPictrueView() {
        return pictrueView;
    }

    public void setPictrueView(PictureGridView pictrueView) {
        this.pictrueView = pictrueView;
    }

    private void addBlackList() {
        AddBlacklistParams serviceParams = new AddBlacklistParams(ConstructionRequestType.ADD_BLACKLIST.order());
        serviceParams.setWorkerIds(workerIds);
        serviceParams.setPullBlackReason(remarks);
        // The request is not sent here. It is stored as a WaitSendData row holding the request
        // type, the reason as text, the current time, the serialized params and the current
        // company id.
        WaitSendData waitSendData = new WaitSendData(serviceParams.getItype(), serviceParams.getPullBlackReason(), TimeUtils.getLongTime(), serviceParams.toString(), SytevioApplication.getgMCoId());
        getDbUtil().save(waitSendData, false);
        // The record returned by findTop is the one that photos are attached to and that is handed
        // to AttachService. Photos are attached only when it is non-null and the grid has added
        // paths.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        if (StrUtil.listNotNull(pictrueView.getAddedPaths())&&top!=null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);
        // Clears the shared image selection after saveSendFile has used pictrueView, so a later
        // screen does not start with these photos.
        SelectArrUtil.getInstance().clearImage();
        finish();

    }

    private void initView() {
        sharedTitleView.initTopBanner("加入黑名单", "提交");
        sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));
        tvNum=(TextView)findViewById(R.id.tvNum);
        reMember = (RecyclerView) findViewById(R.id.reMember);
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.linMember,R.id.topbanner_button_left);
        initRecyclerView();
        initExplain();
    }

    /**
     * 说明:显示选人控件
     */
    private void initRecyclerView() {
        reMember.setNestedScrollingEnabled(false);
        // Span count 1 with HORIZONTAL orientation lays the items side by side in a single
        // scrolling line.
        reMember.setLayoutManager(new GridLayoutManager(ctx, 1, GridLayoutManager.HORIZONTAL, false));
        reMember.setHasFixedSize(true);
        blacklistAdapter = new RvAdapter<LaborCompanyWorkerListData>(R.layout.item_selectionofficer) {
            @Override
            public void bindingData(RvBaseViewHolder holder, LaborCompanyWorkerListData item, int position) {
                CommonImageView ivIcon = (CommonImageView) holder.getView(R.id.iv_attachment_icon);
                holder.setTextIfNullSetGone(R.id.tvName,item.getName());
                // The placeholder shows the add icon and hides its name. Real workers get a very
                // small thumbnail from their photo, or the default people icon when the photo is
                // null.
                if(item.isLast()) {
                    ivIcon.setImageResource(R.drawable.image_add_button_normal);
                    holder.setGone(R.id.tvName,false);
                }else if (item.getPhoto() != null) {
                    ctx.getBitmapUtil().load(ivIcon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    ivIcon.setImageResource( R.drawable.people);
                }
            }
        };
         blacklistAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                int  i= adapter.getItemCount()-1;
                if (position ==i) {//点击最后一项（添加按钮）
                    // Stores this status value under CHOOSEWORKER_STATUS before
                    // PersonnelProjectActivity is started, so the value is already in place when
                    // that screen opens.
                    WPf.getInstance().put(CommonSpEnum.CHOOSEWORKER_STATUS.key, 1707);
                    startToActivity(PersonnelProjectActivity.class);
                }
            }
        });
        reMember.setAdapter(blacklistAdapter);
    }
    /**
     * 初始化 说明图片
     */

    private void initExplain() {
        et_explain = (EditText)findViewById(R.id.et_Explain);
        lin_explain=(LinearLayout)findViewById(R.id.lin_Explain);
        // addPicture opens the camera. deletePic removes the path from the grid and also from the
        // shared SelectArrUtil selection, so the two lists stay in step.
        pictrueView = new PictureGridView(ctx){
            @Override
            public void addPicture() {
                SelectMediaUtils.takePicture(ctx);//拍照上传
            }
            @Override
            public void deletePic(String picLoadPath) {
                super.deletePic(picLoadPath);
                SelectArrUtil.getInstance().deleteImage(picLoadPath);

            }

        };
        if(pictrueView!=null){
            ctx.setPictrueView(pictrueView);
            ctx.getPictrueView().setSingleAdd(false); //允许多张图片
            lin_explain.addView(pictrueView);
        }

        ViewUtils.bindClickListenerOnViews(ctx,this,R.id.lin_Explain);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results started by takePicture come back here and are passed, together with
        // pictrueView, to SelectMediaUtils.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
    }

    /**
     * Builds the add-button entry. It is marked only by isLast, and its name text is hidden in the
     * strip.
     */
    public  LaborCompanyWorkerListData getLastData() {
        LaborCompanyWorkerListData laborCompanyWorkerListData = new LaborCompanyWorkerListData();
        laborCompanyWorkerListData.setLast(true);
        laborCompanyWorkerListData.setName("最后一条");
        // 添加最后一个数据
        return laborCompanyWorkerListData;
    }
    @Override
    public void dataTransmit(Integer type, List<ExpandData> data) {
        if (type != null && type == 1709) {
        }
    }

    @Override
    public void OnFtandAcClick(boolean onlylook) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

}
