/*
 * Reports a message's send status (for example READ) to the peer through the message-send request
 * and, on a successful reply, records the result locally. The AsyncTask only runs pushSendStatus
 * in the background, and pushSendStatus can also be called directly; the server reply arrives
 * through the ServiceRequester callback, where the tb_talk row's send_status is updated and, for
 * READ, the matching pending-send record is removed.
 */
package com.sytevio.wq.modules.conversation.talk.assist;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.data.send.WaitSendData;

public class SendMsgStatus extends AsyncTask<String, Integer, Integer> {

	MsgStatus msgStatus = null;

	public SendMsgStatus(MsgStatus msgStatus) {
		this.msgStatus = msgStatus;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// The returned value is always 0 and onPostExecute does nothing with it.
		int status = 0;

		pushSendStatus(msgStatus);

		return status;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}



	public static void pushSendStatus(final MsgStatus msgStatus) {

		ServiceParams serviceParams = new ServiceParams(
				RequestType.REQUEST_MSG_SEND_TYPE.order());
		
		serviceParams.put("toMan", msgStatus.getReceiver_mid());
		// Sent as "sendNo|status", e.g. send_no "abc" with status 3 gives "abc|3"; toMan is the
		// receiver's member id.
		serviceParams.put("content", msgStatus.getSend_no()	+ "|" + msgStatus.getSend_status());
		
		final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				// Failed replies and onError leave the database untouched.
				if (result.isSuccess()) {
					// 消息发送成功之后删除自己的待发送缓存
					if (msgStatus.getSend_status() == MsgSendStatusEnum.READ.value()) {
						// Looks up the pending-send row of this request type whose content equals
						// the bare send_no and deletes it by its gId if found.
						WaitSendData tmp = dbUtil.findByWhere(
								WaitSendData.class,
								"itype = "
										+ RequestType.REQUEST_MSG_SEND_TYPE
												.order()
										+ " AND content = "
										+ quoteSql(msgStatus
												.getSend_no()));
						if (tmp != null) {
							SytevioApplication.getInstance()
									.getDbUtil()
									.deleteById(
											WaitSendData.class,
											tmp.getgId());
						}
						// For READ the stored status is written as the fixed value 5 rather than
						// the value carried in msgStatus.
						SytevioApplication
								.getInstance()
								.getDbUtil()
								.updateBySql(
										MsgData.class,
										"send_status = 5 WHERE globalMsgId= "
												+ quoteSql(msgStatus
														.getSend_no()));
					} else {
						// Any other status is copied into send_status as received.
						dbUtil.updateBySql(
								MsgData.class,
								"send_status = "
										+ msgStatus.getSend_status()
										+ " WHERE globalMsgId= "
										+ quoteSql(msgStatus.getSend_no()));
					}
					
					
				} 
			}
			
			@Override
			public void onError(Integer errCode) {
				
			}
		});
	}

	private static String quoteSql(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
