package com.sytevio.utils.http;

import com.sytevio.utils.http.okgo.callback.FileCallback;
import com.sytevio.utils.http.okserver.download.DownloadManager;

import okhttp3.OkHttpClient;

/**
 * 共用的 okhttp 客户端；下载交给 DownloadManager
 */
public class HttpUtil {

	private static HttpUtil instance;

	private OkHttpClient client = new OkHttpClient();

	public static synchronized HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	public OkHttpClient getClient() {
		return client;
	}

	/** 取消所有进行中的请求 */
	public void resetHttp() {
		client.dispatcher().cancelAll();
	}

	public void download(String url, String filePath, String tag, FileCallback callback) {
		DownloadManager.getInstance().addTask(url, filePath, tag, callback);
	}
}
