/*
 * Shows a one-to-one chat with the contact whose id arrives in the "friend_id" intent extra,
 * holding the messages in the msgs list that backs the adapter and is returned by getItems. Pages
 * are read from the local database newest first, 15 at a time, filtered by the logged-in user, the
 * contact and a numeric globalMsgId bound; getNewMsgs appends rows newer than the last loaded id.
 * Push notifications and EventBus events update status, deletion and title in place, often by
 * removing and re-adding the item at its position. The broadcast receiver is registered on each
 * resume and unregistered on pause, and the EventBus registration in initViewOth is paired with
 * onDestroy.
 */
package com.sytevio.wq.modules.conversation.talk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.view.View;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PercentData;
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
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.modules.conversation.assist.SharedTalkActivity;
import com.sytevio.wq.modules.conversation.assist.TalkDataHandler;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.conversation.talk.assist.MessageReceiver;
import com.sytevio.wq.modules.conversation.talk.assist.SendMsgStatus;
import com.sytevio.wq.modules.conversation.talk.assist.TalkListViewAdapter;
import com.sytevio.wq.modules.conversation.talk.assist.TalkSendUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkActivity extends SharedTalkActivity<MsgData> {
	
	@SuppressLint("StaticFieldLeak")
	protected static TalkActivity ctx;

	protected String friendId;//当前的聊天用户
	private MessageReceiver msgReceiver;
	/**
	 * The same list object is returned by getItems and handed to TalkListViewAdapter and
	 * adapter.setItems, so all of them see one set of messages.
	 */
	private ArrayList<MsgData> msgs = new ArrayList<MsgData>();

	public static TalkActivity getInstance() {
		return ctx;
	}
	




	/**
	 * 如果来自消息中心 直接跳转，则初始化此方法中数据
	 * */
	@Override
	protected void initViewOth() {
		EventBus.getDefault().register(this);
		setbReceivePushNotification(true);
		ctx = this;

		// friendId must be set before initTitle, which looks the contact up by it.
		this.friendId = this.getIntent().getStringExtra("friend_id");
		initTitle();
	}

	/**
	 * 初始化聊天列表的 Adapter
	 * */
	@Override
	protected void initDataOth() {
		// A new adapter is built on every call, so onNewIntent replaces the list view's adapter
		// and gives it the new friendId as contact.
		adapter = new TalkListViewAdapter(ctx, msgs);
		getPlTalk().getRefreshableView().setAdapter(adapter);
		((TalkListViewAdapter) adapter).setContactMid(friendId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Reusing the activity for another contact: friend id, title and adapter are reset, then
		// getData(null, null) reloads the first page as on a first open.
		this.friendId = intent.getStringExtra("friend_id");
		initTitle();
		initDataOth();
		this.getData(null, null);

	}

	/**
	 * 聊天标题显示联系人名称
	 * */
	protected void initTitle() {
		SelData fdContact = ContactUtil.getCMByMid(friendId,
				SytevioApplication.getgMCoId(), true, true);
		// When the contact is not found the title is left unchanged; talkTitle keeps the full name
		// while the banner gets it passed through StrUtil.subStrDot with 12.
		if (null != fdContact) {
			talkTitle = fdContact.getmName();

			sharedTitleView.initTopBanner(StrUtil.subStrDot(talkTitle, 12),
					R.drawable.title_man);
		}
	}

	/**
	 * 获取全部数据
	 * */
	@Override
	protected void getData(final String prevId, final String nexId) {
		// Both bounds null means a first load, so messages not yet arrived are requested first;
		// paging calls only read the database.
		if(null == prevId && null == nexId){
			ReceiveMsgUtil.getMsgUnArrived(null);
		}

		getDataFromDb(prevId, nexId);
	}


	/**
	 * 从数据库查询消息
	 */
	public void getDataFromDb(final String prevId, final String nexId) {
		// Without a database util the pending load is finished with no rows.
		if(null == getDbUtil()){
			this.loadComplete();
			return;
		}
		
		// Example: prevId "120" gives me_id = 'me' and friend_id = 'friend' and
		// globalMsgId+0<'120'+0 order by globalMsgId+0 desc,time+0 desc limit 0,15, that is the 15
		// messages just older than id 120.
		String whereStr = getWhereStr(prevId, nexId, friendId) + getOrder(prevId, nexId);
		L.e(whereStr);
		List<MsgData> listRet = getDbUtil().findAllWhere(MsgData.class, whereStr);
		loadDataSuccess(prevId, nexId, listRet, true);
	}
	
	/**
	 * prevId wins when both bounds are given and nexId is then ignored. Adding +0 makes SQLite
	 * compare globalMsgId as a number, so '99' sorts below '100' instead of after it as text.
	 */
	public static String getWhereStr(String prevId, String nexId, String friendId) {
		String tmpStr = "me_id = " + sqlValue(SytevioApplication.getInstance().getLoginUser().getMid())
		+ " and friend_id = "+ sqlValue(friendId);
		try {
			if (prevId != null) {
				tmpStr += " and globalMsgId+0<" + sqlValue(prevId) + "+0";
			} else if (nexId != null) {
				tmpStr += " and globalMsgId+0>" + sqlValue(nexId) + "+0";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return tmpStr;
	}

	/**
	 * Quotes and escapes any value as an SQL string literal; a null becomes the quoted text 'null'
	 * through String.valueOf, not SQL NULL.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Always sorts newest first, 15 rows per page. A next page also starts at row 0, because the
	 * id filter already excludes the rows loaded so far.
	 */
	private String getOrder(final String prevId, final String nexId){
		return " order by globalMsgId+0 desc,time+0 desc limit 0,15";
	}
	
	/**
	 * 从网络获取数据
	 * 
	 */
    protected void getDataFromNet(final String	prevId, final String nextId) {
		// The title-bar progress is shown only on a first load, not when paging.
		if (null == prevId && null == nextId) {
            // 第一次加载 或者从外界进来的第一次刷新数据
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		
		ServiceParams params = new ServiceParams(RequestType.TALK_HISTORY.order(), prevId, nextId);
		params.setHasCoId(false);
		params.put("toMan", friendId);

        UserService.getDataFromServer(false, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<MsgData> list = resultEx.getDataArray(MsgData.class);
                    if (StrUtil.listNotNull(list)) {
                        for (MsgData msg : list) {
                            // Server rows carry sendNo; it is copied into globalMsgId so they page
                            // and match like database rows. An unparsable time leaves sendTime as
                            // it was.
                            msg.setGlobalMsgId(msg.getSendNo());
                            try {
                                msg.setSendTime(Long.parseLong(msg.getTime()));
                            } catch (Exception e) {
                            }
                        }
                    }

                    // In search mode, an older page with fewer than 15 rows also triggers loading,
                    // through getData, the rows after the first returned item.
                    if (search) {
                        if (null != prevId && null != list && StrUtil.listNotNull(list) && list.size() < 15) {
                            // 搜索结果跳转，返回数据少于15条时，继续加载该消息之后的数据
                            getData(null, list.get(0).getSendNo());
                        }
                    }
                    /*
                     * 所有加载下一页的数据都是从更小的值请求到更大的值
					 * 所以这里和应该反转一下排序，保证排序一致
					 */

                    boolean resove = false;
                    // Only older pages are reversed and passed with resove true; next pages and
                    // first loads keep server order and pass false.
                    if (null != prevId || null != nextId) {
                        if (null != prevId) {
                            resove = true;
                            if (StrUtil.listNotNull(list)) {
                                Collections.reverse(list);
                            }
                        }
                    }

                    loadDataSuccess(prevId, nextId, list, resove);
                }
            }

            @Override
            public void onError(Integer errCode) {
                // A failed request still ends the load.
                TalkActivity.this.loadComplete();
            }
        });
    }
	
	@Override
	protected MsgData wantChangeState(MsgData dealData) {
		// Returns the stored copy only for a message whose friend_id equals getMid() and whose
		// status is not SUCCEED; otherwise null. A null friend_id throws here.
		return dealData.getFriend_id().equalsIgnoreCase(getMid())
				&& dealData.getSend_status() != MsgSendStatusEnum.SUCCEED.value() ?
						getDbUtil().findById(dealData.getId(), MsgData.class) : null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
    	// Type 4 marks a title change: the list is redrawn and the contact name reloaded, on the
    	// main thread per the subscription.
    	if (event.type == 4) {// 标题修改
            if (adapter != null) {
                adapter.notifyDataSetChanged();
			}
			initTitle();
		}
	}

	@Override
	public String getBusinessId() {
		return friendId;
	}
	
	@Override
	public List<MsgData> getItems() {
		return msgs;
	}
	
	@Override
	public BaseSendUtil<MsgData> getSendUtil() {
		// Created on first use with ctx and reused afterwards.
		if(null == sendUtil)
			sendUtil = new TalkSendUtil(ctx);
		return sendUtil;
	}

	/**
	 * 点击录音 1、修改为已读状态 2、向后台发送已读状态改变通知
	 */
	public void modifyVoiceMsg(int position) {
		MsgData msg = msgs.get(position);
		// Only an unread voice message notifies the server; the database update and the in-memory
		// reset to 0 run either way, so a second click sends nothing.
		if (msg.getVoiceRead() != null && msg.getVoiceRead().equals(MsgVoiceReadEnum.UNREAD.value())) {// 没有读过
			MsgStatus okMsg = new MsgStatus(msg.getGlobalMsgId(), MsgSendStatusEnum.READ.value(), msg.getFriend_id());
			SendMsgStatus sendMsgStatus = new SendMsgStatus(okMsg);
			sendMsgStatus.execute("");// 通知后台，语音已读
		}
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null)
			getDbUtil().readVoiceByWhere(MsgData.class,
					"globalMsgId=" + sqlValue(msg.getGlobalMsgId()));
		msg.setVoiceRead(0);
	}
	
	/**
	 * 根据文件或图片地址查找对应消息的位置
	 * 
	 * @param url
	 * @return
	 */
	@Override
	protected int findPositionByUrl(String url) {
		int position = -1;
		// Returns the first match from the top, or -1. File and video messages keep a serialized
		// AttachmentData in content and match on its exact url; images keep the url itself and
		// match ignoring case.
		if (null != url && StrUtil.listNotNull(msgs)) {
			for (int i = 0; i < msgs.size(); i++) {
				if (null != msgs.get(i)) {
					String fileInfo = msgs.get(i).getContent();
					int msgType = msgs.get(i).getType();
					if (msgType == MsgTypeEnum.FILE.value() || msgType == MsgTypeEnum.VIDEO.value()) {
						AttachmentData fileData = AttachmentData
								.fromString(AttachmentData.class, fileInfo);
						if (null != fileData && url.equals(fileData.getUrl())) {
							position = i;
							break;
						}
					} else {
						if (msgType == MsgTypeEnum.IMAGE.value() && fileInfo.equalsIgnoreCase(url)) {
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
		int position = -1;
		if (StrUtil.listNotNull(msgs)) {
			// Scans from the end, where the newest messages sit, comparing the local row id as
			// text ignoring case; returns -1 when absent or the list is empty.
			for (int i = msgs.size() - 1; i >= 0; i--) {
				MsgData curData = msgs.get(i);
				if (null != curData && null != curData.getId()
						&& curData.getId().toString().equalsIgnoreCase(sendNo)) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * 点击详情
	 */
	@Override
	protected void rightClickDo() {
        Intent intent = new Intent(ctx, TalkDetailActivity.class);
		intent.putExtra("friend_id", friendId);
		startActivity(intent);
	}

	/**
	 * 从数据库获取新消息并刷新数据
	 */
	@Override
	protected void getNewMsgs(){
		if (StrUtil.listNotNull(msgs) && msgs.size() > 0) {
			StringBuilder meAndfriend = new StringBuilder();
			// The last list item holds the newest globalMsgId; rows above it are read oldest
			// first, up to 100, and added through loadDataSuccess with it as nexId. Example: last
			// id 250 loads 251, 252 and so on.
			String gmId = msgs.get(msgs.size() - 1).getGlobalMsgId();
			meAndfriend.append("me_id = ").append(sqlValue(getMid()))
					.append(" and friend_id = ").append(sqlValue(friendId))
					.append(" and globalMsgId+0  > ").append(sqlValue(gmId))
					.append("+0");
			if (null != getDbUtil()) {
				List<MsgData> datas = getDbUtil().findTalkByWhereAsc(
						MsgData.class, meAndfriend.toString(), 0,
						100);
				
				loadDataSuccess(null, gmId, datas, false, 100);
			}
		}
	}
	
	/**
	 * 删除指定位置的消息
	 */
	@Override
	public void deleteContent(int position) {
		MsgData msg = msgs.get(position);
		if(null != msg){
			// A message with a server id is deleted on the server unless TalkDataHandler counts it
			// as not ready, and every local row with that id is removed. Without one, the stored
			// row is re-read in case it has gained a server id since it was loaded.
			if(StrUtil.notEmptyOrNull(msg.getGlobalMsgId())){
				String sendNo = msg.getGlobalMsgId();
				if(!TalkDataHandler.isMsgNotReady(msg))
					delNetMsg(sendNo);
				if(StrUtil.notEmptyOrNull(sendNo)){
					getDbUtil().deleteByWhere(MsgData.class, "globalMsgId = " + sqlValue(sendNo));
				}
			}else {
				MsgData tmp = getDbUtil().findById(msg.getId(), MsgData.class);
				if(null != tmp && StrUtil.notEmptyOrNull(tmp.getGlobalMsgId())){
					delNetMsg(tmp.getGlobalMsgId());
				}
				getDbUtil().delete(msg);
			}
			
			// The list item is removed in both branches, even when no server delete was sent.
			removeData(position, msg);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 处理推送通知
	 * */
	@Override
	public void receivePushNotifi(PushData pushData) {
		super.receivePushNotifi(pushData);
		if(null != pushData && StrUtil.notEmptyOrNull(pushData.getMessage())){
			int msgType = pushData.getMsgType();
			// Only state-change and delete pushes are handled here; other types stop after super.
			// An unparsable message is logged and dropped.
			if(msgType == PushType.TALK_STATE_MODIFY.order() || msgType == PushType.DEL_TALKMSG.order()){
				MsgData msgData = MsgData.fromString(MsgData.class, pushData.getMessage());
				if(null == msgData){
					L.e(pushData.toString());
				}else{
					if(msgType == PushType.TALK_STATE_MODIFY.order())//发送的消息状态变更，从发送中到失败、到成功
						recMsgState(msgData);
					else if(msgType == PushType.DEL_TALKMSG.order())//消息删除
						recMsgBack(msgData);
				}
			}
 		}
	}

	/**
	 * 消息返回处理
	 * */
	private void recMsgBack(MsgData msgData) {
		// The stored row found by sendNo replaces the list item at the position of its local id;
		// nothing happens if the row or the item is missing.
		MsgData tmpData = getDbUtil().findByWhere(MsgData.class, "globalMsgId=" + sqlValue(msgData.getSendNo()));
		if(null != tmpData){
			int pos = findPositionById("" + tmpData.getId());
			
			if(StrUtil.listNotNull(msgs) && pos != -1){
				removeData(pos, msgData);
				addData(pos, tmpData);
				adapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * 消息状态变更
	 * */
	private void recMsgState(MsgData msgData) {
		// The pushed message is matched by local id; the list item takes its globalMsgId and
		// status and is re-inserted at the same position. An unmatched push is only logged.
		int pos = findPositionById("" + msgData.getId());
		if(StrUtil.listNotNull(msgs) && pos != -1){
			MsgData localData = msgs.get(pos);
			localData.setGlobalMsgId(msgData.getGlobalMsgId());
			localData.setSend_status(msgData.getSend_status());
			// On success with transData pending: a LINK transfer with an extension sets sendLink
			// and keeps transData, and the next success with sendLink set clears it; any other
			// success clears it at once.
			if(SytevioApplication.transData != null 
					&& msgData.getSend_status() == MsgSendStatusEnum.SUCCEED.value()){
				if(isSendLink())
					SytevioApplication.transData = null;
				else{
					if(SytevioApplication.transData.getContentType() == MsgTypeEnum.LINK.value()
							&& StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend()))
						setSendLink(true);
					else
						SytevioApplication.transData = null;
				}
			}

			removeData(pos, msgData);
			addData(pos,localData);
			adapter.notifyDataSetChanged();
			// Scrolls to the end only when the view was already at the bottom.
			if(isbBottom()){

				ctx.getPlTalk().getRefreshableView().setSelection(this.getItems().size());
			}
        }else{//没有待发送的消息，则直接不显示此消息，也不添加
			L.e("没有找到待发的消息,所以在当前界面不显示。。这个是不是有问题");
        }
	

	}

	@Override
	protected void onResume() {
		super.onResume();
		// After DELAY_TIME the friend's messages are marked read locally before the read notices
		// are sent, then the friend's notification is cleared.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(null != getDbUtil())
					getDbUtil().readAllByWhere(MsgData.class,
						"friend_id=" + sqlValue(friendId));
				
				//先更新本地已读状态，再发送网络请求通知
				getSendUtil();
				TalkSendUtil.sendMsgIsRead(friendId);
				TalkSendUtil.sendMsgIsRead2(friendId);
				NotificationHelper.clearNotificationById(friendId);
			}
		},ComponentContstants.DELAY_TIME);

		
		// Runs on every resume and pairs with unregisterReceiver in onPause, so each resume
		// registers a fresh MessageReceiver.
		this.registerMsgReceiver(); // 注册消息广播
	}

	private void registerMsgReceiver() {
		msgReceiver = new MessageReceiver(ctx);
		IntentFilter filter = new IntentFilter();
		// Maximum priority puts this receiver ahead of lower-priority ones for ordered broadcasts
		// of these actions.
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction("com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION");
		filter.addAction("com.sytevio.wq.gobal.MESSAGE_STATUS_RECEIVED_ACTION");
		filter.addAction("msg_is_read_or_arried_type");
		registerReceiver(msgReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// msgReceiver is null only if onPause runs before any onResume.
		if(msgReceiver != null)
			unregisterReceiver(msgReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViewOth.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 添加到最近会话框内
	 */
	@Override
	protected void addToTalkList() {
		// 保存最后一条消息
		TalkListData talkList = new TalkListData();
		// The contact id serves as avatar and business id; content is the send text of the last
		// list item, and the entry is saved only when that text is not empty, so an empty chat
		// leaves the recent list untouched.
		talkList.setAvatar(getBusinessId());
		talkList.setType(RequestType.TALK.order());
		talkList.setBusiness_id(getBusinessId());
		talkList.setTitle(getTalkTitle());
		talkList.setTime(TimeUtils.getLongTime());
		if (StrUtil.listNotNull(msgs)) {
			String content = getSendContent(msgs.get(msgs.size() - 1));
			talkList.setContent(content);
		}
		talkList.setCoId(SytevioApplication.getgMCoId());
		talkList.setBusiness_type(ModuleMsgBusinessType.TALK.value());
		if (StrUtil.notEmptyOrNull(talkList.getContent())) {
			TalkListUtil.getInstance().upadteTalkList(talkList);
		}
	}

	@Override
	public void resendMsg(int index) {
		MsgData msg = msgs.get(index);
		if(null != msg){
			adapter.setItems(msgs);
			// Red packets are never resent; other messages are set to SENDING before sendData.
			if (msg.getType() == MsgTypeEnum.RED_PACKET.value()) {// 如果是红包则不重发
				L.toastShort("红包不支持重发！");
			} else {
				msg.setSend_status(MsgSendStatusEnum.SENDING.value());
				getSendUtil().sendData(msg, false);
			}
		}
	}

	@Override
	protected void modOthData(MsgData dealData) {
		
	}

    /**
     * 改变下载百分比
     *
     * @param iPercent
     * @param position
     */
	@Override
	protected void refeshDownPercent(int iPercent, int position) {
		if (position != -1 && StrUtil.listNotNull(msgs)) {
			MsgData msgData = msgs.get(position);
			if (null != msgData) {
				// -2 signals a failed download: progress is cleared and a toast shown; any other
				// value is stored as the percent. The item is then re-inserted at the same
				// position and the adapter handed the list.
				if (iPercent == -2) {
					msgData.setProgress(null);
					L.toastShort("下载文件失败，请稍后再试");
				} else
					msgData.setProgress(iPercent);

				this.removeData(position, msgData);
                msgData.setProgress(iPercent == -2 ? null : iPercent);
				this.addData(position, msgData);
                adapter.setItems(msgs);
			}
		}
	}

	@Override
	protected void refeshSendPercent(PercentData percentData, int position) {
		// Ignores positions outside the list, for example 5 in a list of 5 items.
		if (position != -1 && StrUtil.listNotNull(msgs)
				&& msgs.size() - 1 >= position) {
			MsgData msg = msgs.get(position);
			if (null == msg)
				L.e("错误啦，没找到");
			else {
				msg.setProgress(percentData.getPercent());
	            adapter.setItems(msgs);
			}
		}
	}
	
	private void delNetMsg(final String sendNo){
		ServiceParams params = new ServiceParams(RequestType.TALK_HISTORY_DEL.order());
		params.put("sendNo", sendNo);
		
		// The requester id is sendNo plus "tmp1"; results and errors are ignored, so a failed
		// server delete leaves the local deletion in place.
		UserService.getDataFromServer(params, new ServiceRequester(ctx,
				sendNo + "tmp1") {
			
			@Override
			public void onResult(ResultEx result) {
				if(getId().equals(sendNo + "tmp1")){
					
				}
			}
			
			@Override
			public void onError(Integer errCode) {
			}
		});
	}
	
}
