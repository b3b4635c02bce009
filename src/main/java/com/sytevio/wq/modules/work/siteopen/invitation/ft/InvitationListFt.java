/*
 * Shows the site-opening invitations as a list fragment whose rows pair a theme image and text
 * background with the title and date range. Both images come from the row's theme id, with default
 * drawables when it is null. Setup builds the adapter, registers the tap handler and then triggers
 * the first refresh; the base class is given the request from getParams and the row type from
 * getTClass. Tapping a row that has an open URL opens the web view with the title, URL and theme
 * id.
 */
package com.sytevio.wq.modules.work.siteopen.invitation.ft;

import android.content.Intent;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.siteopen.invitation.data.InvitationData;

public class InvitationListFt extends RvFt<InvitationData> {

    public RvAdapter<InvitationData> adapter;
    private SharedDetailTitleActivity ctx;

    @Override
    public void initCustomView() {
        // The host activity must be a SharedDetailTitleActivity or this cast throws; the reference
        // is kept to start the web view later.
        ctx = (SharedDetailTitleActivity) getActivity();

        adapter = new RvAdapter<InvitationData>(R.layout.siteopen_invitation_item) {

            @Override
            public void bindingData(RvBaseViewHolder holder, InvitationData item, int position) {
                if (item != null) {
                    int imgRes = R.drawable.siteopen_image_invitation;
                    int imgResTxtBg = R.drawable.siteopen_image_text;
                    // The theme id must match a constant name in both theme enums, because valueOf
                    // throws for any other string.
                    if (item.getThemeId() != null) {
                        imgRes = InvitationData.enumThemeType.valueOf(item.getThemeId()).imageResId();
                        imgResTxtBg = InvitationData.enumThemeTypeText.valueOf(item.getThemeId()).imageResId();
                    }
                    // With title, start and end all set the text reads title, full-width open
                    // bracket, start, tilde, end, full-width close bracket; a missing end also
                    // drops the close bracket, and a missing start leaves a tilde and end with no
                    // open bracket.
                    StringBuilder sbContent = new StringBuilder();
                    if (StrUtil.notEmptyOrNull(item.getTitle())) {
                        sbContent.append(item.getTitle());
                    }
                    if (null != item.getStartDate()) {
                        sbContent.append("（").append(CommonXUtil.getDateYMDDot(item.getStartDate()));
                    }
                    if (null != item.getEndDate()) {
                        sbContent.append("~").append(CommonXUtil.getDateYMDDot(item.getEndDate()))
                                .append("）");
                    }

                    // The theme image goes to ivTheme and the text background to ivThemeBottom,
                    // while tvContent gets the built text through setTextIfNullSetGone.
                    holder.setImageResource(R.id.ivTheme, imgRes).setTextIfNullSetGone(R.id.tvContent, sbContent);
                    holder.setImageResource(R.id.ivThemeBottom, imgResTxtBg).setTextIfNullSetGone(R.id.tvContent, sbContent);
                }
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                InvitationData invitationData = (InvitationData) obj;
                if (invitationData != null) {
                    // Rows with a null or empty open URL ignore taps.
                    if (!StrUtil.isEmptyOrNull(invitationData.getOpenUrl())) {
                        Intent intent = new Intent(ctx, WebViewActivity.class);
                        intent.putExtra("WebViewData",
                                new WebViewData(invitationData.getTitle(), invitationData.getOpenUrl()));
                        intent.putExtra("themeId", invitationData.getThemeId());
                        ctx.startActivity(intent);
                    }
                }
            }
        });

        // The adapter and click listener are set first, so the first load fills a list that is
        // ready for it.
        initData();
    }

    public void initData() {
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        // The request carries only the order of the invitation-list request type.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_FIND_SITEOPENINVITATION_LIST.order());
        return params;
    }

    @Override
    public Class<InvitationData> getTClass() {
        return InvitationData.class;
    }

}
