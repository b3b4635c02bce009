/*
 * Starts HTTP downloads for attachment records and turns their callbacks into broadcasts and
 * database updates. Both download entry points resolve a URL, save the record with "0%", confine
 * the target path to a base folder and then call the shared HTTP download. Progress, success and
 * failure callbacks go to the three private reporting methods. Success also stores a local/remote
 * path mapping, notifies the notification service and refreshes the gallery. Progress snapshots
 * relayed through EventBus are routed to a download's own FileCallback by handleEventBus.
 */
package com.sytevio.wq.component.send;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.data.UtilData;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.RefreshObjEvent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.data.LocalNetPath;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.http.okgo.callback.FileCallback;
import com.sytevio.utils.http.okserver.download.DownloadPress;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DownloadType;
import com.sytevio.wq.data.enums.LocalPushType;
import com.sytevio.wq.data.global.ComponentContstants;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Runs attachment downloads and reports their progress and result as broadcasts to
 * "com.sytevio.wq.DownloadCountService".
 */
public class DownloadFileService {
	
	/**
	 * Used only to send broadcasts and refresh the gallery; AttachService passes its own instance.
	 */
	private Context ctx;
	
	DownloadFileService(Context ctx){
		this.ctx = ctx;
	}
	
	/**
	 * AttachService checks this first, so only events of type -12 reach handleEventBus.
	 */
	public boolean canHandleEventBus(RefreshObjEvent refreshEvent) {	
		int type = refreshEvent.type;
		return type == -12;
	}
	
	public void handleEventBus(RefreshObjEvent refreshEvent){
		int type = refreshEvent.type;
		if (type == -12) {
			UtilData baseData = refreshEvent.getObj();
			if (baseData != null && baseData instanceof DownloadPress) {
				executeListener((DownloadPress) baseData);
			}
		}
	}

	/**
	 * Replays a DownloadPress snapshot onto its FileCallback. States 0 to 3 only report progress;
	 * 4 reports progress, then success with the target file; 5 reports progress, then an error
	 * with no call or response. Any other state is ignored.
	 */
	private void executeListener(DownloadPress info) {
		FileCallback listener = info.getListener();
		if (listener == null) {
			L.e("没有监听，直接退出噢");
			return;
		}
		int state = info.getState();
		switch (state) {
			case 0:
			case 1:
			case 2:
			case 3:
				listener.downloadProgress(info.getDownloadLength(), info.getTotalLength(), info.getProgress(), info.getNetworkSpeed());
				break;
			case 4:
				listener.downloadProgress(info.getDownloadLength(), info.getTotalLength(), info.getProgress(), info.getNetworkSpeed());
				listener.onSuccess(new File(info.getTargetPath()));
				break;
			case 5:
				listener.downloadProgress(info.getDownloadLength(), info.getTotalLength(), info.getProgress(), info.getNetworkSpeed());
				L.e(info.getErrorMsg());
				listener.onError(null, null, info.getE());
				break;
			default:
				break;
		}
	}
	
