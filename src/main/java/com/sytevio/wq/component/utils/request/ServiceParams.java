package com.sytevio.wq.component.utils.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytevio.wq.SytevioApplication;

import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：本类及子类的 getter 字段（fastjson 命名）加上 put 进来的参数，一起作为表单字段发送；
 * toString() 为 JSON，可由 fromString 还原（发送队列保存后重建）。
 */
public class ServiceParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 只传文件 */
	public enum SendFileOnlyEnum {
		YES(1), NO(0);

		private Integer value;

		SendFileOnlyEnum(Integer value) {
			this.value = value;
		}

		public Integer value() {
			return value;
		}
	}

	/** put 进来的参数，随 toString()/fromString 一起保存 */
	public Map<String, String> urlParams = new LinkedHashMap<String, String>();

	private Integer itype;
	private Integer size = 15;
	private String mid;
	private String mCoId;
	private boolean hasCoId = true;
	private Float version = 6.1f;
	private String page;
	private String prevId;
	private String nextId;
	private Integer fileIType;
	private String fiIds;
	private Integer sendFileOnly;
	private boolean hasMore;

	// 上传文件（multipart），不参与序列化
	private transient String fileKey;
	private transient InputStream fileStream;
	private transient String fileName;
	private transient String fileMime;

	public ServiceParams() {
	}

	public ServiceParams(Integer itype) {
		this.itype = itype;
	}

	public ServiceParams(Integer itype, Integer size) {
		this.itype = itype;
		this.size = size;
	}

	public ServiceParams(Integer itype, String mid) {
		this.itype = itype;
		this.mid = mid;
	}

	public ServiceParams(Integer itype, Integer prevId, Integer nextId) {
		this.itype = itype;
		setPrevId(prevId);
		setNextId(nextId);
	}

	public ServiceParams(Integer itype, String prevId, String nextId) {
		this.itype = itype;
		this.prevId = prevId;
		this.nextId = nextId;
	}

	public ServiceParams(Integer itype, String mid, String prevId, String nextId) {
		this(itype, prevId, nextId);
		this.mid = mid;
	}

	public ServiceParams(Integer itype, String mid, String prevId, String nextId, int pageSize) {
		this(itype, mid, prevId, nextId);
		this.size = pageSize;
	}

	public void put(String key, Object value) {
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
			urlParams.put(key, value == null ? null : String.valueOf(value));
		} else {
			urlParams.put(key, JSON.toJSONString(value));
		}
	}

	public void put(Map<String, ?> map) {
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	public void put(String key, InputStream stream, String fileName, String mime) {
		this.fileKey = key;
		this.fileStream = stream;
		this.fileName = fileName;
		this.fileMime = mime;
	}

	String getFileKey() {
		return fileKey;
	}

	InputStream getFileStream() {
		return fileStream;
	}

	String getFileName() {
		return fileName;
	}

	String getFileMime() {
		return fileMime;
	}

	/**
	 * 表单字段：getter 字段（null 不传，对象转 JSON 文本）、put 的参数；
	 * hasCoId 为 true 且未设 mCoId 时取当前公司
	 */
	Map<String, String> toForm() {
		Map<String, String> form = new LinkedHashMap<String, String>();
		JSONObject obj = (JSONObject) JSON.toJSON(this);
		obj.remove("urlParams");
		if (hasCoId && mCoId == null) {
			obj.put("mCoId", SytevioApplication.getgMCoId());
		}
		for (Map.Entry<String, Object> entry : obj.entrySet()) {
			Object value = entry.getValue();
			if (value != null) {
				form.put(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
			}
		}
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (entry.getValue() != null) {
				form.put(entry.getKey(), entry.getValue());
			}
		}
		return form;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	public static <T> T fromString(Class<T> cls, String json) {
		return JSON.parseObject(json, cls);
	}

	public Integer getItype() {
		return itype;
	}

	public void setItype(Integer itype) {
		this.itype = itype;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	/** 未指定时取登录用户 */
	public String getMid() {
		if (mid == null && SytevioApplication.getInstance() != null
				&& SytevioApplication.getInstance().getLoginUser() != null) {
			return SytevioApplication.getInstance().getLoginUser().getMid();
		}
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getmCoId() {
		return mCoId;
	}

	public void setmCoId(String mCoId) {
		this.mCoId = mCoId;
	}

	public boolean isHasCoId() {
		return hasCoId;
	}

	public void setHasCoId(boolean hasCoId) {
		this.hasCoId = hasCoId;
	}

	public Float getVersion() {
		return version;
	}

	public void setVersion(Float version) {
		this.version = version;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPrevId() {
		return prevId;
	}

	public void setPrevId(String prevId) {
		this.prevId = prevId;
	}

	public void setPrevId(Integer prevId) {
		this.prevId = prevId == null ? null : prevId.toString();
	}

	public String getNextId() {
		return nextId;
	}

	public void setNextId(String nextId) {
		this.nextId = nextId;
	}

	public void setNextId(Integer nextId) {
		this.nextId = nextId == null ? null : nextId.toString();
	}

	public Integer getFileIType() {
		return fileIType;
	}

	public void setFileIType(Integer fileIType) {
		this.fileIType = fileIType;
	}

	public String getFiIds() {
		return fiIds;
	}

	public void setFiIds(String fiIds) {
		this.fiIds = fiIds;
	}

	public Integer getSendFileOnly() {
		return sendFileOnly;
	}

	public void setSendFileOnly(Integer sendFileOnly) {
		this.sendFileOnly = sendFileOnly;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
