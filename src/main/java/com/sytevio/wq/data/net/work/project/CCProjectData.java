/*
 * Maps one project record between fastjson and a local SQLite table: @JSONField translates the
 * short server keys to Java fields, @Table names the table, and @Id marks projectId as the
 * record's key. It extends ProjectData and overrides that class's accessors for the shared project
 * attributes (ids, dates, status, visibility, title, counts) so they read and write this class's
 * own fields, and it adds fields for the participating units, their contacts and the cost figures.
 * Every setter stores its argument unchanged, with no conversion or validation. Boxed types let
 * any value stay null when the JSON omits it. gCoId is the only instance field with an initial
 * value.
 */
package com.sytevio.wq.data.net.work.project;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.SytevioApplication;

@Table(name = "cc_project_data")
public class CCProjectData extends ProjectData {

	/**
	 * Fixed so that serialized instances stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = 1L;

    private String mdDate;
    private String mdId;
    private Integer btype;
    
    /**
     * Read from key "cId". The overridden getCreateId and setCreateId further down use this field.
     */
    @JSONField(name = "cId")
    private String createId;

    /**
     * Read from key "cDate" as a Long.
     */
    @JSONField(name = "cDate")
    private Long createDate;

	/**
	 * Overrides the ProjectData accessor, so code that holds a ProjectData reference reads and
	 * writes this subclass's field.
	 */
	@Override
    public String getMdDate() {
        return mdDate;
    }
    @Override
    public void setMdDate(String mdDate) {
        this.mdDate = mdDate;
    }
    @Override
    public String getMdId() {
        return mdId;
    }
    @Override
    public void setMdId(String mdId) {
        this.mdId = mdId;
    }

    @Override
    public Integer getBtype() {
        return btype;
    }

    @Override
    public void setBtype(Integer btype) {
        this.btype = btype;
    }
    
	@Override
    public Long getCreateDate() {
        return createDate;
    }

    @Override
    public void setCreateDate(Long create_date) {
        this.createDate = create_date;
    }
	
    /**
     * The Java names differ from the wire keys "engi" and "asid". Renaming the Java field leaves
     * the JSON mapping intact, but the annotation value must keep the server's key.
     */
    @JSONField(name = "engi")
    private String zjId;
    
    @JSONField(name = "asid")
    private String jbId;
    
    /**
     * addr, proId, cityId, prof and charge have no annotation, so their JSON keys equal their
     * field names.
     */
    private String addr;
    
    private String proId;
    
    private String cityId;

    /**
     * Integer rather than int, so a missing key leaves null and not 0.
     */
    private Integer prof;
    
    private String charge;
    
    /**
     * Each participating unit uses three keys: a unit key ending in "dp", a contact key ending in
     * "man" and a phone key ending in "ph". The same pattern is used for en, bu, co, su, de and
     * cp.
     */
    @JSONField(name = "endp")
    private String weituo;	//委托单位
    
    @JSONField(name = "enman")
    private String weituoPeople; //委托联系人
    
    @JSONField(name = "enph")
    private String weituoPhone;
    
    @JSONField(name = "budp")
    private String jianzhu;	//建筑单位
    
    @JSONField(name = "buman")
    private String jianzhuPeople;	//联系人
    
    @JSONField(name = "buph")
    private String jianzhuPhone;	//电话
    
    @JSONField(name = "codp")
    private String sigong;	//施工单位
    
    @JSONField(name = "coman")
    private String sigongPeople;	//联系人
    
    @JSONField(name = "coph")
    private String sigongPhone;	//电话
    
    @JSONField(name = "sudp")
    private String jianli;	//工程监理单位
    
    @JSONField(name = "suman")
    private String jianliPeople; //联系人
    
    @JSONField(name = "suph")
    private String jianliPhone; //电话
    
    /**
     * Integer from key "serv", while the neighbouring text fields are Strings.
     */
    @JSONField(name = "serv")
    private Integer serCatalog; //委托事项
    
    @JSONField(name = "doit")
    private String weituoSx; //办理事项
    
