/*
 * Background Android service that takes attachment download and send jobs from start intents and
 * hands them to two helper objects. Each onStartCommand runs its intent on a fresh handler thread.
 * That thread reads the "key_attach_op" extra and, by the extra's type, picks the download helper,
 * the send-queue helper or the router. On creation the service registers for EventBus events,
 * which it forwards to the download helper, and marks rows left in sending status as send errors.
 * Both helpers are created lazily, with the static instance as their context.
 */
package com.sytevio.wq.component.send;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.sytevio.utils.L;
import com.sytevio.utils.RefreshObjEvent;
import com.sytevio.utils.http.okserver.download.DownloadManager;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.service.SendQueueProtocal;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttachService extends Service{

	/**
	 * Read by the list download loop before each item; once it is true, the remaining attachments
	 * of that list are skipped.
	 */
	public static boolean bStop = false;

	/**
	 * Set in onCreate and returned by getInstance, so getInstance gives null until the service has
	 * been created.
	 */
	private static AttachService attachService;

	private DownloadFileService downloadFileImp;
	
	private SendQueueService sendQueueImp;

	@Override
	public void onCreate() {
		super.onCreate();
		attachService = this;
		if (L.D) {
			L.e("发送服务启动");
		}
		EventBus.getDefault().register(this);
		DownloadManager.getInstance();
		resetSendingStatus();
	}

	/**
	 * Runs at start so that jobs left in sending status by an earlier process become SEND_ERROR
	 * instead of staying marked as in progress. In updateWhere the second argument is the new
	 * value and the third is the filter, as in SendQueueHandler's gId update. Nothing is reset
	 * when no user is logged in.
	 */
	private void resetSendingStatus() {
		if (SytevioApplication.getInstance().getLoginUser() != null) {
			SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			dbUtil.updateWhere(WaitSendData.class,
					"sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
							+ DataStatusEnum.SENDIND.value());
			dbUtil.updateWhere(WaitUpFileData.class,
					"sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
							+ DataStatusEnum.SENDIND.value());
			dbUtil.updateWhere(UpAttachData.class,
					"sendStatus = " + DataStatusEnum.SEND_ERROR.value(), "sendStatus = "
							+ DataStatusEnum.SENDIND.value());
			RouterUtil.router().resetSendingStatus();
		}

	}

	/**
	 * Adds the protocol to SendQueueHandler's shared static list, which all of its fan-out calls
	 * walk in registration order.
	 */
	public static void registerSendHandler(SendQueueProtocal sendQueueProtocal) {
		SendQueueHandler.register(sendQueueProtocal);
	}

	public static AttachService getInstance() {
		return attachService;
	}

	class MyHandler extends Handler {

		MyHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Handles exactly one intent and then quits its looper, ending the thread made for it in
		 * onStartCommand. A null intent, or one without extras, does nothing but quit.
		 */
		@Override
		public void handleMessage(Message msg) {
			Intent intent = (Intent) msg.obj;
			if (intent != null && intent.getExtras() != null) {
				Serializable data = intent.getExtras().getSerializable("key_attach_op");
				if (data != null) {
					if (data instanceof AttachmentData) {// 下载任务
						AttachmentData ad = (AttachmentData) data;
						if (L.D) {
							L.i("[下载任务] " + ad.getUrl());
						}
						getDownloadFileImp().downloadAttach(ad,true);
					} else {// 发送任务
						if (data instanceof WaitSendData) {// 发送任务							
								WaitSendData wsd = (WaitSendData) data;
								if (L.D) {
									L.i("[发送任务] " + ((WaitSendData) data).getItype());
								}
								getSendQueueImp().doSend(wsd);						
						} else if(!RouterUtil.router().attachServiceCanPunch(data)){
							List<AttachmentData> listAd = (List<AttachmentData>) data;
							for (AttachmentData ad : listAd) {
								if (L.D) {
									L.i("[下载任务] " + ad.getUrl());
								}
								if (!bStop)
									getDownloadFileImp().downloadModeFileAttach(ad,true);
								else
									break;
							}
						}else{
							RouterUtil.router().attachServicePunchDo(intent);
						}
					}
					if (L.D) {
						L.e("start send Service;");
					}
				}

			}
			// Without this quit the HandlerThread would keep running idle after its single
			// message.
			getLooper().quit();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new thread per start command, so jobs from separate intents run side by side and a
		// long download does not hold up the next intent.
		HandlerThread handlerThread = new HandlerThread("handler_thread");
		handlerThread.start();
		MyHandler handler = new MyHandler(handlerThread.getLooper());
		Message msg = handler.obtainMessage();
		msg.obj = intent;
		msg.sendToTarget();
		// START_STICKY asks Android to recreate the service after it is killed; the restart may
		// deliver a null intent, which handleMessage tolerates.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		L.e("attachService Destory");
		// Balances the register call in onCreate, so a destroyed instance no longer receives
		// events.
		EventBus.getDefault().unregister(this);
		stopForeground(true);
		RouterUtil.router().punchNotificationRestart(this);
		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Empty hook run after removeSendingIds; a subclass can override it.
	 */
	protected void opSuccess() {
	}

	/**
	 * Drops the job's gId from the application-wide set of ids in flight.
	 */
	public void removeSendingIds(WaitSendData sendData) {
		SytevioApplication.getInstance().getgSendingIds().remove(Integer.valueOf(sendData.getgId()));
		opSuccess();
	}

	/**
	 * BACKGROUND mode delivers events off the main thread. Events the download helper accepts
	 * (type -12) go to it, type -13 is reposted as a RefreshEvent with type 4, and all other
	 * events are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessageEvent(RefreshObjEvent refreshEvent) {
		int type = refreshEvent.type;
		if(getDownloadFileImp().canHandleEventBus(refreshEvent)) {
			getDownloadFileImp().handleEventBus(refreshEvent);
		} else if (type == -13) {
			EventBus.getDefault().post(new RefreshEvent(4));
		}
	}
	
	/**
	 * Created on first use with the static instance as its context, so this must not run before
	 * onCreate has set that instance.
	 */
	public DownloadFileService getDownloadFileImp() {
		if(downloadFileImp == null) 
			downloadFileImp = new DownloadFileService(attachService);
		return downloadFileImp;
	}
	
	public SendQueueService getSendQueueImp() {
		if(sendQueueImp == null)
			sendQueueImp = new SendQueueService(attachService);
		return sendQueueImp;
	}
	
}
