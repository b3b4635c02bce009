package com.sytevio.wq.modules.work.roster.project.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class WorkerData extends BaseData {

    private static final long serialVersionUID = 1L;
    private int dormitoryType;
    private String dormitoryAddress;
    private String education;
    private String politicalStatus;
    private long lastTestDate;
    private String height;
    private String weight;
    private String heartRate;
    private String bloodPressure;
    private String healthNote;
    private int isMedicalHistory;
    private Integer isBuyInsurance;
    private Integer isConstructionMedical;
    private List<QualificationsData> qualifications;
    private String name;
    private int roleId;
    private Integer sex;
    private String nation;
    private long birthday;
    private String censusRegister;
    private String idCard;
    private long startDate;
    private long endDate;
    private String issueAuthority;
    private String cooperatorName;
    private String groupName;
    private String professionName;
    private int isSsgf;
    private String workerPhoto;
    private String mobile;

    public int getDormitoryType() {
        return dormitoryType;
    }

    public void setDormitoryType(int dormitoryType) {
        this.dormitoryType = dormitoryType;
    }
    public String getDormitoryAddress() {
        return dormitoryAddress;
    }

    public void setDormitoryAddress(String dormitoryAddress) {
        this.dormitoryAddress = dormitoryAddress;
    }
    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }
    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }
    public long getLastTestDate() {
        return lastTestDate;
    }

    public void setLastTestDate(long lastTestDate) {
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
    public int getIsMedicalHistory() {
        return isMedicalHistory;
    }

    public void setIsMedicalHistory(int isMedicalHistory) {
        this.isMedicalHistory = isMedicalHistory;
    }
    public Integer getIsBuyInsurance() {
        return isBuyInsurance;
    }

    public void setIsBuyInsurance(Integer isBuyInsurance) {
        this.isBuyInsurance = isBuyInsurance;
    }
    public Integer getIsConstructionMedical() {
        return isConstructionMedical;
    }

    public void setIsConstructionMedical(Integer isConstructionMedical) {
        this.isConstructionMedical = isConstructionMedical;
    }
    public List<QualificationsData> getQualifications() {
        return qualifications;
    }

    public void setQualifications(List<QualificationsData> qualifications) {
        this.qualifications = qualifications;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /** Boxed because callers test it against null; 0 = none. */
    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
    public String getCensusRegister() {
        return censusRegister;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }
    public String getCooperatorName() {
        return cooperatorName;
    }

    public void setCooperatorName(String cooperatorName) {
        this.cooperatorName = cooperatorName;
    }
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }
    public int getIsSsgf() {
        return isSsgf;
    }

    public void setIsSsgf(int isSsgf) {
        this.isSsgf = isSsgf;
    }
    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
