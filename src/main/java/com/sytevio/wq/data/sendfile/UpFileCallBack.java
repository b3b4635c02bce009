/*
 * Abstract listener for an Alibaba OSS multipart upload, with hooks for progress, completion and
 * failure, each given the originating MultipartUploadRequest.
 */
package com.sytevio.wq.data.sendfile;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

public abstract class UpFileCallBack {

	public abstract void onProgress(MultipartUploadRequest request, long currentSize, long totalSize);

	public abstract void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result);

	/**
	 * Receives the SDK's client-side and service-side exception types as separate arguments.
	 */
	public abstract void onFailure(MultipartUploadRequest request, ClientException clientException,
			ServiceException serviceException);

}
