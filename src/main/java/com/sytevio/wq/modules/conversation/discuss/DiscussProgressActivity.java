/*
 * Displays one discussion's replies as a chat list, reading pages of DiscussProgress rows from a
 * local database and filling gaps from the server. Pages are selected by the numeric pxRpId
 * column: a fresh load reads the newest page, older pages are read below the top item and newer
 * ones above the bottom item. A short page triggers a server request, and its results are written
 * to the database (except in search or history mode) before being shown. Push notifications and
 * EventBus refresh events replace or append items in the in-memory list that the adapter also
 * holds. The same list drives deletion, resending, upload and download progress, and @mention
 * editing, while the message-center entry, unread marking and title are kept in step with the
 * discussion.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ArtData;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.alibaba.fastjson.JSON;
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
import com.sytevio.wq.component.utils.RcUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.ModelPinInfo;
import com.sytevio.wq.data.PercentData;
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
import com.sytevio.wq.data.enums.push.DiscussPushEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.DiscussShiKou;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.conversation.assist.SharedTalkActivity;
import com.sytevio.wq.modules.conversation.assist.TalkDataHandler;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussProSendUtil;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussProgressAdapter;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscussProgressActivity extends SharedTalkActivity<DiscussProgress> {

    protected DiscussProgressActivity ctx;
    /**
     * Backing list for the adapter: the same instance is passed to DiscussProgressAdapter and
     * returned by getItems, so in-place edits here appear once the adapter is refreshed or
     * notified.
     */
    protected ArrayList<DiscussProgress> progresses = new ArrayList<DiscussProgress>();
    /**
     * Captured in atPeopleDo and passed to ContactUtil.atReslut when the mention picker returns.
     */
    public String paramMid;// 要@的同事
    /**
     * Maps inserted mention text to the chosen contact; delCharDo looks entries up by the text
     * running from the '@' through the following space.
     */
    private Map<String, ArtData> choosePeople;

    /**
     * Discussion shown here; set from dataParam and replaced by the server copy in
     * getDiscussDetail.
     */
    public DiscussData discussData;

    /**
     * Row limit for both database pages and server requests; 15 by default, raised by
     * showMoreCount to the unread count when that is 15 or more, and reset to 15 when older rows
     * are requested.
     */
    private int pageSize = 15;
    private TextView tvNewCount;

    /**
     * Last instance that ran initViewOth, exposed through getInstance; onDestroy clears it only
     * when it still points to the destroyed instance, so a newer instance stays reachable.
     */
    @SuppressLint("StaticFieldLeak")
    protected static DiscussProgressActivity actx;// 当前活动
    public static DiscussProgressActivity getInstance() {
        return actx;
    }

    /**
     * When set, the next database load passes false as the last argument of loadDataSuccess and
     * then clears the flag; getDataFromDb and getNewMsgs both consume it.
     */
    public static boolean isBack = false;
    /**
     * Input text captured on the delete key's ACTION_DOWN, compared with the text at ACTION_UP to
     * find which character was removed.
     */
    private String keyDownStr = "";// 按键前的内容
    /**
     * In this class it is only read and cleared in getNewMsgs.
     */
    public static boolean isHbOpen = false;// 刚刚是否拆开了红包
    public static DiscussProgress pushBackProgressMessage = null;

    @Override
    protected void initViewOth() {

        // Registration pairs with the unregister in onDestroy; without it onMessageEvent is never
        // called.
        setbReceivePushNotification(true);
        EventBus.getDefault().register(this);
        ctx = this;
        actx = this;
        // dataParam must be a DiscussData or null; any other type fails this cast.
        discussData = (DiscussData) dataParam;

        tvNewCount = (TextView) findViewById(R.id.tv_new_count);

        initTitle();
    }

    /**
     * Handles reply deletions announced through EventBus on the main thread, ignoring events with
     * no 'updateProgress' payload or for other discussions; the matching item is replaced in place
     * by receiveBackRp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event != null && event.bundle != null) {
            DiscussProgress progress = (DiscussProgress) event.bundle
                    .getSerializable("updateProgress");
            if (progress != null && progress.getdId().equals(discussData.getdId())) {
                if (event.type == DiscussPushEnum.DEL_DISCUSSREPLY.order()) {
                    receiveBackRp(progress);
                }
            }
        }
    }

    @Override
    protected void initDataOth() {
        choosePeople = new HashMap<String, ArtData>();

        // The adapter wraps progresses directly, so later list changes followed by setItems or
        // notifyDataSetChanged redraw the view.
        adapter = new DiscussProgressAdapter(ctx, progresses);
        getPlTalk().getRefreshableView().setAdapter(adapter);
    }

    /**
     * Uses the inherited key as the banner title when discussion data is present; getDiscussDetail
     * later replaces it with a title built from the server copy.
     */
    protected void initTitle() {
        if (discussData != null) {
            talkTitle = key;
            sharedTitleView.initTopBanner(key, R.drawable.selector_btn_details);
        } else {
            talkTitle = "";
        }
    }

    /**
     * A request with neither anchor is a fresh open: ReceiveMsgUtil is first asked for messages
     * not yet arrived, then the database is read in every case.
     */
    @Override
    protected void getData(String prevId, String nexId) {
        if (null == prevId && null == nexId) {
            ReceiveMsgUtil.getMsgUnArrived(null);
        }
        getDataFromDb(prevId, nexId);
    }

    /**
     * Reads one page from the database and then decides whether the server must fill in. Both
     * anchors null means a fresh load: the list is cleared and the unread banner may enlarge
     * pageSize. A prevId means older rows, which restores the 15-row page and hides the banner.
     * Example with pageSize 15: a fresh load returning 8 rows shows them, then requests server
     * rows older than the top usable rpId and, being a fresh load, newer than the bottom one.
     */
    protected void getDataFromDb(String prevId, String nextId) {
        if (null != this.getDbUtil()) {
            if (null == prevId && null == nextId) {
                clearData();
                showMoreCount();
            }

            if (null != prevId) {// 查询未读消息
                pageSize = 15;
                ViewUtils.hideView(tvNewCount);
            }
            String paramWhere = getDbWhere(prevId, nextId) + getOrder(prevId, nextId);
            if (L.D) {
                L.e(paramWhere);
            }

            List<DiscussProgress> tmp = this.getDbUtil().findAllByWhere(DiscussProgress.class,
                    paramWhere);
            if (StrUtil.listIsNull(tmp)) {
                L.e("获取到的内容是空的");
            } else {
                L.e("获取到数据" + tmp.size() + "条");
            }
            // An empty fresh load goes straight to the server; any other result is shown at once,
            // with the isBack flag choosing the last loadDataSuccess argument.
            if (StrUtil.listIsNull(tmp) && null == prevId && null == nextId) {
                getDataFromNet(null, null);
            } else if (isBack) {
                loadDataSuccess(prevId, nextId, tmp, false);
                isBack = false;
            } else {
                loadDataSuccess(prevId, nextId, tmp, true);
            }
            // A short or empty page while items exist asks the server for replies older than the
            // top item; if no item has a usable rpId the anchor is null and the request becomes a
            // fresh server load.
            if ((StrUtil.listIsNull(tmp) || (tmp.size() < pageSize)) && getItems().size() > 0) {
                getDataFromNet(getCanUsedRpId(getItems(), true), null);
            }
            // Only a fresh load also asks the server for replies newer than the bottom usable
            // item.
            if (null == prevId && null == nextId
                    && ((tmp.size() < pageSize) && getItems().size() > 0)) {
                getDataFromNet(null, getCanUsedRpId(getItems(), false));
            }
        }
    }

    /**
     * Returns the rpId of the first item with a non-empty rpId, scanning from the top when top is
     * true and from the bottom otherwise; items that TalkDataHandler.isMsgNotReady reports are
     * skipped. Returns null for an empty list or when no item qualifies.
     */
    protected String getCanUsedRpId(List<DiscussProgress> items, boolean top) {
        String usedRpId = null;
        if (StrUtil.listIsNull(items))
            return usedRpId;
        if (top) {
            for (DiscussProgress progress : items) {
                if (TalkDataHandler.isMsgNotReady(progress)) {
                    continue;
                }
                if (!StrUtil.isEmptyOrNull(progress.getRpId())) {
                    usedRpId = progress.getRpId();
                    break;
                }
            }
        } else {
            for (int i = items.size() - 1; i >= 0; i--) {// 由后往前
                DiscussProgress lastPro = items.get(i);
                if (TalkDataHandler.isMsgNotReady(lastPro)) {
                    continue;
                }
                if (!StrUtil.isEmptyOrNull(lastPro.getRpId())) {
                    usedRpId = lastPro.getRpId();
                    break;
                }
            }
        }
        return usedRpId;
    }

    /**
     * Builds the WHERE clause for one discussion: no anchor selects every row, preId selects rows
     * below it and nexId rows above it. The +0 makes SQLite compare pxRpId numerically, so '9'
     * counts as below '120'. Example: dId d1 and preId 120 give dId = 'd1' AND pxRpId+0<120;
     * anchors are inserted as written.
     */
    private String getDbWhere(String preId, String nexId) {
        String dbWhere;
        if (preId == null && nexId == null) {
            dbWhere = "dId = " + sqlValue(discussData.getdId());
        } else {
            if (preId != null) {
                dbWhere = "dId = " + sqlValue(discussData.getdId()) + " AND " + "pxRpId+0<" + preId;
            } else {
                dbWhere = "dId = " + sqlValue(discussData.getdId()) + " AND " + "pxRpId+0>" + nexId;
            }
        }
        return dbWhere;
    }

    /**
     * Quotes a value as an SQL string literal through DatabaseUtils.sqlEscapeString, which doubles
     * embedded single quotes; a null value becomes the text 'null'.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Newer pages (nexId set) sort ascending so the LIMIT keeps the rows nearest above the anchor;
     * every other case sorts descending and keeps the newest rows or those nearest below preId.
     * cDate breaks ties in the same direction, and with pageSize 15 the suffix ends in LIMIT 0,15.
     */
    private String getOrder(String preId, String nexId) {
        String str;
        if (nexId != null) {
            str = " " + "ORDER BY pxRpId+0 ASC, cDate ASC" + " LIMIT 0," + pageSize;
        } else {
            str = " " + "ORDER BY pxRpId+0 DESC, cDate DESC" + " LIMIT 0," + pageSize;
        }
        return str;
    }

    @SuppressLint("SetTextI18n")
    private void showMoreCount() {
        // Counts unread message-center entries of the listed discussion request and push types
        // whose supId is this discussion.
        Integer unRead = TalkListUtil.getInstance().mcWhereCount(
                new int[]{RequestType.PUBLISH_DISCUSS.order(), RequestType.REPLY_DISCUSS.order(),
                        RequestType.EDIT_DISCUSS.order(), RequestType.DEL_DISCUSS.order(),
                        DiscussPushEnum.DISCUSS_ADD_MEM.order(),
                        DiscussPushEnum.DISCUSS_DELETE_MEM.order(),
                        RequestType.FINISH_DISCUSS.order(), RequestType.RESTART_DISCUSS.order()},
                "supId = " + sqlValue(discussData.getdId()));
        // At 15 or more unread, the first page grows to hold them all and a banner shows the
        // count; for example 40 unread makes pageSize 40 and the banner reads '40条新消息'. Below that
        // the page is 15 and the banner's visibility is not changed here.
        if (null != unRead && unRead >= 15) {
            pageSize = unRead;
            ViewUtils.showView(tvNewCount);
            tvNewCount.setText(unRead + "条新消息");
            tvNewCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolling to the first row is posted to the main-thread queue, then
                    // loadComplete runs and the banner is hidden.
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
     * Requests one page of replies for this discussion from the server, anchored by prevId or
     * nextId as in the database queries, sized by pageSize and sent with the discussion's gCoId as
     * company id.
     */
    protected void getDataFromNet(String prevId, String nextId) {
        ServiceParams params = new ServiceParams(RequestType.DISCUSS_REPLYOFLIST.order(), getMid(),
                prevId, nextId, pageSize);
        params.put("dId", discussData.getdId());
        params.setHasCoId(false);
        params.setmCoId(discussData.getgCoId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                // loadComplete runs before the success check, so it also runs for unsuccessful
                // results.
                loadComplete();
                if (result.isSuccess()) {
                    List<DiscussProgress> list = result.getDataArray(DiscussProgress.class);

                    if (!search && StrUtil.listNotNull(list)) {// 如果是查询则不存储

                        for (DiscussProgress discussProgress : list) {
                            // Server rows count as already listened to and get a fresh pxRpId from
                            // ModuleUtil unless in history mode; send status is SUCCEED for this
                            // user's own replies and NONE for others'.
                            discussProgress.setVoiceRead(MsgVoiceReadEnum.READED.value());
                            if (!isHis)
                                discussProgress.setPxRpId(ModuleUtil.getMinpxRpId());

                            if (StrUtil.notEmptyOrNull(discussProgress.getMid())
                                    && discussProgress.getMid().equalsIgnoreCase(getMid())) {
                                discussProgress.setSendStatus(MsgSendStatusEnum.SUCCEED.value());
                            } else {
                                discussProgress.setSendStatus(MsgSendStatusEnum.NONE.value());
                            }

                            if (isHis) {
                                continue;// 如果是历史记录则不更新
                            }

                            // A local row with this rpId, type 1 and a non-null universal field is
                            // kept as it is, as is any row whose msgType is -1; the log lines call
                            // these a red-packet claim message and a local system message.
                            DiscussProgress hbGetMsg = getDbUtil().findByWhere(
                                    DiscussProgress.class,
                                    "rpId=" + sqlValue(discussProgress.getRpId()) + " and type=1"
                                            + " and universal is not null");
                            if (null != hbGetMsg) {
                                L.d("红包领取消息！本地消息，不更新~");
                                continue;
                            }

                            if (null != discussProgress.getMsgType()
                                    && discussProgress.getMsgType() == -1) {
                                L.d("本地SYS消息，不更新~");
                                continue;
                            }

                            // Remaining rows are upserted by rpId, inserted when new and
                            // overwritten otherwise, so repeated fetches do not duplicate rows.
                            String tmpRpId = "rpId=" + sqlValue(discussProgress.getRpId());
                            DiscussProgress tmpProgress = getDbUtil().findByWhere(
                                    DiscussProgress.class, tmpRpId);
                            if (tmpProgress == null) {
                                getDbUtil().save(discussProgress);
                            } else {
                                getDbUtil().update(discussProgress, tmpRpId);
                            }
                        }
                    }

                    // In search mode, a non-empty older page of under 15 rows is followed by a
                    // request for rows newer than the first returned rpId.
                    if (search) {
                        if ((null != prevId && StrUtil.listNotNull(list) && list.size() < 15)) {
                            getDataFromNet(null, list.get(0).getRpId());
                        }
                    }
                    // Pages fetched after a nextId anchor pass false to loadDataSuccess; fresh and
                    // older pages pass true.
                    boolean resove = true;
                    if (null != nextId) {
                        resove = false;
                    }
                    loadDataSuccess(prevId, nextId, list, resove);
                    ctx.setTransSend(false);
                }
            }

            // Any error hides the title progress bar; the not-exist code also empties the list and
            // rebinds the adapter.
            @Override
            public void onError(Integer code) {
                sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (code == ErrorCodeType.BO_TASK_OP_FAIL_IS_NOT_EXIST.order()) {
                    clearData();
                    adapter.setItems(progresses);
                }
                loadComplete();
            }
        });
    }

    /**
     * For this user's replies whose send status is set and not SUCCEED, returns the current
     * database row by globalId so the caller sees its latest state; otherwise returns null.
     * data.getMid() must be non-null.
     */
    @Override
    protected DiscussProgress wantChangeState(DiscussProgress data) {
        if (data.getMid().equalsIgnoreCase(getMid()) && null != data.getSendStatus()
                && data.getSendStatus() != MsgSendStatusEnum.SUCCEED.value()) {
            return getDbUtil().findById(data.getGlobalId(), DiscussProgress.class);
        }
        return null;
    }

    @Override
    protected String getBusinessId() {
        return discussData.getdId();
    }

    public DiscussData getDiscussData() {
        return discussData;
    }

    @Override
    public List<DiscussProgress> getItems() {
        return progresses;
    }

    public Map<String, ArtData> getChoosePeople() {
        return choosePeople;
    }

    public void setChoosePeople(Map<String, ArtData> choosePeople) {
        this.choosePeople = choosePeople;
    }

    /**
     * Created once on first use and bound to the discussion's gCoId, so discussData must be set by
     * then.
     */
    @Override
    public BaseSendUtil<DiscussProgress> getSendUtil() {
        if (sendUtil == null) {
            sendUtil = new DiscussProSendUtil(ctx, discussData.getgCoId());
        }
        return sendUtil;
    }

    /**
     * paramMid is captured from the current selection before the picker opens. The picker only
     * offers discussion members and does not open when that list is empty.
     */
    @Override
    protected void atPeopleDo() {
        paramMid = getSelectData().getParamMidStr("", false);

        ArrayList<String> posMids = DiscussHandle.getArtList(discussData, false);
        if (!StrUtil.listNotNull(posMids))
            return;

        getSelectData().setCanSelctMids(posMids);// 添加讨论组的人
        getSelectData().setSelCoId(discussData.getgCoId());
        ContactUtil.atOthers(ctx, getSelectData(), false);
    }

    /**
     * Matches the item whose globalId equals _id parsed as an int; returns -1 for empty or
     * non-numeric ids, since the NumberFormatException is caught. Example: '42' finds the item
     * with globalId 42.
     */
    @Override
    protected int findPositionById(String _id) {

        int position = -1;
        if (StrUtil.isEmptyOrNull(_id))
            return position;
        try {
            if (StrUtil.listNotNull(progresses)) {
                for (int i = 0; i < progresses.size(); i++) {
                    if (null != progresses.get(i)
                            && null != progresses.get(i).getGlobalId()
                            && progresses.get(i).getGlobalId().intValue() == Integer
                            .parseInt(_id)) {
                        position = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * Only the first attachment of each item is compared with url; an exception while parsing file
     * lists yields -1.
     */
    @Override
    protected int findPositionByUrl(String url) {

        int position = -1;
        if (url == null)
            return position;
        try {
            if (StrUtil.listNotNull(progresses)) {
                for (int i = 0; i < progresses.size(); i++) {
                    if (null != progresses.get(i)) {
                        List<AttachmentData> gFiles = AttachmentData.fromList(
                                AttachmentData.class, progresses.get(i).getFiles());
                        if (StrUtil.listNotNull(gFiles)) {
                            AttachmentData attachmentData = gFiles.get(0);
                            if (null != attachmentData
                                    && url.equals(attachmentData.getUrl())) {
                                position = i;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * Each return to the foreground clears this discussion's notification, reloads its details
     * from the server and marks the discussion as not in the background; onPause sets that flag
     * back.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (null != discussData) {
            NotificationHelper.clearNotificationById(discussData.getdId());
            getDiscussDetail(discussData.getdId());
        }
        SytevioApplication.getInstance().setDiscussIsBackground(false);
    }

    @Override
    protected void delCharDo(KeyEvent keyevent) {
        super.delCharDo(keyevent);
        // No inserted mentions means nothing to undo.
        if (choosePeople.size() == 0)
            return;

        if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            keyDownStr = getEtInput().getText().toString();
        } else if (keyevent.getAction() == KeyEvent.ACTION_UP) {
            String keyUpStr = getEtInput().getText().toString();
            int index = GlobalUtil.getNotEqualIndex(keyDownStr, keyUpStr);
            if (index == -1)
                return;
            if (keyDownStr.substring(index, index + 1).equalsIgnoreCase(" ")) {
                int lastAlt = new StringBuilder(keyDownStr).lastIndexOf("@", index);
                if (lastAlt == -1 || lastAlt >= index + 1)
                    return;

                String delArt = keyDownStr.substring(lastAlt, index + 1);// 删除的名称
                String textContent = getEtInput().getText().toString();
                if (StrUtil.isEmptyOrNull(textContent))
                    return;

                String removeStr = delArt.trim();
                // String.replace removes every occurrence of the mention text, not only the one
                // just broken.
                textContent = textContent.replace(removeStr, "");
                getEtInput().setText(textContent);
                // The cursor moves only when the shortened text is long enough for that offset.
                if (StrUtil.notEmptyOrNull(textContent)
                        && textContent.length() >= index - removeStr.length()) {
                    getEtInput().setSelection(index - removeStr.length());
                }
                ArtData artData = choosePeople.get(delArt);
                if (null != artData && StrUtil.notEmptyOrNull(artData.getMid())) {
                    getSelectData().getSelMids().remove(artData.getMid());
                }
                choosePeople.remove(delArt);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Marks this discussion read in the message center when it has an id.
        if (discussData != null && StrUtil.notEmptyOrNull(discussData.getdId()))
            TalkListUtil.getInstance().mcRead(discussData.getdId());

        SytevioApplication.getInstance().setDiscussIsBackground(true);
    }

    /**
     * Fetches the discussion's details; a result is applied only when the requester id matches
     * this discussion's key, and then it replaces discussData, is saved, and updates the remind
     * icon and the title.
     */
    public void getDiscussDetail(String dId) {
        if (null == dId)
            return;

        ServiceParams params = DiscussHandle.getDiscussDetailParam(dId);
        params.setHasCoId(false);

        final String keyId = RcUtil.getDiscussDetailKey(dId);
        UserService.getDataFromServer(false, params, new ServiceRequester(this, keyId) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess() && getId().equalsIgnoreCase(keyId)) {
                    DiscussData tmpData = result.getDataObject(DiscussData.class);
                    if (null != tmpData) {
                        discussData = tmpData;
                        if (getDbUtil() != null) {
                            getDbUtil().save(discussData, true);
                        }
                        initRemindMode();

                        talkTitle = DiscussShowHandle.getDiscussTitle(discussData);
                        sharedTitleView.initTopBanner(talkTitle);

                    }
                }
            }

            @Override
            public void onErrorMsg(Integer code, String msg) {
                // For error codes -651 and -657 the discussion is marked read and an error page
                // opens; other codes are not handled here.
                if (code == -651 || code == -657) {
                    // 设置标记为已读
                    TalkListUtil.getInstance().mcRead(discussData.getdId());
                    CommonXUtil.toPageError(ctx, msg);
                }
            }

        });
    }

    @Override
    protected void rightClickDo() {
        startToActivity(DiscussDetailActivity.class, discussData);
    }

    /**
     * Loads replies newer than the last item's pxRpId from the database in ascending order. With
     * an empty list or a null pxRpId both anchors are null and the query returns the newest page
     * instead; an empty result is still passed on when an anchor was used.
     */
    @Override
    protected void getNewMsgs() {
        String prevId = null;
        String nextId = null;

        if (progresses.size() != 0) {
            DiscussProgress progress = progresses.get(progresses.size() - 1);
            if (progress.getPxRpId() == null) {
                nextId = null;
            } else {
                nextId = progress.getPxRpId() + "";
            }
        }
        if (isHbOpen) {
            isHbOpen = false;
        }

        String paramWhere = getDbWhere(prevId, nextId) + getOrder(prevId, nextId);
        if (L.D) {
            L.e(paramWhere);
        }

        List<DiscussProgress> tmp = getDbUtil().findAllByWhere(DiscussProgress.class, paramWhere);
        if (!StrUtil.listIsNull(tmp) || nextId != null) {
            if (isBack) {
                loadDataSuccess(prevId, nextId, tmp, false);
                isBack = false;
            } else {

                loadDataSuccess(prevId, nextId, tmp, true);
            }
        }
    }

    /**
     * The title icon gets the remind drawable and is shown only when remind equals 2; a null
     * remind leaves the icon untouched.
     */
    private void initRemindMode() {
        if (null == discussData || null == discussData.getRemind())
            return;

        sharedTitleView.getIvTitleIcon().setImageResource(R.drawable.discuss_remind);

        if (discussData.getRemind() == 2) {// 2是免打扰

            sharedTitleView.getIvTitleIcon().setVisibility(View.VISIBLE);
        } else {
            sharedTitleView.getIvTitleIcon().setVisibility(View.GONE);
        }
    }

    private void refresh() {
        adapter.setItems(progresses);
    }

    /**
     * Updates the database rows with this item's rpId through readVoiceByWhere and sets the
     * in-memory voiceRead to 0.
     */
    public void modifyVoiceMsg(int position) {
        DiscussProgress msg = progresses.get(position);
        if (null != msg) {
            SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
            if (null != dbUtil) {
                this.getDbUtil().readVoiceByWhere(DiscussProgress.class, "rpId=" + sqlValue(msg.getRpId()));
            }
            msg.setVoiceRead(0);
        }
    }

    /**
     * This user's own replies go straight to deleteContent; others take the base class path.
     */
    @Override
    public void deleteConfirm(final int position) {
        DiscussProgress progress = progresses.get(position);
        if (progress != null && progress.getMid().equalsIgnoreCase(getMid())) {
            deleteContent(position);
        } else {
            super.deleteConfirm(position);
        }
    }

    /**
     * Unsent replies are removed only locally, by globalId when no rpId exists and otherwise by
     * rpId, followed by a toast. Sent replies are deleted on the server, and the adapter updates
     * the row at position on success.
     */
    @Override
    public void deleteContent(final int position) {
        DiscussProgress progress = progresses.get(position);
        if (progress == null)
            return;

        // As in receiveBackRp, this keeps the list from jumping to the bottom after the change.
        setSended(true);
        if (StrUtil.isEmptyOrNull(progress.getRpId()) || TalkDataHandler.isMsgNotReady(progress)) {// 说明是没发的时候

            if (StrUtil.isEmptyOrNull(progress.getRpId())) {
                getDbUtil().deleteById(DiscussProgress.class, progress.getGlobalId());
            } else {
                getDbUtil().deleteByWhere(DiscussProgress.class,
                        "rpId = " + sqlValue(progress.getRpId()));
            }

            removeData(position, progress);
            refresh();
            L.toastLong(R.string.tip_discuss_delete_success);
            return;
        }

        ServiceParams params = new ServiceParams(RequestType.DEL_DISCUSSREPLY.order());
        params.put("rpId", progress.getRpId());
        params.setHasCoId(false);
        // position is captured when the request starts, so the row must still be at that index
        // when the result arrives.
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    getAdapter().backMsgSuccess(position);
                }

            }
        });

    }

    /**
     * Case-insensitive search for an item by rpId; returns -1 for an empty id or no match.
     */
    private int findPositionByRpId(String tid) {
        int position = -1;
        if (StrUtil.isEmptyOrNull(tid))
            return position;
        if (StrUtil.listNotNull(progresses)) {
            for (int i = 0; i < progresses.size(); i++) {
                DiscussProgress tmpProgress = progresses.get(i);
                if (null != tmpProgress && !StrUtil.isEmptyOrNull(tmpProgress.getRpId())
                        && tmpProgress.getRpId().equalsIgnoreCase(tid)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Runs the base handling first. Reply, recall and deletion pushes carry a serialized
     * DiscussProgress and are ignored unless it belongs to this discussion; a reply is merged or
     * appended, the other two replace the item in place. A DISCUSS_PROGRESS send-error push
     * reloads the whole list from the database.
     */
    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);

        if (data == null)
            return;

        String message = data.getMessage();

        if (data.getMsgType().intValue() == DiscussPushEnum.REPLY_DISCUSS.order()
                || data.getMsgType().intValue() == DiscussPushEnum.DISCUSS_BACK.order()
                || data.getMsgType().intValue() == DiscussPushEnum.DEL_DISCUSSREPLY.order()) {
            if (StrUtil.isEmptyOrNull(message))
                return;

            DiscussProgress tpro = DiscussProgress.fromString(
                    DiscussProgress.class, message);
            if (null == tpro || !tpro.getdId().equals(discussData.getdId()))
                return;

            if (data.getMsgType().intValue() == DiscussPushEnum.REPLY_DISCUSS.order()) {
                receiveNewRp(tpro);
            } else {
                receiveBackRp(tpro);
            }
        } else if (data.getMsgType().intValue() == EnumData.SendErrorType.DISCUSS_PROGRESS.value()) {
            getDataFromDb(null, null);
        }

    }

    /**
     * The incoming copy takes over the local item's slot and its showTime and cDate, and the
     * database row with this rpId is updated, so the list order is kept.
     */
    private void receiveBackRp(DiscussProgress tpro) {
        // 被撤回
        int pos = findPositionByRpId(tpro.getRpId());// 本地数据中是否存在
        if (pos != -1) {
            ctx.setSended(true);// 不让滑到底部
            DiscussProgress tmp = progresses.get(pos);
            if (null != tmp) {
                tpro.setShowTime(tmp.isShowTime());// 因为服务器返回的cDate是null
                tpro.setcDate(tmp.getcDate());
                getDbUtil().update(tpro, "rpId=" + sqlValue(tpro.getRpId()));
            }

            removeData(pos, tmp);
            addData(pos, tpro);
            adapter.notifyDataSetChanged();
        } else {
            L.e("没有找到消息,这个是不是有问题哈------");
        }
    }

    /**
     * A push with a send status is treated as an update to a local reply found by globalId and
     * swapped in at its position; one without is appended through addToMsgs, with voice replies
     * marked unread.
     */
    private void receiveNewRp(DiscussProgress tpro) {
        if (bBottom) {
            L.i("滑到底部");
        }
        if (null != tpro.getSendStatus()) {

            int pos = findPositionById(tpro.getGlobalId() + "");
            if (pos != -1) {
                L.e("找到的位置为" + pos);
                DiscussProgress tmp = progresses.get(pos);
                if (null != tmp) {
                    tpro.setShowTime(tmp.isShowTime());
                }

                removeData(pos, tmp);
                addData(pos, tpro);

                if (tpro.getSendStatus() == MsgSendStatusEnum.SUCCEED.value()) {// 如果是成功了，那么要做出判断，
                    if (tpro.getAttachType() == AttachType.PICTURE.value()) {
                        L.e("发送的是图片信息---------------");
                    }

                    // Forwarded content in SytevioApplication.transData is cleared after a
                    // successful send, except that a link with a transExtend only sets the
                    // send-link flag the first time; the next successful send finds the flag and
                    // clears transData.
                    if (SytevioApplication.transData != null) {
                        if (isSendLink()) {
                            { // 发送链接
                                SytevioApplication.transData = null;
                            }
                        } else {
                            if (SytevioApplication.transData.getContentType() == MsgTypeEnum.LINK
                                    .value()
                                    && StrUtil.notEmptyOrNull(SytevioApplication.transData
                                    .getTransExtend())) {
                                setSendLink(true);
                            } else {
                                SytevioApplication.transData = null;
                            }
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
        // At the bottom the list jumps to the end and keeps scrolling with new rows; otherwise
        // transcript scrolling is turned off so the current position holds.
        if (bBottom) {
            getPlTalk().getRefreshableView().setSelection(progresses.size());
            getPlTalk().getRefreshableView().setTranscriptMode(
                    AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            ctx.getPlTalk().getRefreshableView().setTranscriptMode(
                    AbsListView.TRANSCRIPT_MODE_DISABLED);
        }
        adapter.setItems(progresses);
    }

    /**
     * Publishes the last reply as this discussion's entry in the message-center list, stamped with
     * the current time and the discussion's company id.
     */
    @Override
    protected void addToTalkList() {

        if (!StrUtil.listNotNull(progresses))
            return;

        DiscussProgress lastMsg = progresses.get(progresses.size() - 1);

        String _content = getSendContent(lastMsg);
        if (null != discussData) {
            TalkListData mData = new TalkListData();

            mData.setType(DiscussPushEnum.REPLY_DISCUSS.order());
            mData.setBusiness_id(getBusinessId());
            mData.setMid(lastMsg.getMid());

            // A real title (not empty and not '未命名') is used as it is; otherwise a title and
            // avatar are set from the members only when manIds is non-empty, so the entry may
            // carry neither.
            if (StrUtil.notEmptyOrNull(discussData.getTitle())
                    && !"未命名".equals(discussData.getTitle())) {
                mData.setAvatar(discussData.getManIds());
                mData.setTitle(discussData.getTitle());
            } else {
                if (StrUtil.notEmptyOrNull(discussData.getManIds())) {
                    mData.setAvatar(discussData.getManIds());
                    mData.setTitle(DiscussShowHandle.getDiscussTitle(discussData));
                }
            }

            // System messages whose text is the recall or delete string get an actor prefix: '你'
            // for this user, or the member's name when the contact lookup finds one.
            if (lastMsg.getType() == DynamicEnum.DYNAMIC_SYSTEM.value()
                    && (_content.equalsIgnoreCase(getString(R.string.back_str)) || _content
                    .equalsIgnoreCase(getString(R.string.delete_str)))) {
                if (lastMsg.getMid().equalsIgnoreCase(getMid())) {
                    _content = "你" + _content;
                } else {
                    if (null != discussData) {
                        SelData selData = ContactUtil.getCMByMid(lastMsg.getMid(),
                                discussData.getgCoId(), false, true);
                        if (null != selData) {
                            _content = selData.getmName() + _content;
                        }
                    }
                }

            }

            mData.setContent(_content);
            mData.setTime(TimeUtils.getLongTime());
            mData.setCoId(discussData.getgCoId());
            mData.setBusiness_type(ModuleMsgBusinessType.DISCUSS.value());
            mData.setLevel(MsgListLevelType.ONE.value());
            TalkListUtil.getInstance().upadteTalkList(mData);
        }
    }

    /**
     * Red packets are refused with a toast. READ messages are resent by handing their pending
     * WaitSendData, matched by saveId equal to globalId, to AttachService. Everything else is
     * marked sending and goes back through the send util.
     */
    @Override
    public void resendMsg(int position) {
        final DiscussProgress tmp = progresses.get(position);
        // The row shows as sending only on a path that actually sends.
        L.e(tmp.toString());

        if (null != tmp.getMsgType()
                && tmp.getMsgType() == DiscussProgress.DiscussMsgType.RED_PACKET.value()) {
            L.toastShort("红包不支持重发！");

        } else if (null != tmp.getMsgType()
                && tmp.getMsgType() == DiscussProgress.DiscussMsgType.READ.value()) {

            WaitSendData data = getDbUtil().findByWhere(WaitSendData.class,
                    "saveId=" + tmp.getGlobalId());
            if (null != data) {
                tmp.setSendStatus(MsgSendStatusEnum.SENDING.value());
                adapter.setItems(progresses);
                List<Integer> gSendingIds = SytevioApplication.getInstance().getgSendingIds();
                // A pending item whose gId is already in the global sending list does not start
                // the service a second time.
                if (gSendingIds.contains(data.getgId())) {
                    return;
                }
                Intent intent = new Intent(this, AttachService.class);
                intent.putExtra("key_attach_op", data);
                startService(intent);
            }

        } else {
            tmp.setSendStatus(MsgSendStatusEnum.SENDING.value());
            adapter.setItems(progresses);
            getSendUtil().sendData(tmp, false);// 重新发送
        }

    }

    /**
     * Sets the upload percent on the item at position and redraws; an out-of-range position throws
     * inside the try and is ignored.
     */
    @Override
    protected void refeshSendPercent(PercentData percentData, int position) {
        try {
            if (StrUtil.listNotNull(progresses)) {
                DiscussProgress tmpData = progresses.get(position);
                if (null != tmpData) {
                    tmpData.setProgress(percentData.getPercent());
                    adapter.setItems(progresses);
                } else
                    L.e("没有文件噢");
            } else {
                L.e("列表为空");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Position -1 or an empty list does nothing. A percent of -2 clears the item's progress and
     * shows a failure toast; any other value is stored as its progress.
     */
    @Override
    protected void refeshDownPercent(int iPercent, int position) {
        if (position == -1 || !StrUtil.listNotNull(progresses))
            return;

        DiscussProgress progress = progresses.get(position);
        if (null == progress)
            return;

        if (iPercent == -2) {
            progress.setProgress(null);
            L.toastShort("下载文件失败，请稍后再试");
        } else {
            progress.setProgress(iPercent);
        }
        adapter.setItems(progresses);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 106) {
                String member = ContactUtil.chooseOneReslut();
                if (StrUtil.notEmptyOrNull(member)) {
                    SelData selData = ContactUtil.getCMByMid(member, discussData.getgCoId(), false,
                            true);
                    if (null != selData) {
                        BusinessCardData cardData = new BusinessCardData(selData.getsId(),
                                selData.getmName(), selData.getmLogo());
                        if (StrUtil.notEmptyOrNull(cardData.getMid())) {
                            getSendUtil().sendBusinessCard(cardData);
                        }
                    }
                }
            }

            // The input's last character is dropped before atReslut inserts the chosen names; its
            // returned map replaces choosePeople.
            if (requestCode == 3) {
                String content = getEtInput().getText().toString();
                if (StrUtil.notEmptyOrNull(content)) {
                    getEtInput().setText(content.substring(0, content.length() - 1));
                }
                choosePeople = ContactUtil.atReslut(getEtInput(), discussData.getgCoId(),
                        paramMid, choosePeople);
            }
            if (null != data) {
                if (requestCode == 315) {
                    // The returned reply is appended in memory only, and only when it has content.
                    DiscussProgress progress = (DiscussProgress) data
                            .getSerializableExtra("discussReadProgress");
                    if (progress != null && StrUtil.notEmptyOrNull(progress.getContent())) {
                        getItems().add(progress);
                        adapter.notifyDataSetChanged();
                    }
                }
                if (requestCode == 401) {
                    resultAddShiKou(data);
                }
            }

        }
    }

    /**
     * Builds a DiscussShiKou from the ModelPinInfo JSON in the extras, using its posfile as the
     * photo and keeping the raw JSON string, then sends it through the send util.
     */
    private void resultAddShiKou(Intent data) {
        String modelPinInfoStr = data.getExtras().getString("modelPinInfoStr");
        ModelPinInfo modelPinInfo = JSON.parseObject(modelPinInfoStr,
                ModelPinInfo.class);
        DiscussShiKou shiKou = new DiscussShiKou();
        shiKou.setPortPhoto(modelPinInfo.getPosfile());
        shiKou.setModelPinInfo(modelPinInfoStr);
        getSendUtil().sendShiKou(shiKou);
    }

    @Override
    protected void modOthData(DiscussProgress data) {

    }


    /**
     * Unregisters from EventBus and clears the static instance only if it still refers to this
     * activity.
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
