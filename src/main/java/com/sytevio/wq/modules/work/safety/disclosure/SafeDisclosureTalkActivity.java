/*
 * Runs the discussion thread of one safe-disclosure item on top of the shared talk screen.
 * Messages are paged from the local database by their numeric pxRpId, and from the server through
 * getDataFromNet, which writes received replies into the database before passing them to
 * loadDataSuccess. Push notifications and EventBus refresh events append new replies or swap
 * withdrawn ones in place inside progresses, the list the adapter shows. initViewOth must run
 * first, because it sets safeDisclosureData and the static instance that onDestroy later clears.
 * The static flags isBack and isHbOpen are read and reset by the loading code.
 */
package com.sytevio.wq.modules.work.safety.disclosure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.data.AddMediaType;
import cn.dorbetec.commonmodule.data.TalkGridData;
import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ArtData;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PercentData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ErrorCodeType;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.DisclosurePushEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.conversation.assist.SharedTalkActivity;
import com.sytevio.wq.modules.conversation.assist.TalkBanner;
import com.sytevio.wq.modules.conversation.assist.TalkDataHandler;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.disclosure.adapter.SafeDisclosureMsgAdapter;
import com.sytevio.wq.modules.work.safety.disclosure.assist.SafeDisclosureHandle;
import com.sytevio.wq.modules.work.safety.disclosure.assist.SafeDisclosureTalkSendUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Talk screen whose base class works on SafeDisclosureMsgData, so its list, adapter and send
 * utility all handle messages of this type.
 */
public class SafeDisclosureTalkActivity extends SharedTalkActivity<SafeDisclosureMsgData> {

    /**
     * Current instance, returned by getInstance; it is null until initViewOth runs and is cleared
     * in onDestroy only by the same instance.
     */
    private static SafeDisclosureTalkActivity actx;
    /**
     * Same object as this; the anonymous callbacks below reach the activity through it.
     */
    private SafeDisclosureTalkActivity ctx;
    /**
     * Disclosure being discussed; its disclosureId scopes every database query and server request,
     * and getDisclosureDetail replaces it with fresh server data.
     */
    private SafeDisclosureData safeDisclosureData;
    /**
     * Messages on screen, shared by reference with the adapter; getNewMsgs treats the last element
     * as the newest one.
     */
    private ArrayList<SafeDisclosureMsgData> progresses = new ArrayList<SafeDisclosureMsgData>();
    /**
     * Reset to false by getNewMsgs each time it runs.
     */
    public static boolean isHbOpen = false;
    /**
     * When true, the next load passes false as the last argument of loadDataSuccess and then
     * resets the flag, so it takes effect for one load only.
     */
    public static boolean isBack;
    private TextView tvNewCount;
    public static SafeDisclosureData pushBackProgressMessage = null;
    /**
     * Page size sent to the server: 15 by default, raised to the unread count by showMoreCount
     * when that count is 15 or more, and set back to 15 when older messages are pulled.
     */
    private int pageSize = 15;
    private Map<String, ArtData> choosePeople;
    /**
     * Input text captured on the delete key's ACTION_DOWN so that ACTION_UP can tell which
     * character went away.
     */
    private String keyDownStr = "";
    /**
     * Passed to ContactUtil.atReslut when a mention result comes back.
     */
    public String paramMid;

    public static SafeDisclosureTalkActivity getInstance() {
        return actx;
    }

    @Override
    protected void initViewOth() {
        // Turns on push handling in the base class; receivePushNotifi below acts on the pushes
        // this screen cares about.
        setbReceivePushNotification(true);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ctx = this;
        actx = this;
        // The launch data must be a SafeDisclosureData, or this cast throws ClassCastException;
        // everything after this line relies on the field.
        safeDisclosureData = (SafeDisclosureData) dataParam;
        tvNewCount = (TextView) findViewById(R.id.tv_new_count);
        // Must run after safeDisclosureData is set, since the title comes from it.
        initTitle();
    }

    /**
     * Runs on the main thread. It acts only on events whose bundle carries an "updateProgress"
     * message for this disclosure with the DELETE_DISCLOSURE_PUSH type, and swaps that message in
     * place through receiveBackRp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if(null != event && null != event.bundle){
            SafeDisclosureMsgData progress = (SafeDisclosureMsgData) event.bundle.getSerializable("updateProgress");
            if(null != progress && progress.getDisclosureId().equals(safeDisclosureData.getDisclosureId())
                    && event.type == DisclosurePushEnum.DELETE_DISCLOSURE_PUSH.order()){
                receiveBackRp(progress);
            }
        }
    }

    @Override
    protected void initDataOth() {
        choosePeople = new HashMap<String, ArtData>();
        // The adapter holds progresses by reference, so later edits to the list show up the next
        // time the adapter is refreshed.
        adapter = new SafeDisclosureMsgAdapter(ctx, progresses);
        getPlTalk().getRefreshableView().setAdapter(adapter);
    }

    /**
     * 初始化标题
     */
    protected void initTitle() {
        // With no disclosure data the banner is left as it is.
        if (this.safeDisclosureData != null) {
            sharedTitleView.initTopBanner(this.safeDisclosureData.getTitle(), R.drawable.selector_btn_details);
        }
    }

