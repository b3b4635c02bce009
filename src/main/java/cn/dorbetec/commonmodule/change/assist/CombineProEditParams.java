package cn.dorbetec.commonmodule.change.assist;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 修改项目信息（PM_EDIT）的参数
 */
public class CombineProEditParams extends ServiceParams {

    private static final long serialVersionUID = 1L;

    private String pjId;
    private String title;
    private String projectLogo;
    private Integer status;
    /** 负责人 */
    private String memberId;
    private String departmentId;
    private String address;
    /** 位置 JSON（PmLocus） */
    private String locus;
    private Integer projectType;
    private Integer investmentType;
    /** 中标通知书编号 */
    private String winNumber;
    /** 施工许可证号 */
    private String licenseKey;
    private String licenseKeyPic;
    /** 造价 */
    private Integer cost;
    private String contractNum;
    private String bankId;
    private String accountNumber;
    private Integer payDay;
    private Long bDate;
    private Long eDate;
    private String remark;

    public CombineProEditParams() {
    }

    public CombineProEditParams(Integer itype) {
        super(itype);
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocus() {
        return locus;
    }

    public void setLocus(String locus) {
        this.locus = locus;
    }

    public Integer getProjectType() {
        return projectType;
    }

    public void setProjectType(Integer projectType) {
        this.projectType = projectType;
    }

    public Integer getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(Integer investmentType) {
        this.investmentType = investmentType;
    }

    public String getWinNumber() {
        return winNumber;
    }

    public void setWinNumber(String winNumber) {
        this.winNumber = winNumber;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKeyPic() {
        return licenseKeyPic;
    }

    public void setLicenseKeyPic(String licenseKeyPic) {
        this.licenseKeyPic = licenseKeyPic;
    }

    public Integer getCost() {
        return cost;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Integer getPayDay() {
        return payDay;
    }

    public void setPayDay(Integer payDay) {
        this.payDay = payDay;
    }

    public Long getbDate() {
        return bDate;
    }

    public void setbDate(Long bDate) {
        this.bDate = bDate;
    }

    public Long geteDate() {
        return eDate;
    }

    public void seteDate(Long eDate) {
        this.eDate = eDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
