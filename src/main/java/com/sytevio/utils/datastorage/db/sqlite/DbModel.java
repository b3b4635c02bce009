package com.sytevio.utils.datastorage.db.sqlite;

import java.util.HashMap;

/**
 * 一行查询结果，按列名（或 as 别名）取值。取数值时列为 null 会抛出异常
 */
public class DbModel {
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public void set(String column, Object value) {
        values.put(column, value);
    }

    public String getString(String column) {
        Object v = values.get(column);
        return v == null ? null : String.valueOf(v);
    }

    public int getInt(String column) {
        Object v = values.get(column);
        return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
    }

    public long getLong(String column) {
        Object v = values.get(column);
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
    }
}
