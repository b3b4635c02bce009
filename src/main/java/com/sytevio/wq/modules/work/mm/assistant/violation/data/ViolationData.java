/*
 * A plain data holder for one violation record, built on BaseData. It carries the record's id,
 * company id, machine id, mid, time, reason, content, image paths, related workers and the person
 * involved, each reached through a plain getter and setter with no checks or conversions.
 */
package com.sytevio.wq.modules.work.mm.assistant.violation.data;

import com.sytevio.wq.data.BaseData;

public class ViolationData extends BaseData {
	private String id;
	private String coId;// 企业id
	private String machineId;
	private String mid;
	/**
	 * Boxed Long, so an unset time stays null rather than 0; callers must null-check before
	 * unboxing.
	 */
	private Long time;// 时间
    private String pReason;//违章原因
    private String pContent;//违章内容
    /**
     * Held as one string; nothing here splits or checks it.
     */
    private String files; // 图片路径
    private String workers; // 相关人员
    private String admin; //涉事人
	
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getCoId() {
		return coId;
	}
	public void setCoId(String coId) {
		this.coId = coId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWorkers() {
		return workers;
	}
	public void setWorkers(String workers) {
		this.workers = workers;
	}
	public String getAdmin() {
		return admin;
	}
	public void setAdmin(String admin) {
		this.admin = admin;
	}

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getpReason() {
        return pReason;
    }

    public void setpReason(String pReason) {
        this.pReason = pReason;
    }

    public String getpContent() {
        return pContent;
    }

    public void setpContent(String pContent) {
        this.pContent = pContent;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
