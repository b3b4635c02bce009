package com.sytevio.utils.http.okserver.download;

import com.sytevio.data.UtilData;
import com.sytevio.utils.http.okgo.callback.FileCallback;

/**
 * 一个下载任务的进度，state：0-3 下载中，4 完成，5 出错
 */
public class DownloadPress extends UtilData {

	public static final int DOWNLOADING = 2;
	public static final int FINISH = 4;
	public static final int ERROR = 5;

	private static final long serialVersionUID = 1L;

	int state;
	long downloadLength;
	long totalLength;
	float progress;
	long networkSpeed;
	String targetPath;
	String errorMsg;
	Exception e;
	transient FileCallback listener;

	public int getState() {
		return state;
	}

	public long getDownloadLength() {
		return downloadLength;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public float getProgress() {
		return progress;
	}

	public long getNetworkSpeed() {
		return networkSpeed;
	}

	public String getTargetPath() {
		return targetPath;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public Exception getE() {
		return e;
	}

	public FileCallback getListener() {
		return listener;
	}
}
