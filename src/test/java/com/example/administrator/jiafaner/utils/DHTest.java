package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The amounts the price and order screens show. */
public class DHTest {

    @Test
    public void priceGroupsTheIntegerPartAndKeepsTheRest() {
        assertEquals("1,234,567", DH.getString("1234567"));
        assertEquals("80", DH.getString("80"));
        assertEquals("-12,345.5", DH.getString("-12345.5"));
        assertEquals("", DH.getString(""));
    }

    @Test
    public void orderAmountHasGroupsAndTwoDecimals() {
        assertEquals("1,234.50", DH.formatTosepara(1234.5f));
        assertEquals("0.30", DH.formatTosepara(Float.parseFloat("0.295")));
        assertEquals("12,345,678.00", DH.formatTosepara(12345678f));
    }
}
