package com.sytevio.wq.component.utils.request;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.http.HttpUtil;
import com.sytevio.wq.ModuleHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.HttpServer;
import com.sytevio.wq.service.RequestInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 向服务端发请求：表单（UTF-8）POST 到请求所属服务别名的地址 http(s)://服务器/别名，回调在主线程执行。
 * 服务器地址为设置项：默认 HttpServer.SERV_FORMAL，私有云（is_private_ip）且填了 private_ip 时用它；
 * 各别名的 apiGroup/apiVersion 取自 WPfCommon。退出登录前发出的请求，退出后到达的结果不交给请求方。
 */
public class UserService {

	/** 服务器地址（不含 http://） */
	public static String SERV_IP;

	public static String httpServ;

	/** 服务器设置改动后置 true，下次请求时重新读取 */
	public static boolean bFlag = true;

	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

	private static Handler handler;

	static {
		checkServ();
	}

	private static void checkServ() {
		if (bFlag || SERV_IP == null) {
			String ip = HttpServer.SERV_FORMAL.strName();
			String privateIp = WPfCommon.getInstance().get("private_ip", String.class);
			if (WPfCommon.getInstance().get("is_private_ip", Boolean.class, false) && StrUtil.notEmptyOrNull(privateIp)) {
				ip = privateIp;
			}
			String scheme = ip.regionMatches(true, 0, "https://", 0, 8) ? "https://" : "http://";
			SERV_IP = ip.replaceFirst("(?i)^https?://", "");
			httpServ = scheme + SERV_IP;
			bFlag = false;
		}
	}

	private static RequestInterface getRequestInfo(Integer itype) {
		RequestInterface info = ComponentRequestType.valueOf(itype);
		if (info == null) {
			info = ModuleHandler.getModules().getRequestInfo(itype);
		}
		return info;
	}

	private static Request buildRequest(ServiceParams params) {
		checkServ();
		Map<String, String> form = params.toForm();
		form.put("s", "1");
		form.put("isEs", "0");
		String alias = "";
		RequestInterface info = params.getItype() == null ? null : getRequestInfo(params.getItype());
		if (info != null) {
			alias = info.serviceAlias();
			if (info.strName() != null && info.strName().startsWith("/")) {
				form.put("itypeStr", info.strName());
			}
			String apiGroup = WPfCommon.getInstance().get(alias + "apiGroup", String.class);
			if (StrUtil.notEmptyOrNull(apiGroup)) {
				form.put("apiGroup", apiGroup);
			}
			String apiVersion = WPfCommon.getInstance().get(alias + "apiVersion", String.class);
			if (StrUtil.notEmptyOrNull(apiVersion)) {
				form.put("version", apiVersion);
			}
		}
		RequestBody body;
		if (params.getFileStream() != null) {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : form.entrySet()) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
			MediaType type = StrUtil.isEmptyOrNull(params.getFileMime()) ? null : MediaType.parse(params.getFileMime());
			builder.addFormDataPart(params.getFileKey(), params.getFileName(),
					RequestBody.create(type, readAll(params.getFileStream())));
			body = builder.build();
		} else {
			StringBuilder sb = new StringBuilder();
			try {
				for (Map.Entry<String, String> entry : form.entrySet()) {
					sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			body = RequestBody.create(FORM, sb.toString());
		}
		return new Request.Builder().url(httpServ + "/" + alias).post(body).build();
	}

	private static byte[] readAll(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void runOnMain(Runnable r) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(r);
	}

	public static void getDataFromServer(ServiceParams params, ServiceRequester requester) {
		getDataFromServer(null, null, null, params, requester);
	}

	public static void getDataFromServer(Boolean showDlg, ServiceParams params, ServiceRequester requester) {
		getDataFromServer(showDlg, null, null, params, requester);
	}

	/**
	 * @param useCache 为 true 时，已缓存（ServiceRequester.getReqCache，按请求 id）的结果直接返回
	 */
	public static void getDataFromServer(Boolean showDlg, ServiceParams params, Boolean useCache,
			ServiceRequester requester) {
		getDataFromServer(showDlg, null, useCache, params, requester);
	}

	public static void getDataFromServer(Boolean showDlg, String dlgMsg, Boolean useCache, ServiceParams params,
			final ServiceRequester requester) {
		final String id = requester.getId();
		if (useCache != null && useCache && id != null && ServiceRequester.getReqCache().containsKey(id)) {
			final ResultEx cached = ServiceRequester.getReqCache().get(id);
			runOnMain(new Runnable() {
				@Override
				public void run() {
					requester.onResult(cached);
				}
			});
			return;
		}
		final Dialog dialog = showDlg != null && showDlg && requester.getCtx() instanceof Activity
				? DialogUtil.commonLoadingDialog(requester.getCtx(), dlgMsg == null ? "请稍候..." : dlgMsg) : null;
		if (dialog != null) {
			dialog.show();
		}
		final int logouts = SytevioApplication.logouts;
		HttpUtil.getInstance().getClient().newCall(buildRequest(params)).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (logouts == SytevioApplication.logouts) {
							requester.onFailure(e, e.getMessage());
						}
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String text = response.body().string();
				final ResultEx result;
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					result = new ResultEx(text);
				} catch (final Exception e) {
					onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
					return;
				}
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						if (logouts != SytevioApplication.logouts) {
							return;
						}
						if (result.isSuccess()) {
							if (id != null) {
								ServiceRequester.getReqCache().put(id, result);
							}
							requester.onResult(result);
						} else {
							requester.onErrorMsg(result.getErrCode(), result.getMsg());
						}
					}
				});
			}
		});
	}

	public static void getDataFromServerForUpFile(ServiceParams params, ServiceRequester requester) {
		getDataFromServer(null, null, null, params, requester);
	}

	public static void getDataFromServerForUpFile(Boolean showDlg, ServiceParams params, ServiceRequester requester) {
		getDataFromServer(showDlg, null, null, params, requester);
	}

	/**
	 * 同步请求，返回原始内容；网络失败返回 null
	 */
	public static Object sendSyncPost(ServiceParams params) {
		try {
			Response response = HttpUtil.getInstance().getClient().newCall(buildRequest(params)).execute();
			if (!response.isSuccessful()) {
				response.close();
				return null;
			}
			return response.body().string();
		} catch (IOException e) {
			L.e("请求失败：" + e.getMessage());
			return null;
		}
	}

	/**
	 * 同步请求；网络失败返回 null
	 */
	public static ResultEx getSyncInfo(ServiceParams params) {
		String text = (String) sendSyncPost(params);
		return text == null ? null : new ResultEx(text);
	}

	public static String getBitmapUrl(String fileKey) {
		return getDownloadUrl(fileKey);
	}

	/**
	 * 文件地址：http(s)://服务器/file/fileKey，已是完整地址时原样返回
	 */
	public static String getDownloadUrl(String fileKey) {
		if (StrUtil.isEmptyOrNull(fileKey) || fileKey.startsWith("http")) {
			return fileKey;
		}
		checkServ();
		return httpServ + "/file/" + fileKey;
	}

	public static HttpUtil getHttpUtil() {
		return HttpUtil.getInstance();
	}
}