    @Override
    protected TalkBanner getTalkBanner() {
        // Built once and cached, so later calls return the same banner.
        if (talkBanner == null)
            talkBanner = new TalkBanner(this, getBusinessId(), talkBarInterface){
                @Override
                @NonNull
                public ArrayList<TalkGridData> getTalkGridData() {
                    // Attachment grid in display order: picture, video, file (only when the plugin
                    // config enables files), then link. With files off the grid has three entries.
                    ArrayList<TalkGridData> talkGrids = new ArrayList<TalkGridData>();
                    talkGrids.add(new TalkGridData(AddMediaType.PICTURE));
                    talkGrids.add(new TalkGridData(AddMediaType.VIDEO));
                    PlugConfig config = SytevioApplication.getInstance().getPlugConfig();
                    if(config.isFile())
                        talkGrids.add(new TalkGridData(AddMediaType.FILE));
                    talkGrids.add(new TalkGridData(AddMediaType.LINK));
                    return talkGrids;
                }
            };
        return talkBanner;
    }

    @Override
    protected void getData(String prevId, String nexId) {
        // Both ids null marks the first load; unarrived messages are requested before the database
        // is read.
        if (prevId == null && nexId == null) {
            // 第一次进入“安全交底讨论之前，先请求未到达的信息”
            ReceiveMsgUtil.getMsgUnArrived(null);
        }

        // Reads only local data; server paging happens in getDataFromNet.
        getDataFromDb(prevId, nexId);
    }

    /**
     * Loads one page from the database. On the first load (both ids null) it clears the list and
     * recomputes the unread banner, which can change pageSize. A prevId loads older rows and
     * resets pageSize to 15. A nextId loads newer rows. The query is capped at 100 rows.
     */
    protected void getDataFromDb(String prevId, String nextId) {

        // Without a database helper nothing loads and the list stays as it is.
        if (getDbUtil() != null) {
            if (prevId == null && nextId == null) {
                clearData();
                showMoreCount();
            }
            if (prevId != null) {//下拉刷新时pageSize置为15
                pageSize = 15;
                ViewUtils.hideView(tvNewCount);
            }
            String paramWhere = getDbWhere(prevId, nextId) + getOrder(prevId, nextId);
            if (L.D)
                L.e(paramWhere);

            List<SafeDisclosureMsgData> tmp = getDbUtil().findAllByWhere(SafeDisclosureMsgData.class, paramWhere);
            if (StrUtil.listIsNull(tmp))
                L.e("获取到的内容是空的");
            else
                L.e("获取到数据" + tmp.size() + "条");
            // An empty result still reaches loadDataSuccess when paging so the base class can
            // finish the load; on the first load, empty data leaves the screen untouched.
            if (!StrUtil.listIsNull(tmp) || prevId != null || nextId != null) {
                if (isBack) {
                    this.loadDataSuccess(prevId, nextId, tmp, false);
                    isBack = false;
                } else {
                    this.loadDataSuccess(prevId, nextId, tmp, true);
                }
            }
        }
    }

    /**
     * 有preId时取pxRpId小于preId的消息，有nexId时取pxRpId大于nexId的消息，所以需要分别判断
     */
    private String getDbWhere(String preId, String nexId) {
        // When both ids are set, preId wins. Example: disclosureId "D1" and preId "120" give
        // disclosureId = 'D1' AND pxRpId+0<120. The "+0" makes SQLite compare pxRpId as a number,
        // so 99 sorts before 120 rather than after it as text.
        String dbWhere;
        if (preId == null && nexId == null) {
            dbWhere = "disclosureId = " + sqlValue(safeDisclosureData.getDisclosureId());
        } else if (preId != null) {
            dbWhere = "disclosureId = " + sqlValue(safeDisclosureData.getDisclosureId()) +
                    " AND pxRpId+0<" + preId;
        } else {
            dbWhere = "disclosureId =  " + sqlValue(safeDisclosureData.getDisclosureId()) +
                    " AND pxRpId+0>" + nexId;
        }
        return dbWhere;
    }

    /**
     * Quotes the value with single quotes and doubles any embedded quote; a null value turns into
     * the text 'null'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 有nexId时按pxRpId升序，否则降序
     */
    private String getOrder(String preId, String nexId) {
        // Newer rows come ascending so the ones closest to nexId are returned first; otherwise
        // rows come newest first. gmtCreate breaks ties on equal pxRpId, and both orders stop at
        // 100 rows.
        String str;
        if (nexId != null) {
            str = " ORDER BY pxRpId+0 ASC, gmtCreate ASC LIMIT 0,100";
        } else {
            str = " ORDER BY pxRpId+0 DESC, gmtCreate DESC LIMIT 0,100";
        }
        return str;
    }

