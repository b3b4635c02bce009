package com.sytevio.wq.component.db;

import com.sytevio.utils.datastorage.db.DaoConfig;
import com.sytevio.utils.datastorage.db.DbUtil;
import com.sytevio.wq.SytevioApplication;

/**
 * 应用的数据库：公司条件取应用的当前公司。
 */
public class SytevioDbUtil extends DbUtil {

    private static final int DB_VERSION = 1;

    private SytevioDbUtil(DaoConfig config) {
        super(config);
    }

    public static SytevioDbUtil create(DaoConfig config) {
        return new SytevioDbUtil(config);
    }

    public static int getDbVersion() {
        return DB_VERSION;
    }

    @Override
    protected String getCoId() {
        return SytevioApplication.getgMCoId();
    }
}
