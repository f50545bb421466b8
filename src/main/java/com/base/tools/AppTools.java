/*
 * Static Android helpers that look up generated resource IDs by name through reflection, format
 * dates as year-month-day strings, hide the navigation bar, and name the weekday of a timestamp in
 * Chinese. None of the methods share state, so they can be called in any order.
 */
package com.base.tools;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.base.app.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppTools {

    /**
     * Reads the static int field with this name from R.id; an unknown name or a failed read prints
     * the stack trace and returns 0, so callers must treat 0 as not found.
     */
    public static int getView(String id) {
        try {
            Field field = R.id.class.getField(id);
            return field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same reflection lookup against R.drawable, again returning 0 when the name does not exist.
     */
    public static int getDrawableID(String name) {
        try {
            Field field = R.drawable.class.getField(name);
            return field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shifts today by addDay days, where a negative value goes back, so getDate(-1) gives
     * yesterday and Calendar rolls the month and year as needed.
     */
    public static String getDate(int addDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, addDay);// 日期加减addDay天
        return sdf.format(c.getTime());
    }

    /**
     * API levels 12 to 18 only hide the navigation bar; 19 and above add immersive sticky mode so
     * the bar comes back just briefly after a swipe; level 11 and below are left unchanged.
     */
    public static void hideBottomUIMenu(Activity act) {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = act.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = act.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static String getWeek(long timeMillis) {
        String[] weekDays = {"星期", "天", "一", "二", "三", "四", "五", "六"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeMillis);
        // Formatting and parsing back again drops the time of day, so the calendar holds midnight
        // of that date in the default time zone.
        String dateNowStr = sdf.format(date);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(dateNowStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar counts Sunday as 1 and Saturday as 7, so 1 maps to "天" and 2 to 7 map to "一"
        // through "六", each joined after "星期"; e.g. a Monday timestamp gives 2 and the result
        // "星期一".
        int w = cal.get(Calendar.DAY_OF_WEEK);
        String weekDay = weekDays[0];
        switch (w) {
            case 1:
                weekDay = weekDays[0] + weekDays[1];
                break;
            case 2:
                weekDay = weekDays[0] + weekDays[2];
                break;
            case 3:
                weekDay = weekDays[0] + weekDays[3];
                break;
            case 4:
                weekDay = weekDays[0] + weekDays[4];
                break;
            case 5:
                weekDay = weekDays[0] + weekDays[5];
                break;
            case 6:
                weekDay = weekDays[0] + weekDays[6];
                break;
            case 7:
                weekDay = weekDays[0] + weekDays[7];
                break;
        }
        return weekDay;
    }
}
