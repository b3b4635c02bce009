/*
 * Reports one message's delivery status to the server and, only when the request succeeds, copies
 * that status into the local database. pushSendStatus builds a COMPLAINT_READ request and sends it
 * with a callback. The callback updates the ComplaintMsgData row whose globalMsgId equals the send
 * number. A READ status also deletes a matching queued WaitSendData row and stores the fixed value
 * 5. Any other status is stored as received.
 */
package com.sytevio.wq.modules.work.safety.assist;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;

public class PushComplain {
    public static void pushSendStatus(final MsgStatus msgStatus) {
        // The request type's order value identifies which server call this is, and the same value
        // is reused below as the itype filter.
        ServiceParams serviceParams = new ServiceParams(Integer.valueOf(RequestType.COMPLAINT_READ.order()));
        serviceParams.put("safetyComplaintMsgToMid", msgStatus.getReceiver_mid());
        // Send number and status are joined by a pipe; for example send number 42 with status 3
        // gives "42|3".
        serviceParams.put("content", msgStatus.getSend_no() + "|" + msgStatus.getSend_status());

        // The database helper is fetched once here so the callback can reuse it.
        final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        UserService.getDataFromServer(serviceParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On a failed result the local tables stay unchanged, and onError does nothing
                // either.
                if (!result.isSuccess()) return;

                // Escape single quotes before the value is placed inside SQL string literals
                String sendNo = String.valueOf(msgStatus.getSend_no()).replace("'", "''");

                if (msgStatus.getSend_status() == MsgSendStatusEnum.READ.value()) {

                    // Looks for a queued request of the same type whose content is exactly the
                    // escaped send number.
                    WaitSendData tmp = dbUtil.findByWhere(WaitSendData.class, "itype = " + RequestType.COMPLAINT_READ.order() + " AND content =" + " '" + sendNo + "'");

                    // When nothing is queued, the lookup returns null and the delete is skipped.
                    if (tmp != null) {
                        SytevioApplication.getInstance().getDbUtil().deleteById(WaitSendData.class, tmp.getgId());
                    }
                    // For READ, the row gets the literal 5 rather than the received status value.
                    SytevioApplication.getInstance().getDbUtil()
                            .updateBySql(
                                    ComplaintMsgData.class, "send_status = 5 WHERE globalMsgId= '" +
                                            sendNo + "'");
                } else {
                    // The status is numeric, so it goes into the SQL unquoted; only the send
                    // number is quoted.
                    dbUtil.updateBySql(
                            ComplaintMsgData.class, "send_status = " + msgStatus.getSend_status() + " WHERE globalMsgId= '" +
                                    sendNo + "'");
                }
            }

            @Override
            public void onError(Integer errCode) {
            }
        });

    }

}
