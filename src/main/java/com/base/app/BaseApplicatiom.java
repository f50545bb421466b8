/*
 * Starts process-wide state: it publishes itself in the static mApplication, starts Sugar ORM,
 * then has SQLiteManager load currency data, so the ORM is up before that load runs. It also keeps
 * an in-memory map for handing objects between screens, and a private preferences file named
 * base_app for strings that must outlive the process.
 */
package com.base.app;

import android.app.Application;
import android.content.Context;

import com.base.tools.SQLiteManager;
import com.orm.SugarContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：启动Sugar ORM，加载汇率数据，保存全局数据和偏好设置
 */
public class BaseApplicatiom extends Application {
    /**
     * Assigned in onCreate; static callers such as UITools and LetterSortActivity read it, so it
     * is null until the application has been created.
     */
    public static BaseApplicatiom mApplication;

    /**
     * In-memory values handed between screens, such as the currency picked in LetterSortActivity.
     */
    private Map<String, Object> mGloabData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        SugarContext.init(this);
        SQLiteManager.initCurrencyData(this);
    }

    /**
     * Saving null clears the key.
     */
    public void saveGloabData(String key, Object value) {
        if (value == null) {
            mGloabData.remove(key);
        } else {
            mGloabData.put(key, value);
        }
    }

    public Object getGloabData(String key) {
        return mGloabData.get(key);
    }

    public void saveToSharePreference(String key, String value) {
        getSharedPreferences("base_app", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getSharePreference(String key) {
        // Returns null when the key was never saved.
        return getSharedPreferences("base_app", Context.MODE_PRIVATE).getString(key, null);
    }
}
