/*
 * Displays a management person's profile, using a ConstructionBean passed in the launching intent.
 * initView pulls the bean out of the "BUNDLE" extra and looks up the views. initData then fills
 * the photo, name, position and organization, plus a masked phone number.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.project.data.ConstructionBean;

public class PersonnelDataActivity extends SharedDetailSecondTitleActivity {

    private CommonImageView iv_attachment_icon;
    private TextView tv_attachment_name,tv_attachment_size,tvStatus,tv_statisticsNum;
    private ConstructionBean constructionBean;

    private PersonnelDataActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personneldata);
        ctx = this;
        initView();
        initData();

    }

    private void initView() {
        // The intent must carry a "BUNDLE" bundle extra. If the bundle holds no
        // "ATTENDANCEDETAILS" entry, the bean is null and initData shows nothing.
        constructionBean = (ConstructionBean) getIntent().getBundleExtra("BUNDLE").getSerializable("ATTENDANCEDETAILS");
        sharedTitleView.initTopBanner("管理人员资料");
        iv_attachment_icon = (CommonImageView) findViewById(R.id.iv_attachment_icon);
        tv_attachment_name = (TextView) findViewById(R.id.tv_attachment_name);
        tv_attachment_size = (TextView) findViewById(R.id.tv_attachment_size);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tv_statisticsNum = (TextView) findViewById(R.id.tv_statisticsNum);



    }

    /**
     * Must run after initView, which assigns both the bean and the views this method fills.
     */
    private void initData(){
        if(constructionBean!=null){
            //头像
                if(!TextUtils.isEmpty(constructionBean.getMPic())){
                    ctx.getBitmapUtil().load(iv_attachment_icon,constructionBean.getMPic(), ImageThumbTypeEnums.THUMB_SMALL.value());
                }
                //姓名
                    tv_attachment_name.setText(constructionBean.getMName());
                 //职称
                    tv_attachment_size.setText(constructionBean.getPosition_name());
                 //部门
                    tvStatus.setText(constructionBean.getOrganizeOrTeamName());
                //手机号
            String mobile = constructionBean.getMobile();
            // Only an 11-character number is shown, with its middle four characters hidden. For
            // example, characters 0-2 are kept, "****" replaces 3-6, and 7-10 are kept. Any other
            // length leaves the field unset.
            if(!TextUtils.isEmpty(mobile)&&mobile.length()==11){
                String maskNumber =  mobile.substring(0, 3) + "****" +  mobile.substring(7,mobile.length()) ;
                tv_statisticsNum.setText(maskNumber);
            }

            }
    }
}
