package com.sytevio.wq.component.db;

import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.SytevioApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的数据库：公司条件取应用的当前公司。同一库文件只开一个实例。
 */
public class SytevioDbUtil extends DbUtil {

    private static final int DB_VERSION = 1;
    private static final Map<String, SytevioDbUtil> DAOS = new HashMap<String, SytevioDbUtil>();

    private SytevioDbUtil(DaoConfig config) {
        super(config);
    }

    public static synchronized SytevioDbUtil create(DaoConfig config) {
        SytevioDbUtil dao = DAOS.get(config.getDbName());
        if (dao == null) {
            dao = new SytevioDbUtil(config);
            DAOS.put(config.getDbName(), dao);
        }
        return dao;
    }

    public static int getDbVersion() {
        return DB_VERSION;
    }

    @Override
    protected String getCoId() {
        return SytevioApplication.getgMCoId();
    }
}
