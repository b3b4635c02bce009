package com.sytevio.wq.component.db;

import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.utils.datastorage.db.sqlite.SqlBuilder;
import com.sytevio.wq.ModuleHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.CompanyPlugData;
import com.sytevio.wq.data.CompanyPlugDataCategoty;
import com.sytevio.wq.data.DraftData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.UpAttachData;
import com.sytevio.wq.data.aera.CityData;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.data.notice.NotifyData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;

/**
 * 登录用户的数据库：登录后按用户 mid 打开（每个用户一个库文件），建应用自身的表和各模块登记的表；
 * 退出时清空全部表，退出公司时只删该公司的行。
 */
public class DBHelper {

    /** 应用自身（不属于任何模块）存的数据 */
    private static final Class<?>[] APP_TABLES = {WaitSendData.class, WaitUpFileData.class, UpAttachData.class,
            TalkListData.class, MsgCenterData.class, DraftData.class, CompanyPlugData.class,
            CompanyPlugDataCategoty.class, NotifyData.class, CityData.class};

    public static void createAllTable() {
        SytevioApplication app = SytevioApplication.getInstance();
        DaoConfig config = new DaoConfig();
        config.setContext(app);
        config.setDbName(app.getLoginUser().getMid() + "_" + ComponentContstants.TALK_DB_NAME);
        SytevioDbUtil dbUtil = SytevioDbUtil.create(config);
        for (Class<?> cls : APP_TABLES) {
            dbUtil.CreatTable(cls);
        }
        app.dbUtil = dbUtil;
        ModuleHandler.getModules().createTable(dbUtil);
    }

    public static void clearAllTable() {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil == null) {
            return;
        }
        for (Class<?> cls : APP_TABLES) {
            dbUtil.clear(cls);
        }
        ModuleHandler.getModules().clearTable(dbUtil);
    }

    public static void clearCoTable(String coId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil == null) {
            return;
        }
        for (Class<?> cls : APP_TABLES) {
            if (SqlBuilder.getColumns(cls).containsKey("gCoId")) {
                dbUtil.getDb().delete(SqlBuilder.getTableName(cls), "gCoId = ?", new String[]{String.valueOf(coId)});
            }
        }
        ModuleHandler.getModules().clearCoTable(dbUtil, coId);
    }
}
