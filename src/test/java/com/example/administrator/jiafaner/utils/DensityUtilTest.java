package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

/** The sales countdown and the 12-hour expiry of exchange requests. */
public class DensityUtilTest {

    @Test
    public void countdownShowsDaysHoursMinutesSeconds() {
        long span = DensityUtil.getTimeSpan("2020-01-02 01:01:01", "2020-01-01 00:00:00", 4);
        assertEquals(90061, span);
        assertEquals("1,01,01,01", DensityUtil.TimeConverter(span));
        assertEquals("0,00,00,00", DensityUtil.TimeConverter(-5));
    }

    @Test
    public void distanceIsInHoursBetweenFormattedDates() {
        String then = StringUtils.formatDateTime(new Date(0));
        String now = StringUtils.formatDateTime(new Date(13 * 3600 * 1000L));
        assertEquals(13.0, DensityUtil.getDistanceTime(now, then), 0);
    }
}
