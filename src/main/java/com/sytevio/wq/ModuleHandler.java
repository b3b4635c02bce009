package com.sytevio.wq;

import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.qr.QRScanData;
import com.sytevio.wq.service.ModuleConfigInterface;
import com.sytevio.wq.service.RequestInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 各模块（ModuleConfigInterface）的登记处：模块由各自的拦截器在启动时登记，
 * 建表、清表、重置和请求类型查询都交给登记过的模块依次处理。
 */
public class ModuleHandler {

    private static final ModuleHandler modules = new ModuleHandler();

    private final List<ModuleConfigInterface> configs = new CopyOnWriteArrayList<ModuleConfigInterface>();

    public static ModuleHandler getModules() {
        return modules;
    }

    /** 登记模块；登录用户的库已打开时（拦截器晚于建库运行）立即建该模块的表 */
    public void registerModule(ModuleConfigInterface config) {
        if (configs.contains(config)) {
            return;
        }
        configs.add(config);
        config.onCreateModule();
        SytevioApplication app = SytevioApplication.getInstance();
        if (app != null && app.getDbUtil() != null) {
            config.createTable(app.getDbUtil());
        }
    }

    public void resetModule() {
        for (ModuleConfigInterface config : configs) {
            config.resetModule();
        }
    }

    /** 按登记顺序，第一个认得此 itype 的模块给出请求类型；都不认得返回 null */
    public RequestInterface getRequestInfo(int itype) {
        for (ModuleConfigInterface config : configs) {
            RequestInterface info = config.getRequestInfo(itype);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    /** 扫码结果按登记顺序交各模块，第一个不返回 null 的模块的结果为准；都返回 null 表示无模块处理 */
    public Boolean qrReturnResult(SharedDetailTitleActivity ctx, QRScanData data, String sourceResult) {
        for (ModuleConfigInterface config : configs) {
            Boolean returned = config.qrReturnResult(ctx, data, sourceResult);
            if (returned != null) {
                return returned;
            }
        }
        return null;
    }

    public void createTable(DbUtil dbUtil) {
        for (ModuleConfigInterface config : configs) {
            config.createTable(dbUtil);
        }
    }

    public void clearTable(DbUtil dbUtil) {
        for (ModuleConfigInterface config : configs) {
            config.clearTable(dbUtil);
        }
    }

    public void clearCoTable(DbUtil dbUtil, String coId) {
        for (ModuleConfigInterface config : configs) {
            config.clearCoTable(dbUtil, coId);
        }
    }
}
