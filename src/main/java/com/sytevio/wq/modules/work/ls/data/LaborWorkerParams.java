package com.sytevio.wq.modules.work.ls.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class LaborWorkerParams extends ServiceParams {

    public LaborWorkerParams() {
        super();
    }

    public LaborWorkerParams(Integer itype) {
        super(itype);
    }
    private String workerPhoto;
    private String name;
    private String pjId;
    private Integer sex;
    private String nation;
    private Long birthday;
    private String address;
    private Long startDate;
    private Long endDate;
    private String issueAuthority;
    private String idCard;
    private String cId;
    private String gId;
    private String professionId;
    private String phoneNo;
    private String timecard;
    private Integer teamRoleId;
    private String openingBank;
    private String bankAccount;

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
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
    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
    public String getTimecard() {
        return timecard;
    }

    public void setTimecard(String timecard) {
        this.timecard = timecard;
    }
    public Integer getTeamRoleId() {
        return teamRoleId;
    }

    public void setTeamRoleId(Integer teamRoleId) {
        this.teamRoleId = teamRoleId;
    }
    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
