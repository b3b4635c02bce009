/*
 * Screen for recording a violation: it loads behavior-event options from the server into an
 * options picker, gets a region from AreaLocationActivity, and collects pictures in a
 * PictureGridView. Picked values live in two text views, with the display text in the text and the
 * id in the tag. On submit, the input is checked, turned into AddViolationsParams, and stored as a
 * WaitSendData row in the local database. Pictures are linked to that row, AttachService is
 * started with it, and the screen closes. The shared SelectArrUtil image selection is kept in step
 * with the grid and cleared after submit.
 */
package com.sytevio.wq.modules.work.irregularities.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.irregularities.data.BehaviorEventlistData;
import com.sytevio.wq.modules.work.irregularities.data.PickData;
import com.sytevio.wq.modules.work.irregularities.project.data.AddViolationsParams;

import java.util.ArrayList;
import java.util.List;

public class NewIrregularActivity extends SharedDetailSecondTitleActivity
{
    /**
     * Request code for the area screen; onActivityResult accepts its data only together with
     * RESULT_OK.
     */
    private final int REQUEST_AREA = 1000;

    private List<BehaviorEventlistData> behaviorEventList;

    private TextView tv_behavior;

    private TextView tv_region;

    private LinearLayout lin_addIrregular;

    private EditText edit_record;

    private NewIrregularActivity ctx;

    private PictureGridView pictrueView;

    /**
     * Built in initView, but it has no options until initBehaviorEvent runs after the server
     * reply.
     */
    OptionsPickerView pickOption;

