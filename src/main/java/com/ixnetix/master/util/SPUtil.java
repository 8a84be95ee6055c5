package com.ixnetix.master.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps one SharedPreferences file. Every put, remove and clear commits at once, which writes to
 * disk on the calling thread.
 */
public class SPUtil {

    public static final String SEARCH_PRO_HISTORY_ID = "search_pro_historyid";
    public static final String SEARCH_TAG_HISTORY_ID = "search_tag_historyid";
    public static final String SEARCH_HISTORY_ID = "search_historyid";


    public static final String USER_LOGIN_INFO = "user_info";
    public static final String USER_CDCARD_INFO = "cdcard_info";
    public static final String USER_BAIDU_PUSH_INFO = "user_baidu_push_info";

     public static final String Debug_str = "Debug_str";

    public SharedPreferences sp = null;
    public SharedPreferences.Editor edit = null;
    public Context context;

    /**
     * @param context 上下文
     * @param sp      SharedPreferences对象
     */
    public SPUtil(Context context, SharedPreferences sp) {
        this.context = context;
        this.sp = sp;
        // One Editor is kept for the object's lifetime and shared by all writes.
        edit = this.sp.edit();
    }

    /**
     * 初始化
     */
    public SPUtil(Context context) {
        // Uses the context's default preferences file.
        this(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param name    sp文件名
     * @param mode    sp访问权限{@link Context#MODE_PRIVATE,
     *                Context#MODE_WORLD_WRITEABLE,
     *                Context#MODE_WORLD_READABLE}
     */
    public SPUtil(Context context, String name, int mode) {
        this(context, context.getSharedPreferences(name, mode));
    }

    public SPUtil(Context context, String name) {
        // Files opened by name add MODE_MULTI_PROCESS, so getSharedPreferences reloads the file if
        // another process changed it.
        this(context, context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE));
    }


    /**
     * 获取Sp操作对象
     *
     * @return Sp操作对象
     */
    public static SPUtil getInstance(Context context, String name) {
        // Builds a new SPUtil and Editor on every call. Nothing is cached.
        return new SPUtil(context, name);
    }


    /**
     * 插入boolean参数
     *
     * @param key   键名
     * @param value boolean值
     */
    public void putValue(String key, boolean value) {
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 储存任意类型数据
     *
     * @param key   键名
     * @param value value
     */
    public SPUtil putValue(String key, Object value) {
        // Stores String.valueOf(value), so any type comes back as text: true becomes "true" and
        // null becomes "null". Read it back only with the String getters. Primitive arguments pick
        // the typed overloads. This one is chosen for boxed values and other objects, as User
        // does.
        edit.putString(key, String.valueOf(value)).commit();
        return this;
    }

    /**
     * 插入boolean参数
     *
     * @param id    资源id，对应values/strings文件中的键名
     * @param value boolean值
     */
    public void putValue(int id, boolean value) {
        // The int-id overloads use the string resource text as the key, not the id.
        this.putValue(context.getString(id), value);
    }

    /**
     * 插入float值
     *
     * @param key   键名
     * @param value float值
     */
    public void putValue(String key, float value) {
        edit.putFloat(key, value);
        edit.commit();
    }

    /**
     * 插入float值
     *
     * @param id    资源id，对应values/strings文件中的键名
     * @param value float值
     */
    public void putValue(int id, float value) {
        this.putValue(context.getString(id), value);
    }

    /**
     * 插入int值
     *
     * @param key   键名
     * @param value int值
     */
    public void putValue(String key, int value) {
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * 插入int值
     *
     * @param id    资源id，对应values/strings文件中的键名
     * @param value int值
     */
    public void putValue(int id, int value) {
        this.putValue(context.getString(id), value);
    }

    /**
     * 插入long值
     *
     * @param key   键名
     * @param value long值
     */
    public void putValue(String key, long value) {
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * 插入long值
     *
     * @param id    资源id，对应values/strings文件中的键名
     * @param value long值
     */
    public void putValue(int id, long value) {
        this.putValue(context.getString(id), value);
    }

    /**
     * 插入字符串
     *
     * @param key   键名
     * @param value String
     */
    public void putValue(String key, String value) {
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * 插入字符串
     *
     * @param id    资源id，对应values/strings文件中的键名
     * @param value String
     */
    public void putValue(int id, String value) {
        this.putValue(context.getString(id), value);
    }

    /**
     * 得到boolean值
     *
     * @param key 键名
     */
    public boolean getValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /**
     * 得到字符串
     *
     * @param key 键名
     */
    public String getValue(String key) {
        // A missing key gives "" rather than null. A key written by a typed put makes getString
        // throw ClassCastException.
        return sp.getString(key, "");
    }

    /**
     * 得到boolean值
     *
     * @param id  资源id，对应values/strings文件中的键名
     * @param def 默认值
     * @return boolean值
     */
    public boolean getValue(int id, boolean def) {
        return getValue(context.getString(id), def);
    }

    /**
     * 得到float值
     *
     * @param key 键名
     * @param def 默认值
     * @return float值
     */
    public float getValue(String key, float def) {
        return sp.getFloat(key, def);
    }

    /**
     * 得到float值
     *
     * @param id  资源id，对应values/strings文件中的键名
     * @param def 默认值
     * @return float值
     */
    public float getValue(int id, float def) {
        return getValue(context.getString(id), def);
    }

    /**
     * 得到int值
     *
     * @param key 键名
     * @param def 默认值
     * @return int值
     */
    public int getValue(String key, int def) {
        return sp.getInt(key, def);
    }

    /**
     * 得到int值
     *
     * @param id  资源id，对应values/strings文件中的键名
     * @param def 默认值
     * @return int值
     */
    public int getValue(int id, int def) {
        return getValue(context.getString(id), def);
    }

    /**
     * 得到long值
     *
     * @param key 键名
     * @param def 默认值
     * @return long值
     */
    public long getValue(String key, long def) {
        return sp.getLong(key, def);
    }

    /**
     * 得到long值
     *
     * @param id  资源id，对应values/strings文件中的键名
     * @param def 默认值
     * @return long值
     */
    public long getValue(int id, long def) {
        return getValue(context.getString(id), def);
    }

    /**
     * 得到字符串
     *
     * @param key 键名
     * @param def 默认值
     * @return 字符串
     */
    public String getValue(String key, String def) {
        return sp.getString(key, def);
    }

    /**
     * 得到字符串
     *
     * @param id  资源id，对应values/strings文件中的键名
     * @param def 默认值
     * @return 字符串
     */
    public String getValue(int id, String def) {
        return getValue(context.getString(id), def);
    }

    /**
     * 是否包含该键名
     *
     * @param key 键名
     * @return true包含该键名，false不包含
     */
    public boolean isContains(String key) {
        return sp.contains(key);
    }

    /**
     * 清除指定的键值
     *
     * @param key 键名
     */
    public void remove(String key) {
        edit.remove(key);
        edit.commit();
    }

    /**
     * 清除全部
     */
    public void clear() {
        edit.clear();
        edit.commit();
    }

    /**
     * The item count is kept under the plain key "number" in this file.
     */
    public int getSpFileItem() {
        return getValue("number", 0);
    }

    public void setSpFileItem(int count) {
        putValue("number", count);
    }

    /**
     * Same effect as clear(). It commits the same shared Editor.
     */
    public void clearAll() {
        edit.clear().commit();
    }
}
