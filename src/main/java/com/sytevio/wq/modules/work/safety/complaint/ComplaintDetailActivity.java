/*
 * Shows a single complaint conversation between the logged-in user and one friend, scoped by a
 * complaint id, on top of a shared talk screen. Messages come from the local database in pages
 * built from SQL over user id, friend id and complaint id, or from the server's talk history. Both
 * are handed to the inherited loadDataSuccess. Pushes, broadcasts and EventBus refresh events
 * update the in-memory list msgs, which the adapter renders, and the title. initViewOth must run
 * before initDataOth and onResume because it sets the static ctx, the ids and the repository they
 * use. onResume registers the broadcast receiver and marks messages read, and onPause unregisters
 * it and clears the static onlineExtentId.
 */
package com.sytevio.wq.modules.work.safety.complaint;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import cn.dorbetec.commonmodule.data.AddMediaType;
import cn.dorbetec.commonmodule.data.TalkGridData;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;

import com.jrmf360.tools.http.HttpCallBack;
import com.jrmf360.tools.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PercentData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.PushType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.modules.conversation.assist.SharedTalkActivity;
import com.sytevio.wq.modules.conversation.assist.TalkBanner;
import com.sytevio.wq.modules.conversation.assist.TalkDataHandler;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.conversation.talk.assist.SendMsgStatus;
import com.sytevio.wq.modules.work.safety.complaint.adapter.ComplaintTalkAdapter;
import com.sytevio.wq.modules.work.safety.complaint.complaintaction.ComplaintModelRepository;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.safetyutils.SafetyMessageReceiver;
import com.sytevio.wq.modules.work.safety.safetyutils.SafetyTalkSendUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComplaintDetailActivity extends SharedTalkActivity<ComplaintMsgData> {
    /**
     * Set in initViewOth and returned by getInstance; the adapter, send util and broadcast
     * receiver are all built with this reference rather than with this.
     */
    protected static ComplaintDetailActivity ctx;
    /**
     * Shared with the adapter and returned by getItems; every position argument in this class
     * indexes into it, and getNewMsgs treats its last element as the newest message.
     */
    private ArrayList<ComplaintMsgData> msgs = new ArrayList<>();
    private SafetyMessageReceiver msgReceiver;
    private String extendId;
    /**
     * Starts from the intent (0 when the extra is absent), is replaced by the stored ComplaintData
     * status when one exists, and a value of 2 makes onResume hide the end button and input bar.
     */
    private int status;
    private String friendId;
    /**
     * Holds the complaint id of the screen in the foreground: set in onResume, null after onPause,
     * and static so it can be read without an instance.
     */
    public static String onlineExtentId;
    private ComplaintModelRepository repository;

    public static ComplaintDetailActivity getInstance() {
        return ctx;
    }

    @Override
    protected void initViewOth() {
        // Paired with the unregister in onDestroy; onMessageEvent receives RefreshEvent on the
        // main thread only while registered.
        EventBus.getDefault().register(this);
        setbReceivePushNotification(true);
        ctx = this;
        // getExtras must be non-null here; a missing friend_id or extendId yields null, which
        // quote later turns into the text 'null'.
        friendId = this.getIntent().getExtras().getString("friend_id");
        extendId = this.getIntent().getExtras().getString("extendId");
        status = this.getIntent().getExtras().getInt("status");
        // The stored status wins over the intent's; parseInt throws NumberFormatException if the
        // stored status is not numeric.
        if (StrUtil.notEmptyOrNull(extendId)) {
            ComplaintData tmpData = getDbUtil().findById(extendId, ComplaintData.class);
            if (tmpData != null && StrUtil.notEmptyOrNull(tmpData.getStatus())) {
                status = Integer.parseInt(tmpData.getStatus());
            }
        }
        // Must exist before initTitle, because the end button's click handler calls the
        // repository.
        repository = new ComplaintModelRepository();
        initTitle();
    }

    @Override
    protected void initDataOth() {
        // The adapter wraps msgs itself, so edits to msgs show after notifyDataSetChanged or
        // setItems.
        adapter = new ComplaintTalkAdapter(ctx, msgs);
        getPlTalk().getRefreshableView().setAdapter(adapter);
        ((ComplaintTalkAdapter) adapter).setContactMid(friendId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for another conversation: ids come from the new intent, a fresh
        // adapter is built and the first database page is loaded. Unlike initViewOth, the stored
        // ComplaintData status is not consulted.
        super.onNewIntent(intent);
        friendId = intent.getExtras().getString("friend_id");
        extendId = intent.getExtras().getString("extendId");
        status = intent.getExtras().getInt("status");
        initTitle();
        initDataOth();
        getData(null, null);
    }

    protected void initTitle() {
        // The right-hand button ends the complaint; each call attaches a new click listener,
        // replacing the previous one.
        sharedTitleView.initTopBanner(getTalkTitle(), "结束投诉");
        sharedTitleView.getButtonStringRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the input bar is hidden and the screen finishes; on failure a toast
                // shows the server message and the screen stays open.
                repository.endComplaint(extendId, new HttpCallBack<ResultEx>() {
                    @Override
                    public void onSuccess(ResultEx resultEx) {
                        ToastUtil.showToast(ctx, "结束投诉成功");
                        getTalkBanner().setBarVisual(View.GONE);
                        finish();
                    }

                    @Override
                    public void onFail(String s) {
                        ToastUtil.showToast(ctx, "结束投诉失败" + s);
                    }

                    @Override
                    public void parseNetworkResponse(String s) {

                    }
                });
            }
        });
    }

    @Override
    protected void getData(String prevId, String nexId) {
        // sendFlag has an empty body, so getData only reads the local database; server history
        // comes from getDataFromNet.
        sendFlag();
        getDataFromDb(prevId, nexId);
    }

    public void sendFlag() {

    }

    public void getDataFromDb(String prevId, String nexId) {
        // Without a database, loadComplete still ends the loading state so the pull-to-refresh
        // indicator stops.
        if (getDbUtil() == null) {
            this.loadComplete();
            return;
        }
        // Example: prevId "120" gives "... and globalMsgId+0<'120'+0 order by globalMsgId+0
        // desc,time+0 desc limit 0,15", i.e. the 15 messages just older than 120, newest first.
        String whereStr = getWhereStr(prevId, nexId, friendId, extendId) + getOrder(prevId, nexId);
        L.e(whereStr);
        List<ComplaintMsgData> datas = getDbUtil().findAllWhere(ComplaintMsgData.class, whereStr);
        this.loadDataSuccess(prevId, nexId, datas, true);
    }

    /**
     * prevId takes priority: when both ids are set, only the older-than filter is added. With
     * neither, the clause selects the whole conversation for this user, friend and complaint.
     */
    public static String getWhereStr(String prevId, String nexId, String friendId, String extendId) {
        String tmpStr = "me_id = " + quote(SytevioApplication.getInstance().getLoginUser().getMid())
                + " and friend_id = " + quote(friendId) + " and extendId = " + quote(extendId);
        try {
            if (StrUtil.notEmptyOrNull(prevId)) {
                // Adding +0 makes SQLite compare the text ids as numbers, so '99' sorts below
                // '120', whereas a text comparison would put it above.
                tmpStr += " and globalMsgId+0<" + quote(prevId) + "+0";
            } else if (StrUtil.notEmptyOrNull(nexId)) {
                tmpStr += " and globalMsgId+0>" + quote(nexId) + "+0";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tmpStr;
    }

    private static String quote(Object value) {
        // sqlEscapeString wraps the value in single quotes and doubles inner quotes, so O'x
        // becomes 'O''x'; String.valueOf turns null into the text null, which becomes 'null' and
        // matches that string, not SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Pages hold 15 rows, newest first. With nexId a page also starts at row 0, because the id
     * filter already excludes the rows loaded so far.
     */
    private String getOrder(String prevId, String nexId) {
        // The secondary sort on time+0 orders rows that share a globalMsgId.
        return " order by globalMsgId+0 desc,time+0 desc limit 0,15";
    }

    protected void getDataFromNet(final String prevId, final String nextId) {
        // The title spinner is shown only when both bounds are given.
        if (StrUtil.notEmptyOrNull(prevId) && StrUtil.notEmptyOrNull(nextId)) {
            sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        ServiceParams params = new ServiceParams(RequestType.TALK_HISTORY.order(), prevId, nextId);
        params.setHasCoId(false);
        params.put("toMan", friendId);
        UserService.getDataFromServer(false, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {

                    // Server items get globalMsgId copied from sendNo so they sort and match like
                    // database rows; a time that does not parse as a long leaves sendTime
                    // unchanged.
                    List<ComplaintMsgData> list = result.getDataArray(ComplaintMsgData.class);

                    if (StrUtil.listNotNull(list)) {
                        for (ComplaintMsgData complaintMsgData : list) {
                            complaintMsgData.setGlobalMsgId(complaintMsgData.getSendNo());
                            try {
                                complaintMsgData.setSendTime(Long.parseLong(complaintMsgData.getTime()));
                            } catch (Exception e) {

                            }
                        }

                    }
                    // While searching, an older page shorter than 15 items means the server ran
                    // out. The database is then reloaded from after the first returned sendNo,
                    // read before the list is reversed below.
                    if (search && StrUtil.notEmptyOrNull(prevId) && StrUtil.listNotNull(list) && list.size() < 15) {
                        getData(null, list.get(0).getSendNo());
                    }

                    // Only older-page loads (prevId non-null) reverse the list and pass true;
                    // initial and newer-page loads pass false.
                    boolean resove = false;
                    if (StrUtil.isEmptyOrNull(prevId) && StrUtil.isEmptyOrNull(nextId)) {
                        resove = false;
                    } else if (prevId != null) {
                        resove = true;
                        if (StrUtil.listNotNull(list)) {
                            Collections.reverse(list);
                        }
                    } else if (StrUtil.notEmptyOrNull(nextId)) {
                        resove = false;
                    }
                    loadDataSuccess(prevId, nextId, list, resove);
                }
            }

            @Override
            public void onError(Integer code) {
                loadComplete();
            }
        });
    }

    @Override
    protected ComplaintMsgData wantChangeState(ComplaintMsgData data) {
        // Returns the stored copy only for a message whose friend_id equals the current user's mid
        // and whose status is not SUCCEED; otherwise null. getFriend_id must be non-null.
        if (data.getFriend_id().equalsIgnoreCase(this.getMid()) && data.getSend_status() != MsgSendStatusEnum.SUCCEED.value()) {
            ComplaintMsgData msgData = getDbUtil().findById(data.getId(), ComplaintMsgData.class);
            return msgData;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        // Only type 4 is handled: the list is redrawn and the title rebuilt; every other event
        // type is ignored.
        if (event.type == 4) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            initTitle();
        }
    }

    @Override
    public String getBusinessId() {
        // friendId doubles as the business id; TalkBanner receives it and addToTalkList uses it as
        // the avatar.
        return friendId;
    }

    public String getComplaintId() {
        return this.extendId;
    }

    @Override
    public List<ComplaintMsgData> getItems() {
        return msgs;
    }

    @Override
    protected TalkBanner getTalkBanner() {
        // Built once. The grid lists picture, video, file only when the plug config enables files,
        // then link, so with files disabled it has three entries in that order.
        if (talkBanner == null) {
            talkBanner = new TalkBanner(this, getBusinessId(), talkBarInterface) {
                @NonNull
                @Override
                public ArrayList<TalkGridData> getTalkGridData() {
                    ArrayList<TalkGridData> talkGrids = new ArrayList<>();
                    talkGrids.add(new TalkGridData(AddMediaType.PICTURE));
                    talkGrids.add(new TalkGridData(AddMediaType.VIDEO));
                    PlugConfig config = SytevioApplication.getInstance().getPlugConfig();
                    if (config.isFile()) {
                        talkGrids.add(new TalkGridData(AddMediaType.FILE));
                    }
                    talkGrids.add(new TalkGridData(AddMediaType.LINK));
                    return talkGrids;
                }
            };
        }
        return talkBanner;
    }

    @Override
    public BaseSendUtil<ComplaintMsgData> getSendUtil() {
        // Built lazily with the static ctx and reused afterwards.
        if (sendUtil == null) {
            sendUtil = new SafetyTalkSendUtil(ctx);
        }
        return sendUtil;
    }

    @TargetApi(3)
    public void modifyVoiceMsg(int position) {
        ComplaintMsgData msg = msgs.get(position);
        if (msg.getVoiceRead() != null)
            if (msg.getVoiceRead() == MsgVoiceReadEnum.UNREAD.value()) {
                SendMsgStatus sendMsgStatus = new SendMsgStatus(new MsgStatus(msg.getGlobalMsgId(),
                        MsgSendStatusEnum.READ.value(), msg.getFriend_id()));
                sendMsgStatus.execute("");
            }
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            getDbUtil().readVoiceByWhere(ComplaintMsgData.class, "globalMsgId=" + quote(msg.getGlobalMsgId()));
        }
        msg.setVoiceRead(0);
    }

    @Override
    protected int findPositionByUrl(String url) {
        int position = -1;
        if (url != null && StrUtil.listNotNull(msgs)) {
            for (int i = 0; i < msgs.size(); i++) {
                if (msgs.get(i) != null) {
                    String fileInfo = msgs.get(i).getContent();
                    int msgType = msgs.get(i).getType();
                    if (msgType == MsgTypeEnum.FILE.value() || msgType == MsgTypeEnum.VIDEO.value()) {
                        AttachmentData fileData = AttachmentData.fromString(AttachmentData.class, fileInfo);
                        if (fileData != null && url.equals(fileData.getUrl())) {
                            position = i;
                            break;
                        }
                    } else if (msgType == MsgTypeEnum.IMAGE.value()) {
                        if (fileInfo.equalsIgnoreCase(url)) {
                            position = i;
                            break;
                        }
                    }
                }
            }
        }
        return position;
    }

    @Override
    public int findPositionById(String sendNo) {
        // Compares the local id, not globalMsgId, ignoring case, and scans from the end, so with
        // duplicates the last position wins; an empty or null sendNo, or an empty list, gives -1.
        int position = -1;
        if (StrUtil.isEmptyOrNull(sendNo)) {
            L.e("------");
            return position;
        }
        if (!StrUtil.listNotNull(msgs)) {
            return position;
        }

        for (int index = msgs.size() - 1; index >= 0; index--) {
            ComplaintMsgData curData = msgs.get(index);
            if (curData != null && curData.getId() != null && curData.getId().toString().equalsIgnoreCase(sendNo)) {
                return index;
            }
        }
        return position;
    }

    @Override
    protected void rightClickDo() {

    }

    @Override
    protected void getNewMsgs() {
        // Loads up to 100 rows newer than the last item's globalMsgId in ascending order; if the
        // last id is 120, rows 121 onward come back. An empty list loads nothing.
        if (StrUtil.listNotNull(msgs) && msgs.size() > 0) {
            StringBuilder meAndfriend = new StringBuilder();
            String gmId = msgs.get(msgs.size() - 1).getGlobalMsgId();
            meAndfriend.append("me_id = " + quote(getMid()) + " and friend_id = " + quote(friendId) + " and extendId = " + quote(extendId) + " and globalMsgId" +
                    "+0  > " + quote(gmId) + "+0");
            if (getDbUtil() != null) {
                List<ComplaintMsgData> datas = getDbUtil().findTalkByWhereAsc(ComplaintMsgData.class, meAndfriend.toString(), 0, 100);
                this.loadDataSuccess(null, gmId, datas, false, 100);
            }
        }
    }

    @Override
    protected void modOthData(ComplaintMsgData data) {

    }

    @Override
    public String getTalkTitle() {
        // key is inherited from the base screen.
        return key;
    }

    @Override
    public void deleteContent(int position) {
        ComplaintMsgData msg = msgs.get(position);
        if (msg != null) {
            if (StrUtil.notEmptyOrNull(msg.getGlobalMsgId())) {
                String sendNo = msg.getGlobalMsgId();
                if (!TalkDataHandler.isMsgNotReady(msg)) {
                    delNetMsg(sendNo);
                }
                if (StrUtil.notEmptyOrNull(sendNo)) {
                    getDbUtil().deleteByWhere(ComplaintMsgData.class, "globalMsgId = " + quote(sendNo));
                }
            } else {
                // Without a globalMsgId in memory, the stored row is read by local id, since it
                // may carry a globalMsgId that the in-memory copy lacks.
                ComplaintMsgData tmp = getDbUtil().findById(msg.getId(), ComplaintMsgData.class);
                if (tmp != null && StrUtil.notEmptyOrNull(tmp.getGlobalMsgId())) {
                    delNetMsg(tmp.getGlobalMsgId());
                }
                getDbUtil().delete(msg);
            }
            // The list entry goes whichever path ran; the server request is not awaited.
            removeData(position, msg);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void receivePushNotifi(PushData data) {
        // The base class handles the push first. Only SAFETY_COMPLAINT_STATUS pushes with a
        // message body are parsed here, and a body that fails to parse is dropped.
        super.receivePushNotifi(data);

        if (null == data || StrUtil.isEmptyOrNull(data.getMessage())) {
            return;
        }
        // 获取消息类型
        int msgType = data.getMsgType();
        if (msgType == PushType.SAFETY_COMPLAINT_STATUS.order()) {
            ComplaintMsgData msgData = ComplaintMsgData.fromString(
                    ComplaintMsgData.class, data.getMessage());

            if (null == msgData) {
                // 解析出错，返回
                L.e(data.toString());
                return;
            }
            if (msgType == PushType.SAFETY_COMPLAINT_STATUS.order()) {
                recMsgState(msgData);
            }
        }
    }

    private void recMsgBack(ComplaintMsgData complaintMsgData) {
        ComplaintMsgData tmpData = getDbUtil().findByWhere(ComplaintMsgData.class, "globalMsgId=" + quote(complaintMsgData.getSendNo()));
        if (tmpData != null) {
            int pos = findPositionById(tmpData.getId() + "");
            if (StrUtil.listNotNull(msgs) && pos != -1) {
                removeData(pos, complaintMsgData);
                addData(pos, tmpData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void recMsgState(ComplaintMsgData complaintMsgData) {
        // Matches the pushed message to the list by local id and copies its globalMsgId and send
        // status onto the displayed item.
        int pos = findPositionById(complaintMsgData.getId() + "");
        if (StrUtil.listNotNull(msgs) && pos != -1) {
            ComplaintMsgData localData = msgs.get(pos);
            localData.setGlobalMsgId(complaintMsgData.getGlobalMsgId());
            localData.setSend_status(complaintMsgData.getSend_status());

            // transData is only touched when the send succeeded. A forwarded link with a trans
            // extend survives the first success and sets sendLink; the next success clears it. Any
            // other forwarded content is cleared at once.
            if (SytevioApplication.transData != null) {
                if (complaintMsgData.getSend_status() == MsgSendStatusEnum.SUCCEED.value()) {
                    if (this.isSendLink()) {
                        SytevioApplication.transData = null;
                    } else {
                        if (SytevioApplication.transData.getContentType() == MsgTypeEnum.LINK.value()
                                && StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend())) {
                            this.setSendLink(true);
                        } else {
                            SytevioApplication.transData = null;
                        }
                    }
                }
            }
            // Remove and re-add at the same position, so the item keeps its place in the list.
            removeData(pos, complaintMsgData);
            addData(pos, localData);
            adapter.notifyDataSetChanged();
            // When the list was at the bottom, it scrolls to the end so the updated message stays
            // in view.
            if (this.isbBottom()) {
                ctx.getPlTalk().getRefreshableView().setSelection(getItems().size());
            }
        } else {
            L.e("没有找到待发的消息,所以在当前界面不显示。。这个是不是有问题");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Published before the delayed work, so it is set while the screen is in front.
        onlineExtentId = extendId;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After DELAY_TIME, every message of this friend and complaint is marked read in
                // the database. The send util is created before the static read-receipt calls, and
                // the notification with friendId as its id is cleared.
                if (getDbUtil() != null) {
                    getDbUtil().readAllByWhere(ComplaintMsgData.class,
                            "friend_id=" + quote(friendId) + " and extendId  = " + quote(getComplaintId()));
                }
                getSendUtil();
                SafetyTalkSendUtil.sendMsgIsRead(friendId);
                SafetyTalkSendUtil.sendMsgIsRead2(friendId);
                NotificationHelper.clearNotificationById(friendId);
            }
        }, ComponentContstants.DELAY_TIME);
        registerMsgReceiver();

        // Status 2 hides the end button, and hides the input bar only when its chat layout exists.
        if (status == 2) {
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
            if (this.getTalkBanner().getLlChat() != null) {
                this.getTalkBanner().setBarVisual(View.GONE);
            }
        }
    }

    private void registerMsgReceiver() {
        // A new receiver on every resume, matched by the unregister in onPause; Integer.MAX_VALUE
        // gives it the highest priority for ordered broadcasts.
        msgReceiver = new SafetyMessageReceiver(ctx);
        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        // The complaint id is part of the action, so extendId 55 listens only to the action ending
        // in MESSAGE_RECEIVED_ACTION55.
        filter.addAction("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION" + extendId); // 接收单聊消息
        filter.addAction("com.sytevio.wq.gobal.COMPLAIN_STATUS_RECEIVED_ACTION");
        filter.addAction("msg_is_read_or_arried_type");

        registerReceiver(msgReceiver, filter);
    }

    /**
     * 重发相应的消息;
     *
     * @param position
     */
    @Override
    public void resendMsg(int position) {
        // Red packets are refused with a toast; other messages are marked SENDING before sendData,
        // so the row shows as sending at once.
        ComplaintMsgData msg = msgs.get(position);
        if (msg != null) {
            adapter.setItems(msgs);
            if (msg.getType() == MsgTypeEnum.RED_PACKET.value()) {
                L.toastShort("红包不支持重发！");
            } else {
                msg.setSend_status(MsgSendStatusEnum.SENDING.value());
                getSendUtil().sendData(msg, false);
            }
        }
    }

    @Override
    protected void refeshDownPercent(int iPercent, int position) {
        if (position != -1 && StrUtil.listNotNull(msgs)) {
            ComplaintMsgData msgData = msgs.get(position);
            if (msgData != null) {
                if (iPercent == -2) {
                    msgData.setProgress(null);
                    L.toastShort("下载文件失败，请稍后再试");
                } else {
                    msgData.setProgress(iPercent);
                }
                removeData(position, msgData);
                msgData.setProgress(iPercent == -2 ? null : iPercent);
                addData(position, msgData);
                adapter.setItems(msgs);
            }
        }
    }

    // 发送进度
    @Override
    protected void refeshSendPercent(PercentData percentData, int position) {
        // Rejects -1 and positions past the end of msgs before setting the upload percent.
        if (position != -1 && StrUtil.listNotNull(msgs) && msgs.size() - 1 >= position) {
            ComplaintMsgData msg = msgs.get(position);
            if (msg == null) {
                L.e("错误啦，没找到");
            } else {
                msg.setProgress(percentData.getPercent());
                adapter.setItems(msgs);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the foreground complaint id and unregisters the receiver registered in onResume.
        onlineExtentId = null;
        MobclickAgent.onPause(this);
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repository is released and nulled after the base teardown, and EventBus stops
        // delivering refresh events.
        repository.deInit();
        repository = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void addToTalkList() {
        TalkListData talkList = new TalkListData();
        talkList.setAvatar(getBusinessId());
        talkList.setType(RequestType.COMPLAINT_MESSAGE.order());
        talkList.setBusiness_id(getComplaintId());
        talkList.setTitle(getTalkTitle());
        talkList.setTime(TimeUtils.getLongTime());
        if (StrUtil.listNotNull(msgs)) {
            String content = getSendContent(msgs.get(msgs.size() - 1));
            talkList.setContent(content);
        }
        talkList.setLevel(MsgListLevelType.TWO.value());
        talkList.setCoId(SytevioApplication.getgMCoId());
        talkList.setBusiness_type(ModuleMsgBusinessType.COMPLAINT_PUSH.value());

        if (StrUtil.notEmptyOrNull(talkList.getContent())) {
            TalkListUtil.getInstance().upadteTalkList(talkList);
        }
    }


    private void delNetMsg(final String sendNo) {
        // Asks the server to delete history by sendNo. The request id sendNo+"tmp1" filters the
        // callback to this request, and both success and error leave local state alone.
        ServiceParams params = new ServiceParams(RequestType.TALK_HISTORY_DEL.order());
        params.put("sendNo", sendNo);
        UserService.getDataFromServer(params, new ServiceRequester(ctx, sendNo + "tmp1") {

            @Override
            public void onResult(ResultEx result) {
                if (!getId().equals(sendNo + "tmp1")) {
                    return;
                }
                if (result.isSuccess()) {

                }
            }

            @Override
            public void onError(Integer code) {

            }

        });
    }
}
