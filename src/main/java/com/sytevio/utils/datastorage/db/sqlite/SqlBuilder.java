package com.sytevio.utils.datastorage.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 实体类与表的对应：表名、列（类及父类的简单类型字段，@Transient 与静态字段除外，子类同名字段优先）、
 * 主键（@Id 字段，或名为 id、_id 的字段；都没有时表另加自增 id 列），以及建表、插入语句。值一律作为参数绑定。
 */
public class SqlBuilder {

    /** 一条 sql 及其绑定参数 */
    public static class SqlInfo {
        public String sql;
        public Object[] bindArgs;
    }

    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new LinkedHashMap<Class<?>, Map<String, Field>>();

    public static String getTableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table != null) {
            return table.name();
        }
        return cls.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    /** 列名 -> 字段 */
    public static synchronized Map<String, Field> getColumns(Class<?> cls) {
        Map<String, Field> columns = COLUMNS.get(cls);
        if (columns == null) {
            columns = new LinkedHashMap<String, Field>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)
                            || columnType(f.getType()) == null || columns.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(f.getName(), f);
                }
            }
            COLUMNS.put(cls, columns);
        }
        return columns;
    }

    /** @Id 字段，没有时取名为 id 或 _id 的字段，都没有返回 null */
    public static Field getIdField(Class<?> cls) {
        Map<String, Field> columns = getColumns(cls);
        for (Field f : columns.values()) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        return columns.containsKey("id") ? columns.get("id") : columns.get("_id");
    }

    /** 主键值：实体有它的 get 方法时经此取得（实体可在 get 里拼出主键，如 EnterpriseContact 的 "mid|coId"） */
    public static Object getIdValue(Object entity, Field id) throws IllegalAccessException {
        String name = id.getName();
        try {
            return entity.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(entity);
        } catch (NoSuchMethodException e) {
            return id.get(entity);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** 主键列名；没有主键字段的类，表里另有自增的 id 列 */
    public static String getKey(Class<?> cls) {
        Field id = getIdField(cls);
        return id == null ? "id" : id.getName();
    }

    public static String buildCreateTableSql(Class<?> cls) {
        Field id = getIdField(cls);
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(cls)).append(" (");
        boolean first = id != null;
        if (id == null) {
            sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (Field f : getColumns(cls).values()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            String type = columnType(f.getType());
            sb.append('"').append(f.getName()).append("\" ").append(type);
            if (f == id) {
                sb.append("INTEGER".equals(type) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sb.append(")").toString();
    }

    public static SqlInfo buildInsertSql(Object entity) {
        return buildInsertSql(getTableName(entity.getClass()), getValues(entity, entity.getClass(), true), false);
    }

    /** INSERT [OR REPLACE] INTO 表 ("列",...) VALUES (?,...)；列名加引号，字段名可以是 index 这样的关键字 */
    public static SqlInfo buildInsertSql(String table, ContentValues values, boolean replace) {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String key : values.keySet()) {
            cols.append(cols.length() == 0 ? "\"" : ",\"").append(key).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        SqlInfo info = new SqlInfo();
        info.sql = (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + table
                + (values.size() == 0 ? " DEFAULT VALUES" : " (" + cols + ") VALUES (" + marks + ")");
        info.bindArgs = args(values, new String[0]);
        return info;
    }

    /** UPDATE 表 SET "列" = ?,... WHERE where */
    public static SqlInfo buildUpdateSql(String table, ContentValues values, String where, String... whereArgs) {
        StringBuilder sets = new StringBuilder();
        for (String key : values.keySet()) {
            sets.append(sets.length() == 0 ? "\"" : ",\"").append(key).append("\" = ?");
        }
        SqlInfo info = new SqlInfo();
        info.sql = "UPDATE " + table + " SET " + sets + (where == null ? "" : " WHERE " + where);
        info.bindArgs = args(values, whereArgs);
        return info;
    }

    private static Object[] args(ContentValues values, String[] more) {
        List<Object> args = new ArrayList<Object>();
        for (String key : values.keySet()) {
            args.add(values.get(key));
        }
        args.addAll(java.util.Arrays.asList(more));
        return args.toArray();
    }

    /**
     * 实体按 cls 的表取列值。withNull 为 false 时略去 null 值；自增主键为空（或 0）时总是略去，由库生成。
     */
    public static ContentValues getValues(Object entity, Class<?> cls, boolean withNull) {
        ContentValues values = new ContentValues();
        Field id = getIdField(cls);
        for (Field f : getColumns(cls).values()) {
            Object v;
            try {
                v = f == id ? getIdValue(entity, f) : f.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (f == id && "INTEGER".equals(columnType(f.getType())) && (v == null || ((Number) v).longValue() == 0)) {
                continue;
            }
            if (v == null) {
                if (withNull) {
                    values.putNull(f.getName());
                }
            } else if (v instanceof Boolean) {
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(f.getName(), ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else if (v instanceof Date) {
                values.put(f.getName(), ((Date) v).getTime());
            } else {
                values.put(f.getName(), String.valueOf(v));
            }
        }
        return values;
    }

    /** 当前行转为实体，只取实体有的列 */
    public static <T> T toEntity(Cursor cursor, Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            Map<String, Field> columns = getColumns(cls);
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field f = columns.get(cursor.getColumnName(i));
                if (f == null || (cursor.isNull(i) && f.getType().isPrimitive())) {
                    continue;
                }
                f.set(entity, cursor.isNull(i) ? null : readValue(cursor, i, f.getType()));
            }
            return entity;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object readValue(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            return cursor.getString(i).charAt(0);
        }
        return new Date(cursor.getLong(i));
    }

    private static final Set<Class<?>> INTEGERS = new HashSet<Class<?>>(java.util.Arrays.<Class<?>>asList(
            int.class, Integer.class, long.class, Long.class, short.class, Short.class, boolean.class, Boolean.class, Date.class));

    /** 列类型，不能存的字段类型返回 null */
    private static String columnType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return INTEGERS.contains(t) ? "INTEGER" : null;
    }
}
