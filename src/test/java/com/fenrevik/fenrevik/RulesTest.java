package com.fenrevik.fenrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenrevik.fenrevik.Data.DateInfo;
import com.fenrevik.fenrevik.Data.DateInfoList;
import com.fenrevik.fenrevik.utils.AppSharedPreferences;
import com.fenrevik.fenrevik.utils.DateUtil;
import com.fenrevik.fenrevik.utils.ScoreUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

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
        assertEquals(3, DateUtil.getBetweenDays("05-10", "05-07"));
        assertEquals(6, DateUtil.getBetweenDays("03-05", "02-27"));
        assertEquals(37, DateUtil.getBetweenDays("03-05", "01-27"));
        assertEquals(-3, DateUtil.getBetweenDays("05-07", "05-10"));
        assertEquals(-6, DateUtil.getBetweenDays("02-27", "03-05"));
    }

    @Test
    public void numDateCountsBackFromToday() {
        DateTimeFormatter mmdd = DateTimeFormatter.ofPattern("MM-dd");
        LocalDate today = LocalDate.now();
        assertEquals(today.format(mmdd), DateUtil.getTodayDate());
        assertEquals(DateUtil.getTodayDate(), DateUtil.getNumDate(0));
        assertEquals(today.minusDays(27).format(mmdd), DateUtil.getNumDate(27));
    }

    @Test
    public void scoreIsTheSumOverSeven() {
        assertEquals(2, ScoreUtil.getScore(new String[]{"1", "2", "3", "4", "5", "5", "0"}));
    }

    @Test
    public void preferencesStoreNullAndAList() {
        AppSharedPreferences preferences = new AppSharedPreferences(RuntimeEnvironment.getApplication());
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
