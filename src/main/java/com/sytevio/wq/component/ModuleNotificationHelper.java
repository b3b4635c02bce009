/*
 * Builds and posts Android status-bar notifications for chat messages, discussion updates, task
 * reminders and a generic message alert. talkNotification turns an incoming chat or discussion
 * record into a title, body and unread count. It stores a NotifyData row and, when a voice type is
 * given, a SilenceData row, then hands off to moduleNotify. moduleNotify assembles a RemoteViews
 * layout and a target Intent, updates the launcher badge and delegates posting to
 * NotificationHelper. showMessageNotification and alarmNotification build standard notifications
 * directly, and the first goes through a per-minute sound throttle kept in WPf preferences.
 */
package com.sytevio.wq.component;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.RemoteViews;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.notification.NotificationHelper;
import com.sytevio.wq.component.utils.BadgeUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.ModulePushUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.SilenceData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.VoiceTypeEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.task.RemindData;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.notice.NotifyData;
import com.sytevio.wq.data.notice.RingData;
import com.sytevio.wq.modules.BottomMenuActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussHandle;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussShowHandle;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;
import com.sytevio.wq.modules.work.punch.PunchActivity;

/**
 * 通知辅助类
 * 
 */
public class ModuleNotificationHelper {
	
	/**
	 * Selects both the activity a tapped notification opens (getNotificationIntent) and the layout
	 * family used for it (getNotificationView).
	 */
	public static enum PendingIntentEnum{TALK, DISCUSS, MAIN, PUNCH};
	private static NotificationManager nm;
	/**
	 * Shared notification slot id: talkNotification passes it to customerNotify, and
	 * showMessageNotification resets it to 99999 before each use.
	 */
	private static Integer notificationId = 99999;
	
	public static int getNotifiIcon(){
		return R.drawable.notification_icon;
	}

