package cn.dorbetec.contactmodule.construction.data;

import com.sytevio.wq.data.BaseData;

/**
 * 劳务公司
 */
public class LaborData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 劳务公司 id */
    private String cId;
    private String name;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
