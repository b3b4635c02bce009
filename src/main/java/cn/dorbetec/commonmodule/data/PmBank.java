package cn.dorbetec.commonmodule.data;

import com.sytevio.wq.data.BaseData;

/**
 * 发薪银行
 */
public class PmBank extends BaseData {

    private static final long serialVersionUID = 1L;

    private String bankId;
    private String name;
    /** 支行 */
    private String branchName;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

}
