package app.discover.adapter;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Dates shown in the device's own zone. */
@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {
    @Test
    public void aTimestampShowsTheLocalDateInAZoneBehindGmt() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            // 2021-01-06 08:00 GMT is 03:00 on 6 January at GMT-5
            assertEquals("01/06/2021", DateUtils2.convertToLocalSlashDate(1609891200000L + 8 * 3600000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void daysAcrossTheSpringClockChangeAreCountedWhole() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 14 March 2021 has 23 hours there
            assertEquals(2, DateUtils2.daysBetween(DateUtils2.parseCompactDate("20210313"), DateUtils2.parseCompactDate("20210315")));
            assertEquals(2, DateUtils2.INSTANCE.daysBetweenStrings("20210315", "20210313"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