    /**
     * Counts unread message-center entries of the eight disclosure push types whose supId is this
     * disclosure. With 23 unread, pageSize becomes 23 and the banner reads "23条新消息"; tapping it
     * scrolls to the top and hides it. A null count or one below 15 keeps pageSize at 15 and sets
     * no banner.
     */
    @SuppressLint("SetTextI18n")
    private void showMoreCount() {
        Integer unRead = TalkListUtil.getInstance().mcWhereCount(new int[]{DisclosurePushEnum.APPLY_DISCLOSURE_PUSH.order(),
                        DisclosurePushEnum.DISCLOSURE_COMPLETE_PUSH.order(), DisclosurePushEnum.RESTART_DISCLOSURE_PUSH.order(),
                        DisclosurePushEnum.DELETE_DISCLOSURE_PUSH.order(), DisclosurePushEnum.ADD_DISCLOSURE_MEMBER_PUSH.order(),
                        DisclosurePushEnum.DELETE_DISCLOSURE_MEMBER_PUSH.order(), DisclosurePushEnum.REPLY_DISCLOSURE_PUSH.order(),
                        DisclosurePushEnum.DISCLOSURE_DELETE_PUSH.order()},
                "supId = " + sqlValue(safeDisclosureData.getDisclosureId()));
        if (unRead != null && unRead >= 15) {
            pageSize = unRead;
            ViewUtils.showView(tvNewCount);
            tvNewCount.setText(unRead + "条新消息");
            tvNewCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posted to the main thread's queue so the scroll runs after the click has
                    // been handled.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getPlTalk().getRefreshableView().setSelection(0);
                            loadComplete();
                            ViewUtils.hideView(tvNewCount);
                        }
                    });
                }
            });
        } else {
            pageSize = 15;
        }
    }

    /**
     * Asks the server for replies around prevId or nextId, pageSize at a time. The company id is
     * set from the disclosure's gCoId rather than taken from the current session.
     */
    protected void getDataFromNet(final String prevId, final String nextId) {
        ServiceParams params = new ServiceParams(
                RequestType.DISCLOSURE_REPLYOFLIST.order(),
                getMid(), prevId, nextId, pageSize);

        params.put("disclosureId", safeDisclosureData.getDisclosureId());

        params.setHasCoId(false);
        params.setmCoId(safeDisclosureData.getgCoId());

        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx resultEx) {
                // Stops the loading indicator for every result, including unsuccessful ones.
                ctx.loadComplete();

                if (resultEx.isSuccess()) {

                    List<SafeDisclosureMsgData> list = resultEx.getDataArray(SafeDisclosureMsgData.class);
                    // Outside search mode, each reply is marked voice-read and gets SUCCEED status
                    // when it is the user's own, NONE otherwise. Outside history mode its pxRpId
                    // is replaced with ModuleUtil.getSafeMinpxRpId() and it is stored locally.
                    if (!search && StrUtil.listNotNull(list)) {
                        for (SafeDisclosureMsgData discussProgress : list) {
                            discussProgress.setVoiceRead(MsgVoiceReadEnum.READED.value());
                            // 写入到本地数据库
                            if(!isHis){
                                discussProgress.setPxRpId(ModuleUtil.getSafeMinpxRpId());
                            }
                            if (StrUtil.notEmptyOrNull(discussProgress.getMid()) && discussProgress.getMid().equalsIgnoreCase(getMid())) {
                                discussProgress.setSendStatus(MsgSendStatusEnum.SUCCEED.value());
                            } else {
                                discussProgress.setSendStatus(MsgSendStatusEnum.NONE.value());
                            }

                            if (!isHis) {
                                // 接到此条信息，检测本地是否有重复可以抢到的红包信息
                                SafeDisclosureMsgData hbGetMsg = ctx.getDbUtil().findByWhere(SafeDisclosureMsgData.class,
                                        "replyId=" + sqlValue(discussProgress.getReplyId()) + " and type=1 and universal is not null");
                                if (hbGetMsg != null) {
                                    L.d("红包领取消息！本地消息，不更新~");
                                    // Skips only the database write; the reply stays in list and
                                    // is still passed to loadDataSuccess.
                                    continue;
                                }
                                if (discussProgress.getMsgType() != null && discussProgress.getMsgType() == -1) {
                                    L.d("本地SYS消息，不更新~");
                                    continue;
                                }
                                // Upserts by replyId: the reply is saved when no row has it and
                                // updates the matching rows otherwise.
                                String tmpRpId = "replyId=" + sqlValue(discussProgress.getReplyId());
                                SafeDisclosureMsgData tmpProgress = ctx.getDbUtil().findByWhere(SafeDisclosureMsgData.class, tmpRpId);
                                if (tmpProgress == null) {
                                    ctx.getDbUtil().save(discussProgress);
                                    continue;
                                }
                                ctx.getDbUtil().update(discussProgress, tmpRpId);
                            }
                        }
                    }
                    // In search mode, an older page with fewer than 15 replies triggers a second
                    // request for replies newer than the first one received. Example: 9 replies
                    // lead to getDataFromNet(null, list.get(0).getReplyId()).
                    if (search && prevId != null && StrUtil.listNotNull(list) && list.size() < 15) {
                        getDataFromNet(null, list.get(0).getReplyId());
                    }

                    // The last argument of loadDataSuccess is true unless this request fetched
                    // newer messages.
                    boolean resove = true;
                    if (nextId != null) {
                        resove = false;
                    }
                    ctx.loadDataSuccess(prevId, nextId, list, resove);

                    ctx.setTransSend(false);
                }
            }

            @Override
            public void onError(Integer errCode) {
                sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // When the server reports that the item no longer exists, the list is emptied and
                // the adapter reset to it.
                if (errCode == ErrorCodeType.BO_TASK_OP_FAIL_IS_NOT_EXIST.order()) {
                    clearData();
                    adapter.setItems(progresses);
                }

                loadComplete();
            }
        });

    }

    /**
     * Only the user's own messages with a non-null, non-SUCCEED send status get reloaded from the
     * database by globalId, so the caller can see their current send state; any other message
     * gives null.
     */
    @Override
    protected SafeDisclosureMsgData wantChangeState(SafeDisclosureMsgData msg) {
        // 修改任务条目发送状态
        if (msg.getMid().equalsIgnoreCase(getMid()) && msg.getSendStatus() != null && msg.getSendStatus() != MsgSendStatusEnum.SUCCEED.value()) {
            return getDbUtil().findById(msg.getGlobalId(), SafeDisclosureMsgData.class);
        }

        return null;
    }

    @Override
    protected String getBusinessId() {
        return safeDisclosureData.getDisclosureId();
    }

    public SafeDisclosureData getSafeDisclosureData() {
        return safeDisclosureData;
    }

    @Override
    public List<SafeDisclosureMsgData> getItems() {
        return progresses;
    }

    public Map<String, ArtData> getChoosePeople() {
        return choosePeople;
    }

    @Override
    protected void atPeopleDo() {
    }

    public void setChoosePeople(Map<String, ArtData> choosePeople) {
        this.choosePeople = choosePeople;
    }

    @Override
    public BaseSendUtil<SafeDisclosureMsgData> getSendUtil() {
        if (sendUtil == null){
            sendUtil = new SafeDisclosureTalkSendUtil(ctx, safeDisclosureData.getgCoId());
        }
        return sendUtil;
    }

    /**
     * Parses _id as an integer and returns the first message whose globalId equals it. A
     * non-numeric id throws NumberFormatException, which is caught, so the result stays -1, as it
     * does for an empty id or no match.
     */
    @Override
    protected int findPositionById(String _id) {
        int position = -1;
        if (!StrUtil.isEmptyOrNull(_id)) {
            try {
                if (StrUtil.listNotNull(progresses)) {
                    for (int i = 0; i < progresses.size(); i++) {
                        if (progresses.get(i) != null && progresses.get(i).getGlobalId() != null) {
                            // 根据globalId 找到对应的位置
                            if (progresses.get(i).getGlobalId() == Integer.parseInt(_id)) {
                                position = i;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return position;

    }

    /**
     * Compares url only with the first attachment of each message, so a match on a later
     * attachment is not found. Parse errors are swallowed and give -1.
     */
    @Override
    protected int findPositionByUrl(String url) {

        int position = -1;

        if (url != null) {
            try {
                if (StrUtil.listNotNull(progresses)) {

                    for (int i = 0; i < progresses.size(); i++) {
                        if (progresses.get(i) != null) {
                            List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, progresses.get(i).getFiles());
                            if (StrUtil.listNotNull(gFiles)) {
                                AttachmentData attachmentData = gFiles.get(0);
                                if (attachmentData != null && url.equals(attachmentData.getUrl())) {
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return position;
    }

    /**
     * Clears the system notification for this disclosure and marks the discussion as foreground;
     * onPause marks it background again.
     */
    @Override
    public void onResume() {
        super.onResume();


        MobclickAgent.onResume(this);

        if (safeDisclosureData != null) {
            NotificationHelper.clearNotificationById(safeDisclosureData.getDisclosureId());
        }

        SytevioApplication.getInstance().setDiscussIsBackground(false);
    }

    /**
     * 当按下删除键
     *
     * @param keyevent
     */
    @Override
    protected void delCharDo(KeyEvent keyevent) {

        // The base behavior always runs; mention cleanup below only adds to it.
        super.delCharDo(keyevent);

        // Without chosen people there are no mentions to clean up.
        if (choosePeople.size() == 0) {
            return;
        }

        if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            keyDownStr = getEtInput().getText().toString();
        } else if (keyevent.getAction() == KeyEvent.ACTION_UP) {

            String keyUpStr = getEtInput().getText().toString();

            int index = GlobalUtil.getNotEqualIndex(keyDownStr, keyUpStr);

            // 在@模块之后的为" "
            if (index != -1 && keyDownStr.substring(index, index + 1).equalsIgnoreCase(" ")) {

                // Searches backward from index for the "@" that opens the mention holding the
                // deleted space.
                int lastAlt = new StringBuilder(keyDownStr).lastIndexOf("@", index);
                if (lastAlt != -1 && lastAlt < index + 1) {
                    String delArt = keyDownStr.substring(lastAlt, index + 1);
                    String textContent = getEtInput().getText().toString();
                    if (!StrUtil.isEmptyOrNull(textContent)) {
                        String removeStr = delArt.trim();
                        textContent = textContent.replace(removeStr, "");
                        getEtInput().setText(textContent);
                        if (StrUtil.notEmptyOrNull(textContent) && textContent.length() >= index - removeStr.length()) {
                            getEtInput().setSelection(index - removeStr.length());
                        }
                        // 移除选择人数据
                        ArtData artData = choosePeople.get(delArt);
                        if (artData != null && StrUtil.notEmptyOrNull(artData.getMid())) {
                            getSelectData().getSelMids().remove(artData.getMid());
                        }
                        choosePeople.remove(delArt);
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        if (safeDisclosureData != null && StrUtil.notEmptyOrNull(safeDisclosureData.getDisclosureId())) {
            // Leaving the screen marks this disclosure's message-center entries as read.
            TalkListUtil.getInstance().mcRead(safeDisclosureData.getDisclosureId());
        }

        SytevioApplication.getInstance().setDiscussIsBackground(true);

    }

    /**
     * Fetches fresh details for dId. On success it replaces safeDisclosureData, stores it when a
     * database helper exists and redraws the title. A null dId sends nothing.
     */
    public void getDisclosureDetail(String dId) {
        if (dId != null) {

            ServiceParams params = SafeDisclosureHandle.getDiscussDetailParam(dId);
            params.setHasCoId(false);

            UserService.getDataFromServer(false, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx resultEx) {
                    if (resultEx.isSuccess()) {
                        SafeDisclosureData tmpData = resultEx.getDataObject(SafeDisclosureData.class);
                        if (tmpData != null) {
                            safeDisclosureData = tmpData;
                            if (getDbUtil() != null) {
                                getDbUtil().save(safeDisclosureData, true);
                            }
                            initRemindMode();
                            sharedTitleView.initTopBanner(safeDisclosureData.getTitle());
                        }
                    }

                }

                @Override
                public void onErrorMsg(Integer errCode, String errorMsg) {
                    // For these two error codes the entry is marked read and the error page opens;
                    // other codes are ignored here.
                    if (errCode == -651 || errCode == -657) {
                        TalkListUtil.getInstance().mcRead(
                                safeDisclosureData.getDisclosureId());
                        CommonXUtil.toPageError(ctx, errorMsg);
                    }

                }
            });

        }
    }

    /**
     * 打开设置页
     */
    @Override
    protected void rightClickDo() {
        // Opens the settings page with the current disclosure data.
        startToActivity(SafeDisclosureSettingActivity.class, safeDisclosureData);
    }

    /**
     * Appends messages newer than the last one on screen. Example: last pxRpId 57 gives
     * "pxRpId+0>57" in ascending order, up to 100 rows. With an empty list both ids stay null, so
     * the newest-first query runs without clearing the list, and an empty result skips
     * loadDataSuccess.
     */
    @Override
    protected void getNewMsgs() {
        String prevId = null;
        String nextId = null;
        if (progresses.size() != 0) {
            SafeDisclosureMsgData progress = progresses.get(progresses.size() - 1);
            // A null pxRpId also leaves nextId null, with the same fallback as an empty list.
            nextId = progress.getPxRpId() == null ? null : progress.getPxRpId() + "";
        }
        if (isHbOpen) {
            isHbOpen = false;
        }

        int pos = 0;
        String paramWhere = getDbWhere(prevId, nextId) + getOrder(prevId, nextId);
        if (L.D)
            L.e(paramWhere);

        List<SafeDisclosureMsgData> tmp = getDbUtil().findAllByWhere(SafeDisclosureMsgData.class, paramWhere);
        if (!StrUtil.listIsNull(tmp) || pos != 0 || nextId != null) {
            if (isBack) {
                this.loadDataSuccess(prevId, nextId, tmp, false);
                isBack = false;
            } else {
                this.loadDataSuccess(prevId, nextId, tmp, true);
            }
        }
    }

    private void initRemindMode() {
        L.e("----");
    }

    /**
     * 刷新列表数据
     */
    private void refresh() {
        adapter.setItems(progresses);
    }

    /**
     * Marks the voice message at position as read in the database (matched by replyId) and sets
     * its in-memory voiceRead to 0; the adapter is not refreshed here.
     */
    public void modifyVoiceMsg(int position) {
        SafeDisclosureMsgData msg = progresses.get(position);
        if (msg != null) {
            SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
            if (dbUtil != null) {
                getDbUtil().readVoiceByWhere(SafeDisclosureMsgData.class, "replyId=" + sqlValue(msg.getReplyId()));
            }
            msg.setVoiceRead(0);

        }
    }

    /**
     * The user's own messages are deleted at once; anyone else's go through the base class's
     * confirmation.
     */
    @Override
    public void deleteConfirm(final int position) {
        SafeDisclosureMsgData progress = progresses.get(position);
        if (progress != null && progress.getMid().equalsIgnoreCase(getMid())) {
            deleteContent(position);
        } else {
            super.deleteConfirm(position);
        }
    }

    @Override
    public void deleteContent(final int position) {
        final SafeDisclosureMsgData progress = progresses.get(position);
        if (progress != null) {
            // Set before either path runs.
            ctx.setSended(true);
            // A message without a replyId, or one not yet ready, exists only locally, so it is
            // deleted from the database (by its globalId when it has no replyId) and the list
            // without a server call.
            if (StrUtil.isEmptyOrNull(progress.getReplyId()) || TalkDataHandler.isMsgNotReady(progress)) {
                if (StrUtil.isEmptyOrNull(progress.getReplyId())) {
                    getDbUtil().deleteById(SafeDisclosureMsgData.class, progress.getGlobalId());
                } else {
                    getDbUtil().deleteByWhere(SafeDisclosureMsgData.class, "replyId = " + sqlValue(progress.getReplyId()));
                }
                removeData(position, progress);
                refresh();
                L.toastLong(R.string.tip_discuss_delete_success);
            } else {
                // Messages already on the server are deleted there by replyId; on success the
                // adapter handles the row, and the list is not changed here.
                ServiceParams params = new ServiceParams(RequestType.DISCLOSURE_REPLY_DELETE.order());
                params.put("replyId", progress.getReplyId());
                params.setHasCoId(false);

                UserService.getDataFromServer(params, new ServiceRequester(ctx) {
                    @Override
                    public void onResult(ResultEx resultEx) {
                        if (resultEx.isSuccess()) {
                            getAdapter().backMsgSuccess(position);
                        }
                    }
                });
            }
        }

    }

    /**
     * 通过rpId寻找位置
     *
     * @param tid
     * @return
     */
    private int findPositionByRpId(String tid) {
        int position = -1;
        if (!StrUtil.isEmptyOrNull(tid)) {
            if (StrUtil.listNotNull(progresses)) {
                for (int i = 0; i < progresses.size(); i++) {
                    SafeDisclosureMsgData tmpProgress = progresses.get(i);
                    if (tmpProgress != null && !StrUtil.isEmptyOrNull(tmpProgress.getReplyId())) {
                        if (tmpProgress.getReplyId().equalsIgnoreCase(tid)) {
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
    public void receivePushNotifi(PushData data) {
        // The base class handles the push first; the code below adds this screen's handling.
        super.receivePushNotifi(data);
        if (data == null) {
            return;
        }
        String message = data.getMessage();

        // Reply and delete pushes carry the message as text and are parsed here; a parse that
        // gives null is ignored.
        if (data.getMsgType() == DisclosurePushEnum.REPLY_DISCLOSURE_PUSH.order() ||
                data.getMsgType() == DisclosurePushEnum.DISCLOSURE_DELETE_PUSH.order()) {
            if (!StrUtil.isEmptyOrNull(message)) {
                SafeDisclosureMsgData tpro = SafeDisclosureMsgData.fromString(SafeDisclosureMsgData.class, message);
                if (tpro == null) {
                    return;
                }
                // Pushes for a different disclosure are ignored.
                if (!tpro.getDisclosureId().equals(safeDisclosureData.getDisclosureId())) {
                    return;
                }

                if (data.getMsgType() == DisclosurePushEnum.REPLY_DISCLOSURE_PUSH.order()) {
                    receiveNewRp(tpro);
                } else {
                    receiveBackRp(tpro);
                }
            }
        } else if (data.getMsgType() == EnumData.SendErrorType.DISCUSS_PROGRESS.value()) {
            // A discussion send-error push reloads from the database as a first load, clearing the
            // list.
            getDataFromDb(null, null);
        }
    }

    /**
     * 收到撤回的消息后，替换列表中对应的消息并更新本地数据库
     *
     * @param tpro
     */
    private void receiveBackRp(SafeDisclosureMsgData tpro) {
        int pos = findPositionByRpId(tpro.getReplyId());
        if (pos != -1) {
            ctx.setSended(true);

            SafeDisclosureMsgData tmp = progresses.get(pos);
            if (tmp != null) {
                tpro.setShowTime(tmp.isShowTime());
                tpro.setGmtCreate(tmp.getGmtCreate());
                getDbUtil().update(tpro, "replyId=" + sqlValue(tpro.getReplyId()));
            }

            removeData(pos, tmp);
            addData(pos, tpro);
            adapter.notifyDataSetChanged();
        } else {
            L.e("没有找到消息,这个是不是有问题哈------");
        }
    }

    /**
     * 接受到新的信息所需做的操作
     * 1、替换待发的消息或添加新消息
     * 2、刷新列表
     *
     * @param tpro
     */
    private void receiveNewRp(SafeDisclosureMsgData tpro) {

        if (bBottom) {
            L.i("滑到底部");
        }
        /**
         * 取到发送状态
         */
        if (tpro.getSendStatus() != null) {
            int pos = findPositionById(tpro.getGlobalId() + "");
            if (pos != -1) {
                L.e("找到的位置为" + pos);
                SafeDisclosureMsgData tmp = progresses.get(pos);
                if (tmp != null) {
                    tpro.setShowTime(tmp.isShowTime());
                }
                removeData(pos, tmp);
                addData(pos, tpro);
                // After a successful send, pending forward data is cleared, except that a link
                // with a trans extension sets sendLink first, and the next success then clears it.
                if (tpro.getSendStatus() == MsgSendStatusEnum.SUCCEED.value()) { //如果发送成功设置为null
                    if (tpro.getAttachType() == AttachType.PICTURE.value()) {
                        L.e("发送的是图片信息---------------");
                    }
                    if (SytevioApplication.transData != null) {
                        if (isSendLink()) {
                            SytevioApplication.transData = null;
                        } else if (SytevioApplication.transData.getContentType() == MsgTypeEnum.LINK.value()
                                && StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend())) {
                            setSendLink(true);
                        } else {
                            SytevioApplication.transData = null;
                        }
                    }
                }
            } else {
                L.e("没有找到待发的消息,所以在当前界面不显示。。这个是不是有问题");
            }
        } else {
            if (tpro.getType() == AttachType.VOICE.value()) {
                tpro.setVoiceRead(MsgVoiceReadEnum.UNREAD.value());
            }
            addToMsgs(tpro, progresses);
        }

        // When the user was at the bottom, the list scrolls to the end and keeps auto-scrolling;
        // otherwise auto-scroll is turned off so the user's position holds.
        if (bBottom) {
            getPlTalk().getRefreshableView().setSelection(progresses.size());
            getPlTalk().getRefreshableView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            ctx.getPlTalk().getRefreshableView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        }
        adapter.setItems(progresses);
    }

    /**
     * Updates the message-center entry from the newest message. The title and avatar come from a
     * real title (anything but "未命名"), or else from a generated title when manIds is present; if
     * neither is present, neither is set. System withdraw or delete texts get "你" or the sender's
     * name as a prefix.
     */
    @Override
    protected void addToTalkList() {
        if (StrUtil.listNotNull(progresses)) {
            SafeDisclosureMsgData lastMsg = progresses.get(progresses.size() - 1);
            String _content = getSendContent(lastMsg);
            if (safeDisclosureData != null) {
                TalkListData mData = new TalkListData();
                mData.setType(DisclosurePushEnum.REPLY_DISCLOSURE_PUSH.order());
                mData.setBusiness_id(getBusinessId());
                mData.setMid(lastMsg.getMid());
                if (StrUtil.notEmptyOrNull(safeDisclosureData.getTitle()) && !"未命名".equals(safeDisclosureData.getTitle())) {
                    mData.setAvatar(safeDisclosureData.getManIds());
                    mData.setTitle(safeDisclosureData.getTitle());
                } else if (StrUtil.notEmptyOrNull(safeDisclosureData.getManIds())) {
                    mData.setAvatar(safeDisclosureData.getManIds());
                    mData.setTitle(DiscussShowHandle.getDiscussTitle(safeDisclosureData));
                }
                if (lastMsg.getType() == DynamicEnum.DYNAMIC_SYSTEM.value() &&
                        (_content.equalsIgnoreCase(getString(R.string.back_str)) ||
                                _content.equalsIgnoreCase(getString(R.string.delete_str)))) {
                    if (lastMsg.getMid().equalsIgnoreCase(getMid())) {
                        _content = "你" + _content;
                    } else {
                        if (safeDisclosureData != null) {
                            SelData selData = ContactUtil.getCMByMid(lastMsg.getMid(), safeDisclosureData.getgCoId(), false, true);
                            if (selData != null) {
                                _content = selData.getmName() + _content;
                            }
                        }
                    }
                }
                mData.setContent(_content);
                mData.setTime(TimeUtils.getLongTime());
                mData.setCoId(safeDisclosureData.getgCoId());
                mData.setBusiness_type(ModuleMsgBusinessType.DISCLOSURE_PUSH.value());
                mData.setLevel(MsgListLevelType.TWO.value());
                TalkListUtil.getInstance().upadteTalkList(mData);
            }
        }
    }

    /**
     * Red packets are refused with a toast. READ-type messages resend through AttachService using
     * their queued WaitSendData (saveId = globalId), and the service is not started again when
     * that gId is already sending. Every other type goes back through the send utility.
     */
    @Override
    public void resendMsg(int position) {
        SafeDisclosureMsgData tmp = progresses.get(position);
        // The row shows as sending only on a path that actually sends.
        L.e(tmp.toString());
        if (tmp.getMsgType() != null && tmp.getMsgType() == DiscussProgress.DiscussMsgType.RED_PACKET.value()) {
            L.toastShort("红包不支持重发！");
        } else if (tmp.getMsgType() != null && tmp.getMsgType() == DiscussProgress.DiscussMsgType.READ.value()) {
            WaitSendData data = getDbUtil().findByWhere(WaitSendData.class, "saveId=" + tmp.getGlobalId());
            if (data != null) {
                tmp.setSendStatus(MsgSendStatusEnum.SENDING.value());
                adapter.setItems(progresses);
                List<Integer> gSendingIds = SytevioApplication.getInstance().getgSendingIds();
                if (!gSendingIds.contains(data.getgId())) {
                    Intent intent = new Intent(this, AttachService.class);
                    intent.putExtra("key_attach_op", data);
                    this.startService(intent);
                }
            }
        } else {
            tmp.setSendStatus(MsgSendStatusEnum.SENDING.value());
            adapter.setItems(progresses);
            getSendUtil().sendData(tmp, false);
        }
    }

    /**
     * Stores the upload percent on the message at position and redraws; any exception, such as an
     * out-of-range position, is swallowed.
     */
    @Override
    protected void refeshSendPercent(PercentData percentData, int position) {
        try {
            if (StrUtil.listNotNull(progresses)) {
                SafeDisclosureMsgData tmpData = progresses.get(position);
                if (tmpData != null) {
                    tmpData.setProgress(percentData.getPercent());
                    adapter.setItems(progresses);
                } else {
                    L.e("没有文件噢");
                }
            } else {
                L.e("列表为空");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Position -1 is ignored. A percent of -2 clears the progress and shows a failure toast; any
     * other value is stored as is.
     */
    @Override
    protected void refeshDownPercent(int iPercent, int position) {

        if (position != -1 && StrUtil.listNotNull(progresses)) {
            SafeDisclosureMsgData progress = progresses.get(position);
            if (progress != null) {
                if (iPercent == -2) {
                    progress.setProgress(null);
                    L.toastShort("下载文件失败，请稍后再试");
                } else {
                    progress.setProgress(iPercent);
                }
                adapter.setItems(progresses);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and each request code has its own branch.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 106: the chosen contact is sent as a business card, but only when the
            // contact resolves and the card has a mid.
            if (requestCode == 106) {
                String member = ContactUtil.chooseOneReslut();
                if (StrUtil.notEmptyOrNull(member)) {
                    SelData selData = ContactUtil.getCMByMid(member, safeDisclosureData.getgCoId(), false, true);
                    if (selData != null) {
                        BusinessCardData cardData = new BusinessCardData(selData.getsId(), selData.getmName(), selData.getmLogo());
                        if (StrUtil.notEmptyOrNull(cardData.getMid())) {
                            getSendUtil().sendBusinessCard(cardData);
                        }
                    }
                }
            }
            // Request code 3: the input's last character is dropped (e.g. "abc" becomes "ab")
            // before ContactUtil.atReslut updates the input and returns the new mention map.
            if (requestCode == 3) {

                // 删除文本框内的一个字
                String content = getEtInput().getText().toString();
                if (StrUtil.notEmptyOrNull(content)) {
                    getEtInput().setText(content.substring(0, content.length() - 1));
                }
                choosePeople = ContactUtil.atReslut(getEtInput(), safeDisclosureData.getgCoId(), paramMid, choosePeople);
            }
            // Request code 315: a returned message with content is appended to the list.
            if (data != null && requestCode == 315) {
                SafeDisclosureMsgData progress = (SafeDisclosureMsgData) data.getSerializableExtra("discussReadProgress");
                if (progress != null && StrUtil.notEmptyOrNull(progress.getContent())) {
                    getItems().add(progress);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void modOthData(SafeDisclosureMsgData msg) {

    }

    /**
     * Unregisters from EventBus and clears the static instance only when it still points here, so
     * a newer instance is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (actx == this) {
            actx = null;
        }
    }
}
