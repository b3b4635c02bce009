package com.sytevio.wq.service;

import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;

import java.io.IOException;

/**
 * 发送队列的业务处理，各模块实现后登记到 SendQueueHandler；不是本模块的请求返回 null
 */
public interface SendQueueProtocal {

    PushData queueSendSuccess(ServiceParams serviceParams, WaitSendData sendData, ResultEx resultEx);

    PushData queueSendError(ServiceParams serviceParams, WaitSendData sendData);

    ServiceParams queueGetParam(WaitSendData sendData);

    Boolean isUsedWeboFileParam(ServiceParams sParams);

    ServiceParams queueGetFileParam(ServiceParams sParams, WaitUpFileData upFileData) throws IOException;

    void queueUpOneFileSuccess(ServiceParams sParams, AttachmentData fileData, String uploadFileId);

    ServiceParams queueUploadAllFileSuccess(int sendId, ServiceParams sParams);

}
