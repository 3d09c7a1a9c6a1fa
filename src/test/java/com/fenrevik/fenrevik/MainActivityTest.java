/*
 * Drives MainActivity end to end under Robolectric. Each test starts the activity through start,
 * acts through real clicks and synthetic touches, then checks views, the chart's first line and
 * what AppSharedPreferences holds. History is stored before start so MainFragment reads it when
 * created, and freeDay keeps those days clear of SAMPLE_DATES. drag, points and assertButtons
 * mirror the seekbar geometry, the chart's x positions and the mode buttons' backgrounds.
 */
package com.fenrevik.fenrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrevik.fenrevik.Data.DateInfo;
import com.fenrevik.fenrevik.Data.DateInfoList;
import com.fenrevik.fenrevik.fragment.FourthFragment;
import com.fenrevik.fenrevik.fragment.MainFragment;
import com.fenrevik.fenrevik.fragment.SecondFragment;
import com.fenrevik.fenrevik.fragment.ThirdFragment;
import com.fenrevik.fenrevik.utils.AppSharedPreferences;
import com.fenrevik.fenrevik.utils.DateUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the app does, each part from the start of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * MainFragment adds these sample days after it reads the stored list, so a day that a test
     * stores is moved back past them to keep its own score.
     */
    private static final List<String> SAMPLE_DATES = Arrays.asList("05-10", "05-09", "05-08",
            "04-30", "04-29", "04-28", "04-27", "04-26", "04-25", "04-24", "04-21", "04-20",
            "04-19", "04-18");

    /**
     * The lifecycle handle that destroy and recreate act on; each call to start replaces it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Also called partway through a test before a second start. This After call then tears down
     * whichever activity start built last.
     */
    @After
    public void destroy() {
        // Destroying the activity unregisters its MainFragment from the default EventBus.
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsMainFragmentAboveTheTabs() {
        start();
        assertTrue(activity.getApplication() instanceof MyApplication);
        // getInstance must return the very object the framework created as the application.
        assertSame(activity.getApplication(), MyApplication.getInstance());
        assertSame(activity.findViewById(R.id.content), activity.mFrameLayout);
        assertSame(activity.findViewById(R.id.bottom), activity.mBottom);
        assertSame(activity.findViewById(R.id.fourth_button), activity.mFourthButton);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof MainFragment);
        assertTrue(shown.isVisible());
    }

    @Test
    public void tabsShowTheChosenFragmentAndHideTheOthers() {
        start();
        RadioButton[] tabs = {activity.mSecondButton, activity.mThirdButton,
                activity.mFourthButton, activity.mMainButton, activity.mSecondButton};
        Class<?>[] shown = {SecondFragment.class, ThirdFragment.class, FourthFragment.class,
                MainFragment.class, SecondFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            // Runs queued main-thread work, so any fragment transaction the click queued has taken
            // effect before fragments are counted.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // A fragment is added on its tab's first visit and then kept. MainFragment exists from
            // the start, so after clicks 0 to 4 the counts are 2, 3, 4, 4, 4.
            assertEquals(Math.min(i + 2, 4), fragments.size());
            for (Fragment fragment : fragments) {
                assertEquals(fragment.getClass().getSimpleName(),
                        fragment.getClass() == shown[i], fragment.isVisible());
            }
        }

        // Recreated, as after a rotation: the restored fragments are switched as before, no
        // second MainFragment is added and the old one gets no more events.
        Fragment oldMain = activity.getSupportFragmentManager().findFragmentByTag("main");
        controller.recreate();
        activity = controller.get();
        // The destroyed activity's MainFragment must be off the bus, or posted events would still
        // reach it.
        assertFalse(EventBus.getDefault().isRegistered(oldMain));
        activity.mMainButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Still four, so the restored fragments were reused rather than added again.
        assertEquals(4, fragments.size());
        for (Fragment fragment : fragments) {
            assertEquals(fragment.getClass() == MainFragment.class, fragment.isVisible());
        }
    }

    @Test
    public void draggingASeekbarSetsItsLabelAndSavesToday() {
        start();
        drag(R.id.seekbar3, 2);
        assertEquals("能量: 2", text(R.id.hehe3));
        // The other six seekbars start at 10, so the sum is 2 + 60 and the integer division gives
        // 62 / 7 = 8.
        assertEquals((2 + 60) / 7, MyApplication.preferences.getDateInfoList().getDateInfoMap()
                .get(DateUtil.getTodayDate()).getScore());

        drag(R.id.seekbar1, 3);
        assertEquals("理性脑: 3", text(R.id.hehe1));
        // In today mode, x is the seekbar number minus one: seekbar1 is x 0, seekbar3 is x 2, and
        // the untouched seekbar7 is x 6 at 10.
        assertTrue(points().containsAll(Arrays.asList("0:3", "2:2", "6:10")));
        DateInfo today = MyApplication.preferences.getDateInfoList().getDateInfoMap()
                .get(DateUtil.getTodayDate());
        // (3 + 2 + 50) / 7 = 55 / 7 = 7 after truncation.
        assertEquals((3 + 2 + 50) / 7, today.getScore());
    }

    @Test
    public void chartModesPlotTodayTheWeekAndTheMonth() {
        // The stored days must not be sample dates, because MainFragment adds those after reading
        // the list and they would replace these scores.
        int recent = freeDay(1);
        int older = freeDay(7);
        store(recent, 5, older, 6);
        start();
        assertButtons(R.id.today);

        click(R.id.week);
        assertButtons(R.id.week);
        Set<String> week = points();
        // In week mode, x is 6 minus days back, so today is x 6. The day stored 7 or more days
        // back is outside the week, so no point has y 6.
        assertTrue(week.contains((6 - recent) + ":5"));
        for (String point : week) {
            assertFalse(point, point.endsWith(":6"));
        }

        click(R.id.mouth);
        assertButtons(R.id.mouth);
        // Month mode spans 28 days with x = 27 minus days back, so both stored days appear.
        assertTrue(points().containsAll(Arrays.asList((27 - recent) + ":5", (27 - older) + ":6")));

        click(R.id.today);
        assertButtons(R.id.today);
        // Nothing was dragged, so today's seven ratings sit at their starting 10, at x 0 to 6.
        assertEquals(new HashSet<>(Arrays.asList("0:10", "1:10", "2:10", "3:10", "4:10", "5:10",
                "6:10")), points());
    }

    @Test
    public void storedHistoryIsReadBackChartedInRangeAndKeptOnSave() {
        int recent = freeDay(2);
        // 40 days back lies beyond the 28-day month, so its score must not be charted but must
        // survive a save.
        int old = 40;
        store(recent, 6, old, 5);
        start();
        click(R.id.mouth);
        Set<String> month = points();
        assertTrue(month.contains((27 - recent) + ":6"));
        for (String point : month) {
            assertFalse(point, point.endsWith(":5"));
        }

        // Reopened on a day with saved ratings, moving one seekbar keeps the others.
        drag(R.id.seekbar2, 1);
        // Ends the first run so the second start reads back what the drag saved.
        destroy();
        start();
        drag(R.id.seekbar1, 0);
        Map<String, DateInfo> saved = MyApplication.preferences.getDateInfoList().getDateInfoMap();
        // Saving today rewrites the stored list but keeps the other days.
        assertEquals(6, saved.get(DateUtil.getNumDate(recent)).getScore());
        assertEquals(5, saved.get(DateUtil.getNumDate(old)).getScore());
        // (0 + 1 + 50) / 7 = 7. The 1 shows the reopened day kept seekbar2's earlier rating.
        assertEquals((0 + 1 + 50) / 7, saved.get(DateUtil.getTodayDate()).getScore());
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static int freeDay(int daysBack) {
        // Steps further back past each sample date: freeDay(1) returns 2 if yesterday is a sample
        // date but the day before is not.
        while (SAMPLE_DATES.contains(DateUtil.getNumDate(daysBack))) {
            daysBack++;
        }
        return daysBack;
    }

    /**
     * Stores a score for each (days back, score) pair, as an earlier run would have.
     */
    private static void store(int... daysBackAndScores) {
        // Keyed by date, the same key tests later look up with getDateInfoMap().get.
        Map<String, DateInfo> map = new HashMap<>();
        for (int i = 0; i < daysBackAndScores.length; i += 2) {
            DateInfo info = new DateInfo();
            info.setDate(DateUtil.getNumDate(daysBackAndScores[i]));
            info.setScore(daysBackAndScores[i + 1]);
            map.put(info.getDate(), info);
        }
        DateInfoList list = new DateInfoList();
        list.setDateInfoMap(map);
        // Written through a fresh AppSharedPreferences on the test application before start, as
        // data from an earlier run would be.
        new AppSharedPreferences(RuntimeEnvironment.getApplication()).setDateInfoList(list);
    }

    /**
     * Touches the seekbar at its first mark and drags it to the mark of value.
     */
    private void drag(int seekbarId, int value) {
        View bar = activity.findViewById(seekbarId);
        float radius = bar.getHeight() / 2f;
        // Mirrors RangeSeekbar.markX. With width 240 and height 40, value 2 gives 20 + 200 * 2 /
        // 10 = 60.
        float[] xs = {radius, radius + (bar.getWidth() - 2 * radius) * value / 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // DOWN lands on the first mark, and MOVE and UP land on the target. Event time i keeps
            // the three in order, and y = radius is the bar's centre line.
            MotionEvent event = MotionEvent.obtain(0, i, actions[i], xs[Math.min(i, 1)], radius, 0);
            bar.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The chart's points as "x:y".
     */
    private Set<String> points() {
        LineChartView chart = activity.findViewById(R.id.line_chart);
        Set<String> points = new HashSet<>();
        for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) {
            // x and y are cast to int so points compare as short strings such as "0:3".
            points.add((int) point.getX() + ":" + (int) point.getY());
        }
        return points;
    }

    private void assertButtons(int red) {
        for (int id : new int[]{R.id.today, R.id.week, R.id.mouth}) {
            // getCreatedFromResId gives the drawable the background came from: red for the chosen
            // mode and grey for the other two.
            assertEquals(id == red ? R.drawable.btn_fy_red : R.drawable.btn_fy_grey,
                    shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
        }
    }
}
