/*
 * Holds one currency's English name, Chinese name and rate relative to the US dollar as a Sugar
 * ORM record, so instances can be saved and listed through the inherited record methods.
 * Converting an amount reads the base rate and base amount from the shared static fields in
 * SQLiteManager rather than from this object. toJson and the JSONObject constructor form a round
 * trip for storing the chosen base currency, except that the home-page flag is not kept.
 */
package com.base.bean;

import com.base.tools.SQLiteManager;
import com.orm.SugarRecord;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyRate extends SugarRecord {
    /**
     * 英文名字
     */
    public String currency_en_name;

    /**
     * 中文名字
     */
    public String currency_ch_name;

    /**
     * 相对美元的汇率
     */
    public double currency_rates;

    /**
     * 是否展示在首页前8个货币
     */
    public boolean currency_show_first;

    public CurrencyRate() {

    }

    /**
     * Argument order is English name, Chinese name, rate, flag, while the assignments below run in
     * a different order.
     */
    public CurrencyRate(String currency_en_name, String currency_ch_name, double currency_rates, boolean currency_show_first) {
        this.currency_ch_name = currency_ch_name;
        this.currency_en_name = currency_en_name;
        this.currency_rates = currency_rates;
        this.currency_show_first = currency_show_first;
    }

    /**
     * Rebuilds a record from toJson output; a missing rate becomes NaN through optDouble, and the
     * home-page flag is always reset to false.
     */
    public CurrencyRate(JSONObject jsonObject) {
        this.currency_ch_name = jsonObject.optString("currency_ch_name");
        this.currency_en_name = jsonObject.optString("currency_en_name");
        this.currency_rates = jsonObject.optDouble("currency_rates");
        this.currency_show_first = false;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("英文名字:").append(currency_en_name).append("|");
        sb.append("中文名字:").append(currency_ch_name).append("|");
        sb.append("相对美元汇率:").append(currency_rates);
        return sb.toString();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currency_en_name", currency_en_name);
        jsonObject.put("currency_ch_name", currency_ch_name);
        jsonObject.put("currency_rates", currency_rates);
        // Writes the current global base amount, not a field of this record, so the saved base
        // currency also keeps the amount last entered.
        jsonObject.put("currency_value", SQLiteManager.dBaseValue);
        return jsonObject;
    }

    public String getCurrency_en_name() {
        return currency_en_name;
    }

    public void setCurrency_en_name(String currency_en_name) {
        this.currency_en_name = currency_en_name;
    }

    public String getCurrency_ch_name() {
        return currency_ch_name;
    }

    public void setCurrency_ch_name(String currency_ch_name) {
        this.currency_ch_name = currency_ch_name;
    }

    public double getCurrency_rates() {
        return currency_rates;
    }

    public void setCurrency_rates(double currency_rates) {
        this.currency_rates = currency_rates;
    }

    /**
     * 计算最终汇率，比如100w日元/x澳元，
     * 1、已知美元/日元的汇率是a，美元/澳元的汇率b，则1日元兑澳元汇率:b/a。所以x
     * ＝100w×b/a。
     * 2、结果保留两位小数，没有千分位
     */
    public String getCalcResult() {
        // Divides by the base currency's rate and then scales by the base amount; e.g. with base
        // USD (rate 1.0), amount 100 and this rate 6.5, the result is 6.5 / 1.0 × 100 = 650,
        // formatted as "650.00".
        double result = currency_rates / SQLiteManager.dBaseRate * SQLiteManager.dBaseValue;
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(result);
    }
}
