/*
 * Sugar ORM record for one temperature unit whose type indexes three parallel static tables for
 * title, unit sign and icon. A type outside 0 to 2 makes the constructor, getTitle and getUnit
 * throw ArrayIndexOutOfBoundsException.
 */
package com.base.bean;

import com.base.app.R;
import com.orm.SugarRecord;

/**
 * Sugar ORM record holding one temperature unit. type is also the unit's position in the list:
 * 0 摄氏度, 1 华氏度, 2 开尔文.
 */
public class Temperature extends SugarRecord {
    private static final String[] TITLES = {"摄氏度", "华氏度", "开尔文"};
    private static final String[] UNITS = {"℃", "℉", "K"};
    private static final int[] ICONS = {R.drawable.icon_celsius, R.drawable.icon_fahrenheit, R.drawable.icon_kelvin};

    /**
     * 单位类型
     */
    public int type;

    /**
     * 是否作为基准单位显示在顶部
     */
    public boolean showTop;

    /**
     * 图标资源id
     */
    public int icon_id;

    /**
     * Sugar builds records read back from the database through this no-argument constructor, then
     * fills the public fields.
     */
    public Temperature() {

    }

    public Temperature(int type) {
        this.type = type;
        // The icon id is stored as a field, so a record loaded from the database keeps it without
        // going through this constructor.
        this.icon_id = ICONS[type];
    }

    public boolean isShowTop() {
        return showTop;
    }

    public String getTitle() {
        return TITLES[type];
    }

    public String getUnit() {
        return UNITS[type];
    }
}
