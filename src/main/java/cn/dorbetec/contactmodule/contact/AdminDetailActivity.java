/*
 * Shows one company's details and its admin's name and number, both passed in as serializable
 * extras by ChooseEnterpriseActivity, and lets the user apply to join the company or cancel a
 * pending application. onCreate reads the two extras, then setContactView fills the views and
 * chooses what the join button does from the locally stored company entry with the same coId. With
 * no entry, the button opens joinDialog, whose reason goes to joinEnterprise. Status "1" or "3"
 * means already joined, and status "2" means a pending application that cancelApply can withdraw.
 * After cancelApply, exitSuccess updates the app-wide company list and the screen closes.
 */
package cn.dorbetec.contactmodule.contact;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.AdminInfoData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;

public class AdminDetailActivity extends SharedDetailTitleActivity {

    /**
     * Admin shown in the lower half. It stays null when there are no extras or the server returned
     * no admin, and then the admin name and number keep their layout values.
     */
    private AdminInfoData adminInfo;
    /**
     * Company being viewed. setContactView, joinEnterprise, cancelApply and exitSuccess all read
     * it without a null check, so the extras must carry it under KEY_CO_INFO.
     */
    private CompanyInfoData companyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_detail);
        sharedTitleView.initTopBanner("企业信息");
        Bundle  extras = getIntent().getExtras();
        if(extras != null){
            // These keys are shared with ChooseEnterpriseActivity, which puts these two objects
            // into the Intent before starting this screen.
            adminInfo = (AdminInfoData) extras.getSerializable(ChooseEnterpriseActivity.KEY_ADMIN_INFO);
            companyInfo = (CompanyInfoData) extras.getSerializable(ChooseEnterpriseActivity.KEY_CO_INFO);
        }
        initData();
    }

    private void initData() {
        setContactView();
    }



    private void setContactView(){
        CommonImageView ivAvatar = (CommonImageView) findViewById(R.id.iv_co_logo);
        // A remote logo loads as a very small thumbnail with corner radius 6. Without a logo url,
        // the bundled enterprise image is drawn with the same radius 6, so both cases look alike.
        if(ivAvatar!=null && StrUtil.notEmptyOrNull(companyInfo.getCoLogo())){
                getBitmapUtil().load(ivAvatar, companyInfo.getCoLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value(), BaseUtils.getMyOptions(6));
        }else{
            Bitmap bitmap = ImageUtil.getRoundedCornerBitmap(ImageUtil.convertResource2Bitmap(this, R.drawable.enterprise_default), 6);
            ivAvatar.setImageBitmap(bitmap);
        }
        if (StrUtil.notEmptyOrNull(companyInfo.getCoName())) {
            ViewUtils.setTextView(this,R.id.tv_co_name, companyInfo.getCoName());
        } else {
            ViewUtils.setTextView(this,R.id.tv_co_name, "");
        }
        if (StrUtil.notEmptyOrNull(companyInfo.getCoNo())) {
            // The company number is shown after a label taken from string resources.
            ViewUtils.setTextView(this,R.id.tv_co_no, getString(R.string.co_co_wq_str_dot) + companyInfo.getCoNo());
        } else {
            ViewUtils.setTextView(this,R.id.tv_co_no, "");
        }
        CommonImageView ivAdminLogo = (CommonImageView) findViewById(R.id.iv_admin_logo);
        // The admin logo loads only when a url exists; otherwise the layout's own image stays.
        if (StrUtil.notEmptyOrNull(companyInfo.getAdminLogo())) {
            getBitmapUtil().load(ivAdminLogo, companyInfo.getAdminLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } 
        if(adminInfo != null){
            if (StrUtil.notEmptyOrNull(adminInfo.getmName())) {
                ViewUtils.setTextView(this,R.id.tv_admin_name, adminInfo.getmName());
            } else {
                ViewUtils.setTextView(this,R.id.tv_admin_name, "");
            }
            if (StrUtil.notEmptyOrNull(adminInfo.getmNo())) {
                ViewUtils.setTextView(this,R.id.tv_admin_no, adminInfo.getmNo());
            } else {
                ViewUtils.setTextView(this,R.id.tv_admin_no, "");
            }
        }
        TextView joinCo = (TextView) findViewById(R.id.joinCo);
        // Looks for a local entry with this coId. Null means the user has no relation to the
        // company yet, so a tap opens the join dialog.
        CompanyInfoData myCoInfo = ContactUtil.getCoInfoByCoId(companyInfo.getCoId());
        if(myCoInfo == null){
            joinCo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinDialog();
                }
            });
        } else {
            // Status "1" or "3" counts as joined: the button is greyed out and gets no listener,
            // so taps do nothing. Status "2" is a pending application and becomes a cancel button.
            // Any other status keeps the layout's text with no listener.
            if (myCoInfo.getStatus().equalsIgnoreCase("1") || myCoInfo.getStatus().equalsIgnoreCase("3")) {//已加入
                joinCo.setBackgroundResource(R.drawable.btn_disable_pressed);
                joinCo.setText("已加入");
            } else if(myCoInfo.getStatus().equalsIgnoreCase("2")) {
                joinCo.setText("取消申请");
                joinCo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog mDialog = DialogUtil.initCommonDialog(AdminDetailActivity.this,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button cancels the application, but
                                        // every button dismisses the dialog.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                cancelApply(companyInfo);
                                                break;
                                        }
                                        dialog.dismiss();
                                    }
                                }, "确定要取消申请吗?");
                        mDialog.show();
                    }
                });
            }
        }
    }

    /**
     * 加入一个企业
     *
     */
    private void joinEnterprise(String joinReason){
        ServiceParams sp = new ServiceParams(ContactRequestType.NEW_OR_CHOOSE_CO_IN.order());
        // Sends coId, coNo and the user's reason together under the join request type.
        sp.put("coId", companyInfo.getCoId());
        sp.put("coNo", companyInfo.getCoNo());
        sp.put("joinReason", joinReason);
        UserService.getDataFromServer(true, sp ,new ServiceRequester(this){
            @Override
            public void onResult(ResultEx result) {
                if(result.isSuccess()){
                    CompanyInfoData companyInfoData = result.getDataObject(CompanyInfoData.class);
                    // The returned company is stored locally with status "2", so reopening this
                    // screen finds it and shows the cancel button instead of join. The enterprise
                    // list is then flagged for refresh and the success screen opens with "1" and
                    // the company name.
                    companyInfoData.setStatus("2");
                    ContactApplicationLogic.getInstance().addCo(companyInfoData);
                    ContactApplicationLogic.wantRf(RefreshKey.ENTERPRISE_INFO);
                    ContactRouterUtil.router().toRegSuccess(AdminDetailActivity.this,"1",companyInfoData.getCoName());
                }

            }
        });
    }

    /**
     * 取消申请
     */
    private void cancelApply(final CompanyInfoData infoData){
        ServiceParams params = new ServiceParams(ContactRequestType.CANCEL_APPLY.order());
        // The id goes under "mCoId" here, whereas joinEnterprise sends it as "coId".
        params.put("mCoId", infoData.getCoId());
        params.put("coNo", infoData.getCoNo());
        UserService.getDataFromServer(false,params,new ServiceRequester(this){
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // On success the company leaves ContactUtil's map and its local table is
                    // cleared. exitSuccess then updates the application-level list, and finish
                    // closes this screen.
                    ContactUtil.getCoMaps().remove(infoData);
                    DBHelper.clearCoTable(infoData.getCoId());
                    exitSuccess();
                    finish();
                }
            }
        });
    }

    /**
     * removeCo runs first, so getCos no longer holds the removed company when a replacement is
     * picked. If the removed company was the current one (coId matched ignoring case), the first
     * remaining company becomes current, or null when none is left. Otherwise only the member list
     * is marked for refresh.
     */
    protected void exitSuccess() {
        ContactApplicationLogic.getInstance().removeCo(companyInfo);
        TalkListUtil.getInstance().refreshMsgCenter(null);
        if (companyInfo.getCoId().equalsIgnoreCase(SytevioApplication.getgMCoId())) {
            if (StrUtil.listNotNull(ContactApplicationLogic.getInstance().getCos())) {
                CompanyInfoData firstInfo = ContactApplicationLogic.getInstance().getCos().get(0);
                ContactDataUtil.changeCoDo(firstInfo);
            } else {
                ContactDataUtil.changeCoDo(null);
            }
        }else {
            ContactApplicationLogic.addRf(RefreshKey.MEMBER);
        }
    }

    private void joinDialog() {
        SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent because the builder hosts the view through setContentView.
        View view = mInflater.inflate(R.layout.view_join_input, null);
        final EditText etInput = (EditText) view.findViewById(R.id.etJoinReason);
        builder.setTitle("加入说明");
        builder.showBar(false);
        builder.setTitleAttr(true, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The reason is trimmed and sent even when empty.
                joinEnterprise(etInput.getText().toString().trim());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setContentView(view);
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause are paired so that session time covers only the time this
        // screen is visible.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
