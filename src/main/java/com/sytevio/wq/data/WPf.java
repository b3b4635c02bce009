package com.sytevio.wq.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.sytevio.wq.SytevioApplication;

import java.util.List;

/**
 * 当前用户在当前公司下的设置（SharedPreferences，值存为 JSON）。切换公司或用户后 setInstance(null)，
 * 下次 getInstance 打开新的文件。WPfMid 按用户、WPfCommon 全局，用法相同。
 */
public class WPf {

    private static WPf instance;

    private final SytevioApplication app = SytevioApplication.getInstance();
    private final SharedPreferences sp;
    // 已解析的对象
    private final LruCache<String, Object> cachedObjs = new LruCache<String, Object>(100);

    protected WPf(String name) {
        sp = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized WPf getInstance() {
        if (isStale(instance)) {
            instance = new WPf("wpf_" + mid() + "_" + SytevioApplication.getgMCoId());
        }
        return instance;
    }

    public static synchronized void setInstance(WPf wpf) {
        instance = wpf;
    }

    /** 没有实例，或实例不属于当前的 Application 对象 */
    static boolean isStale(WPf wpf) {
        return wpf == null || wpf.app != SytevioApplication.getInstance();
    }

    /** 登录用户的 mid，未登录为 null */
    static String mid() {
        LoginUserData user = SytevioApplication.getInstance().getLoginUser();
        return user == null ? null : user.getMid();
    }

    public LruCache<String, Object> getCachedObjs() {
        return cachedObjs;
    }

    public <T> T get(String key, Class<T> cls) {
        return get(key, cls, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> cls, T def) {
        Object value = cachedObjs.get(key);
        if (value == null || !cls.isInstance(value)) {
            String json = sp.getString(key, null);
            if (json == null) {
                return def;
            }
            value = JSON.parseObject(json, cls);
            if (value != null) {
                cachedObjs.put(key, value);
            }
        }
        return value == null ? def : (T) value;
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        String json = sp.getString(key, null);
        return json == null ? null : JSON.parseArray(json, cls);
    }

    public void put(String key, Object value) {
        put(key, value, false);
    }

    /** commit 为 true 时同步写入文件 */
    public void put(String key, Object value, boolean commit) {
        cachedObjs.remove(key);
        SharedPreferences.Editor editor = value == null ? sp.edit().remove(key)
                : sp.edit().putString(key, JSON.toJSONString(value));
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void remove(String key) {
        cachedObjs.remove(key);
        sp.edit().remove(key).apply();
    }
}
