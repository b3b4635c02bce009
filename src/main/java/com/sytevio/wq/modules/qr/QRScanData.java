package com.sytevio.wq.modules.qr;

import com.sytevio.wq.data.BaseData;

/**
 * 扫码结果（QR_SCAN 识别出的二维码内容）：sType 是二维码类型（WqClientQrType / ConstructionQrType），
 * sId 业务编号，coId 所属公司，info 业务数据 JSON，msg 附带说明
 */
public class QRScanData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String sId;
    private String coId;
    private String info;
    private String msg;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