    @JSONField(name = "keyp")
	private String zhuYi; //注意事项
    
    @JSONField(name = "pjId")
    @Id
    private String projectId;
    
    /**
     * Taken from SytevioApplication when the object is constructed, including when the JSON parser
     * creates it. Later changes to the application's value don't reach existing objects, and a
     * setter call replaces it.
     */
    private String gCoId = SytevioApplication.getgMCoId();
    
    /**
     * No annotation, so the keys are "cono" and "plno".
     */
    private String cono;    //合同号
    private String plno;    //图纸号
    
    /**
     * Double from key "inve". Like the other monetary fields it can be null, and unboxing null
     * throws.
     */
    @JSONField(name = "inve")
    private Double touZi;   //投资金额
	
    @JSONField(name = "secu")
    private Double jiananFee;   //勘察费
    
    /**
     * No annotation, so the key is "status".
     */
    private Integer status;//审核状态

    /**
     * Integer from key "vb", exposed through the overridden visibility accessors.
     */
    @JSONField(name = "vb")
    private Integer visibleType;

    /**
     * The begin and end dates arrive as Long under keys "bDate" and "eDate", unlike mdDate, which
     * is a String.
     */
    @JSONField(name = "bDate")
    private Long beginDate;	//项目开始的时间

    @JSONField(name = "eDate")
    private Long endDate;	//项目结束时间

    @JSONField(name = "title")
    private String projectTitle;

    @JSONField(name = "target")
    private String projectTarget;

    /**
     * The four counts for "manCnt", "rpCnt", "fileCnt" and "tkCnt" are kept as Strings, unlike
     * projectCnt, which is an Integer. Callers must parse them before doing arithmetic.
     */
    @JSONField(name = "manCnt")
    private String manCount;

    @JSONField(name = "rpCnt")
    private String replayCount;
    
    @JSONField(name = "fileCnt")
    private String filesCount;
    
    @JSONField(name = "tkCnt")
    private String taskCount;
    
    @JSONField(name = "dedp")
    private String design; //设计单位
    
    @JSONField(name = "deman")
    private String designPeople; //联系人
    
    @JSONField(name = "deph")
    private String designPhone; //联系电话
    
    @JSONField(name = "cpdp")
    private String bianzhi; //编制单位
    
    @JSONField(name = "cpman")
    private String bianzhiPeople; //联系人
    
    @JSONField(name = "cpph")
    private String bianzhiPhone; //联系电话
    
    /**
     * Integer from key "pjCnt"; null when the key is absent.
     */
    @JSONField(name = "pjCnt")
    private Integer projectCnt; //项目总数
    
    /**
     * floorage and the cost fields that follow are Doubles read under short keys ("floo",
     * "ttCost", "smCost", "arCost").
     */
    @JSONField(name = "floo")
    private Double floorage; //项目总楼层
    
    @JSONField(name = "ttCost")
    private Double totalCost; //估算总投资
    
    @JSONField(name = "smCost")
    private Double submittalCost; //报审概算
    
    @JSONField(name = "arCost")
    private Double approvalCost; //核准概算
    
    /**
     * derate, increment and incrementRatio are stored exactly as received. Nothing in this class
     * computes them from the cost fields.
     */
    @JSONField(name = "dera")
    private Double derate; //方案建议核减率
    
    @JSONField(name = "incr")
    private Double increment; //增值
    
    @JSONField(name = "inRatio")
    private Double incrementRatio; //增值率（%）
    
