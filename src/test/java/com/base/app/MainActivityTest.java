/*
 * Launches the app twice over one database and preferences and checks each tab's first screen both
 * times, so a state that only breaks on a second start fails here.
 */
package com.base.app;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    private void assertScreensOpen() {
        View currency = launch(R.id.tab_currency);
        assertEquals("USD 美元", text(currency, R.id.text_currency));
        assertEquals(8, ((RecyclerView) currency.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        View temperature = showTab(R.id.tab_temperature);
        assertEquals("摄氏度", text(temperature, R.id.text_currency));
        // 212 is 100 ℃ in Fahrenheit: 100 × 9/5 + 32.
        assertEquals("212", text(temperature, R.id.text_price));

        View number = showTab(R.id.tab_number);
        // 壹佰 is 100, the number screen's starting value.
        assertEquals("壹佰", text(number, R.id.text_ch_value));
    }

    @Test
    public void launchShowsEachScreenOnFirstAndSecondStart() {
        assertScreensOpen();
        restartApp();
        assertScreensOpen();
    }
}
