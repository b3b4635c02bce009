/*
 * Shows the details of one danger-source record. On creation it binds the views of the
 * notice-details layout and reads the record id from the launching intent, then requests the
 * record from the server. On a successful, parsable response, setData fills the views, and it
 * hides each view whose source field is empty. dangerData is the state shared by the network
 * callback, setData, the copy dialog and the picture click. It stays null until the response
 * arrives, which is why onClick checks it before use.
 */
package com.sytevio.wq.modules.work.danger;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.BaseUtils;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.notice.NoticeManData;
import com.sytevio.wq.data.net.wq.notice.NoticeWorkPjData;
import com.sytevio.wq.modules.work.danger.data.DangerData;

import java.util.List;

public class DangerDetailsActivity extends SharedDetailTitleActivity {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvPassTime;
    private TextView tvPerson;
    public GridView gvPicture;
    public CommonImageView ivAttach;
    public TextView tvAttachCount;
    public RelativeLayout rlAttach;

    public TextView tvSendScope;

    private CommonImageView ivPic;
    /**
     * Holds this activity so the anonymous listeners and utility calls below can pass a Context
     * without writing DangerDetailsActivity.this.
     */
    private DangerDetailsActivity ctx;
    /**
     * Null until getData's success callback parses a record; setData, the copy action and onClick
     * all read it from here.
     */
    private DangerData dangerData;

