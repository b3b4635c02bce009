package com.sytevio.utils.http.okserver.download;

import com.sytevio.utils.RefreshObjEvent;
import com.sytevio.utils.http.HttpUtil;
import com.sytevio.utils.http.okgo.callback.FileCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载任务：进度以 RefreshObjEvent(-12, DownloadPress) 经 EventBus 发出（AttachService 收到后回调 FileCallback）
 */
public class DownloadManager {

	/** RefreshObjEvent 的下载进度类型 */
	public static final int EVENT_TYPE = -12;

	private static DownloadManager instance;

	private Map<String, Call> tasks = new HashMap<String, Call>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public synchronized void addTask(String url, final String filePath, final String tag, FileCallback callback) {
		final DownloadPress press = new DownloadPress();
		press.targetPath = filePath;
		press.listener = callback;
		Call call = HttpUtil.getInstance().getClient().newCall(new Request.Builder().url(url).build());
		tasks.put(tag, call);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				error(press, e, tag);
			}

			@Override
			public void onResponse(Call call, Response response) {
				OutputStream out = null;
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					press.totalLength = response.body().contentLength();
					File file = new File(filePath);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = response.body().byteStream();
					out = new FileOutputStream(file);
					long start = System.currentTimeMillis();
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						press.downloadLength += n;
						press.state = DownloadPress.DOWNLOADING;
						press.progress = press.totalLength > 0 ? (float) press.downloadLength / press.totalLength : 0;
						press.networkSpeed = press.downloadLength * 1000 / Math.max(1, System.currentTimeMillis() - start);
						EventBus.getDefault().post(new RefreshObjEvent(EVENT_TYPE, press));
					}
					out.close();
					in.close();
					press.progress = 1;
					press.state = DownloadPress.FINISH;
					remove(tag);
					EventBus.getDefault().post(new RefreshObjEvent(EVENT_TYPE, press));
				} catch (IOException e) {
					error(press, e, tag);
				} finally {
					response.body().close();
					if (out != null) {
						try {
							out.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		});
	}

	private void error(DownloadPress press, Exception e, String tag) {
		press.state = DownloadPress.ERROR;
		press.e = e;
		press.errorMsg = e.getMessage();
		remove(tag);
		EventBus.getDefault().post(new RefreshObjEvent(EVENT_TYPE, press));
	}

	private synchronized void remove(String tag) {
		tasks.remove(tag);
	}

	/** 取消并清除所有下载任务 */
	public synchronized void clearTask() {
		for (Call call : tasks.values()) {
			call.cancel();
		}
		tasks.clear();
	}
}
