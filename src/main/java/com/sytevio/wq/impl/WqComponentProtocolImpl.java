/*
 * Implements WqComponentProtocol as an ARouter-registered bridge to screens and helpers of this
 * client. Most methods build an Intent for a screen and start it, some for a result. Others
 * delegate to utilities such as ModuleUtil, PunchNotifiUtil, ContactUtil and MiniDetailImpl.
 * Shared static state carries data between calls: SelectMediaUtils' path list is cleared before
 * file picking, and SytevioApplication.transData carries an image message into OpenFileActivity.
 * upLoadPictureWantSpecial reports exactly which params types upLoadPictureSpecialDo rewrites.
 */
package com.sytevio.wq.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import cn.dorbetec.commonmodule.component.search.LocationSerActivity;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.remotemsgmodule.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.bitmap.DiscussShowData;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.WqComponentProtocol;
import com.sytevio.wq.component.ModuleNotificationHelper;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.view.TitleView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PosData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.VoiceTypeEnum;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.params.TalkParams;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.setting.workcenter.WcAddActivity;
import com.sytevio.wq.modules.work.file.FileActivity;
import com.sytevio.wq.modules.work.punch.PunchRuleDetailActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchNotifiUtil;
import com.sytevio.wq.modules.work.punch.assist.PunchPeopleUtil;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.ComplaintTalkParams;
import com.sytevio.wq.modules.wq.OpenFileActivity;
import com.sytevio.wq.modules.wq.webo.WeBoAddActivity;

import java.io.Serializable;

/**
 * The route path lets ARouter look this implementation up by string; init does nothing.
 */
@Route(path = "/WqClient/WqComponentProtocol")
public class WqComponentProtocolImpl implements WqComponentProtocol {

    @Override
    public void init(Context context) {

    }

    /**
     * Shows a notification only when notifyId is 0 and the warning parses, has text, is IMPORTANT,
     * and has a voiceType that is null or not 2; anything else is dropped. bRing is false only
     * when voiceType equals SILENCE, so a null voiceType still rings.
     */
    @Override
    public void showBottomMsgNotification(Context context, int notifyId, String wanData) {
        MsgWarnData warnData = BaseData.fromString(MsgWarnData.class, wanData);

        boolean bRing = true;
        if (warnData!=null && warnData.getVoiceType()!=null && warnData.getVoiceType().equals(VoiceTypeEnum.SILENCE.value())){
            bRing = false;
        }

        if (notifyId == 0 && warnData != null && StrUtil.notEmptyOrNull(warnData.getWarn())
                && warnData.getWarnType() == MsgWarnData.WarnTypeEnum.IMPORTANT.value()
                && (warnData.getVoiceType() == null || warnData.getVoiceType() != 2)) {//剔除无声的消息
            //取得未读消息
             Integer uncount= TalkListUtil.getInstance().mcCount();
            String tipStr =context.getString(R.string.co_remind_str);
            // An unread count of 0 is raised to 1 so the title never announces zero messages; e.g.
            // mcCount 0 gives 1 in the title, while 5 stays 5.
            if(uncount==0){
                uncount=1;
            }
            String msgTitle=tipStr+":(您有"+uncount+"条新消息)";
             String msgContent=warnData.getWarn();
            ModuleNotificationHelper.PendingIntentEnum pendingIntentEnum = ModuleNotificationHelper.PendingIntentEnum.MAIN;
             // The view and the intent use the same MAIN pending-intent kind, and the badge count
             // is set before customerNotify is called.
             RemoteViews view = ModuleNotificationHelper.getNotificationView(context,
                    msgTitle, msgContent, pendingIntentEnum);

            Intent intent = ModuleNotificationHelper.getNotificationIntent(context,
                    null, null, pendingIntentEnum);
            ModuleNotificationHelper.setBadgeCount(context);
            NotificationHelper.customerNotify(context, intent, view, null, bRing, 99999, null);
        }
    }

    @Override
    public DiscussShowData getShowData(String key) {
        // The key is cropped by cropShowKey before lookup, so callers pass the uncropped key.
        return DiscussShowHandle.getShowData(DiscussShowHandle.cropShowKey(key));
    }

    @Override
    public void choosePunchPeople(SharedDetailTitleActivity ctx) {
        PunchPeopleUtil.memChoose(ctx, null);
    }

    @Override
    public void kfClick(SharedTitleActivity ctx) {
        // Acts only when the team has a friend member id: it opens a chat with that id and
        // finishes the current screen. Otherwise nothing happens and the screen stays.
        MemberData team = ContactUtil.getTeam();
        if (team != null && StrUtil.notEmptyOrNull(team.getFriend_member_id())) {
            Intent newIntent = new Intent(ctx, TalkActivity.class);
            newIntent.putExtra("friend_id", team.getFriend_member_id());
            ctx.startActivity(newIntent);
            ctx.finish();
        }
    }

