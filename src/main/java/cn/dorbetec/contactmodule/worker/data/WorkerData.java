/*
 * Holds one worker's record, stored in the worker_data table, with identity, contact, project,
 * group and cooperator links, lodging and health-check entries. It also meets the SelData contract
 * by routing sId, gCoId and mName to its own wkId, coId and name, so selection code can handle a
 * worker like any other selectable item. The static lookups find a worker by wkId within a
 * project. They try the composite id key first, then wkId alone. When nothing is found locally,
 * they request a worker sync and return null.
 */
package cn.dorbetec.contactmodule.worker.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.worker.WorkerUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.BaseData;

import java.util.ArrayList;
import java.util.List;

@Table(name = "worker_data")
public class WorkerData extends SelData {

    @Id
    private String wk_id;
    private String name;
    /**
     * birthday is a Long while age is a separate String. Nothing in this class derives one from
     * the other, so both must be set if both are needed.
     */
    private Long birthday;
    private String age;
    private String sexName;
    private String idCard;
    private String address;
    private Integer sex;
    private Long entryTime;
    /**
     * The plain worker id. getsId and setsId read and write it, and the fallback query in
     * getWkById matches on this column.
     */
    private String wkId;
    private String workerPhoto;
    /**
     * Defaults to 1 rather than null, so getStatus on a new object returns 1 until something sets
     * it.
     */
    private Integer status = 1;
    private String groupName;
    private String cooperatorName;
    private String cpId;
    private String pId;
    /**
     * Also exposed as the SelData group company id through getgCoId and setgCoId.
     */
    private String coId;
    private String gId;
    private String timecard;
    private String mid;
    /**
     * Backs the overridden getMobile and setMobile. Mobile access through a SelData reference
     * therefore reads and writes this field.
     */
    private String mobile;
    private String aNumber;
    private String bank;
    /**
     * Backs the overridden getPinyin and setPinyin in the same way as mobile.
     */
    private String pinyin;
    private String pfName;
    private String pjId;
    private String pjTitle;
    private Long mDate;
    private String censusRegister;
    private Long startDate;
    private Long endDate;
    /**
     * count starts at 0 and canAdd at false, so a new object reports a zero count and a false
     * canAdd until set.
     */
    private Integer count = 0;
    private boolean canAdd = false;

    @Transient
    private String joinId;

    private Integer roleId;
    
    
    public boolean isCanAdd() {
		return canAdd;
	}

	public void setCanAdd(boolean canAdd) {
		this.canAdd = canAdd;
	}
	
    private String proId;
    //民族
    private String nation;
    //学历
    private Integer education;
    //政治面貌
    private Integer politicalStatus;
    //户籍类型
    private String householdType;
    //户口所在地(签发机关)
	private String issueAuthority;
    
	//******住宿部分******
	private Integer dormitoryType; //住宿类型
	private String bedNumber; //床号
	private String dormitoryAddress; //住宿地点
	
	
	//体检勾选
	private Integer isMedicalHistory;
	/**
	 * These health flags are Integer with no default, so they stay null until set.
	 */
	private Integer isBuyInsurence;//是否购买保险即购买意外保险；
	private Integer isConstructionMedical;//是否建筑工职业健康体检；
	private Long lastTestDate;//最近一次体检完成时间；
	
	/**
	 * 具体体检数据
	 */
	private String height;
	private String weight;
	private String heartRate;
	private String bloodPressure;
	private String healthNote;
    private String comment;
    
    
    
    public String getIssueAuthority() {
		return issueAuthority;
	}