	/**
	 * Downloads into the flat file folder under the attachment's name; the isPause flag is only
	 * logged.
	 */
	protected void downloadAttach(final AttachmentData data,boolean isPause) {
		L.e(isPause+ ".....");
		String realUrl = "";
		// 如果是图片，则取图片地址
		if (data.getType() == AttachType.PICTURE.value()) {
			realUrl = UserService.getBitmapUrl(data.getUrl());
		} else {
			realUrl = UserService.getDownloadUrl(data.getUrl());
		}

		// This check runs on the resolved URL before the REAL override below, so a record whose
		// resolved URL is empty fails even when its own URL would be used.
		if(StrUtil.isEmptyOrNull(realUrl)){
			downloadFileFailed(data);
			return;
		}
		
		// For the REAL download type the stored URL is used as is, in place of the resolved
		// picture or download address.
		if(data.getDownloadType()!=null&&data.getDownloadType().intValue()==DownloadType.REAL.value().intValue()){
			realUrl = data.getUrl();
		}
		
		data.setPercentStr("0%");		
		// Saved before the request so that the record exists in a 0% state while the download
		// runs.
		SytevioApplication.getInstance().getDbUtil().save(data);
		
		if (!StrUtil.isEmptyOrNull(realUrl)) {
			String filePath = PathUtil.getFilePath() + File.separator + data.getName();
			// A name with segments such as "../" that would lead outside the folder fails the
			// download instead of writing elsewhere.
			if (!isInsideFolder(PathUtil.getFilePath(), filePath)) {
				downloadFileFailed(data);
				return;
			}
			// 对地址进行转码
			realUrl = Uri.encode(realUrl, "@#&=*+-_.,:!?()/~'%");

			// The stored URL, not the request URL, is passed as the third argument, and all three
			// callbacks report against the same record.
			UserService.getHttpUtil().download(realUrl, filePath, data.getUrl(),new FileCallback() {

				@Override
				public void onSuccess(File file) {
					downloadFileSuccess(data, file);
				}

				@Override
				public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
					super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
					downloadFileLoading(data, progress);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					downloadFileFailed(data);
				}
			});
		}
	}
	
	/**
	 * Works like downloadAttach but picks the folder from the record. A set project id gives the
	 * project path; otherwise a set version id gives a subfolder named by its 32-character MD5;
	 * otherwise the subfolder is named by the mode name. The isPause flag is unused.
	 */
	protected void downloadModeFileAttach(final AttachmentData data,boolean isPause) {

		String downName = data.getName();

		String realUrl = "";
		// 如果是图片，则取图片地址
		if (data.getType() == AttachType.PICTURE.value()) {
			realUrl = UserService.getBitmapUrl(data.getUrl());
		} else {
			String key = data.getUrl();
			boolean convered = false;
			// URLs that split into four parts on the marker are only logged; the URL is then
			// resolved unchanged.
			if (key.contains("#__#")) {//对来自模块的文件名进行转化
				String[] tmpStrs = key.split("#__#");
				if (tmpStrs.length == 4) {
					
					L.e("漏网之鱼需要转化，代码排查下，出错啦");

				}
			}
			if (!convered) {// 没有需要转化，原样
				realUrl = UserService.getDownloadUrl(data.getUrl());
			}
		}

		if(StrUtil.isEmptyOrNull(realUrl)){
			downloadFileFailed(data);
			return;
		}
		
		if(data.getDownloadType()!=null&&data.getDownloadType().intValue()==DownloadType.REAL.value().intValue()){
			realUrl = data.getUrl();
		}
		
		data.setPercentStr("0%");		
		SytevioApplication.getInstance().getDbUtil().save(data);
		
		if (!StrUtil.isEmptyOrNull(realUrl)) {
			String _url = data.getUrl();

			String downLoadPath = "";
			if (StrUtil.notEmptyOrNull(data.getProject_id())) {
				downLoadPath = PathUtil.getWQPath();
			} else if(StrUtil.notEmptyOrNull(data.getVersionId())){
				downLoadPath = PathUtil.getFilePath() + File.separator+MD5Util.md32(data.getVersionId());								
			} else {				
				downLoadPath = PathUtil.getFilePath() + File.separator + data.getModeName();
			}

			String filePath = "";
			if (StrUtil.notEmptyOrNull(_url) && _url.contains("#__#")) {
				filePath = downLoadPath + File.separator + downName;
			} else {
				if (StrUtil.notEmptyOrNull(downName)) {
					filePath = downLoadPath + File.separator + downName;
				} else {
					// With no name, the path is the folder itself followed by a separator.
					filePath = downLoadPath + File.separator;
				}
			}

			// The base must match the root chosen above; otherwise a project path would fall
			// outside the file folder and fail the check.
			String baseDir = StrUtil.notEmptyOrNull(data.getProject_id()) ? PathUtil.getWQPath() : PathUtil.getFilePath();
			if (!isInsideFolder(baseDir, filePath)) {
				downloadFileFailed(data);
				return;
			}

			// Captured so the success callback restores the project id the download started with;
			// downloadFileSuccess reads it to decide on KEY_NO_OPEN_MODE.
			final String pjId = data.getProject_id();

			UserService.getHttpUtil().download(realUrl, filePath, data.getUrl(),new FileCallback() {

				@Override
				public void onSuccess(File file) {
					data.setProject_id(pjId);
					downloadFileSuccess(data, file);
				}

				@Override
				public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
					super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
					downloadFileLoading(data, progress);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					downloadFileFailed(data);
				}
			});
		}
	}
	
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. For base
	 * "/sd/files", "/sd/files/a.pdf" passes, while "/sd/files/../x.pdf" becomes "/sd/x.pdf" and
	 * fails. "/sd/files2/a" also fails, because the base is matched with a trailing separator. Any
	 * IOException while resolving counts as outside.
	 */
	private static boolean isInsideFolder(String baseDir, String filePath) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Failure is reported with download_complete false and percent "100%"; download_id is empty
	 * when the record has no URL.
	 */
	private void downloadFileFailed(AttachmentData data) {
		if (L.D) {
			L.e("文件“" + data.getUrl() + "”,下载失败!");
		}
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.DownloadCountService");
		intent.putExtra("download_complete", false);
		intent.putExtra("download_percent", 100 + "%");
		intent.putExtra("download_id", StringUtil.isEmpty(data.getUrl()) ? "" : data.getUrl());
		intent.putExtra("download_nodeid", data.getNodeId());
		ctx.sendBroadcast(intent);
	}

	/**
	 * The path mapping, record update, notification and gallery refresh all happen before the
	 * final completion broadcast, which carries the File itself.
	 */
	private void downloadFileSuccess(AttachmentData data, File file) {
		if (L.D) {
			L.e("文件“" + file.getName() + "”,下载成功!" + file.getAbsolutePath());
		}
		LocalNetPath localNetPath = new LocalNetPath(file.getAbsolutePath(), data.getUrl(), data.getId(), data.toString(),
				AttachType.FILE.value());
		LnUtil.saveData(localNetPath);

		data.setLoaclUrl(file.getAbsolutePath());

		PushData pushData = new PushData();
		pushData.setMsgType(LocalPushType.LOCAL_DOWNLOAD_FILE_SUCCESS.order());
		pushData.setMessage(data.toString());


		Intent newIntent = new Intent();
		newIntent.setAction("com.sytevio.wq.gobal.NotificationService");
		newIntent.putExtra("pushdata", pushData);
		ctx.sendBroadcast(newIntent);

		CommonXUtil.refreshGallery(ctx, file.getAbsoluteFile().toString());
		data.setLoaclUrl(file.getPath());
		// Size in kilobytes with at most two decimals, e.g. 1536 bytes gives 1.5 and the string
		// "1.5".
		data.setFileSize(String.valueOf(new DecimalFormat(".##").format(file.length() / 1024.0)));
		data.setPercentStr("100%");
		// The save is skipped when there is no database helper, but the completion broadcast below
		// is still sent.
		if (SytevioApplication.getInstance().getDbUtil() != null) {
			SytevioApplication.getInstance().getDbUtil().save(data);
		}
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.DownloadCountService");
		intent.putExtra("download_complete", true);
		intent.putExtra("download_percent", 100 + "%");
		intent.putExtra("download_id", data.getUrl());
		// Only project downloads carry KEY_NO_OPEN_MODE, set to true.
		if (StrUtil.notEmptyOrNull(data.getProject_id()))
			intent.putExtra("KEY_NO_OPEN_MODE", true);
		intent.putExtra("download_nodeid", data.getNodeId());
		intent.putExtra("download_file", file);
		intent.putExtra("fileName", data.getName());
		ctx.sendBroadcast(intent);
	}

	private void downloadFileLoading(AttachmentData data, float perent) {
		Intent intent = new Intent();
		intent.setAction("com.sytevio.wq.DownloadCountService");
		intent.putExtra("download_complete", false);
		intent.putExtra("download_id", data.getUrl());
		intent.putExtra("download_nodeid", data.getNodeId());
		// The callback gives progress as a fraction, so 0.4567 becomes "45.67%".
		String per = String.format("%.2f", perent * 100) + "%";
		if (ComponentContstants.debug_upfile) {
			L.e("url = " + data.getUrl() + " -- " + per);
		}
		intent.putExtra("download_percent", per);
		ctx.sendBroadcast(intent);
	}
	
}
