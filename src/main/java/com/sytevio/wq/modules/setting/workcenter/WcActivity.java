/*
 * Runs the work-circle feed screen on top of a shared feed activity, giving it the request types,
 * parameters, cache filters and data classes it uses to load, post, like, reply and delete. The
 * optional extra KEY_BASE_STRING (kept in oid) selects the full circle, the current user's own
 * album, or another member's feed. That choice sets the title, the title-bar button and the
 * request parameters. The screen registers with EventBus in onCreate and unregisters in onDestroy,
 * so a type 1 RefreshEvent reloads either the list or the single-post detail.
 */
package com.sytevio.wq.modules.setting.workcenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.commonmodule.msgcenter.MsgCenterActivity;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.ShareType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcParams;
import com.sytevio.wq.data.net.wc.WcReplysData;
import com.sytevio.wq.modules.assist.activity.SharedCenterActivity;
import com.sytevio.wq.modules.imageselect.ImageListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WcActivity extends SharedCenterActivity {

    /**
     * Set in initOtherViews and later compared with equals in onClickDo and setHeadView, so
     * initOtherViews must run before either of them.
     */
    private String title;
    /**
     * Member id whose feed is shown; null or empty means the full work circle.
     */
    private String oid;
    /**
     * Kept as a field so the option listener created in addDlg can dismiss the same dialog it
     * belongs to.
     */
    private Dialog mSendDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so refresh events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * When the shown member is the current user, the avatar opens the work circle; for anyone else
     * it gets the contact module's click behaviour.
     */
    @Override
    protected void initOtherHead(View convertView) {
        // 设置头像点击到工作圈
        if (getCurMid().equalsIgnoreCase(getMid()))
            XUtil.iconClickWorkCenter(ctx, ivHead, getCurMid());
        else
            ContactViewUtil.viewClickDo(ctx, getCurMid(), null);
    }

    @Override
    protected void initOtherViews() {
        // Default title, kept unless oid names the current user or a known member with a non-empty
        // name.
        title = "工作圈";
        if (null != getIntent()) {
            oid = getIntent().getStringExtra("KEY_BASE_STRING");
        }

        if (StrUtil.notEmptyOrNull(oid)) {
            SelData contact = ContactUtil.getMemberByMid(oid);
            // If oid equals the user's own mid the title becomes the album title; otherwise the
            // member's cached name is used when one exists.
            if (getMid().equals(oid)) {
                title = "我的相册";
            } else if (contact != null && StrUtil.notEmptyOrNull(contact.getmName())) {
                title = contact.getmName();
            }
        } else {
            ContactUtil.getMemberByMid(getMid());
        }

        // A non-empty msId means a single-post detail view, which gets the detail banner with no
        // right button whatever the title is.
        if (StrUtil.notEmptyOrNull(msId)) {
            sharedTitleView.initTopBanner("详情");
        } else if (title.equals("工作圈")) {
            sharedTitleView.initTopBanner(title, R.drawable.icon_fabiao);
        } else if (title.equals("我的相册")) {
            sharedTitleView.initTopBanner(title, R.drawable.btn_mess);
        } else {
            sharedTitleView.initTopBanner(title);
        }

        // Opening the full circle stores an empty value under key_wc_newmsg_fmid in WPfMid.
        if (StrUtil.notEmptyOrNull(title) && title.equals("工作圈")) {
            WPfMid.getInstance().put("key_wc_newmsg_fmid", "");
        }
    }

    /**
     * The params object is built once and reused across calls; oid is put again on each call when
     * present.
     */
    @Override
    protected ServiceParams getParams_2() {
        if (params == null)
            params = new ServiceParams(RequestType.WC_LIST.order(), getMid(), null,
                    null);

        if (StrUtil.notEmptyOrNull(oid)) {
            params.put("oid", oid);
        }

        return params;
    }


    /**
     * Produces a filter like "sendStatus in(a,b)" from the SENDING and ERROR enum values,
     * selecting posts that are unsent or failed.
     */
    @Override
    protected String getWhereSendAndErr() {
        return "sendStatus in(" + MsgSendStatusEnum.SENDING.value() + ","
                + MsgSendStatusEnum.ERROR.value()
                + ")";
    }

    /**
     * Filter for cached posts whose sendStatus is 1.
     */
    @Override
    protected String getCacheWhere() {
        return "sendStatus = 1";
    }


    /**
     * Handles only the title bar's right button: in album mode it opens the message center limited
     * to work-circle messages with key_mc_readed set to true; in every other mode it shows the
     * post-type chooser.
     */
    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonRight()) {
            if (title.equals("我的相册")) {
                Intent intent = new Intent(ctx, MsgCenterActivity.class);
                intent.putExtra("key_mc_type", new int[]{ModuleMsgBusinessType.MC_WORK_CENTER.value()});
                intent.putExtra("key_mc_readed", true);
                startActivity(intent);
            } else {
                addDlg();
            }
        }
    }

    /**
     * Shows a text / photo / video chooser. The listener reads the clicked view's tag as the
     * option index: 0 opens the text composer, 1 picks up to 9 pictures with request code 311, and
     * 2 picks one video with request code 201.
     */
    private void addDlg() {
        mSendDialog = DialogUtil.initLongClickDialog(ctx, "",
                new String[]{"文字", "照片", "视频"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chooser is dismissed before the next screen starts, so it does not
                        // stay open behind it.
                        mSendDialog.dismiss();
                        final int which = (Integer) v.getTag();
                        Intent intent;
                        Map<String, String> paramMap = null;
                        switch (which) {
                            case 0:
                                intent = new Intent(ctx, WcAddTextActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                paramMap = new HashMap<String, String>();
                                paramMap.put("select_size", "9");
                                paramMap.put("bChooseFirst", "bChooseFirst");
                                paramMap.put("select_type", "" + AttachType.PICTURE.value()); // 选择照片
                                ctx.startToActivityForResult(ImageListActivity.class,
                                        paramMap, 311);
                                break;
                            case 2:
                                paramMap = new HashMap<String, String>();
                                paramMap.put("select_size", "1");
                                paramMap.put("bChooseFirst", "bChooseFirst");
                                paramMap.put("select_type", "" + AttachType.VIDEO.value()); // 选择视频
                                ctx.startToActivityForResult(ImageListActivity.class,
                                        paramMap, 201);
                                break;
                        }
                    }
                });
        mSendDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Results are forwarded to sendCommentView when it exists, so the comment box can take its own
     * picks. Request code 116 hides the message-center header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != sendCommentView) {
            sendCommentView.onActivityResult(requestCode, resultCode, data);
        }

        if(requestCode==116){
            mcView.hideMc();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * EventBus刷新事件监听方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RefreshEvent refreshEvent) {
        if (refreshEvent.type == 1) {
            if (bDetails) {
                getDataDetails();
            } else {
                getData(null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns the member whose feed is shown. For example, with oid "m2" the result is "m2", and
     * with no oid it is the current user's mid.
     */
    @Override
    protected String getCurMid() {
        return StrUtil.notEmptyOrNull(oid) ? oid : getMid();
    }


    @Override
    public boolean art() {
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setHeadView(final DynamicProtocal data, MsgListViewHolder holder) {

        if (title.equals("工作圈"))
            // 设置头像点击到工作圈
            XUtil.iconClickWorkCenter(ctx, holder.tvPushCount.getIvIcon(), data.getMid());
        else {
            holder.tvPushCount.getIvIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent newIntent = new Intent(ctx, MemberDetailActivity.class);
                    newIntent.putExtra("KEY_BASE_DATA", new MemberData(data.getMid()));
                    ctx.startActivity(newIntent);
                }
            });
        }

        MemberData memberData = ContactUtil.getMemberByMid(data.getMid());
        if (memberData != null) {

            holder.tvPerson.setText(memberData.getmName());
            if (StrUtil.notEmptyOrNull(memberData.getmLogo())) {
                getBitmapUtil().load(holder.tvPushCount.getIvIcon(), memberData.getmLogo(),
                        ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
            } else {
                holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));
            }

        } else {
            holder.tvPerson.setText("");
            holder.tvPushCount.getIvIcon().setImageResource(GlobalUtil.getPeopleRes(ctx));

        }
        holder.tvPushCount.setCount("0");

        holder.tvPerson.setTextColor(getResources().getColor(R.color.black));
        // Declared final so the tag-button listener below can capture it.
        final ArrayList<String> finalContacts;

        if (StrUtil.notEmptyOrNull(data.getWarnMans())) {
            // warnMans holds a JSON array of members. For members A and B, mids gets both friend
            // ids and atStr becomes "A,B", with no comma after the last name.
            List<MemberData> atList = JSON.parseArray(data.getWarnMans(), MemberData.class);

            StringBuilder atStr = new StringBuilder();
            ArrayList<String> mids = new ArrayList<String>();

            if (StrUtil.listNotNull(atList)) {
                for (int i = 0; i < atList.size(); i++) {
                    mids.add(atList.get(i).getFriend_member_id());
                    if (i == atList.size() - 1) {
                        atStr.append(atList.get(i).getmName());
                    } else {
                        atStr.append(atList.get(i).getmName()).append(",");
                    }
                }
            }

            if (atStr.length() > 0) {
                holder.tvAt.setVisibility(View.VISIBLE);
                // The poster sees the full mention list, a mentioned member sees a short
                // "mentioned me" note, and anyone else sees nothing.
                if (getMid().equals(data.getMid())) {
                    holder.tvAt.setText("提到了: " + atStr);
                } else if (mids.contains(getMid())) {
                    holder.tvAt.setText("提到了我");

                } else {
                    holder.tvAt.setVisibility(View.GONE);
                }

            } else {
                holder.tvAt.setVisibility(View.GONE);
            }
        } else {
            holder.tvAt.setVisibility(View.GONE);
        }

        // 显示设置标签的人员,首先判断有没有该对应的标签
        if (StrUtil.notEmptyOrNull(data.getLabelIds())) {
            // Tag ids are turned into member mids, and the button is shown only when that lookup
            // returns a non-empty list.
            finalContacts = ContactDataUtil.getMansMidByTagIds(data.getLabelIds());
            if (StrUtil.listNotNull(finalContacts)) {
                holder.ivTagMans.setVisibility(View.VISIBLE);
                holder.ivTagMans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactIntentData intentData = new ContactIntentData();
                        intentData.setCanSelctMids(finalContacts);
                        // The dialog title stays empty when isPublic matches neither
                        // partial-visible nor partial-invisible.
                        String title = "";
                        if (data.getIsPublic().equals(String.valueOf(WcParams.publicType.PART_VISIBLE.value()))) {
                            title = "该照片可见的朋友";
                        } else if (data.getIsPublic().equals(String.valueOf(WcParams.publicType.PART_INVISIBLE.value()))) {
                            title = "该照片不可见的朋友";
                        }
                        intentData.setAtTitle(title);
                        intentData.setOnlyShow(true);
                        ContactUtil.atOthers(ctx, intentData, true);
                    }
                });
            } else {
                holder.ivTagMans.setVisibility(View.GONE);
            }
        } else {
            holder.ivTagMans.setVisibility(View.GONE);

        }
        // Runs last so it overrides the branches above: the tagged-members button only shows on
        // the current user's own posts.
        if (!getMid().equals(data.getMid())) {
            holder.ivTagMans.setVisibility(View.GONE);
        }

    }

    @Override
    public String getShareType() {
        return ShareType.WORK_CENTER.value();
    }

    @Override
    public Class getCls() {
        return WcData.class;
    }

    @Override
    public Class getReplyCls() {
        return WcReplysData.class;
    }

    @Override
    public int getDelItype() {
        return RequestType.WC_DEL.order();
    }

    @Override
    public int getReplyItype() {
        return RequestType.WC_COMMENT.order();
    }

    /**
     * Builds a comment-delete request carrying the reply id under key "replyId".
     */
    @Override
    public ServiceParams getDelReplyParam(String replyId) {
        ServiceParams serviceParams = new ServiceParams(RequestType.WC_COMMENT_DEL.order());
        serviceParams.put("replyId", replyId);
        return serviceParams;
    }

    @Override
    public int getZanItype(boolean zan) {
        int atype;
        if (zan) {
            atype = RequestType.WC_ZAN.order();
        } else {
            atype = RequestType.WC_ZAN_DEL.order();
        }
        return atype;
    }

    @Override
    public int getHeadLayout() {
        return R.layout.view_wc_head;
    }

    @Override
    protected boolean wantShowHead() {
        return StrUtil.isEmptyOrNull(msId);
    }

    @Override
    protected void initMcView() {
        lvWebo.addHeaderView(mcView);
        mcView.hideMc();
        mcView.initMc(new int[]{ModuleMsgBusinessType.MC_WORK_CENTER.value()});
    }

    @Override
    protected int getSetPhotoItype() {
        return RequestType.WC_SET_PHOTO.order();
    }

    @Override
    protected ServiceParams getGetPhotoParam() {
        ServiceParams params = new ServiceParams(RequestType.WC_GET_PHOTO.order());
        params.setHasCoId(false);

        if (StrUtil.notEmptyOrNull(oid)) {
            params.put("oid", oid);
        }

        return params;
    }

    @Override
    protected ServiceParams getDetailParam() {
        ServiceParams params = new ServiceParams(RequestType.WC_DETAILS.order());
        if (StrUtil.notEmptyOrNull(msId)) {
            params.put("msId", msId);
        }

        return params;
    }

    @Override
    protected void onZanTextClick(String mid, String coId, BaseData data, int type) {
        XUtil.intoWorkCenter(ctx, mid);
    }


    @Override
    protected boolean isSendError(int pushType) {
        if (pushType == EnumData.SendErrorType.WORK_CENTER.value()) {
            return true;
        } else {
            return false;
        }
    }


}
