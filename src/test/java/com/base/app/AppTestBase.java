/*
 * Shared setup for the Robolectric tests. Subclasses call launch first; showTab, type and
 * typeAndLeave then use the activity and controller it stores. Typing helpers advance the main
 * looper's clock by one second, the delay after which the screens refresh, and restartApp repeats
 * the application start over the same stored data.
 */
package com.base.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.activity.MainActivity;
import com.base.tools.SQLiteManager;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the launcher does. Robolectric gives each test a fresh application and
 * database, but SQLiteManager's static caches outlive it, so they are put back as a new process
 * would find them, and Sugar's database is closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @After
    public void resetStatics() {
        // These values must equal the fields' starting values in SQLiteManager; the tests expect
        // 100 as the starting amount, which is why JPY first shows 15000.00.
        SQLiteManager.mTemperatureList = null;
        SQLiteManager.mCurrencyRate = null;
        SQLiteManager.dBaseRate = 1.0d;
        SQLiteManager.dBaseValue = 100.0d;
        // Closing Sugar lets the next SugarContext.init in onCreate open the database again.
        SugarContext.terminate();
    }

    /** A second launch over the same database and preferences, in a new process. */
    protected void restartApp() {
        // Same order as a new process: caches cleared and Sugar closed, then onCreate starts Sugar
        // and reloads currency data. Callers launch again to get a new activity.
        resetStatics();
        BaseApplicatiom.mApplication.onCreate();
    }

    /** Opens the main activity and shows the given tab; returns that tab's screen. */
    protected View launch(int tabId) {
        // setup drives the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return showTab(tabId);
    }

    protected View showTab(int tabId) {
        // The click goes through MainActivity.onClick; idling runs the queued fragment
        // transactions so isVisible reflects the new tab.
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one fragment is shown at a time, so the first visible one is the tab's screen; null
        // means none is visible yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Types into the screen's edit box and waits out the one-second refresh. */
    protected static void type(View screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_price)).setText(text);
        waitRefresh();
    }

    /** Types into the edit box and closes the app before the one-second refresh comes due. */
    protected void typeAndLeave(View screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_price)).setText(text);
        // The activity is torn down before the clock advances, so callers can check that the
        // refresh queued by the typing changes nothing afterwards.
        controller.pause().stop().destroy();
        waitRefresh();
    }

    protected static void waitRefresh() {
        // idleFor moves the paused looper clock on by one second and runs what came due; the
        // second idle runs anything those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