    /**
     * Kept in a field because the copy button's listener is built inside the same
     * initLongClickDialog call and must dismiss the dialog afterwards.
     */
    private Dialog longDialog;
    /**
     * Read from the "dangerId" extra in initMain and sent to the server as "dangerSourceId".
     */
    private String dangerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        ctx = this;
        // initMain must run before getData: the request needs dangerId, and the callback's setData
        // writes to the views that initMain finds.
        initMain();
        getData();
    }

    private void initMain() {
        // Requires the intent to carry extras; if the "dangerId" key is absent, Bundle.getString
        // returns null and that null goes into the request.
        dangerId = getIntent().getExtras().getString("dangerId");
        sharedTitleView.initTopBanner("危险源详情");

        tvTitle = (TextView) findViewById(R.id.notice_details_tv_title);

        tvTime = (TextView) findViewById(R.id.notice_details_tv_time);
        tvContent = (TextView) findViewById(R.id.notice_details_tv_content);
        tvPassTime = (TextView) findViewById(R.id.notice_details_tv_pass_time);
        tvPerson = (TextView) findViewById(R.id.notice_details_tv_person);

        ivPic = (CommonImageView) findViewById(R.id.notice_details_iv_pic);
        // Taps on the picture reach onClick below, which opens the first attached file full size.
        ivPic.setOnClickListener(this);
        gvPicture = (GridView) findViewById(R.id.gvPicture);
        ivAttach = (CommonImageView) findViewById(R.id.ivAttach);
        tvAttachCount = (TextView) findViewById(R.id.tvAttachCount);

        tvSendScope = (TextView) findViewById(R.id.tvSendScope);

        rlAttach = (RelativeLayout) findViewById(R.id.rlAttach);

    }

    /**
     * Precondition: dangerData is non-null and the views are bound; it is called only from
     * getData's success path after a null check.
     */
    private void setData() {

        if (StrUtil.notEmptyOrNull(dangerData.getName())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(ExpressionUtil.getExpressionString(ctx, dangerData.getName()));
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Looks up the record's company by gCoId; when none is found, coName stays null and the
        // time line shows only the date.
        CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(dangerData.getgCoId());
        String coName = null;
        if (coInfo != null) {
            coName = coInfo.getCoName();
        }

        if (StrUtil.notEmptyOrNull(dangerData.getGmtCreate())) {
            tvTime.setVisibility(View.VISIBLE);
            if (StrUtil.notEmptyOrNull(coName)) {
                // The formatted creation time, four spaces, then the company name, e.g. "<time>
                // <company>".
                tvTime.setText(TimeUtils.getTimeYMDHM(dangerData.getGmtCreate()) + "    "
                        + coName);
            } else {
                tvTime.setText(TimeUtils.getTimeYMDHM(dangerData.getGmtCreate()));
            }
        } else {
            tvTime.setVisibility(View.GONE);
        }

        if (StrUtil.notEmptyOrNull(dangerData.getContent())) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(ExpressionUtil.getExpressionString(ctx, dangerData.getContent()));
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // The listener is attached even when tvContent is hidden, and it copies the raw content
        // string rather than the expression-rendered text.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longDialog = DialogUtil.initLongClickDialog(ctx, null, new String[]{"复制"},
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                longDialog.dismiss();
                                StrUtil.copyText(dangerData.getContent());
                            }
                        });
                longDialog.show();
                return false;
            }
        });

        // Uses the same gmtCreate check as tvTime, but with the display-style date format.
        if (StrUtil.notEmptyOrNull(dangerData.getGmtCreate())) {
            tvPassTime.setText(TimeUtils.getDisplayDateShow(dangerData.getGmtCreate()));
            tvPassTime.setVisibility(View.VISIBLE);
        } else {
            tvPassTime.setVisibility(View.GONE);
        }

        // The publisher line appears only when there is a creation time and the contact for
        // createId within gCoId has a non-empty name.
        if (StrUtil.notEmptyOrNull(dangerData.getGmtCreate())) {
            SelData contact = ContactUtil.getCMByMid(dangerData.getCreateId(),
                    dangerData.getgCoId());
            if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
                tvPerson.setVisibility(View.VISIBLE);
                tvPerson.setText(",由" + contact.getmName() + "发布");
            } else {
                tvPerson.setVisibility(View.GONE);
            }
        } else {
            tvPerson.setVisibility(View.GONE);
        }

        // The text always begins with the prefix, so it is never empty. As a result the check
        // before setText always passes and tvSendScope is always shown.
        StringBuffer sendScope = new StringBuffer();
        sendScope.append("发送范围:");
        StringBuffer sbMan = new StringBuffer();

        // groupList is parsed into NoticeWorkPjData entries. Entries that are null or have no
        // group name are skipped, and each kept name is followed by a comma.
        if (StrUtil.notEmptyOrNull(dangerData.getGroupList())) {
            List<NoticeWorkPjData> pjData = NoticeManData.fromList(NoticeWorkPjData.class,
                    dangerData.getGroupList());
            if (StrUtil.listNotNull(pjData)) {
                for (int i = 0; i < pjData.size(); i++) {
                    NoticeWorkPjData data = pjData.get(i);
                    if (data != null && StrUtil.notEmptyOrNull(data.getGroupName())) {
                        sbMan.append(data.getGroupName()).append(",");
                    }
                }
            }
        }
        tvSendScope.setVisibility(View.VISIBLE);
        String sbManStr = sbMan.toString();
        if (StrUtil.notEmptyOrNull(sbManStr)) {
            // Drops the trailing comma, e.g. "A,B," becomes "A,B", giving the prefix followed by
            // "A,B".
            if (sbManStr.endsWith(",")) {
                sbManStr = sbManStr.substring(0, sbManStr.length() - 1);
            }
            sendScope.append(sbManStr);
        }

        if (StrUtil.notEmptyOrNull(sendScope.toString())) {
            tvSendScope.setText(sendScope.toString());
        }

        // Only the first file's URL is loaded into ivPic, as a big thumbnail; any further files
        // are not displayed here.
        if (StrUtil.listNotNull(dangerData.getFileList())) {
            ivPic.setVisibility(View.VISIBLE);
            getBitmapUtil().load(ivPic, dangerData.getFileList().get(0).getUrl(),
                    ImageThumbTypeEnums.THUMB_BIG.value());
        } else {
            ivPic.setVisibility(View.GONE);
        }

        // Runs last so it acts on the text that setData has just placed in both views.
        BaseUtils.stripUnderlines(tvContent);
        BaseUtils.stripUnderlines(tvTitle);
    }

    private void getData() {
        // The request carries the current worker project id, the danger id, and the company-id
        // flag.
        ServiceParams serviceParams = new ServiceParams(RequestType.DANGER_DETAILS.order());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("dangerSourceId", dangerId);
        serviceParams.setHasCoId(true);
        UserService.getDataFromServer(true, serviceParams, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx resultEx) {
                // On failure, or when the payload parses to null, the views keep their layout
                // defaults.
                if (resultEx.isSuccess()) {
                    dangerData = new DangerData();
                    dangerData = resultEx.getDataObject(DangerData.class);

                    if (dangerData != null) {
                        setData();
                    }
                }
            }

            @Override
            public void onErrorMsg(Integer what, String errorMsg) {
                // Only error code -303 leads to the error page; any other error is left without
                // action here.
                if (what == -303) {
                    CommonXUtil.toPageError(ctx, errorMsg);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Guards against a tap before the response arrives (dangerData null) and against a record
        // with no files.
        if (v == ivPic && dangerData != null
                && StrUtil.listNotNull(dangerData.getFileList())) {
            PictureUtil.viewPicture(this, dangerData.getFileList().get(0)
                    .getUrl(), ivPic);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
