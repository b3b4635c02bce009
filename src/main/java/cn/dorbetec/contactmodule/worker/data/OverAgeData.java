package cn.dorbetec.contactmodule.worker.data;

import com.sytevio.wq.data.BaseData;

/**
 * 超龄工人
 */
public class OverAgeData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long birthday;
    /** 班组 */
    private String groupName;
    /** 劳务公司 */
    private String cooperatorName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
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

}
