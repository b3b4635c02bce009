package com.sytevio.utils.datastorage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.datastorage.db.sqlite.SqlBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地数据库：实体类一类一表（见 SqlBuilder）。
 * 传入的 where、orderBy 与 sql 原样使用；本类拼出的值都作为参数绑定。
 * 名字带 ByWhere/ByKeyWhere/ByCo 的查询（N、NoCo 结尾的除外）只查当前公司的行（gCoId 列），
 * 保存时 gCoId 为空（null 或 ""）的行记为当前公司。ByKey 按主键倒序，Top 取一条。
 * readed 列 1 为未读、0 为已读；voiceRead 列 0 为已读。
 */
public class DbUtil {

    private static final String CO = "gCoId";
    // where 末尾自带的 group by / order by / limit
    private static final Pattern TAIL = Pattern.compile("\\b(group\\s+by|order\\s+by|limit)\\b", Pattern.CASE_INSENSITIVE);

    private SQLiteDatabase db;
    // 已建的表
    private Set<String> tables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    protected DbUtil(DaoConfig config) {
        db = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
    }

    /** 当前公司 id，子类提供 */
    protected String getCoId() {
        return null;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void CreatTable(Class<?> cls) {
        db.execSQL(SqlBuilder.buildCreateTableSql(cls));
        tables.add(SqlBuilder.getTableName(cls));
    }

    /** 表不存在时建表 */
    public void checkTableExist(Class<?> cls) {
        if (!tables.contains(SqlBuilder.getTableName(cls))) {
            CreatTable(cls);
        }
    }

    public void exeSqlInfo(SqlBuilder.SqlInfo sqlInfo) {
        db.execSQL(sqlInfo.sql, sqlInfo.bindArgs);
    }

    // ---------- 保存 ----------

    public void save(Object entity) {
        save(entity, true);
    }

    /**
     * wantCheck 为 true 时主键已有的行被替换；为 false 时直接插入，主键重复则抛出异常。
     */
    public void save(Object entity, boolean wantCheck) {
        insert(entity, entity.getClass(), wantCheck, null);
    }

    /** 存入 cls 的表 */
    public void save(Object entity, Class<?> cls) {
        insert(entity, cls, true, null);
    }

    public void saveAll(List<?> entities) {
        saveAll(entities, true);
    }

    public void saveAll(List<?> entities, boolean wantCheck) {
        if (entities == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity, wantCheck);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 保存一条消息，sendTime 记为 time */
    public void saveMsgN(Object msg, String time) {
        insert(msg, msg.getClass(), true, time);
    }

    private void insert(Object entity, Class<?> cls, boolean replace, String sendTime) {
        checkTableExist(cls);
        ContentValues values = SqlBuilder.getValues(entity, cls, false);
        if (SqlBuilder.getColumns(cls).containsKey(CO) && isEmpty(values.getAsString(CO))) {
            values.put(CO, getCoId());
        }
        if (sendTime != null && SqlBuilder.getColumns(cls).containsKey("sendTime")) {
            values.put("sendTime", sendTime);
        }
        exeSqlInfo(SqlBuilder.buildInsertSql(SqlBuilder.getTableName(cls), values, replace));
    }

    // ---------- 修改 ----------

    /** 按主键修改实体中不为 null 的列 */
    public void update(Object entity) {
        if (entity == null) {
            return;
        }
        Object id = getIdValue(entity);
        if (id != null) {
            doUpdate(entity, SqlBuilder.getKey(entity.getClass()) + " = ?", String.valueOf(id));
        }
    }

    /** 修改 where 选中的行，写入实体中不为 null 的列 */
    public void update(Object entity, String where) {
        if (entity != null) {
            doUpdate(entity, where);
        }
    }

    private void doUpdate(Object entity, String where, String... args) {
        checkTableExist(entity.getClass());
        ContentValues values = SqlBuilder.getValues(entity, entity.getClass(), false);
        if (values.size() > 0) {
            exeSqlInfo(SqlBuilder.buildUpdateSql(SqlBuilder.getTableName(entity.getClass()), values, where, args));
        }
    }

    /** UPDATE 表 SET set WHERE where */
    public void updateWhere(Class<?> cls, String set, String where) {
        updateBySql(cls, set + " WHERE " + where);
    }

    /** UPDATE 表 SET sql，sql 自带 where */
    public void updateBySql(Class<?> cls, String sql) {
        checkTableExist(cls);
        db.execSQL("UPDATE " + SqlBuilder.getTableName(cls) + " SET " + sql);
    }

    public void readAll(Class<?> cls) {
        updateBySql(cls, "readed = 0");
    }

    public void readAllByWhere(Class<?> cls, String where) {
        updateWhere(cls, "readed = 0", where);
    }

    public void readVoiceByWhere(Class<?> cls, String where) {
        updateWhere(cls, "voiceRead = 0", where);
    }

    // ---------- 删除 ----------

    public void delete(Object entity) {
        deleteById(entity.getClass(), getIdValue(entity));
    }

    public void deleteById(Class<?> cls, Object id) {
        checkTableExist(cls);
        db.delete(SqlBuilder.getTableName(cls), SqlBuilder.getKey(cls) + " = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> cls, String where) {
        checkTableExist(cls);
        db.delete(SqlBuilder.getTableName(cls), where, null);
    }

    public void clear(Class<?> cls) {
        deleteByWhere(cls, null);
    }

    // ---------- 单条查询 ----------

    public <T> T findById(Object id, Class<T> cls) {
        return id == null ? null : first(find(cls, false, SqlBuilder.getKey(cls) + " = ?", null, 0, 1, String.valueOf(id)));
    }

    /** 主键最大的一条 */
    public <T> T findTop(Class<T> cls) {
        return findTopWhereWithKey(cls, null, SqlBuilder.getKey(cls));
    }

    public <T> T findTopByWhere(Class<T> cls, String where) {
        return findTopWhereWithKey(cls, where, SqlBuilder.getKey(cls));
    }

    public <T> T findByWhere(Class<T> cls, String where) {
        return first(find(cls, false, where, null, 0, 1));
    }

    /** where 选中的行里 key 最大的一条 */
    public <T> T findTopWhereWithKey(Class<T> cls, String where, String key) {
        return first(find(cls, false, where, key + " DESC", 0, 1));
    }

    public <T> T findTopWithKeyByWhere(Class<T> cls, String key, String where) {
        return findTopWhereWithKey(cls, where, key);
    }

    /** 公司 coId 的行里 key 最大的一条 */
    public <T> T findTopWithKey(Class<T> cls, String key, String coId) {
        return first(coId == null ? find(cls, false, CO + " isnull", key + " DESC", 0, 1)
                : find(cls, false, CO + " = ?", key + " DESC", 0, 1, coId));
    }

    public <T> T findTopWithKeyNoPjId(Class<T> cls, String key, String coId) {
        return findTopWithKey(cls, key, coId);
    }

    /** 不分公司，key 最大的一条 */
    public <T> T findTopWithKeyNoCoId(Class<T> cls, String key) {
        return findTopWhereWithKey(cls, null, key);
    }

    public <T> T findTopWithKeyNoCoIdNoPjId(Class<T> cls, String key) {
        return findTopWhereWithKey(cls, null, key);
    }

    // ---------- 多条查询 ----------

    public <T> List<T> findAll(Class<T> cls) {
        return find(cls, false, null, null, 0, -1);
    }

    public <T> List<T> findAllByCo(Class<T> cls) {
        return find(cls, true, null, null, 0, -1);
    }

    public <T> List<T> findAllOrderBy(Class<T> cls, String orderBy) {
        return find(cls, false, null, orderBy, 0, -1);
    }

    public <T> List<T> findAllByKeyASC(Class<T> cls) {
        return find(cls, false, null, SqlBuilder.getKey(cls) + " ASC", 0, -1);
    }

    public <T> List<T> findAllWhere(Class<T> cls, String where) {
        return find(cls, false, where, null, 0, -1);
    }

    public <T> List<T> findAllBySql(Class<T> cls, String sql) {
        checkTableExist(cls);
        return toList(db.rawQuery(sql, null), cls);
    }

    public <T> List<T> findAllByWhere(Class<T> cls, String where) {
        return find(cls, true, where, null, 0, -1);
    }

    public <T> List<T> findAllByWhere(Class<T> cls, String where, String orderBy, int offset, int limit) {
        return find(cls, true, where, orderBy, offset, limit);
    }

    /** orderBy 的最后一列倒序 */
    public <T> List<T> findAllByWhereDesc(Class<T> cls, String where, String orderBy, int offset, int limit) {
        return find(cls, true, where, orderBy + " DESC", offset, limit);
    }

    public <T> List<T> findAllByWhereN(Class<T> cls, String where) {
        return find(cls, false, where, null, 0, -1);
    }

    public <T> List<T> findAllByWhereN(Class<T> cls, String where, String orderBy) {
        return find(cls, false, where, orderBy, 0, -1);
    }

    public <T> List<T> findAllByWhereNoCo(Class<T> cls, String where) {
        return find(cls, false, where, null, 0, -1);
    }

    public <T> List<T> findAllByWhereNoCo(Class<T> cls, String where, String orderBy, int offset, int limit) {
        return find(cls, false, where, orderBy, offset, limit);
    }

    public <T> List<T> findAllByWhereOrderByAsc(Class<T> cls, String where, String orderBy) {
        return find(cls, false, where, orderBy, 0, -1);
    }

    public <T> List<T> findAllByWhereOrderByNoCo(Class<T> cls, String where, String orderBy) {
        return find(cls, false, where, orderBy, 0, -1);
    }

    public <T> List<T> findAllByWhereOrderByNoCo(Class<T> cls, String where, String orderBy, int offset, int limit) {
        return find(cls, false, where, orderBy, offset, limit);
    }

    public <T> List<T> findAllByKeyWhere(Class<T> cls, String where) {
        return find(cls, true, where, SqlBuilder.getKey(cls) + " DESC", 0, -1);
    }

    public <T> List<T> findAllByKeyWhere(Class<T> cls, String where, int offset, int limit) {
        return find(cls, true, where, SqlBuilder.getKey(cls) + " DESC", offset, limit);
    }

    public <T> List<T> findAllByKeyWhereN(Class<T> cls, String where, int offset, int limit) {
        return find(cls, false, where, SqlBuilder.getKey(cls) + " DESC", offset, limit);
    }

    public <T> List<T> findAllByKeyWhereNoCo(Class<T> cls, String where, int offset, int limit) {
        return find(cls, false, where, SqlBuilder.getKey(cls) + " DESC", offset, limit);
    }

    public <T> List<T> findAllByKeyWhereNoCoOrderBy(Class<T> cls, String where, int offset, int limit, String orderBy) {
        return find(cls, false, where, orderBy + " DESC", offset, limit);
    }

    /** 聊天记录：主键正序 */
    public <T> List<T> findTalkByWhereAsc(Class<T> cls, String where, int offset, int limit) {
        return find(cls, false, where, SqlBuilder.getKey(cls) + " ASC", offset, limit);
    }

    // ---------- 计数与 sql ----------

    public int findCountBySql(Class<?> cls, String where) {
        checkTableExist(cls);
        String sql = "SELECT COUNT(*) AS count FROM " + SqlBuilder.getTableName(cls) + (isEmpty(where) ? "" : " WHERE " + where);
        return findDbModelBySQL(sql).getInt("count");
    }

    public int getTableCountWhere(Class<?> cls, String where) {
        return findCountBySql(cls, where);
    }

    /** 未读（readed = 1）的条数 */
    public int findNoReadByWhereN(Class<?> cls, String where) {
        return findCountBySql(cls, isEmpty(where) ? "readed = 1" : "readed = 1 AND (" + where + ")");
    }

    public DbModel findDbModelBySQL(String sql) {
        List<DbModel> list = findDbModelListBySQL(sql);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DbModel> findDbModelListBySQL(String sql) {
        List<DbModel> list = new ArrayList<DbModel>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    int type = cursor.getType(i);
                    model.set(cursor.getColumnName(i), type == Cursor.FIELD_TYPE_NULL ? null
                            : type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(i) : cursor.getString(i));
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------- 内部 ----------

    /**
     * SELECT * FROM 表 WHERE [gCoId = 当前公司 AND (] where [)] ORDER BY orderBy LIMIT limit OFFSET offset。
     * where 可能自带 group by / order by，所以公司条件放在前面，括号只括到它们之前。limit 小于 0 时不限条数。
     */
    private <T> List<T> find(Class<T> cls, boolean byCo, String where, String orderBy, int offset, int limit, String... args) {
        checkTableExist(cls);
        List<String> bind = new ArrayList<String>();
        for (String arg : args) {
            bind.add(arg);
        }
        String cond = where;
        if (byCo && SqlBuilder.getColumns(cls).containsKey(CO)) {
            String coId = getCoId();
            String co = coId == null ? CO + " isnull" : CO + " = ?";
            if (coId != null) {
                bind.add(0, coId);
            }
            if (isEmpty(where)) {
                cond = co;
            } else {
                // where 里的 OR 不越过公司条件：条件部分加括号，自带的 group by / order by / limit（不在引号、括号里的）留在括号外
                int end = where.length();
                Matcher tail = TAIL.matcher(where);
                while (tail.find()) {
                    String before = where.substring(0, tail.start());
                    if (before.split("'", -1).length % 2 == 1
                            && before.replace("(", "").length() == before.replace(")", "").length()) {
                        end = tail.start();
                        break;
                    }
                }
                cond = co + (isEmpty(where.substring(0, end).trim()) ? " " : " AND (" + where.substring(0, end) + ") ")
                        + where.substring(end);
            }
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(SqlBuilder.getTableName(cls));
        if (!isEmpty(cond)) {
            sql.append(" WHERE ").append(cond);
        }
        if (!isEmpty(orderBy)) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return toList(db.rawQuery(sql.toString(), bind.toArray(new String[bind.size()])), cls);
    }

    private <T> List<T> toList(Cursor cursor, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(SqlBuilder.toEntity(cursor, cls));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static Object getIdValue(Object entity) {
        Field id = SqlBuilder.getIdField(entity.getClass());
        try {
            return id == null ? null : SqlBuilder.getIdValue(entity, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
