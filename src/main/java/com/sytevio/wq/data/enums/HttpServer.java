package com.sytevio.wq.data.enums;

import com.sytevio.wq.data.global.ComponentContstants;

/**
 * 服务器地址（正式服务器之外的地址由 WPfCommon 的 private_ip 设置）
 */
public enum HttpServer {

    SERV_FORMAL(ComponentContstants.WQ_D_URL);

    private String strName;

    HttpServer(String strName) {
        this.strName = strName;
    }

    public String strName() {
        return strName;
    }

}
