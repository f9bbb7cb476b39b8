/*
 * Checks that tomorrow() moves a timestamp to the following midnight, including across a month end
 * in a leap year and across a year end, by comparing formatted strings.
 */
package com.dorlera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class DateTest
{
    @Test
    void tomorrowIsTheNextMidnight() throws Exception
    {
        final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("2020-03-01 00:00:00", Date.parse("2020-02-29 23:59:59", f).tomorrow().format(f));
        assertEquals("2021-01-01 00:00:00", Date.parse("2020-12-31 00:00:01", f).tomorrow().format(f));
    }
}
