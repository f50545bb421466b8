/*
 * Keeps process-wide static caches of currency and temperature records, loading them from the
 * Sugar ORM tables and seeding those tables on first use. Currency rows are seeded from two asset
 * files, one holding rates keyed by code and one holding Chinese names keyed by code, with USD
 * chosen as the starting base currency. The base currency, its rate and the amount to convert live
 * in static fields that CurrencyRate reads when converting. Those values are also saved to
 * SharedPreferences as JSON and restored from there on later starts.
 */
package com.base.tools;

import android.content.Context;
import android.text.TextUtils;

import com.base.app.BaseApplicatiom;
import com.base.app.log.LogUtil;
import com.base.bean.CurrencyRate;
import com.base.bean.Temperature;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SQLiteManager {
    public static List<CurrencyRate> mCurrencyRateList;
    public static List<Temperature> mTemperatureList;

    public static CurrencyRate mCurrencyRate;
    /**
     * Defaults that hold until a base currency is saved or restored: rate 1.0 and amount 100.
     */
    public static double dBaseRate = 1.0d;
    public static double dBaseValue = 100.0d;

    /**
     * Uses stored rows if any exist; otherwise saves three new Temperature records, marks only the
     * first with showTop, and then reloads the list from the table.
     */
    public static void initWenDuData(Context context) {
        List<Temperature> dbList = Temperature.listAll(Temperature.class);
        if (dbList != null && dbList.size() > 0) {
            mTemperatureList = dbList;
            return;
        }
        for (int i= 0; i < 3 ;i++ ){
            Temperature temperature = new Temperature(i);
            if (i == 0) {
                temperature.showTop = true;
            }
            temperature.save();
        }
        mTemperatureList = Temperature.listAll(Temperature.class);
    }

    /**
     * 存放汇率数据相关格式，资产里放着两个文件：
     * 1、default_rate：里面放着默认的汇率
     * {"rates":
     * {"AED":3.6732,
     * "AFN":56.959999,
     * "ALL":123.44
     * }
     * }
     * <p>
     * 2、currency：里面放着币种的名字
     * {
     * "AED": "阿联酋迪拉姆",
     * "AFN": "阿富汗尼",
     * "ALL": "阿尔巴尼亚列克",
     * }
     * 当从SQLite获取为空，则从这两个文件初始化
     */
    public static void initCurrencyData(Context context) {
        // When rows already exist, only the saved base currency is restored; on the seeding path
        // below, USD is saved as base instead.
        mCurrencyRateList = getFromDB();
        if (mCurrencyRateList != null && mCurrencyRateList.size() > 0) {
            //已经有初始化数据了
            initBaseCurrency();
            return;
        }

        String rateStr = FileManager.readAssetsTxt(context, "default_rate");
        String currencyStr = FileManager.readAssetsTxt(context, "currency");
        JSONObject rateJson = getJson(rateStr, "rates");
        JSONObject currencyJson = getJson(currencyStr, "");
        if (currencyJson == null || rateJson == null) {
            //请检测本地文件是否配置正确
            LogUtil.e("initCurrencyData", "check local default config");
            return;
        }

        // Counts keys in iteration order, so the first eight names read from the currency file get
        // the home-page flag (indices 0 to 7) and every later one does not.
        int showCount = 0;//前8个币种展示在首页
        Iterator<String> keys = currencyJson.keys();
        while (keys.hasNext()) {
            String currency_en_name = keys.next();
            String currency_ch_name = currencyJson.optString(currency_en_name);
            // A code missing from the rates file gives NaN here and is saved with that rate.
            double currency_rates = rateJson.optDouble(currency_en_name);

            CurrencyRate currencyRate = new CurrencyRate(currency_en_name, currency_ch_name, currency_rates, showCount < 8);
            if (currency_en_name.equals("USD")) {//以美元为基准来计算汇率
                mCurrencyRate = currencyRate;
                saveBaseCurrency(mCurrencyRate);
            }
            showCount++;
            LogUtil.d("initCurrencyData", currencyRate.toString());
            // Each row is saved one by one, and the list is read back from the table afterwards so
            // the cache holds the stored records.
            currencyRate.save();
        }
        mCurrencyRateList = getFromDB();
    }

    public static void updateBaseValue(double value) {
        // The amount must be set before saving, because toJson reads dBaseValue when it writes the
        // stored JSON.
        dBaseValue = value;
        if (mCurrencyRate != null) {
            saveBaseCurrency(mCurrencyRate);
        }
    }


    /**
     * 保存全局的默认base币种
     */
    public static void saveBaseCurrency(CurrencyRate currencyRate) {
        if (currencyRate == null) {
            return;
        }
        mCurrencyRate = currencyRate;
        // Updating dBaseRate here makes every later getCalcResult divide by the new base
        // currency's rate.
        dBaseRate = currencyRate.currency_rates;
        try {
            String jsonStr = currencyRate.toJson().toString();
            BaseApplicatiom.mApplication.saveToSharePreference("current_currency", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SharedPreferences恢复保存的base币种
     */
    public static void initBaseCurrency() {
        String jsonStr = BaseApplicatiom.mApplication.getSharePreference("current_currency");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            mCurrencyRate = new CurrencyRate(jsonObject);
            dBaseRate = mCurrencyRate.currency_rates;
            // If the stored JSON has no currency_value, the amount becomes NaN rather than keeping
            // its default.
            dBaseValue = jsonObject.optDouble("currency_value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CurrencyRate> getCurrencyRateList() {
        if (mCurrencyRateList != null && mCurrencyRateList.size() > 0) {
            return mCurrencyRateList;
        }
        // Loads lazily on first call; this can still return null when the tables are empty and the
        // asset files cannot be read or parsed.
        initCurrencyData(BaseApplicatiom.mApplication.getApplicationContext());
        return mCurrencyRateList;
    }

    public static List<Temperature> getTemperatureList() {
        if (mTemperatureList != null && mTemperatureList.size() > 0) {
            return mTemperatureList;
        }
        initWenDuData(BaseApplicatiom.mApplication.getApplicationContext());
        return mTemperatureList;
    }

    private static List<CurrencyRate> getFromDB() {
        List<CurrencyRate> dbList = CurrencyRate.listAll(CurrencyRate.class);
        return dbList;
    }

    /**
     * An empty key returns the whole parsed object, which is how the names file is read; a missing
     * key or bad JSON returns null.
     */
    private static JSONObject getJson(String jsonString, String key) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject rootJson = new JSONObject(jsonString);
            if (TextUtils.isEmpty(key)) {
                return rootJson;
            } else {
                return rootJson.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static CurrencyRate getCurrencyRate(String currencyEnName) {
        // Queries the table directly instead of the cached list, and returns the first row that
        // matches the English name, or null.
        List<CurrencyRate> rates = CurrencyRate.find(CurrencyRate.class, "currencyenname=?", currencyEnName);
        if (rates.size() > 0) {
            return rates.get(0);
        }
        return null;
    }
}