    @Override
    public void addMyFile(Activity ctx) {
        // Opens the user's own files in selection mode after emptying the shared path list. The
        // result returns under request code 314, the same code addCompanyFile uses, so a result
        // handler cannot tell the two apart by code alone.
        Intent intent2 = new Intent(ctx, FileActivity.class);
        intent2.putExtra("type", DocumentFileType.MY.value());
        intent2.putExtra("key_is_select_file", true);
        SelectMediaUtils.getPaths().clear();
        ctx.startActivityForResult(intent2, 314);
    }

    @Override
    public void addCompanyFile(SharedTitleActivity ctx) {
        // Same as addMyFile but for company documents.
        Intent data = new Intent(ctx, FileActivity.class);
        data.putExtra("type", DocumentFileType.COMPANY.value());
        data.putExtra("key_is_select_file", true);
        SelectMediaUtils.getPaths().clear();
        ctx.startActivityForResult(data, 314);
    }

    @Override
    public void toWcAdd(final SharedTitleActivity ctx, Intent intent) {
        // Reuses the caller's intent, keeping its extras and only retargeting it to WcAddActivity.
        intent.setClass(ctx,WcAddActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void toOpenFile(Activity ctx) {
        Intent intent = new Intent(ctx, OpenFileActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void sendImgToOpenFile(SharedTitleActivity ctx, String mediaId) {
        // The message reaches OpenFileActivity through the static SytevioApplication.transData
        // rather than intent extras, so it is set before the activity starts; a later call
        // overwrites it.
        TransData transData = new TransData();
        MsgData msg = new MsgData(mediaId, 1);
        transData.setOuter(false);
        transData.setContentType(1);
        transData.setInsideData(msg);
        SytevioApplication.transData = transData;
        ctx.startToActivity(OpenFileActivity.class);
    }

    /**
     * weboAddType 1 opens WeBoAddActivity and 2 opens WcAddActivity; any other value only logs an
     * error. LinksData is attached only for a non-empty URL.
     */
    @Override
    public void toWeboAdd(final SharedTitleActivity ctx, int weboAddType, String weburl) {
        Intent intent = null;
        if (weboAddType == 1) {
            intent = new Intent(ctx,WeBoAddActivity.class);
        } else if (weboAddType == 2) {
            intent = new Intent(ctx,WcAddActivity.class);
        }
        if (intent == null) {
            L.e("没有界面，错误---------");
        } else {
            if (StrUtil.notEmptyOrNull(weburl)) {
                intent.putExtra("LinksData",weburl);
            }
            ctx.startActivity(intent);
        }
    }

    /**
     * Type 2 retargets the given intent to WcAddActivity, while any other type starts the intent
     * with whatever target it already carries; only a null intent is rejected.
     */
    @Override
    public void toWeboAdd(final SharedTitleActivity ctx, int weboAddType, Intent intent) {
        if (intent == null) {
            L.e("没有界面，错误---------");
        } else {
            if (weboAddType == 2) {
                intent.setClass(ctx,WcAddActivity.class);
            }
            ctx.startActivity(intent);
        }
    }

    @Override
    public void toPunchDetail(SharedTitleActivity ctx, MyLocData locData) {
        // Passes a fixed title and the location under the locate extra.
        Intent intent1 = new Intent(ctx, PunchRuleDetailActivity.class);
        intent1.putExtra("title", "新建考勤规则");
        intent1.putExtra("locate", locData);
        ctx.startActivity(intent1);
    }

    @Override
    public void resetSendingStatus() {
        ModuleUtil.resetSendingStatus();
    }

    @Override
    public boolean attachServiceCanPunch(Serializable dataObj) {
        // instanceof is false for null, so null yields false like any non-PunchRule.
        if (dataObj  instanceof PunchRule) {
            return true;
        }
        return false;
    }

    @Override
    public void attachServicePunchDo(Intent intent) {
        // Bundle.getBoolean returns false when wantAuto is absent.
        Boolean bAuto = intent.getExtras().getBoolean("wantAuto");
        PunchNotifiUtil.initPunchNotifi(bAuto);
    }

    @Override
    public void punchNotificationRestart(Context context) {
        // Sends an implicit broadcast carrying only the restart action, with no extras.
        Intent localIntent = new Intent("com.sytevio.wq.action_restart");
        context.sendBroadcast(localIntent);
    }

    @Override
    public boolean upLoadPictureWantSpecial(ServiceParams contentParams) {
        // Exactly these two params types are the ones upLoadPictureSpecialDo rewrites.
        return contentParams instanceof TalkParams || contentParams instanceof ComplaintTalkParams;
    }

    @Override
    public void upLoadPictureSpecialDo(ServiceParams contentParams, String filePath) {
        // Parses the message from the params content and swaps in the uploaded file path only for
        // IMAGE messages. It then serialises the message back, so other message types are
        // re-serialised with their content unchanged. Other params types are left untouched.
        if(contentParams instanceof TalkParams) {
            MsgData msgData = MsgData.fromString(MsgData.class, ((TalkParams) contentParams).getContent());
            if (msgData.getType() == MsgTypeEnum.IMAGE.value()) {
                msgData.setContent(filePath);
            }
            ((TalkParams) contentParams).setContent(msgData.toString());
        }else if(contentParams instanceof ComplaintTalkParams){
            ComplaintMsgData msgData = ComplaintMsgData.fromString(ComplaintMsgData.class, ((ComplaintTalkParams) contentParams).getContent());
            if (msgData.getType() == MsgTypeEnum.IMAGE.value()) {
                msgData.setContent(filePath);
            }
            ((ComplaintTalkParams) contentParams).setContent(msgData.toString());
        }
    }

    @Override
    public void toLogin(final Activity ctx, Boolean canBack, boolean wantFinishBottom) {
        // canBack is added only when non-null, so null leaves the extra absent rather than false.
        Intent intent = new Intent(ctx,LoginActivity.class);
        if (canBack!=null){
            intent.putExtra("canBack",canBack);
        }
        ctx.startActivity(intent);
        if (wantFinishBottom) {
            // The bottom menu and ctx are finished 200 ms after the login screen is started rather
            // than at once. new Handler() binds to the calling thread's Looper, so this must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BottomMenuActivity.getInstance() != null) {
                        BottomMenuActivity.getInstance().finish();
                    }
                    ctx.finish();
                }
            }, 200);
        }
    }

