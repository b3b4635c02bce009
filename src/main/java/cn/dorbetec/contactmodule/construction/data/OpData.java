package cn.dorbetec.contactmodule.construction.data;

import com.sytevio.wq.data.BaseData;

/**
 * 是否可操作（IS_CAN_OP 的返回）
 */
public class OpData extends BaseData {

    private static final long serialVersionUID = 1L;

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
