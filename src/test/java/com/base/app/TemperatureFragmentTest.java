/*
 * Tests the temperature tab: converting a typed value into the two lower rows, making a lower
 * row's unit the stored base with its refresh icon, and handling text that is not a number.
 */
package com.base.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.base.bean.Temperature;

import org.junit.Test;

public class TemperatureFragmentTest extends AppTestBase {

    @Test
    public void typedValueConvertsLowerRows() {
        View screen = launch(R.id.tab_temperature);
        // At -40 Celsius and Fahrenheit meet, so the Fahrenheit row shows -40 and Kelvin shows -40
        // + 273.15 = 233.15.
        type(screen, "-40");
        assertEquals("华氏度", text(screen, R.id.text_title));
        assertEquals("-40", text(screen, R.id.text_price));
        assertEquals("℉", text(screen, R.id.text_currency_ch));
        assertEquals("开尔文", text(screen, R.id.text_title1));
        assertEquals("233.15", text(screen, R.id.text_price1));
    }

    @Test
    public void refreshIconMakesRowUnitTheStoredBase() {
        View screen = launch(R.id.tab_temperature);
        // Makes Fahrenheit the base while the value stays 100: (100 − 32) × 5/9 = 37.78 ℃ and
        // 37.78 + 273.15 = 310.93 K.
        screen.findViewById(R.id.image_fresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("华氏度", text(screen, R.id.text_currency));
        assertEquals("摄氏度", text(screen, R.id.text_title));
        assertEquals("37.78", text(screen, R.id.text_price));
        assertEquals("310.93", text(screen, R.id.text_price1));
        // Only the Fahrenheit record has showTop set in the database, so the choice survives a
        // restart.
        for (Temperature temperature : Temperature.listAll(Temperature.class)) {
            assertEquals(temperature.type == 1, temperature.isShowTop());
        }

        // From Kelvin, Fahrenheit comes through the Celsius formula.
        screen.findViewById(R.id.image_fresh1).performClick();
        assertEquals("开尔文", text(screen, R.id.text_currency));
        // 100 K is -173.15 ℃, and -173.15 × 9/5 + 32 = -279.67; this is read without idling, so
        // the switch updates the views during the click.
        assertEquals("-279.67", text(screen, R.id.text_price1));
    }

    @Test
    public void unparsableValueShowsNoResultAndLeavingDropsPendingRefresh() {
        View screen = launch(R.id.tab_temperature);
        type(screen, "-");
        // A lone "-" cannot be read as a number, so the result is blank rather than an error.
        assertEquals("", text(screen, R.id.text_price));

        type(screen, "");
        // With an empty box the base can still be switched, and both lower results stay blank.
        screen.findViewById(R.id.image_fresh).performClick();
        assertEquals("华氏度", text(screen, R.id.text_currency));
        assertEquals("", text(screen, R.id.text_price1));

        // No assertion follows: the test passes if the refresh that comes due after the activity
        // is gone does not throw.
        typeAndLeave(screen, "5");
    }
}