    @Override
    public boolean isLoginActivity(SharedTitleActivity ctx) {
        return ctx instanceof LoginActivity;
    }


    @Override
    public void getNeedToMsg() {
        ModuleUtil.getNeedToMsg();
    }

    @Override
    public String getSelDataNameByMid(String mid) {
        // Returns null for an empty mid, for a member not found in the current company, or for a
        // member with an empty name; otherwise it returns the member's name.
        SelData selDataByMids = null;
        if (StrUtil.notEmptyOrNull(mid)) {
            selDataByMids = ContactUtil.getCMByMid(mid, SytevioApplication.getgMCoId());
        }

        String name = null;
        if (selDataByMids != null && StrUtil.notEmptyOrNull(selDataByMids.getmName()))
            name = selDataByMids.getmName();
        return name;
    }

    @Override
    public void toLocateSearch(SharedTitleActivity ctx, PosData basedata, int reqCode ) {
        // Uses the network POI search type; results arrive in the caller's onActivityResult under
        // reqCode.
        Intent newIntent = new Intent(ctx, LocationSerActivity.class);
        newIntent.putExtra("basedata", basedata);
        newIntent.putExtra("search_type", SearchEnum.S_NET_POIINFO.value());
        ctx.startActivityForResult(newIntent,reqCode);
    }

    @Override
    public ServiceParams getMiniDetailParam(String id, int type) {
        // Both mini-detail methods pass their arguments unchanged to the MiniDetailImpl singleton.
        return MiniDetailImpl.getInstance().getMiniDetailParam(id,type);
    }

    @Override
    public void getMiniDetailSuccess(String id, int type, ResultEx result) {
        MiniDetailImpl.getInstance().getMiniDetailSuccess(id,type,result);
    }

    @Override
    public void showSubTitle(TitleView sharedTitleView) {
        //显示项目名称
        WorkerProject project = ContactUtil.getProjectInfoByPjId(ContactApplicationLogic.gWorkerPjId());
        // Prefers the title of the project matched by the current worker project id; without a
        // match it falls back to the stored key_projectname value, which may be null.
        if (null!=project) {
            sharedTitleView.setSubText(project.getTitle());
        } else {
            String projectName = WPfMid.getInstance().get("key_projectname", String.class);
            sharedTitleView.setSubText(projectName);
        }
    }

    @Override
    public String isProjectMode() {
        // Encodes the mode as a string: "2" in project mode, "1" otherwise.
        return ContactApplicationLogic.isProjectMode()?"2":"1";
    }
}
