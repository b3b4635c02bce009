package com.sytevio.wq.component.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.sendfile.OssFileInfo;
import com.sytevio.wq.data.sendfile.UpFileCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能模块:把文件分片上传到 OSS 的 bucket，可带上传完成后 OSS 回调服务端的地址
 */
public class OssService {

    private OSS oss;
    private String bucket;
    private UpFileCallBack defCallBack;
    private String callbackAddress;

    /**
     * @param defCallBack asyncMultipartUpload 未给回调时使用
     */
    public OssService(OSS oss, String bucket, UpFileCallBack defCallBack) {
        this.oss = oss;
        this.bucket = bucket;
        this.defCallBack = defCallBack;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    /**
     * 以 fileInfo 的 fileKey 为对象名上传 localPath
     */
    public void asyncMultipartUpload(OssFileInfo fileInfo, UpFileCallBack callBack) {
        final UpFileCallBack cb = callBack != null ? callBack : defCallBack;
        MultipartUploadRequest request = new MultipartUploadRequest(bucket, fileInfo.getFileKey(), fileInfo.getLocalPath());
        if (StrUtil.notEmptyOrNull(callbackAddress)) {
            Map<String, String> callbackParam = new HashMap<String, String>();
            callbackParam.put("callbackUrl", callbackAddress);
            callbackParam.put("callbackBody", "fileUuid=" + fileInfo.getFileUuid() + "&object=${object}&size=${size}");
            request.setCallbackParam(callbackParam);
        }
        request.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, long currentSize, long totalSize) {
                cb.onProgress(request, currentSize, totalSize);
            }
        });
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                cb.onSuccess(request, result);
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException,
                    ServiceException serviceException) {
                cb.onFailure(request, clientException, serviceException);
            }
        });
    }
}
