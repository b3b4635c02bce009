package com.sytevio.wq.component.utils.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 服务端返回的 JSON 包：ret（"0" 及正数为成功，负数为错误码）、msg、object（单个对象）、
 * list（数组）、total、count
 */
public class ResultEx {

	private String json;
	private String ret;
	private String msg;
	private String object;
	private String list;
	private String total;
	private String count;

	ResultEx(String json) {
		this.json = json;
		JSONObject obj = JSON.parseObject(json);
		ret = obj.getString("ret");
		msg = obj.getString("msg");
		object = obj.getString("object");
		list = obj.getString("list");
		total = obj.getString("total");
		count = obj.getString("count");
	}

	public boolean isSuccess() {
		return getErrCode() >= 0;
	}

	int getErrCode() {
		return ret == null ? 0 : Integer.parseInt(ret);
	}

	public <T> T getDataObject(Class<T> cls) {
		return JSON.parseObject(object, cls);
	}

	/** 元素为 cls 的实例；列表可按其父类型接收 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getDataArray(Class<? extends T> cls) {
		return (List<T>) JSON.parseArray(list, cls);
	}

	public String getObject() {
		return object;
	}

	public String getDataObjectStr() {
		return object;
	}

	public String getDataStr() {
		return list;
	}

	public String getList() {
		return list;
	}

	public String getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getTotal() {
		return total;
	}

	public String getCount() {
		return count;
	}

	@Override
	public String toString() {
		return json;
	}
}
