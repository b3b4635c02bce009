package cn.dorbetec.commonmodule.change.assist;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 修改企业信息的参数
 */
public class EnterpriseInfoParams extends ServiceParams {

    private static final long serialVersionUID = 1L;

    private String coName;
    private String fullName;
    private String coNo;
    private String coLogo;
    private String cityId;

    public EnterpriseInfoParams() {
    }

    public EnterpriseInfoParams(Integer itype) {
        super(itype);
    }

    public String getCoName() {
        return coName;
    }

    public void setCoName(String coName) {
        this.coName = coName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCoNo() {
        return coNo;
    }

    public void setCoNo(String coNo) {
        this.coNo = coNo;
    }

    public String getCoLogo() {
        return coLogo;
    }

    public void setCoLogo(String coLogo) {
        this.coLogo = coLogo;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

}
