package com.sytevio.wq.component.utils.request;

import android.content.Context;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求回调，UserService 在主线程调用：成功收到返回包时 onResult；错误码时 onErrorMsg（默认提示后转 onError）；
 * 网络失败时 onFailure（默认提示后转 onError）。id 标记请求，也是结果缓存的 key。
 */
public abstract class ServiceRequester {

	/** 网络失败时传给 onError 的错误码 */
	private static final int ERR_NET = -1;

	private static Map<String, ResultEx> reqCache;

	private Context ctx;
	private String id;

	public ServiceRequester() {
	}

	public ServiceRequester(Context ctx) {
		this.ctx = ctx;
	}

	public ServiceRequester(String id) {
		this.id = id;
	}

	public ServiceRequester(Context ctx, String id) {
		this.ctx = ctx;
		this.id = id;
	}

	public abstract void onResult(ResultEx result);

	public void onError(Integer errCode) {
		L.e("请求出错：" + errCode);
	}

	public void onErrorMsg(Integer errCode, String errorMsg) {
		if (StrUtil.notEmptyOrNull(errorMsg)) {
			L.toastShort(errorMsg);
		}
		onError(errCode);
	}

	public void onFailure(Throwable t, String strMsg) {
		L.toastShort("网络连接失败，请稍后再试");
		onError(ERR_NET);
	}

	public String getId() {
		return id;
	}

	Context getCtx() {
		return ctx;
	}

	/** 请求结果缓存，按请求 id 保存 */
	public static Map<String, ResultEx> getReqCache() {
		if (reqCache == null) {
			reqCache = new HashMap<String, ResultEx>();
		}
		return reqCache;
	}
}
