/*
 * Shows a list fragment of patrol members. Each row gives the member's name, how many patrol
 * points and routes they cover, and an avatar. initCustomView captures the host activity, then
 * builds the adapter, the click handler and the first refresh, in that order. Tapping a row opens
 * PatrolIPQCRecordActivity with the row's data as an extra. getParams and getTClass tell the RvFt
 * base which request to send and which class to use for each list entry.
 */
package com.sytevio.wq.modules.work.devicepatrol.ft;

import android.content.Intent;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.PatrolIPQCRecordActivity;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolIPQCData;

public class PatrolIPQCFt extends RvFt<PatrolIPQCData>{

    /**
     * The adapter is created in initView, so it stays null until initCustomView has run.
     */
    public RvAdapter<PatrolIPQCData> adapter;
    private SharedDetailTitleActivity ctx;

    @Override
    public void initCustomView() {
        super.initCustomView();
        // The cast needs the host activity to be a SharedDetailTitleActivity, otherwise it throws
        // ClassCastException. ctx is later used for default avatars and for building the Intent.
        ctx = (SharedDetailTitleActivity) getActivity();
        initView();
    }

    private void initView() {

        adapter = new RvAdapter<PatrolIPQCData>(R.layout.dp_patrolrecord_ipqc_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, PatrolIPQCData item, int position) {
                if(null!=item){
                    // The counts are embedded in fixed Chinese labels: with getSum 5 the text
                    // reads "负责巡检点：5个", and with getRouteSum 2 it reads "负责巡检线路：2条".
                    holder.setTextIfNullSetGone(R.id.dpIPQCName, item.getMemberName())
                            .setTextIfNullSetGone(R.id.dpIPQCPoint, "负责巡检点："+item.getSum()+"个")
                            .setTextIfNullSetGone(R.id.dpIPQCLineNum, "负责巡检线路："+item.getRouteSum()+"条");
                    ImageView dpIPQCHead=(ImageView) holder.getView(R.id.dpIPQCHead);
                    // The avatar comes from the contact looked up by member id in the current
                    // company. The logo is loaded as a very small thumbnail when present.
                    SelData contact= ContactUtil.getCMByMid(item.getMemberId(), ContactApplicationLogic.getgMCoId(), false, true);
                    if(null!=contact){
                        if(StrUtil.notEmptyOrNull(contact.getmLogo())){
                            SytevioApplication.getInstance().getBitmapUtil().
                                    load(dpIPQCHead,contact.getmLogo(),ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                        }else {
                            // Every branch sets the image, so a recycled row never keeps a
                            // previous member's avatar. The default people drawable is used when
                            // the contact has no logo or cannot be found.
                            dpIPQCHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
                        }
                    }else{
                        dpIPQCHead.setImageResource(GlobalUtil.getPeopleRes(ctx));
                    }
                }
            }
        };

        setAdapter(adapter);
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                PatrolIPQCData item= (PatrolIPQCData) obj;
                if(null!=item){
                    Intent intent=new Intent(ctx,PatrolIPQCRecordActivity.class);
                    // The whole item is passed as an extra under the key "PatrolIPQCData", so the
                    // item type must be one that putExtra accepts, such as Serializable or
                    // Parcelable.
                    intent.putExtra("PatrolIPQCData",item);
                    startActivity(intent);
                }
            }
        });
        // The refresh is started only after the adapter and click listener are set, so the first
        // loaded data has an adapter to fill.
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        // The request is built from the DEVICEPATROL_FIND_MEMBER_LIST request type, converted with
        // Integer.valueOf, and wrapped in a PjIdBaseParam.
        ServiceParams params=new PjIdBaseParam(Integer.valueOf(ConstructionRequestType.DEVICEPATROL_FIND_MEMBER_LIST.order()));
        return params;
    }

    @Override
    public Class<PatrolIPQCData> getTClass() {
        return PatrolIPQCData.class;
    }

}
