/*
 * Lists the member ids of the current BIM project, one row per id. Each id is resolved to a
 * contact of the current company, which supplies the name, logo and a detail screen.
 * initCustomView builds the adapter and calls initData. initData first shows the list cached in
 * WPfMid under a key joining the company id and project id. It then requests the member list, and
 * on success caches the raw response string and parses it again. resolveMemDatas turns a
 * bracketed, comma-separated string of quoted ids into plain strings and hands the whole list to
 * setAll. loadMore does nothing, and onRefresh reruns initData.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.ft;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.sytevio.component.rcmode.RcBaseListFragment;
import com.sytevio.component.rcmode.RcBaseViewHolder;
import com.sytevio.component.rcmode.adapter.RcFastAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BimMemFt extends RcBaseListFragment<String> {

    private BimProjectDetailActivity ctx;
    private RcFastAdapter<String> mAdapter;
    private List<String> bimMemDatas=new ArrayList<>();

    @Override
    public void initCustomView() {
        super.initCustomView();

        ctx=(BimProjectDetailActivity)getActivity();
        mAdapter=new RcFastAdapter<String>(ctx,R.layout.cell_bim_mem_list_view) {
            @Override
            public void bindingData(RcBaseViewHolder holder, String o) {

                LinearLayout llAmin=(LinearLayout)holder.getView(R.id.ll_admin);
                TextView tvName=(TextView)holder.getView(R.id.tv_name);
                CommonImageView ivLogo=(CommonImageView)holder.getView(R.id.iv_logo);
                // Stays null unless the id is non-empty and the lookup finds a contact; the null
                // case is handled just below.
                SelData data=null;
                if (StrUtil.notEmptyOrNull(o)){

                     // The id is looked up in the current company only. If no contact is found,
                     // the name is cleared and the default logo is shown.
                     data= ContactUtil.getCMByMid(o,SytevioApplication.getgMCoId());
                    if (data!=null){

                        tvName.setText(data.getmName());
                        if (StrUtil.notEmptyOrNull(data.getmLogo()))
                            ctx.getBitmapUtil().load(ivLogo,data.getmLogo(),ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                        else
                            ivLogo.setImageResource(R.drawable.people);
                    }
                }
                if (data==null){
                    tvName.setText("");
                    ivLogo.setImageResource(R.drawable.people);
                }

                // Copied into an effectively final local so the anonymous click listener can
                // capture the value resolved for this row.
                SelData finalData = data;
                llAmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //查看名片和查看成员
                        if (finalData instanceof EnterpriseContact) {
                            // Enterprise contacts with a numeric sId do nothing on click. Members
                            // open their detail screen with request code 1001, kept apart from the
                            // card screen's 1000.
                            if (!StrUtil.isNumeric(finalData.getsId())) {
                                // 打开名片，进入名片详情
                                Intent newIntent = new Intent(ctx, ContactDetailActivity.class);
                                newIntent.putExtra("contact", finalData);
                                newIntent.putExtra("param_coid", ((EnterpriseContact) finalData).getCoId());
                                ctx.startActivityForResult(newIntent, 1000);
                            }
                        } else if (finalData instanceof MemberData) {
                            Intent newIntent = new Intent(ctx,
                                    MemberDetailActivity.class);
                            newIntent.putExtra("KEY_BASE_DATA",  finalData);
                            ctx.startActivityForResult(newIntent, 1001);
                        }
                    }
                });

            }
        };
        setAdapter(mAdapter);
        initData();
    }

    private void initData() {

        GlobalUtil.loadComplete(rcListView,ctx,false);
        // The key is "bimMemDatas" followed by the company id and project id, so each company and
        // project pair has its own cached string. If it is null or empty, resolveMemDatas leaves
        // the current list as it is.
        String memberLists= WPfMid.getInstance().get("bimMemDatas"+SytevioApplication.getgMCoId()+ctx.getBimProData().getPjId(), String.class);
        resolveMemDatas(memberLists);
        ServiceParams sp=new ServiceParams(RequestType.BIM_CLOUD_PROJECT_MEMBER.order());
        sp.put("pjId",ctx.getBimProData().getPjId());
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()){
                    // Cleared here so that an empty response still empties the rows.
                    // resolveMemDatas only clears when it has a non-empty string to parse.
                    bimMemDatas.clear();
                    WPfMid.getInstance().put("bimMemDatas"+SytevioApplication.getgMCoId()+ctx.getBimProData().getPjId(),data.getList());
                    resolveMemDatas(data.getList());
                }
            }
        });
    }

    /**
     * Drives the host activity's empty view from the list as it was last parsed.
     */
    public void refrehEmptyView() {
        ctx.setEmptyViewVisible(StrUtil.listIsNull(bimMemDatas));
    }

    private void resolveMemDatas(String memberList) {
        if (StrUtil.notEmptyOrNull(memberList)){
            bimMemDatas.clear();
            // Drops the first and last characters. For example, ["12","34"] becomes "12","34",
            // which splits into "12" and "34". Each piece then loses its outer characters, giving
            // 12 and 34.
            String tmme=memberList.substring(1,memberList.length()-1);
            String[] ass=tmme.split(",");
            for (int i=0;i<ass.length;i++){
                // skip entries too short to carry quotes, e.g. from an empty list "[]"
                if (ass[i].length()<2)
                    continue;
                String s2=ass[i].substring(1,ass[i].length()-1);
                bimMemDatas.add(s2);
            }
        }
        // Called even when the string was empty, so the adapter shows the current list either way.
        setAll(bimMemDatas);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    protected String getFiterText(String s) {
        // No filter text is offered for members.
        return null;
    }
}
