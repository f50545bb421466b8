/*
 * Drives the currency screen through its views: the first rows, a typed amount converted and
 * restored after a restart, switching the base with a row's refresh icon, replacing a row through
 * LetterSortActivity, and a lone decimal point. Rows come from getChildAt, which counts attached
 * child views rather than adapter positions, so a position only holds while the list is not
 * scrolled.
 */
package com.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.base.app.activity.LetterSortActivity;
import com.base.tools.SQLiteManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CurrencyFragmentTest extends AppTestBase {

    /** Rows list the flagged currencies newest first: JPY, HKD, GBP, EUR, CNY, CHF, CAD, AUD. */
    private static View row(View screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    @Test
    public void typedAmountConvertsRowsAndComesBackOnNextLaunch() {
        View screen = launch(R.id.tab_currency);
        assertEquals("JPY", text(row(screen, 0), R.id.text_title));
        assertEquals("日元", text(row(screen, 0), R.id.text_currency_ch));
        // 15000.00 at the starting amount of 100 means 150 JPY per unit of the base currency.
        assertEquals("15000.00", text(row(screen, 0), R.id.text_price));

        type(screen, "2");
        // Typing 2 gives 2 × 150 = 300.00 for JPY.
        assertEquals("300.00", text(row(screen, 0), R.id.text_price));
        // Row 3 is EUR, and 1.72 for 2 means a rate of 0.86.
        assertEquals("1.72", text(row(screen, 3), R.id.text_price));

        restartApp();
        screen = launch(R.id.tab_currency);
        // The box shows 2.0 rather than the typed 2, so the restored value is a formatted double,
        // not the saved text.
        assertEquals("2.0", text(screen, R.id.edit_price));
        assertEquals("300.00", text(row(screen, 0), R.id.text_price));
    }

    @Test
    public void switchingBaseListsOldBaseAndRecomputes() {
        View screen = launch(R.id.tab_currency);
        // Makes JPY the base; idling runs whatever the click posted.
        row(screen, 0).findViewById(R.id.image_fresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("JPY 日元", text(screen, R.id.text_currency));
        assertEquals("USD", text(row(screen, 0), R.id.text_title));
        // The amount of 100 is now in JPY: 100 / 150 = 0.666..., shown rounded as 0.67 USD.
        assertEquals("0.67", text(row(screen, 0), R.id.text_price));
        assertEquals("5.19", text(row(screen, 1), R.id.text_price));
        // The new base loses its show-first flag, so it leaves the rows and the old base USD takes
        // the first row.
        assertFalse(SQLiteManager.getCurrencyRate("JPY").currency_show_first);
    }

    @Test
    public void pickedCurrencyReplacesTappedRow() {
        View screen = launch(R.id.tab_currency);
        row(screen, 0).performClick();

        // Robolectric records the started intent instead of launching it, so the picker is built
        // from that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetterSortActivity.class.getName(), intent.getComponent().getClassName());
        LetterSortActivity picker = Robolectric.buildActivity(LetterSortActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list_currency);
        // The picker lists all 12 cached currencies sorted by code, with KRW at index 8.
        assertEquals(12, list.getCount());
        assertEquals("KRW 韩元", list.getItemAtPosition(8));
        // A null view still fires the item listener, which saves KRW and finishes the picker.
        list.performItemClick(null, 8, 8);
        assertTrue(picker.isFinishing());

        // Back on the currency screen.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("KRW", text(row(screen, 0), R.id.text_title));
        // 139000.00 for 100 of the base means 1390 KRW per unit.
        assertEquals("139000.00", text(row(screen, 0), R.id.text_price));
        assertFalse(SQLiteManager.getCurrencyRate("JPY").currency_show_first);
        // JPY is unflagged and KRW takes its row, so there are still 8 rows.
        assertEquals(8, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void loneDecimalPointKeepsAmountAndLeavingDropsPendingRefresh() {
        View screen = launch(R.id.tab_currency);
        type(screen, ".");
        // A lone "." leaves the amount at 100, so the rows keep showing 15000.00.
        assertEquals(100.0d, SQLiteManager.dBaseValue, 0);
        assertEquals("15000.00", text(row(screen, 0), R.id.text_price));

        typeAndLeave(screen, "2");
        // The refresh queued by typing 2 is dropped with the screen, so the stored amount does not
        // become 2.
        assertEquals(100.0d, SQLiteManager.dBaseValue, 0);
    }
}
