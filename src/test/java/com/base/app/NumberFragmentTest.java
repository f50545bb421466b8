/*
 * Tests the number tab end to end and NumberToCH directly: conversion of typed values, cutting
 * over-long input with a toast, where 零 goes in Chinese numerals, and the Roman range limits.
 */
package com.base.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.base.tools.NumberToCH;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NumberFragmentTest extends AppTestBase {

    @Test
    public void typedNumberShowsChineseAndRomanAndLongInputIsCut() {
        View screen = launch(R.id.tab_number);
        type(screen, "1994");
        assertEquals("壹仟玖佰玖拾肆", text(screen, R.id.text_ch_value));
        assertEquals("MCMXCIV", text(screen, R.id.text_rm_value));

        type(screen, "1234567890");
        // Ten digits trigger the toast and the box is cut back to the first nine; the cut text
        // queues its own refresh, hence the extra waitRefresh.
        assertEquals("输入的数据长度超过计算范围", ShadowToast.getTextOfLatestToast());
        assertEquals("123456789", text(screen, R.id.edit_price));
        waitRefresh();
        // 123456789 splits into sections 1, 2345 and 6789, giving 壹亿, 贰仟叁佰肆拾伍万 and 陆仟柒佰捌拾玖.
        assertEquals("壹亿贰仟叁佰肆拾伍万陆仟柒佰捌拾玖", text(screen, R.id.text_ch_value));

        // No assertion follows: the test passes if the refresh that comes due after the activity
        // is gone does not throw.
        typeAndLeave(screen, "5");
    }

    @Test
    public void chineseNumeralsReadZerosOnce() {
        assertEquals("零", NumberToCH.numberToCH(0));
        assertEquals("壹拾", NumberToCH.numberToCH(10));
        assertEquals("壹仟零壹", NumberToCH.numberToCH(1001));
        assertEquals("壹万零壹拾", NumberToCH.numberToCH(10010));
        assertEquals("壹拾万零壹", NumberToCH.numberToCH(100001));
        assertEquals("壹亿", NumberToCH.numberToCH(100000000));
        // The zero section at the end adds no trailing 零.
        assertEquals("壹亿零壹佰万", NumberToCH.numberToCH(101000000));
        assertEquals("玖亿玖仟玖佰玖拾玖万玖仟玖佰玖拾玖", NumberToCH.numberToCH(999999999));
    }

    @Test
    public void romanNumeralsCoverOneTo3999() {
        assertEquals("IV", NumberToCH.a2r(4));
        assertEquals("MMMCMXCIX", NumberToCH.a2r(3999));
        // Out-of-range input yields a message string, not an exception.
        assertEquals("超出罗马数字范围", NumberToCH.a2r(0));
        assertEquals("超出罗马数字范围", NumberToCH.a2r(4000));
    }
}
