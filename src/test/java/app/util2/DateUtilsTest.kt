/*
 * Checks DateUtils.isSameDay and isDifferentDay around a local midnight. The default time zone is
 * fixed at UTC+8 before each test and restored after it.
 */
package app.util2

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.TimeZone

class DateUtilsTest {
    private val saved = TimeZone.getDefault()

    @Before
    fun fixZone() = TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))

    @After
    fun restoreZone() = TimeZone.setDefault(saved)

    @Test
    fun sameAndDifferentDayAcrossLocalMidnight() {
        val midnight = 16 * 3_600_000L // 1970-01-02 00:00 at +8h
        // Midnight and 23:00 of the same local day count as the same day.
        assertTrue(DateUtils.isSameDay(midnight, midnight + 23 * 3_600_000L))
        // One millisecond before midnight falls on the previous local day, in either argument
        // order.
        assertFalse(DateUtils.isSameDay(midnight - 1, midnight))
        assertFalse(DateUtils.isSameDay(midnight, midnight - 1))
        assertTrue(DateUtils.isDifferentDay(midnight - 1, midnight))
        assertFalse(DateUtils.isDifferentDay(midnight, midnight + 3_600_000L))
        // A whole day apart is never the same day, even at the same clock time.
        assertFalse(DateUtils.isSameDay(midnight, midnight + 24 * 3_600_000L))
    }
}
