package com.almevel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void birthdayAndServerTimesConvertBothWays() {
        assertEquals("20010305", DateUtils.toServerDate("2001-03-05"));
        assertEquals("2001-03-05", DateUtils.toDisplayDate("20010305"));
        assertEquals("03-05 08:30", DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm", "2001-03-05 08:30:00"));
        // formatDate takes the source pattern first
        assertEquals("200103", DateUtils.formatDate("yyyy年MM月", "yyyyMM", "2001年3月"));
        // an unparsable value is shown as it came
        assertEquals("soon", DateUtils.convertDateFormat("yyyy-MM-dd", "MM月dd日", "soon"));
        assertEquals("2001-03-05", DateUtils.formatDate("20010305"));
        assertEquals("2001-03-05", DateUtils.formatDate("2001-03-05 08:30:00"));
        long millis = DateUtils.toMillis("2001-03-05 08:30", "yyyy-MM-dd HH:mm");
        assertEquals("2001-03-05 08:30", DateUtils.formatDate(millis));
    }

    @Test
    public void durationsAndTimeLeftAreSpelledOut() {
        assertEquals("01:05", DateUtils.formatDuration(65_999));
        assertEquals("1:00:01", DateUtils.formatDuration(3_601_000));
        assertEquals("剩余1天2小时3分", DateUtils.formatCountdown(((24 + 2) * 60 + 3) * 60_000L));
        assertEquals("剩余5分", DateUtils.formatTimeLeft(5 * 60_000L + 10));
        assertEquals("已截止", DateUtils.formatCountdown(0));
    }
}
