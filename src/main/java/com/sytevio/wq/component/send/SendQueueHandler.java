/*
 * Fans each send-queue protocol call out to every implementation added through register, kept in
 * one static list in registration order. Query-style calls return the first non-null answer, while
 * notification calls reach all implementations. When a protocol reports success or error, this
 * class does the shared bookkeeping. It removes the job id from the application's in-flight set,
 * updates or deletes the job's database rows and broadcasts the returned PushData to the
 * notification service.
 */
package com.sytevio.wq.component.send;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.service.SendQueueProtocal;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class SendQueueHandler implements SendQueueProtocal {
	
	/**
	 * Holder class: the single instance is built on the first getInstance call, through class
	 * initialization.
	 */
	private static class SendQueueHandlerHolder{
		private static final SendQueueHandler INSTANCE = new SendQueueHandler();
	}
	
	private static List<SendQueueProtocal> sendQueues = new LinkedList<SendQueueProtocal>();
	
	private SendQueueHandler() {}

	public static SendQueueHandler getInstance() {
		return SendQueueHandlerHolder.INSTANCE;
	}
	
    /**
     * Duplicates are not filtered, so registering the same protocol twice makes it run twice per
     * call.
     */
    public static void register(@NonNull SendQueueProtocal businessImp){
    	if(sendQueues == null)
    		sendQueues = new LinkedList<SendQueueProtocal>();
        L.e("注册发送队列协议"+businessImp.toString());
        sendQueues.add(businessImp);
    }
    
    private List<SendQueueProtocal> getSendProtocals() {
    	return sendQueues;
    }

    @Override
    public PushData queueSendSuccess(ServiceParams serviceParams, WaitSendData sendData, ResultEx resultEx) {
    	
    	if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			PushData pushData = sendQueue.queueSendSuccess(serviceParams, sendData, resultEx);
    			if(pushData != null) {
    				sendStateBroadcast(pushData);
    				doDel(sendData);
    			}
    		}
    	}      
            return null;
    }

    @Override
    public PushData queueSendError(ServiceParams serviceParams, WaitSendData sendData) {
    	if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			PushData pushData = sendQueue.queueSendError(serviceParams, sendData);
    			if(pushData != null) {
    				SytevioApplication.getInstance().getgSendingIds().remove(Integer.valueOf(sendData.getgId()));
    				SytevioApplication.getInstance().getDbUtil().updateWhere(WaitSendData.class,
    						"sendStatus = " + DataStatusEnum.SEND_ERROR.value(),
    						"gId= " + sendData.getgId());
    				sendStateBroadcast(pushData);
    			}
    		}
    	}
            return null;

    }

    @Override
    public ServiceParams queueGetParam(WaitSendData sendData) {
    	if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			ServiceParams sParams = sendQueue.queueGetParam(sendData);
    			if(sParams != null) {
    				return sParams;
    			}
    		}
    	}      
    	return null;
    }

    @Override
    public Boolean isUsedWeboFileParam(ServiceParams sParams) {
    	if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			Boolean isTrue = sendQueue.isUsedWeboFileParam(sParams);
    			if(isTrue != null) {
    				return isTrue;
    			}
    		}
    	}      
            return null;
    }

    @Override
    public ServiceParams queueGetFileParam(ServiceParams sParams, WaitUpFileData upFileData) throws IOException {
    	if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			ServiceParams params = sendQueue.queueGetFileParam(sParams, upFileData);
    			if(params != null) {
    				return params;
    			}
    		}
    	}      
            return null;
    }

    @Override
    public void queueUpOneFileSuccess(ServiceParams sParams, AttachmentData fileData, String uploadFileId) {
        if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			sendQueue.queueUpOneFileSuccess(sParams, fileData, uploadFileId);
    		}
    	}
    }

    @Override
    public ServiceParams queueUploadAllFileSuccess(int sendId, ServiceParams sParams) {
    	
    	if(StrUtil.listNotNull(getSendProtocals())) {
    		for(SendQueueProtocal sendQueue : getSendProtocals()) {
    			ServiceParams sParamsCallback = sendQueue.queueUploadAllFileSuccess(sendId, sParams);
    			if(sParamsCallback != null) {
    				if (sParams.getSendFileOnly() == ServiceParams.SendFileOnlyEnum.YES.value()) {
    					L.e("只发送文件，通过eventbus继续其他逻辑");
    					return null;
    				}
    				return sParamsCallback;
    			}
    		}
    		if (sParams.getSendFileOnly() == ServiceParams.SendFileOnlyEnum.YES.value()) {
    			L.e("只发送文件，通过eventbus继续其他逻辑");
    			return null;
			}
			
			if(sParams.getItype()!=null&&sParams.getItype().intValue()==9999) {
				return null;
			}
			
			// 获取文件结果
			String fileIds = AttachAssistUtil.getFileUrl(sendId);
			sParams.put("fileUrls", fileIds);
			return sParams;
    	} else {
    		return null;
    	}
        
    }
    
    /**
     * setPackage limits delivery to this app's own receivers; PushData without a message type is
     * not broadcast at all.
     */
    private void sendStateBroadcast(PushData pushData) {
    	Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		newIntent.setPackage(SytevioApplication.ctx.getPackageName());
		newIntent.putExtra("pushdata", pushData);
		if (pushData.getMsgType() != null)
			SytevioApplication.ctx.sendBroadcast(newIntent);
    }
    
    /**
     * Removes the job from the in-flight set, then deletes its WaitSendData row and every
     * WaitUpFileData row whose sendId equals the job's gId.
     */
    private void doDel(WaitSendData sendData) {
    	SytevioApplication.getInstance().getgSendingIds().remove(Integer.valueOf(sendData.getgId()));
    	SytevioApplication.getInstance().getDbUtil().deleteById(WaitSendData.class, sendData.getgId());
    	SytevioApplication.getInstance().getDbUtil().deleteByWhere(WaitUpFileData.class, "sendId = " + sendData.getgId());
    }

}
