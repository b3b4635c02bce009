package com.sytevio.utils.datastorage.db;

import android.content.Context;

/**
 * 数据库配置：上下文与库文件名
 */
public class DaoConfig {
    private Context context;
    private String dbName;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
}