	public String getZjId() {
		return zjId;
	}
	public void setZjId(String zjId) {
		this.zjId = zjId;
	}
	public String getJbId() {
		return jbId;
	}
	public void setJbId(String jbId) {
		this.jbId = jbId;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public Integer getProf() {
		return prof;
	}
	public void setProf(Integer prof) {
		this.prof = prof;
	}
	/**
	 * Holds charge as the raw String given to it.
	 */
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getWeituo() {
		return weituo;
	}
	public void setWeituo(String weituo) {
		this.weituo = weituo;
	}
	public String getWeituoPeople() {
		return weituoPeople;
	}
	public void setWeituoPeople(String weituoPeople) {
		this.weituoPeople = weituoPeople;
	}
	public String getWeituoPhone() {
		return weituoPhone;
	}
	public void setWeituoPhone(String weituoPhone) {
		this.weituoPhone = weituoPhone;
	}
	public String getJianzhu() {
		return jianzhu;
	}
	public void setJianzhu(String jianzhu) {
		this.jianzhu = jianzhu;
	}
	public String getJianzhuPeople() {
		return jianzhuPeople;
	}
	public void setJianzhuPeople(String jianzhuPeople) {
		this.jianzhuPeople = jianzhuPeople;
	}
	public String getJianzhuPhone() {
		return jianzhuPhone;
	}
	public void setJianzhuPhone(String jianzhuPhone) {
		this.jianzhuPhone = jianzhuPhone;
	}
	public String getSigong() {
		return sigong;
	}
	public void setSigong(String sigong) {
		this.sigong = sigong;
	}
	public String getSigongPeople() {
		return sigongPeople;
	}
	public void setSigongPeople(String sigongPeople) {
		this.sigongPeople = sigongPeople;
	}
	public String getSigongPhone() {
		return sigongPhone;
	}
	public void setSigongPhone(String sigongPhone) {
		this.sigongPhone = sigongPhone;
	}
	public String getJianli() {
		return jianli;
	}
	public void setJianli(String jianli) {
		this.jianli = jianli;
	}
	public String getJianliPeople() {
		return jianliPeople;
	}
	public void setJianliPeople(String jianliPeople) {
		this.jianliPeople = jianliPeople;
	}
	public String getJianliPhone() {
		return jianliPhone;
	}
	public void setJianliPhone(String jianliPhone) {
		this.jianliPhone = jianliPhone;
	}
	/**
	 * Returns the Integer from key "serv", possibly null.
	 */
	public Integer getSerCatalog() {
		return serCatalog;
	}
	public void setSerCatalog(Integer serCatalog) {
		this.serCatalog = serCatalog;
	}
	public String getWeituoSx() {
		return weituoSx;
	}
	public void setWeituoSx(String weituoSx) {
		this.weituoSx = weituoSx;
	}
	public String getZhuYi() {
		return zhuYi;
	}
	public void setZhuYi(String zhuYi) {
		this.zhuYi = zhuYi;
	}
	
	@Override
	public String getProjectId() {
		return projectId;
	}
	@Override
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	/**
	 * Returns the value captured when the object was constructed, unless setgCoId has replaced it
	 * since.
	 */
	@Override
	public String getgCoId() {
		return gCoId;
	}
	@Override
	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
	/**
	 * cono and plno are plain String accessors with no formatting.
	 */
	public String getCono() {
        return cono;
    }
    public void setCono(String cono) {
        this.cono = cono;
    }
    public String getPlno() {
        return plno;
    }
    public void setPlno(String plno) {
        this.plno = plno;
    }
    /**
     * The Double may be null, so unboxing it into a double throws NullPointerException.
     */
    public Double getTouZi() {
        return touZi;
    }
    public void setTouZi(Double touZi) {
        this.touZi = touZi;
    }
    public Double getJiananFee() {
        return jiananFee;
    }
    public void setJiananFee(Double jiananFee) {
        this.jiananFee = jiananFee;
    }
    
    /**
     * Override of the ProjectData accessor, backed by the unannotated "status" field.
     */
    @Override
    public Integer getStatus() {
        return status;
    }
    @Override
    public void setStatus(Integer status) {
        this.status = status;
    }
    
    /**
     * Integer from key "vb", possibly null.
     */
    @Override
    public Integer getVisibleType() {
        return visibleType;
    }

    @Override
    public void setVisibleType(Integer visible_type) {
        this.visibleType = visible_type;
    }
    
    /**
     * Long values from "bDate" and "eDate", returned unconverted.
     */
    @Override
    public Long getBeginDate() {
        return beginDate;
    }

    @Override
    public void setBeginDate(Long begin_date) {
        this.beginDate = begin_date;
    }

    @Override
    public Long getEndDate() {
        return endDate;
    }

    @Override
    public void setEndDate(Long end_date) {
        this.endDate = end_date;
    }

    @Override
    public String getProjectTitle() {
        return projectTitle;
    }

    @Override
    public void setProjectTitle(String project_title) {
        this.projectTitle = project_title;
    }

    @Override
    public String getProjectTarget() {
        return projectTarget;
    }

    @Override
    public void setProjectTarget(String project_target) {
        this.projectTarget = project_target;
    }

    /**
     * Returns the count as the String received, possibly null.
     */
    @Override
    public String getManCount() {
        return manCount;
    }

    @Override
    public void setManCount(String man_count) {
        this.manCount = man_count;
    }

    @Override
    public String getReplayCount() {
        return replayCount;
    }

    @Override
    public void setReplayCount(String replay_count) {
        this.replayCount = replay_count;
    }

    @Override
    public String getFilesCount() {
        return filesCount;
    }

    @Override
    public void setFilesCount(String files_count) {
        this.filesCount = files_count;
    }

    @Override
    public String getTaskCount() {
        return taskCount;
    }

    @Override
    public void setTaskCount(String task_count) {
        this.taskCount = task_count;
    }

    /**
     * Returns the value read from key "cId".
     */
    @Override
    public String getCreateId() {
        return createId;
    }

    @Override
    public void setCreateId(String create_id) {
        this.createId = create_id;
    }
    
    /**
     * These accessors serve the design unit and the compilation unit added by the "de" and "cp"
     * key groups.
     */
    public String getDesign() {
        return design;
    }
    public void setDesign(String design) {
        this.design = design;
    }
    public String getDesignPeople() {
        return designPeople;
    }
    public void setDesignPeople(String designPeople) {
        this.designPeople = designPeople;
    }
    public String getDesignPhone() {
        return designPhone;
    }
    public void setDesignPhone(String designPhone) {
        this.designPhone = designPhone;
    }
    public String getBianzhi() {
        return bianzhi;
    }
    public void setBianzhi(String bianzhi) {
        this.bianzhi = bianzhi;
    }
    public String getBianzhiPeople() {
        return bianzhiPeople;
    }
    public void setBianzhiPeople(String bianzhiPeople) {
        this.bianzhiPeople = bianzhiPeople;
    }
    public String getBianzhiPhone() {
        return bianzhiPhone;
    }
    public void setBianzhiPhone(String bianzhiPhone) {
        this.bianzhiPhone = bianzhiPhone;
    }
    /**
     * Returns the Integer from key "pjCnt".
     */
    public Integer getProjectCnt() {
        return projectCnt;
    }
    public void setProjectCnt(Integer projectCnt) {
        this.projectCnt = projectCnt;
    }
    public Double getFloorage() {
        return floorage;
    }
    public void setFloorage(Double floorage) {
        this.floorage = floorage;
    }
    /**
     * Each cost getter returns its Double unchanged. None is recalculated from the others.
     */
    public Double getTotalCost() {
        return totalCost;
    }
    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }
    public Double getSubmittalCost() {
        return submittalCost;
    }
    public void setSubmittalCost(Double submittalCost) {
        this.submittalCost = submittalCost;
    }
    public Double getApprovalCost() {
        return approvalCost;
    }
    public void setApprovalCost(Double approvalCost) {
        this.approvalCost = approvalCost;
    }
    public Double getDerate() {
        return derate;
    }
    public void setDerate(Double derate) {
        this.derate = derate;
    }
    public Double getIncrement() {
        return increment;
    }
    public void setIncrement(Double increment) {
        this.increment = increment;
    }
    /**
     * Returns the ratio exactly as the server sent it, with no scaling applied.
     */
    public Double getIncrementRatio() {
        return incrementRatio;
    }
    public void setIncrementRatio(Double incrementRatio) {
        this.incrementRatio = incrementRatio;
    }
}
