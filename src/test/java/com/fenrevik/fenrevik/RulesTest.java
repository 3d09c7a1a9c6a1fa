/*
 * Checks the date, score and storage helpers the charts rest on, using the real classes under
 * Robolectric. getBetweenDays is tried in both directions and across the year end. getTodayDate
 * and getNumDate are compared with java.time in GMT+08:00, and AppSharedPreferences is
 * round-tripped with null and with a one-entry list.
 */
package com.fenrevik.fenrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenrevik.fenrevik.Data.DateInfo;
import com.fenrevik.fenrevik.Data.DateInfoList;
import com.fenrevik.fenrevik.utils.AppSharedPreferences;
import com.fenrevik.fenrevik.utils.DateUtil;
import com.fenrevik.fenrevik.utils.ScoreUtil;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the charts rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void betweenDaysCountsFromTheEndDateToTheStartDate() {
        // The result is end minus start in days: 05-10 back to 05-07 is 3, and 04-05 back to 03-27
        // is 4 days to the end of March plus 5, giving 9.
        assertEquals(3, DateUtil.getBetweenDays("05-10", "05-07"));
        assertEquals(9, DateUtil.getBetweenDays("04-05", "03-27"));
        assertEquals(39, DateUtil.getBetweenDays("05-05", "03-27"));
        assertEquals(-3, DateUtil.getBetweenDays("05-07", "05-10"));
        assertEquals(-9, DateUtil.getBetweenDays("03-27", "04-05"));
        // Across the year end the nearer reading counts: late December is a week before January 3.
        assertEquals(7, DateUtil.getBetweenDays("01-03", "12-27"));
        assertEquals(-7, DateUtil.getBetweenDays("12-27", "01-03"));
    }

    @Test
    public void numDateCountsBackFromTodayInGmtPlus8() throws Exception {
        DateTimeFormatter mmdd = DateTimeFormatter.ofPattern("MM-dd");
        LocalDate today = LocalDate.now(ZoneId.of("GMT+08:00"));
        assertEquals(today.format(mmdd), DateUtil.getTodayDate());
        assertEquals(DateUtil.getTodayDate(), DateUtil.getNumDate(0));
        assertEquals(today.minusDays(27).format(mmdd), DateUtil.getNumDate(27));

        // On a device in another zone, a fresh DateUtil still gives the date in GMT+08:00. At any
        // time, one of these two zones is on another date than GMT+08:00.
        TimeZone device = TimeZone.getDefault();
        try {
            for (String zone : new String[]{"GMT-12:00", "GMT+14:00"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                // A loader with no parent and only target/classes loads DateUtil afresh. Any zone
                // it reads while its class is set up is therefore read after the default has
                // changed.
                ClassLoader loader = new URLClassLoader(
                        new URL[]{new File("target/classes").toURI().toURL()}, null);
                Object date = loader.loadClass(DateUtil.class.getName())
                        .getMethod("getTodayDate").invoke(null);
                assertEquals(zone, LocalDate.now(ZoneId.of("GMT+08:00")).format(mmdd), date);
            }
        } finally {
            // Puts back the device zone so later tests in the same JVM are unaffected.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void scoreIsTheSumOverSeven() {
        // 1 + 2 + 3 + 4 + 5 + 5 + 0 = 20, and the integer division 20 / 7 gives 2.
        assertEquals(2, ScoreUtil.getScore(new String[]{"1", "2", "3", "4", "5", "5", "0"}));
    }

    @Test
    public void preferencesStoreNullAndAList() {
        AppSharedPreferences preferences = new AppSharedPreferences(RuntimeEnvironment.getApplication());
        // Storing null must read back as null, not as an empty list.
        preferences.setDateInfoList(null);
        assertNull(preferences.getDateInfoList());

        DateInfo info = new DateInfo();
        info.setDate("05-10");
        info.setScore(4);
        DateInfoList list = new DateInfoList();
        list.setDateInfoMap(Collections.singletonMap("05-10", info));
        preferences.setDateInfoList(list);
        assertEquals(4, preferences.getDateInfoList().getDateInfoMap().get("05-10").getScore());
    }
}