	/**
	 * String.valueOf turns a null id into the text "null" before escaping, so a missing id matches
	 * the literal 'null' instead of throwing; sqlEscapeString wraps the value in single quotes and
	 * doubles embedded quotes, e.g. a'b becomes 'a''b'.
	 */
	private static String sqlQuote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 消息通知处理
	 * 
	 * @param baseData
	 * @param warnData
	 */
	public static void talkNotification(Context context, BaseData baseData, MsgWarnData warnData) {

		// Nothing is stored or shown without a source record.
		if (baseData == null) {
			return;
		}
		// A non-important warning stops here; a null warnData passes this check but stops later at
		// the voice-type check, after the database writes.
		if (warnData != null && warnData.getWarnType() != MsgWarnData.WarnTypeEnum.IMPORTANT.value()) {
			return;
		}
		
		Bitmap bitmap = null;
		boolean bTalk = true;

		MsgData msgData = null;
		DiscussProgress discussProgress = null;
		DiscussData discuss = null;

		String msgLogo = null;
		String msgTitle = null;
		String msgContent = null;
		String business_id = null;
		Integer unRead = 0;

		// MsgData takes the chat branch; DiscussProgress and DiscussData take the discussion
		// branch, which differs in unread counting, icon source and tap target.
		if (baseData instanceof MsgData) {
			msgData = (MsgData) baseData;
			bTalk = true;
		} else if (baseData instanceof DiscussProgress) {
			discussProgress = (DiscussProgress) baseData;
			bTalk = false;
		} else if (baseData instanceof DiscussData) {
			discuss = (DiscussData) baseData;
			bTalk = false;
		}

		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		NotifyData notifyData = null;

		if (bTalk) {
			SelData selData = new SelData();
			// For chat the business id is the friend id; the contact record supplies the logo and
			// title when it has them.
			if (msgData != null && StrUtil.notEmptyOrNull(msgData.getFriend_id())) {
				business_id = msgData.getFriend_id();
				selData = ContactUtil.getCMByMid(msgData.getFriend_id(),
						null, true, true);
				if (selData != null) {
					if (StrUtil.notEmptyOrNull(selData.getmLogo())) {
						msgLogo = selData.getmLogo();
					}
					if (StrUtil.notEmptyOrNull(selData.getmName())) {
						msgTitle = selData.getmName();
					}							

					if (StrUtil.notEmptyOrNull(msgData.getFriend_id())) {
						business_id = msgData.getFriend_id();
					}
				}
			}

			// The body depends on message type: text is shown as is, a link becomes "[链接]" plus
			// its parsed title, and falls back to bare "[链接]" when parsing fails or yields no
			// title.
			if (msgData.getType() == MsgTypeEnum.TEXT.value()) {
				if (StrUtil.notEmptyOrNull(msgData.getContent())) {
					msgContent = msgData.getContent();
				}
			} else if (msgData.getType() == MsgTypeEnum.LINK.value()) {
				if (StrUtil.notEmptyOrNull(msgData.getContent())) {
					try {
						LinksData linksData = JSON.parseObject(
								msgData.getContent(), LinksData.class);
						if (linksData != null) {
							msgContent = "[链接]" + linksData.getTitle();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (StrUtil.isEmptyOrNull(msgContent)) {
						msgContent = "[链接]";
					}
				}
			} else if (msgData.getType() == MsgTypeEnum.BUSINESS_CARD
					.value()) {
				// When the contact lookup found no name, msgTitle is null and the string becomes
				// e.g. "null向你推荐了A", which the prefix strip further down reduces to "向你推荐了A".
				try {
					msgContent = "";
					BusinessCardData cardData = JSON.parseObject(
							msgData.getContent(), BusinessCardData.class);
					if (cardData != null
							&& StrUtil.notEmptyOrNull(cardData.getmName())) {
						msgContent += cardData.getmName();
					}
					if (msgData.getWho() == MsgSendPeopleEnum.ME.value()) {
						msgContent = "你推荐了" + msgContent;
					} else {
						msgContent = msgTitle + "向你推荐了" + msgContent;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Any other type is shown as its type name in brackets.
				msgContent = "[" + MsgTypeEnum.getNameByValue(msgData.getType())
						+ "]";
			}
			// The unread count covers unread MsgData rows from this friend and later decides
			// whether a "[n条]" prefix is added.
			unRead = dbUtil.findNoReadByWhereN(MsgData.class,
					"friend_id=" + sqlQuote(business_id));
		} else {
			if (discussProgress != null) {

				// For discussion updates the business id is the discussion id, and the talk-list
				// row for it supplies the title and avatar.
				business_id = discussProgress.getdId();
				TalkListData talkList = dbUtil.findByWhere(TalkListData.class,
						"business_id=" + sqlQuote(business_id));
				if (talkList != null) {
					if (StrUtil.notEmptyOrNull(talkList.getTitle())) {
						msgTitle = talkList.getTitle();
					}
					msgLogo = talkList.getAvatar();

					SelData selData = ContactUtil.getCMByMid(
							discussProgress.getMid(),
							discussProgress.getgCoId());
					if (selData != null
							&& StrUtil.notEmptyOrNull(selData.getmName())) {
						// If no sender name is found, msgContent is still null here, so the +=
						// below yields a "null"-prefixed string that is stripped later.
						msgContent = selData.getmName() + ":";
					}

					if (discussProgress != null
							&& StrUtil.notEmptyOrNull(discussProgress
									.getContent())) {
						msgContent += discussProgress.getContent();
					} else {
						msgContent += DiscussHandle
								.getDiscussProgressNotice(discussProgress);
					}
					
					// A business-card update replaces the body built above with recommendation
					// text and writes it back to the talk-list row.
					if (discussProgress.getMsgType() != null
							&& discussProgress.getMsgType() == DiscussProgress.DiscussMsgType.BUSINESS_CARD
									.value()) {
						try {
							msgContent = "";
							BusinessCardData cardData = JSON.parseObject(
									discussProgress.getUniversal(),
									BusinessCardData.class);
							if (cardData != null
									&& StrUtil.notEmptyOrNull(cardData
											.getmName())) {
								msgContent += cardData.getmName();
							}

							// The card counts as received when the sender id differs, ignoring
							// case, from the logged-in user's id; otherwise it reads as the user's
							// own recommendation.
							boolean bFriend = false;
							if (baseData != null
									&& StrUtil.notEmptyOrNull(discussProgress
											.getMid())) {
								if (!discussProgress
										.getMid()
										.equalsIgnoreCase(
												SytevioApplication.getInstance()
														.getLoginUser().getMid())) {
									bFriend = true;
								}
							}
							if (!bFriend) {
								msgContent = "你推荐了" + msgContent;
							} else {
								msgContent = (selData != null ? selData.getmName() : "") + "向你推荐了"
										+ msgContent;
							}

							// Saving the text into the talk-list row keeps the conversation list
							// in step with the notification.
							if (StrUtil.notEmptyOrNull(msgContent)) {
								talkList.setContent(msgContent);
								dbUtil.save(talkList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Unread count for a discussion comes from the message-list counter under the
					// DISCUSS business type.
					unRead = TalkListUtil.getInstance().msgListUnReadCount(
							ModuleMsgBusinessType.DISCUSS.value(), business_id);
				} else {
					// Without a talk-list row the update is treated as a newly started meeting:
					// the title becomes the sender's name plus "发起了会议".
					SelData selData = ContactUtil.getCMByMid(
							discussProgress.getMid(),
							discussProgress.getgCoId());
					if (selData != null
							&& StrUtil.notEmptyOrNull(selData.getmName())) {
						msgTitle = selData.getmName() + "发起了会议";
					}
					if (discussProgress != null
							&& StrUtil.notEmptyOrNull(discussProgress
									.getContent())) {
						msgContent = discussProgress.getContent();
					}
				}

			}

			// A DiscussData record only sets title, body and count when its talk-list row exists;
			// its unread count uses the DISCLOSURE_PUSH business type.
			if (discuss != null) {
				business_id = discuss.getdId();
				TalkListData talkList = dbUtil.findByWhere(TalkListData.class,
						"business_id=" + sqlQuote(business_id));
				if (talkList != null) {
					if (StrUtil.notEmptyOrNull(talkList.getTitle())) {
						msgTitle = talkList.getTitle();
					}
					msgLogo = talkList.getAvatar();

					if (discuss != null
							&& StrUtil.notEmptyOrNull(discuss.getContent())) {
						msgContent = discuss.getContent();
					}
					unRead = TalkListUtil
							.getInstance()
							.msgListUnReadCount(
									ModuleMsgBusinessType.DISCLOSURE_PUSH
											.value(), business_id);
				}
			}
		}

		// 去掉拼接空名字时产生的 null 前缀
		if (StrUtil.notEmptyOrNull(msgContent)) {
			if (msgContent.startsWith("null")) {
				msgContent = msgContent.substring(4);
			}
		}

		
		// An existing NotifyData row gets the count prefix when more than one message is unread,
		// e.g. unRead 3 turns "hi" into "[3条]hi"; a first notification stores a new row with the
		// logo and title and gets no prefix.
		if(dbUtil!=null){
			notifyData = dbUtil.findById(business_id, NotifyData.class);
			if (notifyData != null) {

				if (unRead > 1) {
					msgContent = "[" + unRead + "条]" + msgContent;
				}
				dbUtil.update(notifyData);
			} else {
				notifyData = new NotifyData(business_id, msgLogo, msgTitle);
				dbUtil.save(notifyData);
			}			
		}
		
		if (bTalk) {
			// Chat icons come from the bitmap disk cache, keyed by the logo URL with "&th=4"
			// appended; discussion icons come from DiscussShowHandle.
			bitmap = SytevioApplication.getInstance().getBitmapUtil().getBitmapFromDiskCache(msgLogo + "&th=4");
		} else {
			bitmap = DiscussShowHandle.getIcon(business_id);
		}

		// Falls back to the app notification icon, and any bitmap is then given rounded corners of
		// radius 16.
		if (bitmap == null) {
			bitmap = drawableToBitmap(context.getResources().getDrawable(
					ModuleNotificationHelper.getNotifiIcon()));
		}

		if (bitmap != null) {
			bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, 16);
		}
		// bRing defaults to true and changes only for an explicit VOICE or SILENCE type. The
		// chosen mode is saved under "<business type>-<business id>", and the two branches differ
		// only in that business-type prefix.
		boolean bRing = true;
		if (warnData != null && warnData.getVoiceType() != null) {
			if (warnData.getVoiceType().intValue() == VoiceTypeEnum.VOICE.value().intValue()) {
				bRing = true;
			} else if (warnData.getVoiceType().intValue() == VoiceTypeEnum.SILENCE.value().intValue()) {
				bRing = false;
			} 
			
			String tmp_id = "";
			if(bTalk){
				tmp_id= ModuleMsgBusinessType.TALK.value() + "-";
			}else{
				tmp_id= ModuleMsgBusinessType.DISCUSS.value() + "-";
			}
			
			if (bTalk) {
				SilenceData silenceData = new SilenceData(tmp_id + business_id,bRing?VoiceTypeEnum.VOICE.value():VoiceTypeEnum.SILENCE.value());
				dbUtil.save(silenceData);	
			}else{
				SilenceData silenceData = new SilenceData(tmp_id + business_id,bRing?VoiceTypeEnum.VOICE.value():VoiceTypeEnum.SILENCE.value());
				dbUtil.save(silenceData);
			}
		}

		// Posting stops when there is no warning, no voice type, or a voice type of 2; the
		// NotifyData and SilenceData writes above have already happened.
		if (warnData == null
				|| warnData.getVoiceType() == null
				|| warnData.getVoiceType() == 2) {
			return;
		}

		// Fallback title is the app name string followed by "提醒".
		if (StrUtil.isEmptyOrNull(msgTitle)) {
			msgTitle = SytevioApplication.getInstance().getString(
					R.string.sytevio_str)
					+ "提醒";
		}

		// Body fallbacks in order: the warning's own text, then a fixed unread-message sentence.
		if (StrUtil.isEmptyOrNull(msgContent)) {
			if (warnData != null && StrUtil.notEmptyOrNull(warnData.getWarn())) {
				msgContent = warnData.getWarn();
			}
		}
		if (StrUtil.isEmptyOrNull(msgContent)) {
			msgContent = "您有一条未读消息";
		}

		PendingIntentEnum pie = (bTalk ? PendingIntentEnum.TALK : PendingIntentEnum.DISCUSS);

		// The company id for the discussion tap target comes from the source record.
		moduleNotify(context, baseData.getgCoId(), business_id, pie, msgTitle, msgContent, notifyData, bRing, notificationId, false, null);
	}
	
	/**
	 * Builds the view and tap intent, updates the badge unless showAlways is true, then delegates
	 * posting, sound and id handling to NotificationHelper.customerNotify.
	 */
	public static void moduleNotify(Context context, String msgCoId, String business_id, PendingIntentEnum pendingIntentEnum, String msgTitle, String msgContent, NotifyData notifyData, boolean bRing, int nId, boolean showAlways, String ringPath){
		RemoteViews remoteViews = getNotificationView(context, msgTitle, msgContent, pendingIntentEnum);
		Intent intent = getNotificationIntent(context, msgCoId, business_id, pendingIntentEnum);
		//角标
		if(!showAlways){
			setBadgeCount(context);
		}
		
		NotificationHelper.customerNotify(context, intent, remoteViews, notifyData, bRing, nId, ringPath);
		
	}
	

	/**
	 * 将Drawable转化为Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// 取drawable的长宽
		int w = drawable.getIntrinsicWidth();
		// A drawable with no intrinsic size reports -1 here, and createBitmap rejects non-positive
		// sizes, so the drawable must have a real size. An opaque drawable gets RGB_565, which has
		// no alpha channel and uses half the bytes per pixel of ARGB_8888.
		int h = drawable.getIntrinsicHeight();
		// 取drawable的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		// 建立对应bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		// 建立对应bitmap的画布
		Canvas canvas = new Canvas(bitmap);
		// Drawables start with empty bounds, so without this draw would paint nothing.
		drawable.setBounds(0, 0, w, h);
		// 把drawable内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 显示通知
	 * 
	 * @param ctx
	 * @param bRing
	 * @param nm
	 * @param title
	 * @param text
	 */
	@SuppressLint("NewApi")
	public static void showMessageNotification(Context ctx, boolean bRing, NotificationManager nm, String title,
											   String text) {
		// The text argument is used as the notification title; tapping reopens BottomMenuActivity
		// without stacking a second copy.
		Intent select = new Intent();
		select.setClass(ctx, BottomMenuActivity.class);
		select.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// A fixed id means each new message alert replaces the previous one instead of adding
		// another.
		notificationId = 99999;
		PendingIntent contentIntent = null;
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras each time.
		contentIntent = PendingIntent.getActivity(ctx, 0, select, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(ctx).setContentTitle(text)
				.setSmallIcon(ModuleNotificationHelper.getNotifiIcon()).setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis()).build();

		// 判断是否开启了消息通知
		boolean bool = WPf.getInstance().get("msg_set", Boolean.class, true);
		// The "msg_set" switch defaults to on when never set; when off, nothing is posted.
		if (bool) {
			showMessageNotificationLocal(ctx, bRing, nm, notification, notificationId);
		}
	}

	/**
	 * 消息通知
	 * 
	 * @param ctx
	 * @param bRing
	 * @param nm
	 * @param notification
	 * @param notificationId
	 */
	private static void showMessageNotificationLocal(Context ctx, boolean bRing, NotificationManager nm,
			Notification notification, int notificationId) {

		// Green LED blinking 300 ms on and 1000 ms off; the notification clears itself when
		// tapped.
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		boolean ring;
		boolean vibrate;

		ring = WPf.getInstance().get("msg_sound", Boolean.class, true);
		vibrate = WPf.getInstance().get("msg_vibrate", Boolean.class, true);

		// Both user switches are overridden by bRing: a silent conversation gets neither sound nor
		// vibration.
		if (ring && bRing) {
			ring = true;
		} else {
			ring = false;
		}

		if (vibrate && bRing) {
			vibrate = true;
		} else {
			vibrate = false;
		}

		RingData ringData = null;
		String strRing = WPf.getInstance().get("ring_info", String.class);
		if (StrUtil.notEmptyOrNull(strRing)) {
			ringData = RingData.fromString(RingData.class, strRing);
		}

		// Without a stored custom ring, system defaults supply sound and vibration; with one, its
		// URI is the sound and only vibration comes from defaults.
		if (ringData == null || StrUtil.isEmptyOrNull(ringData.getUri())) {
			if (ring && vibrate) {
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			} else if (ring) {
				notification.defaults = Notification.DEFAULT_SOUND;
			} else if (vibrate) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
			}
		} else {
			if (ring && vibrate) {
				notification.sound = Uri.parse(ringData.getUri());
				notification.defaults = Notification.DEFAULT_VIBRATE;
			} else if (ring) {
				notification.sound = Uri.parse(ringData.getUri());
			} else if (vibrate) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
			}
		}
		
		// The window is measured from the previous notification, not a fixed minute. With alerts
		// at 0s (long gap, count reset to 0), 10s (1), 20s (2), 30s (3) and 40s (4), the first
		// four ring and the fifth shows lights only. Any gap over 60 s resets the count.
		Long now_time = TimeUtils.getTimeLong();
		Long last_notification_time = WPf.getInstance().get("last_notification_time", Long.class);
		Integer notifiCounts = WPf.getInstance().get("notification_counts", Integer.class);
		// The new time is stored before comparing, but the comparison uses the old value already
		// read.
		WPf.getInstance().put("last_notification_time", now_time);
		
		if(now_time - last_notification_time <= 1000*60){
			notifiCounts += 1;
			WPf.getInstance().put("notification_counts", notifiCounts);
			// 设置为每分钟不超过3次提醒
			if (notifiCounts <= 3) {
				nm.notify(notificationId, notification);
			}else{//大于3次特殊处理
				// Replacing defaults with DEFAULT_LIGHTS drops default sound and vibration, and
				// clearing sound removes a custom ring.
				notification.defaults =  Notification.DEFAULT_LIGHTS;
				notification.sound = null;
				nm.notify(notificationId, notification);
			}
		}else{
			WPf.getInstance().put("notification_counts", 0);
			nm.notify(notificationId, notification);
		}
	}
	
	/**
	 * 显示提醒通知
	 * 
	 * @param ctx
	 * @param nm
	 * @param title
	 * @param text
	 * @param index
	 */
	@SuppressLint("NewApi")
	public static void alarmNotification(Context ctx, NotificationManager nm, String title, String text,
			int index, RemindData remindData)
	{
		Intent selectTaskListIntent = new Intent();
		selectTaskListIntent.setClass(ctx, BottomMenuActivity.class);
		if(remindData != null){
			// openSelf records whether BottomMenuActivity was already in front when the reminder
			// fired; the extras carry the reminder to that activity.
			if(CommonXUtil.isAppOnForeground(ctx, BottomMenuActivity.class.getName())){
				BottomMenuActivity.openSelf = true;
			} else {
				BottomMenuActivity.openSelf = false;
			}

			selectTaskListIntent.putExtra("taskRemid", true);
			selectTaskListIntent.putExtra("taskRemindData", remindData);
		}

		selectTaskListIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Using index as the request code gives each reminder its own PendingIntent, so
		// FLAG_UPDATE_CURRENT cannot overwrite another reminder's extras.
		PendingIntent contentIntent = (PendingIntent.getActivity(ctx, index,
				selectTaskListIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Notification notification = new Notification.Builder(ctx).setContentTitle(text)
				.setSmallIcon(ModuleNotificationHelper.getNotifiIcon()).setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis()).build();

		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		RingData ringData = null;
		String strRing = WPf.getInstance().get("ring_info", String.class);
		if (StrUtil.notEmptyOrNull(strRing)) {
			ringData = RingData.fromString(RingData.class, strRing);
		}
		// Reminders skip the user's sound and vibrate switches and the throttle: they always
		// vibrate and play either the custom ring or the default sound.
		if (ringData == null || StrUtil.isEmptyOrNull(ringData.getUri())) {			
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else {
			notification.sound = Uri.parse(ringData.getUri());
			notification.defaults = Notification.DEFAULT_VIBRATE;
		}

		// Posting under index keeps reminders in separate slots instead of replacing one another.
		nm.notify(index, notification);

	}
	
	/**
	 * Each enum value maps to one activity; the result is null only when no value is given. TALK
	 * adds FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity from a non-activity
	 * context.
	 */
	public static Intent getNotificationIntent(Context context, String msgCoId, String business_id, PendingIntentEnum pendingIntentEnum){
		
		Intent intent = null;
		if(pendingIntentEnum == PendingIntentEnum.TALK){
			intent = new Intent(context, TalkActivity.class);
			intent.putExtra("friend_id", business_id);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}else if (pendingIntentEnum == PendingIntentEnum.DISCUSS) {
			// The discussion screen receives a minimal DiscussData holding only the discussion id
			// and company id.
			intent = new Intent(context, DiscussProgressActivity.class);
			DiscussData discussData = new DiscussData();
			discussData.setdId(business_id);
			discussData.setgCoId(msgCoId);
			intent.putExtra("basedata", discussData);
		} else if(pendingIntentEnum == PendingIntentEnum.MAIN){
			intent = new Intent(context, BottomMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if(pendingIntentEnum == PendingIntentEnum.PUNCH){
			intent = new Intent(context, PunchActivity.class);
			intent.putExtra("from", "notice");
			// Punch-in uses the app-wide company id, not msgCoId.
			intent.putExtra("param_coid", SytevioApplication.getgMCoId());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		
		return intent;
	}
	
	public static RemoteViews getNotificationView(Context context, String msgTitle, String msgContent, PendingIntentEnum pendingIntentEnum){
		
		RemoteViews remoteViews = null;
		// A dark notification bar gets the white layout and a light one the dark layout, so the
		// text contrasts with the background.
		if(pendingIntentEnum == PendingIntentEnum.DISCUSS){
			if (NotificationHelper.isDarkNotificationBar(context)) {
				remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_discuss_white);
			} else {
				remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_discuss_dark);
			}
		}else{			
			if (NotificationHelper.isDarkNotificationBar(context)) {
				remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_white);
			} else {
				remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notification_dark);
			}
		}
		// All four views are filled by the same ids, so each layout must define notification_icon,
		// notification_text, notification_subtext and notification_time.
		remoteViews.setImageViewBitmap(R.id.notification_icon, NotificationHelper.getRemoteBitmap(context));
		remoteViews.setTextViewText(R.id.notification_text, msgTitle);
		remoteViews.setTextViewText(R.id.notification_subtext, msgContent);
		remoteViews.setTextViewText(R.id.notification_time, TimeUtils.getDateHM(System.currentTimeMillis()));	
		
		return remoteViews;
	}
	
	/**
	 * 设置角标
	 * @param context
	 */
	public static void setBadgeCount(Context context){
		
		// The badge is the first bottom-menu count plus one for the notification being posted,
		// e.g. 4 pending becomes a badge of 5.
		int[] bottomCount = ModulePushUtil.bottomCount();
		int count = bottomCount[0]+1;//消息的个数
		
		BadgeUtil.setBadgeCount(context, count);
		
	}

}
