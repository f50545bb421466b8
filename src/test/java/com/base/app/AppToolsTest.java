/*
 * Checks AppTools lookups of resource ids by name, with 0 for an unknown drawable name, its
 * Chinese weekday names for a millisecond time, and that launching the app sets the
 * hide-navigation flag.
 */
package com.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.base.tools.AppTools;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AppToolsTest extends AppTestBase {

    @Test
    public void looksUpResourcesByNameAndFormatsWeekdays() {
        assertEquals(R.drawable.icon_usd, AppTools.getDrawableID("icon_usd"));
        assertEquals(0, AppTools.getDrawableID("icon_usa"));
        assertEquals(R.id.edit_price, AppTools.getView("edit_price"));
        // Times one minute from midnight check that the weekday is read in the same local time
        // zone the calendar was built in.
        assertEquals("星期天", AppTools.getWeek(new GregorianCalendar(2026, Calendar.DECEMBER, 13, 23, 59).getTimeInMillis()));
        assertEquals("星期三", AppTools.getWeek(new GregorianCalendar(2026, Calendar.DECEMBER, 16, 0, 1).getTimeInMillis()));
    }

    @Test
    public void launchHidesNavigationBar() {
        launch(R.id.tab_currency);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only the hide-navigation bit is checked; other flags may be set as well.
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
