/*
 * Fetches messages the server has not yet delivered and sends each one as a broadcast to
 * MsgReceiver in the app's own package. getMsgUnArrived makes the request. Its callback passes the
 * raw result to msgProgress, which turns each entry into a pipe-separated payload with a JSON
 * warning block and posts a pushMsg call for it. reportMsgArrived and pushLocalMsg are separate
 * entry points for confirming delivery and for sending a local notification broadcast.
 */
package cn.dorbetec.remotemsgmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.dorbetec.remotemsgmodule.data.MsgRequestType;
import cn.dorbetec.remotemsgmodule.data.PushDataEx;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.UtilApplication;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.PushData;

import java.util.List;

public class ReceiveMsgUtil {

	/**
	 * 获取未接收的消息
	 */
	public static void getMsgUnArrived(String btype) {
		ServiceParams serviceParams = new ServiceParams(MsgRequestType.GET_MSG_UNARRIVED_NEW.order(), 100);
		if (btype != null) {
			serviceParams.put("btype", btype);
		}
		// The requester is tagged with the request order as a string.
		UserService.getDataFromServer(false, serviceParams, new ServiceRequester("" + MsgRequestType.GET_MSG_UNARRIVED_NEW.order()) {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					// A ret of "0" is skipped; only other ret values are parsed.
					if (!resultEx.getRet().equals("0")) {
						try {
							msgProgress(resultEx.toString());
						} catch (Exception e) {
							// A parse failure, for example a non-numeric warn_type or voiceType in
							// Integer.parseInt, stops the loop at that entry; entries already
							// posted are still delivered.
							CheckedExceptionHandler.handleException(e);
						}
					}
				}
			}
		});
	}

	/**
	 * 对于服务器的消息进行推送
	 * 
	 * @param retData
	 */
	private static void msgProgress(String retData) {
		String list = JSON.parseObject(retData).getString("list");// json data

		StringBuilder arrivedIds = new StringBuilder();

		List<PushDataEx> ex = PushDataEx.fromList(PushDataEx.class, list);// list
		for (int i = 0; i < ex.size(); i++) {
			PushDataEx data = ex.get(i);
			MsgWarnData warnData = new MsgWarnData();
			warnData.setWarn(data.getWarn_content());
			warnData.setPjId(data.getPjId());
			// When isBgy is set, every message is marked IMPORTANT whatever its own warn_type.
			if (SytevioApplication.isBgy) {
				warnData.setWarnType(MsgWarnData.WarnTypeEnum.IMPORTANT.value());
			} else {
				warnData.setWarnType(Integer.parseInt(data.getWarn_type()));
			}
			warnData.setVoiceType(Integer.parseInt(data.getVoiceType()));
			warnData.setCoId(data.getCoId());
			warnData.setGmtCreate(data.getGmtCreate());

			String warn = JSON.toJSONString(warnData);

			final int curPosition = i;
			final int size = ex.size();
			final StringBuffer pushMsg = new StringBuffer();
			// Payload layout is btype|mid|send_no||content||warningJSON; for btype 5, mid m and
			// send_no 9 it begins "5|m|9||".
			pushMsg.append(data.getBtype()).append("|").append(data.getMid()).append("|").append(data.getSend_no()).append("||").append(data.getContent())
					.append("||").append(warn);
			if (curPosition == size - 1) {
				arrivedIds.append(data.getSend_no());
			} else {
				arrivedIds.append(data.getSend_no()).append(",");
			}

			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. Posting delivers each message after the current callback returns.
			// Every message except the last is sent with bLocal true, and the last with false.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (curPosition != size - 1)
						pushMsg(pushMsg.toString(), true);// 推送
					else
						pushMsg(pushMsg.toString(), false);// 推送
				}
			});
		}
	}

	/**
	 * 推送消息，flag 标识是否为本地消息
	 * 
	 * @param msg
	 */
	public static void pushMsg(String msg, boolean flag) {
		Intent newIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("action", 10001);
		// The payload is the message's bytes in the platform default charset.
		bundle.putByteArray("payload", msg.getBytes());
		bundle.putBoolean("bLocal", flag);
        bundle.putBoolean("bReport", true);
		newIntent.setAction("com.sytevio.wq.action.ACTION_GET_MSG_DATA");
		newIntent.putExtras(bundle);
		// An explicit class name limits delivery to the MsgReceiver in this app's package.
		newIntent.setClassName(SytevioApplication.getInstance().getApplicationContext().getPackageName(), "cn.dorbetec.commonmodule.msg.MsgReceiver");
		UtilApplication.ctx.sendBroadcast(newIntent);
	}

	/**
	 * 发送给服务端已经收到的消息
	 */
	public static void reportMsgArrived(String sendNos) {
		ServiceParams params = new ServiceParams(MsgRequestType.REPORT_MSG_ARRIVED.order());
		params.put("sendNos", sendNos);
		// The server reply is ignored.
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
			}
		});
	}

	/**
	 * 发送客户端通知
	 */
	public static void pushLocalMsg(Context ctx, int msgType) {
		// Only msgType is set on the PushData before it is broadcast under the "pushdata" extra.
		PushData pushData = new PushData();
		Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		pushData.setMsgType(msgType);
		newIntent.putExtra("pushdata", pushData);
		ctx.sendBroadcast(newIntent);
	}
}
