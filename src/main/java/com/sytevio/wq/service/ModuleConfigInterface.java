package com.sytevio.wq.service;

import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.qr.QRScanData;

/**
 * 模块配置：各模块启动时由拦截器登记到 ModuleHandler
 */
public interface ModuleConfigInterface {

    void onCreateModule();

    void resetModule();

    /** 建本模块的表 */
    void createTable(DbUtil db);

    void clearTable(DbUtil db);

    /** 清除某个公司的数据 */
    void clearCoTable(DbUtil db, String coId);

    /** 扫码结果，本模块处理了返回 true */
    Boolean qrReturnResult(SharedDetailTitleActivity ctx, QRScanData data, String sourceResult);

    /** 按 itype 取请求信息，不是本模块的返回 null */
    RequestInterface getRequestInfo(int type);

}