    /**
     * Holds the picker options in picker order, so the picker's first index maps straight into
     * this list.
     */
    ArrayList<PickData> bList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_irregular);
        ctx = this;
        // initView must run before initData, because the server callbacks call
        // pickOption.setPicker on the picker built there.
        initView();
        initData();
    }

    private void initView()
    {
        sharedTitleView.initTopBanner("记录违规行为");
        sharedTitleView.hideSubTitle();
        sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));
        tv_behavior = findViewById(R.id.tv_behavior);
        tv_region = findViewById(R.id.tv_region);
        edit_record = findViewById(R.id.edit_Record);
        lin_addIrregular = findViewById(R.id.lin_addIrregular);
        // Needs lin_addIrregular, which was looked up just above, to hold the picture grid.
        addIrregular();
        ViewUtils.bindClickListenerOnViews(this, this, R.id.rlBehavior, R.id.rlRegion, R.id.btnSubmission);

        pickOption = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v)
            {
                // The text is what submit checks for emptiness, and the tag keeps the id that
                // addViolations sends as vioType.
                tv_behavior.setText(bList.get(options1).getName());
                tv_behavior.setTag(bList.get(options1).getId());
            }
        }).setTitleText("行为事件").build();

    }

    private void initData()
    {

        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.BEHAVIOR_EVENTLIST_IRREGULARITIES.order());

        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx)
        {

            @Override
            public void onResult(ResultEx result)
            {

                // A non-success result does nothing here, so the picker stays without options.
                if (result.isSuccess())
                {
                    behaviorEventList = result.getDataArray(BehaviorEventlistData.class);
                    if (behaviorEventList == null)
                    {
                        behaviorEventList = new ArrayList<>();
                    }
                    initBehaviorEvent();
                }

            }

            @Override
            public void onError(Integer code)
            {
                super.onError(code);
                // On a request error the picker is still set, but with an empty list.
                behaviorEventList = new ArrayList<>();
                initBehaviorEvent();
            }

        });
    }

    private void initBehaviorEvent()
    {
        bList = new ArrayList<>();
        for (BehaviorEventlistData data : behaviorEventList)
        {
            // Each option takes its id from dictId and its shown name from dictValue.
            bList.add(new PickData(data.getDictId(), data.getDictValue()));
        }
        pickOption.setPicker(bList);

    }

    @Override
    public void onClickDo(View v)
    {

        if (v.getId() == R.id.rlBehavior)
        {//行为事件
            CommonXUtil.hideKeyBoard(edit_record);
            pickOption.show();
        } else if (v.getId() == R.id.rlRegion)
        {//选择区域
            CommonXUtil.hideKeyBoard(edit_record);
            startToActivity(AreaLocationActivity.class, null, REQUEST_AREA);
        } else if (v.getId() == R.id.btnSubmission)
        {//提交，上传
            // Checks run in order and only the first failure is shown: a description or at least
            // one picture is needed, then a behavior, then a region.
            if (TextUtils.isEmpty(edit_record.getText().toString().trim()) && !StrUtil.listNotNull(pictrueView.getAddedPaths()))
                L.toastShort("请输入行为记录描述或拍照上传");
            else if (TextUtils.isEmpty(tv_behavior.getText().toString().trim()))
                L.toastShort("请选择行为事件");
            else if (TextUtils.isEmpty(tv_region.getText().toString().trim()))
                L.toastShort("请选择区域位置");
            else
                addViolations();
        }else if(v == sharedTitleView.getButtonLeft()){
            finish();
        }

    }

    private void addViolations()
    {
        AddViolationsParams serviceParams = new AddViolationsParams(ConstructionRequestType.NEWVIOLATIONS.order());
        // The tags hold the ids saved when the behavior and region were picked.
        serviceParams.setVioType(tv_behavior.getTag().toString());
        String id = tv_region.getTag().toString();
        // A region id with three comma-separated parts, such as "5,12,30", gives stage 5, section
        // 12 and building 30; any other form, such as "42", is sent whole as a custom area id.
        String[] split = String.valueOf(id).split(",");
        if (split.length == 3)
        {
            serviceParams.setStageId(split[0]);
            serviceParams.setSectionId(split[1]);
            serviceParams.setBuildingId(split[2]);
        } else
        {
            serviceParams.setCustomAreaId(id);
        }
        serviceParams.setVioComment(edit_record.getText().toString().trim());
        // The queued row keeps the request type, the comment, the current time, the params as a
        // string and the company id, so AttachService can send it later.
        WaitSendData waitSendData = new WaitSendData(serviceParams.getItype(), serviceParams.getVioComment(), TimeUtils.getLongTime(), serviceParams.toString(), SytevioApplication.getgMCoId());
        getDbUtil().save(waitSendData, false);
        // The row from findTop is the one pictures are linked to and the one handed to
        // AttachService.
        WaitSendData wait = getDbUtil().findTop(WaitSendData.class);
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && wait != null)
        {
            SelectMediaUtils.saveSendFile(wait, pictrueView, this);
        }
        Intent it = new Intent(getApplicationContext(), AttachService.class);
        it.putExtra("key_attach_op", wait);
        startService(it);
        // Clearing the shared selection stops these pictures from showing up the next time the
        // screen opens.
        SelectArrUtil.getInstance().clearImage();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 returns from the local image picker; the grid's paths are rebuilt from the
        // shared selection so both hold the same images.
        if (requestCode == 102)
        {// 来自选择本地图片
            if (pictrueView != null)
            {
                pictrueView.getAddedPaths().clear();
                for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++)
                {
                    pictrueView.getAddedPaths().add(SelectArrUtil.getInstance().getSelImg(i));
                }
                pictrueView.refresh();
            }
        }

        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK)
        {
            // CONSTANT_DATA is the region name shown to the user, and CONSTANT_ID is the id that
            // addViolations splits on commas.
            tv_region.setText(data.getStringExtra("CONSTANT_DATA"));
            tv_region.setTag(data.getStringExtra("CONSTANT_ID"));
        }
        // Every result, whatever its request code, is also passed to SelectMediaUtils so camera
        // and media results reach the grid.
        SelectMediaUtils.onMediaResult(this, pictrueView, requestCode, resultCode, data);
    }

    /**
     * 违规行为添加的图片
     */
    private void addIrregular()
    {

        // The add button opens the camera; a delete also removes the path from the shared
        // selection so the grid and SelectArrUtil stay in step.
        pictrueView = new PictureGridView(this)
        {

            @Override
            public void addPicture()
            {
                SelectMediaUtils.takePicture(NewIrregularActivity.this);
            }

            @Override
            public void deletePic(String item)
            {
                super.deletePic(item);
                SelectArrUtil.getInstance().deleteImage(item);
            }

        };
        if (pictrueView != null)
        {
            getPictrueView().setSingleAdd(false);
            lin_addIrregular.addView(pictrueView);
        }

        ViewUtils.bindClickListenerOnViews(this, this, R.id.lin_Explain);

    }

    public PictureGridView getPictrueView()
    {
        return pictrueView;
    }

    public void setPictrueView(PictureGridView pictrueView)
    {
        this.pictrueView = pictrueView;
    }

}
