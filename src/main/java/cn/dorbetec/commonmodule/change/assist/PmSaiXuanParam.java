package cn.dorbetec.commonmodule.change.assist;

import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 项目列表筛选（PM_LIST_SEARCH）的参数
 */
public class PmSaiXuanParam extends ServiceParams {

    private static final long serialVersionUID = 1L;

    /** 列表类型 */
    private int type;
    private String title;
    private String province;
    private String city;
    private String dist;
    private String departmentId;
    private String memberId;
    private String mIds;

    /** 筛选界面用的参数: 请求类型固定为 PM_LIST_SEARCH */
    public PmSaiXuanParam() {
        super(ContactRequestType.PM_LIST_SEARCH.order());
    }

    public PmSaiXuanParam(Integer itype) {
        super(itype);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getmIds() {
        return mIds;
    }

    public void setmIds(String mIds) {
        this.mIds = mIds;
    }

}
