/*
 * Uploads a queued send's attachments one at a time and then sends its business request. doSend
 * marks the record as sending and gets params from SendQueueHandler; if wait_upfile rows exist for
 * the gId, it loads them by ascending id and passes them to upLoadPicture. upLoadPicture always
 * works on the head of that list, and each file takes one of three paths. It is skipped when it
 * already has an attachment id, handed to a router or UpAttachParams when its path is not on disk,
 * or prepared and then uploaded to OSS with an STS token. Each success removes the head and calls
 * updatePicOver, which either loops to the next file or starts the business request. Progress is
 * kept per file id in the static uploadmMap and broadcast with the action
 * com.sytevio.wq.UploadCountService.
 */
package com.sytevio.wq.component.send;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.bitmap.BitmapDecoder;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.ModuleHandler;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.oss.OSSPmProvider;
import com.sytevio.wq.component.oss.OssService;
import com.sytevio.wq.component.utils.FileMiniUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PercentData;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.data.param.GetOssTokenParams;
import com.sytevio.wq.data.param.UpAttachParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.data.sendfile.OssConfig;
import com.sytevio.wq.data.sendfile.OssFileInfo;
import com.sytevio.wq.data.sendfile.StsToken;
import com.sytevio.wq.data.sendfile.UpDataPackage;
import com.sytevio.wq.data.sendfile.UpFileCallBack;
import com.sytevio.wq.service.RequestInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendQueueService {
	
	/**
	 * The context is used to send every progress broadcast and to create the OSS client.
	 */
	private Context ctx;
	
	/**
	 * Package-private, so only code in this package can create the service.
	 */
	SendQueueService(Context context) {
		ctx = context;
	}

	/**
	 * 队列控制发送总入口
	 * 
	 * @param sendData
	 */
	public void doSend(WaitSendData sendData) {
		// Records the gId in the application-wide sending set; nothing in this class removes it
		// again.
		SytevioApplication.getInstance().getgSendingIds().add(sendData.getgId());

		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		// gId is an int, so it is concatenated into the WHERE clause without quoting.
		dbUtil.updateBySql(WaitSendData.class, "sendStatus = " + DataStatusEnum.SENDIND.value() + " WHERE gId= "
				+ sendData.getgId());

		// When the handler returns null, the failure is only logged and the record keeps the
		// sending status set above.
		ServiceParams params = SendQueueHandler.getInstance().queueGetParam(sendData);
		if (params != null) {
			// checkbFile is true when any wait_upfile row exists for this send, whatever that
			// row's status is.
			if (checkbFile(sendData.getgId())) {
				List<WaitUpFileData> upFileDatas = dbUtil.findAllByWhereOrderByAsc(WaitUpFileData.class, "sendId = "
						+ sendData.getgId(), "id");
				// The same params object is passed both as the send params and as the content
				// params.
				upLoadPicture(params, upFileDatas, sendData.getgId(), params, sendData);
			}
			else {
				startSend(params, sendData);
			}
		}
		else {
			L.e("发送队列PARAM为空， senData = " + sendData.toString());
		}
	}

	private void startSend(final ServiceParams serviceParams, final WaitSendData sendData) {
		// The request is asynchronous. Only a successful result reaches queueSendSuccess, and
		// onError marks the send as failed. onFailure and onErrorMsg only log after their super
		// calls.
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					SendQueueHandler.getInstance().queueSendSuccess(serviceParams, sendData, result);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				SendQueueHandler.getInstance().queueSendError(serviceParams, sendData);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				L.e("onFailure" + strMsg);
			}

			@Override
			public void onErrorMsg(Integer errCode, String errorMsg) {
				super.onErrorMsg(errCode, errorMsg);
				L.e("onErrorMsg" + errorMsg);
			}
		});
	}

	/**
	 * Handles only upFileDatas.get(0). Each later file is reached through updatePicOver calling
	 * back into this method, so an empty list ends the chain.
	 */
	private void upLoadPicture(final ServiceParams sendParams, final List<WaitUpFileData> upFileDatas,
			final int sendId, final ServiceParams contentParams, final WaitSendData sendData) {
		if (!StrUtil.listNotNull(upFileDatas)) {
			if (ComponentContstants.debug_upfile)
				L.e("发送完了噢，没有可以再发的");
			return;
		}

		// 当前执行文件
		WaitUpFileData currentFile = upFileDatas.get(0);
		// A null file or empty path fails the send, and in that case the error is reported with
		// sendId rather than a file id.
		if (currentFile != null && !StrUtil.isEmptyOrNull(currentFile.getPath())) {
			
			String filePath = currentFile.getPath();
			// A local file whose measured size is zero or below fails the whole send before any
			// network call.
			if (PathUtil.isPathInDisk(filePath) && FileUtil.getFileOrFilesSize(filePath, 1) <= 0) {
				L.toastShort("出错啦，文件大小为零或没有权限读取该文件");
				upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
				return;
			}
			
			AttachmentData tmpAtt = null;
			// A path that is not on disk is looked up as an existing attachment; one with a
			// non-empty id is reused without uploading.
			if (!PathUtil.isPathInDisk(filePath) ) {
				tmpAtt = LnUtil.getAttachment(filePath, currentFile.getType());

				if (tmpAtt != null && StrUtil.notEmptyOrNull(tmpAtt.getId())) {
					if (ComponentContstants.debug_upfile)
						L.i("是已经上传过的文件，不需要再传一次 " + filePath);
					// The entry is removed from the map and from the list before updatePicOver
					// runs, because updatePicOver takes the new head of the list as the next file.
					getUploadmMap().remove("" + currentFile.getId());
					upFileDatas.remove(0);
					upFileSuccessDo(contentParams, tmpAtt, currentFile.getId().toString());
					updatePicOver(sendParams, upFileDatas, sendId, contentParams, sendData);
					return;
				}
			}

			// For these params, a path that is not on disk is passed on as it is instead of being
			// uploaded.
			if (RouterUtil.router().upLoadPictureWantSpecial(contentParams) || contentParams instanceof UpAttachParams) {
				// 聊天发语音、图片
				if (!PathUtil.isPathInDisk(filePath)) {
					if (ComponentContstants.debug_upfile)
						L.e("特例，聊天发语音、图片");
					getUploadmMap().remove("" + currentFile.getId());
					upFileDatas.remove(0);
					// Deleting the row means checkFileSendStutus no longer counts this file as
					// unfinished.
					SytevioApplication.getInstance().getDbUtil().deleteById(WaitUpFileData.class, currentFile.getId().toString());

					if (RouterUtil.router().upLoadPictureWantSpecial(contentParams)) {
						RouterUtil.router().upLoadPictureSpecialDo(contentParams, filePath);
					}
					else if (contentParams instanceof UpAttachParams && StrUtil.notEmptyOrNull(filePath)) {
						((UpAttachParams)contentParams).setFiUrls(filePath);
					}
					updatePicOver(sendParams, upFileDatas, sendId, contentParams, sendData);
					return;
				}
			}
			
			InputStream inputStream = null;
			File tmp = null;
			ServiceParams tmpParams = null;
			try {
				Integer playTime = null;
				// A null answer is treated the same as false.
				Boolean isUsedWeboParam = SendQueueHandler.getInstance().isUsedWeboFileParam(contentParams);
				if (isUsedWeboParam != null && isUsedWeboParam) {
					tmpParams = new ServiceParams(ComponentRequestType.WEBO_UP_FILE.order());
					if (currentFile.getPlayTime() != null)
						playTime = currentFile.getPlayTime();
				}
				else
					tmpParams = SendQueueHandler.getInstance().queueGetFileParam(contentParams, currentFile);
				if (tmpParams == null) {
					L.e("上传文件为空，这里有问题");
					upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
					return;
				}
				// A playTime in the url params is used only when none came from the record; a
				// value that cannot be parsed leaves it null.
				if (playTime == null && tmpParams.urlParams.containsKey("playTime")) {
					try {
						playTime = Integer.parseInt(tmpParams.urlParams.get("playTime"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				currentFile.setPlayTime(playTime);
				currentFile.setItype(tmpParams.getItype());
				tmp = new File(currentFile.getPath());
				// Pictures may be re-encoded by getImageInputStream; any other type is read from
				// the file unchanged.
				if (currentFile.getType() == AttachType.PICTURE.value()) {
					inputStream = getImageInputStream(currentFile);
				}
				else {
					inputStream = new FileInputStream(tmp);
				}

				// The stream is written out to a file, and the record switches to that path only
				// when a non-empty path comes back.
				final String newPath = FileMiniUtil.inputStreamToFile(inputStream, currentFile.getPath());
				if (StrUtil.notEmptyOrNull(newPath)) {
					currentFile.setPath(newPath);
				}
				
				String mime = "";
				// Types 1 to 4 are mapped literally; any other type leaves mime as the empty
				// string.
				if (currentFile.getType() == null) {
					mime = getMimeByTypeNull(tmpParams);
				}
				else {
					switch (currentFile.getType()) {
					case 1: {
						mime = "image/jpeg";
						break;
					}
					case 2: {
						mime = "audio/amr";
						break;
					}
					case 3: {
						mime = "video/mp4";
						break;
					}
					case 4: {
						mime = "";
						break;
					}
					}
				}
				currentFile.setMime(mime);

				// onSendProgress and sendSingFileSuccess both read this entry, so it must exist
				// before the upload starts.
				getUploadmMap().put("" + currentFile.getId(), currentFile); // 放到上传缓存map中

				// The size is taken after the rewrite above, so for a compressed picture it is the
				// compressed size.
				long filSize = (long) FileUtil.getFileOrFilesSize(currentFile.getPath(), 1);
				currentFile.setFileSize(filSize);
				
				tmpParams.setHasCoId(false);
				tmpParams.setmCoId(contentParams.getmCoId());
				
			} catch (IOException e) {
				CheckedExceptionHandler.handleException(e);
				L.toastShort("抱歉，文件不存在");
				upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
				return;
			} catch (OutOfMemoryError e) {
				CheckedExceptionHandler.handleException(e);
				upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
				return;
			}
			
			// Fetches the OSS bucket, endpoint and callback address for this file's subSystem
			// before asking for a token.
			ServiceParams requestParams = new ServiceParams(ComponentRequestType.UP_GET_CONFIGURE.order());
			RequestInterface requestInterface = ModuleHandler.getModules().getRequestInfo(sendParams.getItype());
			if (requestInterface != null) {
				String serviceAlias = requestInterface.serviceAlias();
				if (StrUtil.notEmptyOrNull(serviceAlias)) {
					System.out.println("serviceAlias：" + serviceAlias);
					// Only the alias ccbim changes subSystem, to 1; otherwise the value already on
					// the record is sent.
					if (serviceAlias.equals("ccbim")) {
						currentFile.setSubSystem(1);
					}
				}
			}
			
			requestParams.put("subSystem", ""+currentFile.getSubSystem());
			// getSyncInfo waits for the answer; a null or unsuccessful result fails the send.
			ResultEx resultEx = UserService.getSyncInfo(requestParams);
			if (resultEx != null && resultEx.isSuccess()) {
				OssConfig ossConfig = resultEx.getDataObject(OssConfig.class);
				if (ossConfig == null) {
					L.e("获取文件配置失败--");
					upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
					return;
				}
				else {
					uploadToOss(sendParams, upFileDatas, contentParams, sendData, currentFile, ossConfig);
				}
			}
			else {
				L.e("获取文件配置失败--");
				upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
			}
			
		}
		else {
			L.e("文件地址为空，上传失败");
			upFileErrorDo(contentParams, sendData, "" + sendId);
		}
	}

	/**
	 * Requests an STS token and file key synchronously, then starts an asynchronous multipart
	 * upload whose callbacks continue or fail the chain.
	 */
	private void uploadToOss(final ServiceParams sendParams, final List<WaitUpFileData> upFileDatas,
			final ServiceParams contentParams, final WaitSendData sendData, final WaitUpFileData currentFile,
			OssConfig ossConfig) {
		final String bucketName = ossConfig.getBucket();
		String newOssEndpoint = ossConfig.getEndPoint();
		String callBackUrl = ossConfig.getCallBackUrl();

		final String filePath = currentFile.getPath();
		File file = new File(filePath);

		GetOssTokenParams stsParams = new GetOssTokenParams(ComponentRequestType.GET_STS.order());
		stsParams.setSubSystem("" + currentFile.getSubSystem());
		stsParams.setFileOwnerType("2");
		stsParams.setFileName(file.getName());
		// The MD5 is computed over the whole file on the calling thread.
		stsParams.setFileMd5(FileMiniUtil.getFileMD5ToString(file));
		stsParams.setFileSize(currentFile.getFileSize());
		stsParams.setFileType(""+currentFile.getType());
		stsParams.setFileMime(currentFile.getMime());
		// String concatenation turns a null playTime into the text null.
		stsParams.setPlayTime(""+currentFile.getPlayTime());
		stsParams.setPicRadio(currentFile.getPicRadio());
		
		ResultEx resultEx = UserService.getSyncInfo(stsParams);
		
		// Only a null result fails at this point; the payload checks below catch empty content.
		if (resultEx == null) {
			L.e("sts 接口出错");
			upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
			return;
		}
		
		UpDataPackage upDataEx = resultEx.getDataObject(UpDataPackage.class);
		// policyInf holds the JSON token and fileList holds a JSON array of file infos; both must
		// be non-empty.
		if (upDataEx == null || StrUtil.isEmptyOrNull(upDataEx.getFileList()) || StrUtil.isEmptyOrNull(upDataEx.getPolicyInf())) {
			L.e("sts 内容出错");
			upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
			return;
		}
		
		final StsToken stsToken = JSON.parseObject(upDataEx.getPolicyInf(), StsToken.class);
		final List<OssFileInfo> upFileInfos = JSON.parseArray(upDataEx.getFileList(), OssFileInfo.class);
		if (stsToken == null || StrUtil.listIsNull(upFileInfos)) {
			L.e("sts 文件信息出错");
			upFileErrorDo(contentParams, sendData, "" + currentFile.getId());
			return;
		}
		
		// Only the first file info is used.
		final OssFileInfo ossFileInfo = upFileInfos.get(0);
		// A file key already present in the server's answer means no bytes are transferred; the
		// file is treated as uploaded under its fileUuid.
		if (StrUtil.notEmptyOrNull(ossFileInfo.getFileKey())) {
			// 秒传
			ossFileInfo.setSendDirect(true);
			L.i("秒传成功------");
			sendSingFileSuccess(sendParams, upFileDatas, 0, ossFileInfo.getFileUuid(), sendData);
			return;
		}
		
		// Connection and socket timeouts are 15000 ms each, with at most five concurrent requests
		// and two retries on error.
		OSSPmProvider credentialProvider = new OSSPmProvider(stsToken);
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15000);
		conf.setSocketTimeout(15000);
		conf.setMaxConcurrentRequest(5);
		conf.setMaxErrorRetry(2);
		
		OSS oss = new OSSClient(ctx, newOssEndpoint, credentialProvider, conf);
		OssService ossService = new OssService(oss, bucketName, null);
		ossService.setCallbackAddress(callBackUrl);
		
		ossFileInfo.setLocalPath(filePath);
		ossFileInfo.setUploadType(stsParams.getFileOwnerType());
		// An uploadKey wins; otherwise a fileUuid containing hyphens is used without them, so
		// a1-b2 becomes a1b2. A key with no dot then gets FileMiniUtil.getFileEnd of the file name
		// appended, and if neither source applies the key stays empty.
		String fileKey = "";
		if (StrUtil.notEmptyOrNull(ossFileInfo.getUploadKey())) {
			fileKey = ossFileInfo.getUploadKey();
		} else if (StrUtil.notEmptyOrNull(ossFileInfo.getFileUuid()) && ossFileInfo.getFileUuid().contains("-")) {
			fileKey = ossFileInfo.getFileUuid().replace("-", "");
		}
		if (StrUtil.notEmptyOrNull(fileKey) && !fileKey.contains(".") ) {	
			fileKey += FileMiniUtil.getFileEnd(ossFileInfo.getFileName());		// 根据上传文件的原来文件名进行获取扩展名，追加至key上
		}
		ossFileInfo.setFileKey(fileKey);
		ossService.asyncMultipartUpload(ossFileInfo, new UpFileCallBack() {
			@Override
			public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
				// Each SDK progress callback goes to onSendProgress, which throttles the
				// broadcasts.
				onSendProgress(currentSize, totalSize, currentFile);
			}
			
			@Override
			public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
				// Success continues with the next file through sendSingFileSuccess.
				sendSingFileSuccess(sendParams, upFileDatas, 0, ossFileInfo.getFileUuid(), sendData);
			}

			@Override
			public void onFailure(MultipartUploadRequest request, ClientException clientException,
					ServiceException serviceException) {
				if (ComponentContstants.debug_upfile)
					L.w(currentFile.getId() + "------------------上传失败" + serviceException);

				// A zero-percent broadcast with error code 1 goes out before the send is marked as
				// failed.
				upFileEmptyPercent(currentFile.getItype(), 1, "" + currentFile.getId());
				upFileErrorDo(sendParams, sendData, "" + currentFile.getId());
			}
		});
	}

	/**
	 * Both callers pass pos 0, so the file read here is the same head that remove(0) takes off
	 * below.
	 */
	private void sendSingFileSuccess(ServiceParams sendParams, List<WaitUpFileData> upFileDatas,
			int pos, final String fileUuid, final WaitSendData sendData) {
		WaitUpFileData currentFile = upFileDatas.get(pos);
		// The 100-percent broadcast goes out before the records are updated.
		upFileFullPercent(currentFile.getItype(), "" + currentFile.getId());

		if (ComponentContstants.debug_upfile)
			L.e(currentFile.getId() + "------------------上传成功");

		getUploadmMap().remove("" + currentFile.getId());
		upFileDatas.remove(0);
		// The attachment's url is the server fileUuid, its picScale is fixed at 1.0, and its size
		// is formatted from the stored byte count.
		AttachmentData fileData = new AttachmentData();
		fileData.setMime(currentFile.getMime());
		fileData.setName(currentFile.getName());
		fileData.setPicScale(1.0f);
		fileData.setType(currentFile.getType());
		fileData.setUrl(fileUuid);
		fileData.setFileSize("" + FileUtil.formetFileSize(currentFile.getFileSize(), 2));
		// The attachment is passed to LnUtil together with the local path of the uploaded file.
		LnUtil.saveAttachData(fileData, currentFile.getPath());
		upFileSuccessDo(sendParams, fileData, "" + currentFile.getId());
		// sendData.getgId() is the sendId that doSend used to load this list.
		updatePicOver(sendParams, upFileDatas, sendData.getgId(), sendParams, sendData);
	}
	
	/**
	 * currentSize is a float so the division is not integer. progress is a fraction: 512 of 1024
	 * gives 0.5. With totalSize 0 and currentSize 0 the result is NaN, which fails every comparison
	 * below, so nothing is sent.
	 */
	private void onSendProgress(float currentSize, long totalSize, WaitUpFileData currentFile) {
		// lastPercent is 0 when the file has no map entry.
		WaitUpFileData tmpData = getUploadmMap().get("" + currentFile.getId());
		float lastPercent = 0;
		if (tmpData != null) {
			lastPercent = tmpData.getPercent();
			
		}
		float progress = currentSize / totalSize;
		// At 1 or more (the whole file), one broadcast of 100 goes out. The stored percent is then set to 2 so
		// later calls return early.
		if (progress >= 1) {
			if (lastPercent >= 2) {
				return;
			}
			Intent intent = new Intent();
			PercentData percentData = new PercentData("" + currentFile.getId(), 
					tmpData.getItype(), null, null, 100);
			intent.setAction("com.sytevio.wq.UploadCountService");
			intent.putExtra("upload_data", percentData);
			ctx.sendBroadcast(intent);
			getUploadmMap().get("" + currentFile.getId()).setPercent(2);
			if (ComponentContstants.debug_upfile)
				L.e(currentFile.getId() + "------上传到1了");
		}
		else {
			// Below 1, broadcast only after at least 0.05 more. Example: progress 0.5 rounds to
			// 0.5 and broadcasts (int)(0.5 × 100) = 50.
			if (progress - lastPercent >= 0.05) {
				// Rounds to four decimals: 0.123456 becomes 0.1235, which is stored as the new
				// baseline and broadcast as 12.
				float wantNum = Math.round(progress * 10000) / 10000f;
				getUploadmMap().get("" + currentFile.getId()).setPercent(wantNum);
				float tpercent = wantNum * 100;
				int retPercent = (int) tpercent;
				Intent intent = new Intent();
				intent.setAction("com.sytevio.wq.UploadCountService");
				PercentData percentData = new PercentData("" + currentFile.getId(), 
						tmpData.getItype(), null, null, retPercent);
				intent.putExtra("upload_data", percentData);
				ctx.sendBroadcast(intent);
				if (ComponentContstants.debug_upfile)
					L.e(currentFile.getId() + "------ " + retPercent);
			}
		}
	}

	/**
	 * Marks the wait_upfile row as succeeded with the attachment id and its text form, updates the
	 * linked UpAttachData for UpAttachParams, notifies the handler, and then saves the attachment.
	 */
	private void upFileSuccessDo(ServiceParams sParams, AttachmentData fileData, String uploadFileId) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		// Both string values go through sqlLiteral so that quotes inside them do not end the SQL
		// literal.
		dbUtil.updateBySql(WaitUpFileData.class, "sendStatus = " + MsgSendStatusEnum.SUCCEED.value() + " , fileId = "
				+ sqlLiteral(fileData.getId()) + " , upfile = " + sqlLiteral(fileData.toString()) + " WHERE id= " + uploadFileId);

		if (sParams instanceof UpAttachParams) {
			WaitUpFileData tmp = dbUtil.findById(uploadFileId, WaitUpFileData.class);
			UpAttachData data = dbUtil.findById(tmp.getBusiness_id(), UpAttachData.class);
			if(data!=null){
				data.setSendStatus(MsgSendStatusEnum.SUCCEED.value());
				dbUtil.update(data);
			}
		}
		
		SendQueueHandler.getInstance().queueUpOneFileSuccess(sParams, fileData, uploadFileId);
		SytevioApplication.getInstance().getDbUtil().save(fileData);
	}
	
	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so it's becomes 'it''s';
	 * null is written as the bare SQL keyword null.
	 */
	private static String sqlLiteral(Object value) {
		if (value == null) {
			return "null";
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}

	/**
	 * Marks any linked UpAttachData as failed, reports the send error to the handler, drops the
	 * progress entry and sets the row's status to error, in that order.
	 */
	private void upFileErrorDo(ServiceParams sParams, WaitSendData sendData, String reqId) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		
		if (sParams instanceof UpAttachParams) {
			WaitUpFileData fileData = dbUtil.findById(reqId, WaitUpFileData.class);
			UpAttachData data = dbUtil.findById(fileData.getBusiness_id(), UpAttachData.class);
			if(data!=null){
				data.setSendStatus(MsgSendStatusEnum.ERROR.value());
				dbUtil.update(data);
			}
		}
		// Each failure path reaches this call, so the handler learns of a failed file at once,
		// even when other files remain.
		SendQueueHandler.getInstance().queueSendError(sParams, sendData);
		
		getUploadmMap().remove(reqId);
		dbUtil.updateBySql(WaitUpFileData.class, "sendStatus = " + MsgSendStatusEnum.ERROR.value() + " WHERE id= "
				+ reqId);
	}

	/**
	 * 传完图片会回调
	 * 
	 */
	private void updatePicOver(final ServiceParams sendParam, final List<WaitUpFileData> upFileDatas,
			final int sendId, ServiceParams contentParams, WaitSendData sendData) {
		// checkFileSendStutus reads the database, not the list, so a row only stops counting once
		// its status is updated or the row is deleted.
		boolean flag = checkFileSendStutus(sendId);
		if (flag) {
			// When the count is zero, the business request is sent.
			uploadAllSuccess(sendId, contentParams, sendData);
		}
		else {
			// 回调，继续执行
			upLoadPicture(sendParam, upFileDatas, sendId, contentParams, sendData);
		}
	}

	// 全部文件上传完成，开始发送业务数据
	private void uploadAllSuccess(int sendId, ServiceParams sParams, WaitSendData sendData) {

		// The returned params only gate the call; startSend is given sParams.
		ServiceParams params = SendQueueHandler.getInstance().queueUploadAllFileSuccess(sendId, sParams);
		if (params != null) {
			startSend(sParams, sendData);
		}
		else {
			L.e("业务逻辑Params未空，出错");
		}
	}

	/**
	 * 上传文件满进度
	 */
	private void upFileFullPercent(int itype, String reqId) {
		// The true flag and the 100 mark a finished upload; upFileEmptyPercent sends false with an
		// error code and 0.
		PercentData percentData = new PercentData(reqId, itype, true, null, 100);
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.UploadCountService");
		intent.putExtra("upload_data", percentData);
		ctx.sendBroadcast(intent);
	}

	/**
	 * 上传文件空进度
	 */
	private void upFileEmptyPercent(int itype, Integer errCode, String reqId) {
		PercentData percentData = new PercentData(reqId, itype, false, errCode, 0);
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.UploadCountService");
		intent.putExtra("upload_data", percentData);
		ctx.sendBroadcast(intent);
	}

	/**
	 * Static, so every instance shares the same progress entries; it is keyed by the file id as a
	 * string.
	 */
	private static Map<String, WaitUpFileData> uploadmMap;

	/**
	 * Creates the map on first use.
	 */
	private static Map<String, WaitUpFileData> getUploadmMap() {
		if (uploadmMap == null) {
			uploadmMap = new HashMap<String, WaitUpFileData>();
		}
		return uploadmMap;
	}

	/**
	 * When the count query throws, false is returned, and doSend then sends without uploading any
	 * files.
	 */
	private boolean checkbFile(int sendId) {
		boolean result = false;

		Integer count = 0;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

		if (dbUtil != null) {
			// Counts every row for the send regardless of status.
			DbModel dbModel = dbUtil.findDbModelBySQL("SELECT count(*) as count from wait_upfile WHERE sendId  = "
					+ sendId);
			if (dbModel != null) {
				try {
					count = dbModel.getInt("count");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
					return result;
				}
			}
		}

		if (count > 0) {
			result = true;
		}

		return result;
	}

	/**
	 * Returns true when no row for this send has a status other than SEND_SUCCESS. A null result
	 * or a failed read leaves the count at 0 and also returns true.
	 */
	private boolean checkFileSendStutus(int sendId) {
		boolean result = false;

		Integer count = 0;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

		if (dbUtil != null) {
			DbModel dbModel = dbUtil
					.findDbModelBySQL("SELECT count(*) as count from wait_upfile WHERE sendId = "
							+ sendId
							+ " AND sendStatus <> "
							+ DataStatusEnum.SEND_SUCCESS.value());

			if (dbModel != null) {
				try {
					count = dbModel.getInt("count");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
			}
		}

		if (count == 0) {
			result = true;
		}

		return result;
	}

	@NonNull
	private InputStream getImageInputStream(WaitUpFileData upFileData) throws FileNotFoundException {

		InputStream inputStream;
		File tmp = new File(upFileData.getPath());
		// Unit argument 2 gives the value that is logged as kb and compared with MAX_FILE_SIZE.
		double fileSize = FileUtil.getFileOrFilesSize(upFileData.getPath(), 2);
		if (L.D)
		L.i("文件大小：" + fileSize + "kb");
		int maxFileSize = ComponentContstants.MAX_FILE_SIZE;
		if (SelectArrUtil.getInstance().isSelImgSourceContain(upFileData.getPath())) {
			if (L.D)
			L.e("用户选择上传原图");
			inputStream = new FileInputStream(tmp);
		}
		else {
			// 只读取图片尺寸，不解码像素
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPurgeable = true;
			BitmapFactory.decodeFile(upFileData.getPath(), options);
			int height = options.outHeight;
			int width = options.outWidth;
			// Height over width, so 3000 by 1000 gives 3.0 and is not sent raw by this rule, while
			// 4000 by 1000 gives 4.0 and is.
			float picQuear = (float)height/width;
			if (picQuear >= 4 || picQuear <= 0.25) {
				if (L.D)
				L.i("图片比例太大,原图上传"+picQuear);
				inputStream = new FileInputStream(tmp);
			}
			else if (fileSize > maxFileSize) {
				if (L.D)
				L.i("文件太大，压缩");
				Bitmap bm = BitmapDecoder.decodeSampledBitmapFromFile(upFileData.getPath(), 1280, 1280);
				// A failed decode falls back to the raw file, so oversized pictures are still
				// sent.
				if (bm == null) {
					inputStream = new FileInputStream(tmp);
				}
				else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				
				bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);

				inputStream = new ByteArrayInputStream(baos.toByteArray());
				if (L.D)
				L.e(StrUtil.formatFileSize("" + baos.toByteArray().length / 1024));
				// The bitmap is recycled once its bytes have been copied into the stream.
				bm.recycle();
				}
			}
			else {
				if (L.D)
				L.i("原图上传");
				inputStream = new FileInputStream(tmp);
			}
		}
		return inputStream;
	}
	
	/**
	 * Returns null when there is no fileType parameter or it is empty. Voice maps to audio/amr,
	 * video to video/mp4 and file to the empty string, and any other value is treated as a
	 * picture.
	 */
	private String getMimeByTypeNull(ServiceParams params) {
		
		String mime = null;
		
		String fileTypeKey = "fileType";
		
		if (params.urlParams != null && params.urlParams.containsKey(fileTypeKey)) {
			String value = params.urlParams.get(fileTypeKey);
			if (StrUtil.notEmptyOrNull(value)) {
				if (value.equalsIgnoreCase(""+AttachType.VOICE.value())) {
					mime = "audio/amr";
				}
				else if (value.equalsIgnoreCase(""+AttachType.VIDEO.value())) {
					mime = "video/mp4";
				}
				else if (value.equalsIgnoreCase(""+AttachType.FILE.value())) {
					mime = "";
				}
				else {
					// 默认当图片来处理
					mime = "image/jpeg";
				}
			}
		}
		return mime;
	}
}