	public void setIssueAuthority(String issueAuthority) {
		this.issueAuthority = issueAuthority;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public Integer getPoliticalStatus() {
		return politicalStatus;
	}

	public void setPoliticalStatus(Integer politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public String getHouseholdType() {
		return householdType;
	}

	public void setHouseholdType(String householdType) {
		this.householdType = householdType;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

    public Integer getDormitoryType() {
		return dormitoryType;
	}

	public void setDormitoryType(Integer dormitoryType) {
		this.dormitoryType = dormitoryType;
	}

	public String getBedNumber() {
		return bedNumber;
	}

	public void setBedNumber(String bedNumber) {
		this.bedNumber = bedNumber;
	}

	public String getDormitoryAddress() {
		return dormitoryAddress;
	}

	public void setDormitoryAddress(String dormitoryAddress) {
		this.dormitoryAddress = dormitoryAddress;
	}

    
    public Integer getIsMedicalHistory() {
		return isMedicalHistory;
	}

	public void setIsMedicalHistory(Integer isMedicalHistory) {
		this.isMedicalHistory = isMedicalHistory;
	}

	public Integer getIsBuyInsurence() {
		return isBuyInsurence;
	}

	public void setIsBuyInsurence(Integer isBuyInsurence) {
		this.isBuyInsurence = isBuyInsurence;
	}

	public Integer getIsConstructionMedical() {
		return isConstructionMedical;
	}

	public void setIsConstructionMedical(Integer isConstructionMedical) {
		this.isConstructionMedical = isConstructionMedical;
	}

	public Long getLastTestDate() {
		return lastTestDate;
	}

	public void setLastTestDate(Long lastTestDate) {
		this.lastTestDate = lastTestDate;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(String heartRate) {
		this.heartRate = heartRate;
	}

	public String getBloodPressure() {
		return bloodPressure;
	}

	public void setBloodPressure(String bloodPressure) {
		this.bloodPressure = bloodPressure;
	}

	public String getHealthNote() {
		return healthNote;
	}

	public void setHealthNote(String healthNote) {
		this.healthNote = healthNote;
	}

	public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    
	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getaNumber() {
        return aNumber;
    }

    public void setaNumber(String aNumber) {
        this.aNumber = aNumber;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getPfName() {
        return pfName;
    }

    public void setPfName(String pfName) {
        this.pfName = pfName;
    }

    public String getWk_id() {
        return wk_id;
    }

    public void setWk_id(String wk_id) {
        this.wk_id = wk_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public String getPjTitle() {
        return pjTitle;
    }

    public void setPjTitle(String pjTitle) {
        this.pjTitle = pjTitle;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public Long getmDate() {
        return mDate;
    }

    public void setmDate(Long mDate) {
        this.mDate = mDate;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Long entryTime) {
        this.entryTime = entryTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCooperatorName() {
        return cooperatorName;
    }

    public void setCooperatorName(String cooperatorName) {
        this.cooperatorName = cooperatorName;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCensusRegister() {
        return censusRegister;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    @Override
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }

    public String getTimecard() {
        return timecard;
    }

    public void setTimecard(String timecard) {
        this.timecard = timecard;
    }

    /**
     * The email, sSign, mLogo, mNo and No overrides only delegate to SelData and keep its storage.
     * Only sId, gCoId and mName are redirected to this class's fields.
     */
    @Override
    public String getEmail() {
        return super.getEmail();
    }

    @Override
    public void setEmail(String email) {
        super.setEmail(email);
    }

    //******SelData中的部分*****
    @Override
    public String getsId() {
        return getWkId();
    }

    /**
     * Writing sId writes wkId. So setsId("w1") followed by getWkId() returns "w1", and the wkId
     * fallback in getWkById then matches this worker.
     */
    @Override
    public void setsId(String sId) {
        setWkId(sId);
    }

    /**
     * Both directions go through getCoId and setCoId, so gCoId and coId are always the same value.
     */
    @Override
    public String getgCoId() {
        return getCoId();
    }

    @Override
    public void setgCoId(String gCoId) {
        setCoId(gCoId);
    }

    @Override
    public String getsSign() {
        return super.getsSign();
    }

    @Override
    public String getmLogo() {
        return super.getmLogo();
    }

    @Override
    public void setmLogo(String mLogo) {
        super.setmLogo(mLogo);
    }

    /**
     * The SelData display name is the worker's name field, so setmName and setName overwrite the
     * same value.
     */
    @Override
    public String getmName() {
        return getName();
    }

    @Override
    public void setmName(String mName) {
        setName(mName);
    }

    @Override
    public String getmNo() {
        return super.getmNo();
    }

    @Override
    public void setmNo(String mNo) {
        super.setmNo(mNo);
    }

    @Override
    public String getNo() {
        return super.getNo();
    }

    /**
     * 根据wkId查找
     */
    public static WorkerData getWorkerDataById(String wkId) {
        // Uses the current worker project id from ContactApplicationLogic. The cast holds because
        // the two-argument lookup returns either null or a WorkerData. Returns null when nothing
        // is found locally.
        return (WorkerData) getWkById(wkId, ContactApplicationLogic.gWorkerPjId());
    }

    /**
     * 获取当前项目内的特定人员信息
     */
    public static SelData getWkById(String wkId) {
        // Same lookup as getWorkerDataById, but typed as SelData for callers that only need the
        // selection view.
        return (SelData) getWkById(wkId, ContactApplicationLogic.gWorkerPjId());
    }

    /**
     * 根据wkId ,pjId 查找
     */
    public static BaseData getWkById(String wkId, String pjId) {
        // The result stays null on every path that finds no row. The caller only ever sees what
        // was already stored locally.
        BaseData selData = null;
        // An empty or null wkId ends the lookup early with a log entry, without querying the
        // database or starting a sync.
        if (StrUtil.isEmptyOrNull(wkId)) {
            L.e("没有wkId");
            return selData;
        }

        // If the application has no database helper, both queries are skipped and the method falls
        // through to the sync branch.
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        List<WorkerData> wokers = new ArrayList<>();
        if (dbUtil != null) {
            // The exact lookup needs a non-empty pjId. The key joins wkId and pjId with "|", so
            // wkId "w1" and pjId "p9" give "w1|p9".
            if (StrUtil.notEmptyOrNull(wkId) && StrUtil.notEmptyOrNull(pjId)) {
                WorkerData tmp = dbUtil.findById(wkId + "|" + pjId, WorkerData.class);
                if (tmp != null) {
                    wokers.add(tmp);
                }
            }
            // Fallback for when the exact key missed or pjId was empty. It matches on the wkId
            // column alone, so it can return a row from another project. Single quotes are doubled
            // before the value goes into the SQL text, so a'b becomes 'a''b'.
            if (!StrUtil.listNotNull(wokers)) {
                wokers = dbUtil.findAllWhere(WorkerData.class, "wkId = '" + wkId.replace("'", "''") + "'");
            }
        }

        // When several rows match, only the first element of the list is used.
        if (StrUtil.listNotNull(wokers)) {
            selData = wokers.get(0);
        } else {
            // Nothing was found locally, so this logs, triggers WorkerUtil.sysWorker and still
            // returns null. Callers must handle null even though a sync was requested.
            CommonXUtil.log("没有这个人，需要同步下来...");
            WorkerUtil.sysWorker();
            return selData;
        }
        return selData;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
