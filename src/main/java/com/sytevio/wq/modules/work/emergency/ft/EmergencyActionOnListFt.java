/*
 * Lists the members behind an emergency action, one row per EmergencyActionOnData, loaded with the
 * EMERGENCY_DETAILS_ON request. Each row takes its name and avatar from the local contact lookup
 * by memberId and always shows an SMS-sent label. It also shows a viewed or not-viewed in-app
 * message label chosen from status. Tapping a row opens EmergencyMsgActivity with the item under
 * the key "EmergencyActionOnData", which that activity reads to show the detail title and to add
 * memberId to its details request.
 */
package com.sytevio.wq.modules.work.emergency.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.EmergencyMsgActivity;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionOnData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;

public class EmergencyActionOnListFt extends RvFt<EmergencyActionOnData> {

    /**
     * Typed as SharedDetailTitleActivity, so any such host works; it supplies the inflater
     * context, the bitmap loader and the start of the detail screen.
     */
    private SharedDetailTitleActivity ctx;

    public RvAdapter<EmergencyActionOnData> adapter;

    public void initTitle() {

    }

    @Override
    public void initCustomView() {

        ctx = (SharedDetailTitleActivity) getActivity();

        // The header is added whenever inflation returns a view, with no permission check.
        View mViewHead = LayoutInflater.from(ctx).inflate(R.layout.oke_head_action_on, null);

        if (mViewHead != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setPadding(0, 0, 0, CommonXUtil.dip2px(20));
            headerView.addView(mViewHead);
        }

        initTitle();

        adapter = new RvAdapter<EmergencyActionOnData>(R.layout.oke_ft_cell_on) {

            @Override
            public void bindingData(RvBaseViewHolder holder, EmergencyActionOnData item, int position) {

                if (item != null) {


                    // Both stay null unless the contact is found and the field is non-empty. A
                    // null name goes to setTextIfNullSetGone, and a null logo selects the default
                    // people image.
                    String mName = null;
                    String mLogo = null;

                    SelData contact = null;

                    if (StrUtil.notEmptyOrNull(item.getMemberId())) {
                        // The lookup is scoped by SytevioApplication.getgMCoId(); a member not
                        // found in the local contacts leaves contact null.
                        contact = ContactUtil.getCMByMid(item.getMemberId(), SytevioApplication.getgMCoId());
                    }

                    if (contact != null) {
                        if (StrUtil.notEmptyOrNull(contact.getmName())) {
                            mName = contact.getmName();
                        }

                        if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
                            mLogo = contact.getmLogo();
                        }
                    }

                    holder.setTextIfNullSetGone(R.id.tvTitle, mName);

                    ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);

                    if (StrUtil.notEmptyOrNull(mLogo)) {
                        // Loads the smallest thumbnail size into the avatar view.
                        ctx.getBitmapUtil().load(ivAvatar, mLogo, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                    } else {
                        ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
                    }


                    TextView tvSms = (TextView) holder.getView(R.id.tvSms);
                    TextView tvMsg = (TextView) holder.getView(R.id.tvMsg);

                    // Every row gets the same gray SMS label.
                    tvSms.setText("短信已发送");
                    tvSms.setTextColor(getResources().getColor(R.color.gray));


                    // When status is null, tvMsg is not set during this bind.
                    if (item.getStatus() != null) {

                        // A status equal to YES shows the viewed text in gray; any other non-null
                        // value shows the not-viewed text in red.
                        if (item.getStatus() == EmergencyActionOnData.enumType.YES.value()) {
                            tvMsg.setText("站内信已查看");
                            tvMsg.setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            tvMsg.setText("站内信未查看");
                            tvMsg.setTextColor(getResources().getColor(R.color.red_customer));
                        }

                    }

                }
            }
        };

        setAdapter(adapter);

        // The item is passed whole as an extra, and EmergencyMsgActivity reads it back with
        // getSerializable.
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                final EmergencyActionOnData item = (EmergencyActionOnData) obj;

                if (item != null) {

                    Intent intent = new Intent(ctx, EmergencyMsgActivity.class);
                    intent.putExtra("EmergencyActionOnData", item);
                    ctx.startActivity(intent);
                }
            }
        });


        onRefresh();

    }

    /**
     * The query carries only the request type, plus pjId through EmergencyBaseParam's fallback
     * when it is read.
     */
    @Override
    public ServiceParams getParams() {
        EmergencyBaseParam params = new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_DETAILS_ON.order());
        return params;
    }

    @Override
    public Class<EmergencyActionOnData> getTClass() {
        return EmergencyActionOnData.class;
    }


}
