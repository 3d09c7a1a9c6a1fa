/*
 * Records today's ratings for seven categories and draws them on a line chart. onCreateView loads
 * the stored DateInfoList through MyApplication.preferences or creates one, finds or creates
 * today's DateInfo, adds sample days, then binds views and builds the chart. Rating changes arrive
 * as RangBarEvent on the main thread; each one updates arrays2, saves today's record with its
 * ScoreUtil score and redraws. The today, week and month buttons set type and rebuild the chart:
 * TODAY plots the seven ratings, WEEK and MONTH plot one daily score per day for the last 7 or 28
 * days.
 */
package com.fenrevik.fenrevik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrevik.fenrevik.Data.DateInfo;
import com.fenrevik.fenrevik.Data.DateInfoList;
import com.fenrevik.fenrevik.MyApplication;
import com.fenrevik.fenrevik.R;
import com.fenrevik.fenrevik.utils.DateUtil;
import com.fenrevik.fenrevik.utils.ScoreUtil;
import com.fenrevik.fenrevik.view.RangBarEvent;
import com.fenrevik.fenrevik.view.RangeSeekbar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 主Fragment
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    private RangeSeekbar mSeekbar1;
    private RangeSeekbar mSeekbar2;
    private RangeSeekbar mSeekbar3;
    private RangeSeekbar mSeekbar4;
    private RangeSeekbar mSeekbar5;
    private RangeSeekbar mSeekbar6;
    private RangeSeekbar mSeekbar7;
    private LineChartView mLineChartView;

    private Line line;
    private int lastMonthSize;
    private Axis axisX;
    private Axis axisY;
    private View view;
    private LineChartData data;

    //数据集合
    private ArrayList<Line> lines;
    private ArrayList<PointValue> values;
    List<AxisValue> mAxisXValues;

    private TextView mHehe1;
    private TextView mHehe2;
    private TextView mHehe3;
    private TextView mHehe4;
    private TextView mHehe5;
    private TextView mHehe6;
    private TextView mHehe7;


    /**
     * Maps an event's msg index 0..10 to the rating text; an index outside that range throws.
     */
    private String[] arrays = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Today's seven ratings as strings, slot i drawn at x = i in TODAY mode; every slot starts at
     * "10" until a stored record or an event replaces it.
     */
    private String[] arrays2 = {"10", "10", "10", "10", "10", "10", "10"};

    private TextView today;
    private TextView week;
    private TextView month;

    /**
     * Chart mode read by initLines and initAxisX, one of TODAY, WEEK or MONTH.
     */
    private int type = 0;
    private final int TODAY = 0;
    private final int WEEK = 1;
    private final int MONTH = 2;

    private String todayDate;
    private String weekDate;
    private String monthDate;
    /**
     * Key of today's record and the reference day that WEEK and MONTH measure offsets from.
     */
    private String sTodayDate;

    /**
     * All days keyed by date; mTodayInfo is today's entry, which saveInfo puts back into this map.
     */
    private DateInfoList mDateInfoList;
    private DateInfo mTodayInfo;

    Unbinder unbinder;

    public static Fragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);


        // Paired with unregister in onDestroyView, so rating events are only handled while the
        // views exist.
        EventBus.getDefault().register(this);

        //存入假数据做展示
        sTodayDate = DateUtil.getTodayDate();
        if (MyApplication.preferences.getDateInfoList() != null) {
            mDateInfoList = MyApplication.preferences.getDateInfoList();

            // A new record for today is not put into the map here; saveInfo adds it on the first
            // rating.
            if (!mDateInfoList.getDateInfoMap().containsKey(sTodayDate)) {
                mTodayInfo = new DateInfo();
                mTodayInfo.setDate(sTodayDate);
            } else {
                mTodayInfo = mDateInfoList.getDateInfoMap().get(sTodayDate);
                // A sample day stored earlier has no ratings.
                if (mTodayInfo.getArrays2() != null) {
                    arrays2 = mTodayInfo.getArrays2();
                }
            }
            // takeTempInfo uses put, so sample days replace any stored records with the same keys.
            takeTempInfo();
        } else {
            mDateInfoList = new DateInfoList();
            Map<String, DateInfo> dateInfoMap = new HashMap<>();
            mTodayInfo = new DateInfo();
            mTodayInfo.setDate(sTodayDate);
            dateInfoMap.put(sTodayDate, mTodayInfo);
            mDateInfoList.setDateInfoMap(dateInfoMap);
            takeTempInfo();
        }


        // Data must be loaded before initChart, since the chart reads arrays2 and mDateInfoList.
        initDate();

        declareView();

        initChart();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 存入展示用的假数据
     */
    private void takeTempInfo() {
        // Puts fourteen sample days with fixed scores into the map. They appear on the WEEK or
        // MONTH chart only when getBetweenDays places them 0..6 or 0..27 days from sTodayDate;
        // otherwise they are filtered out.
        DateInfo d1 = new DateInfo();
        d1.setScore(4);
        String s = "05-10";
        d1.setDate(s);
        mDateInfoList.getDateInfoMap().put(s, d1);

        DateInfo d2 = new DateInfo();
        d2.setScore(8);
        String s2 = "05-09";
        d2.setDate(s2);
        mDateInfoList.getDateInfoMap().put(s2, d2);

        DateInfo d3 = new DateInfo();
        d3.setScore(2);
        String s3 = "05-08";
        d3.setDate(s3);
        mDateInfoList.getDateInfoMap().put(s3, d3);

        DateInfo d4 = new DateInfo();
        d4.setScore(7);
        String s4 = "04-24";
        d4.setDate(s4);
        mDateInfoList.getDateInfoMap().put(s4, d4);

        DateInfo d5 = new DateInfo();
        d5.setScore(9);
        String s5 = "04-25";
        d5.setDate(s5);
        mDateInfoList.getDateInfoMap().put(s5, d5);

        DateInfo d6 = new DateInfo();
        d6.setScore(1);
        String s6 = "04-26";
        d6.setDate(s6);
        mDateInfoList.getDateInfoMap().put(s6, d6);

        DateInfo d7 = new DateInfo();
        d7.setScore(0);
        String s7 = "04-27";
        d7.setDate(s7);
        mDateInfoList.getDateInfoMap().put(s7, d7);

        DateInfo d8 = new DateInfo();
        d8.setScore(3);
        String s8 = "04-28";
        d8.setDate(s8);
        mDateInfoList.getDateInfoMap().put(s8, d8);


        DateInfo d9 = new DateInfo();
        d9.setScore(8);
        String s9 = "04-29";
        d9.setDate(s9);
        mDateInfoList.getDateInfoMap().put(s9, d9);

        DateInfo d10 = new DateInfo();
        d10.setScore(9);
        String s10 = "04-30";
        d10.setDate(s10);
        mDateInfoList.getDateInfoMap().put(s10, d10);

        DateInfo d11 = new DateInfo();
        d11.setScore(4);
        String s11 = "04-21";
        d11.setDate(s11);
        mDateInfoList.getDateInfoMap().put(s11, d11);

        DateInfo d12 = new DateInfo();
        d12.setScore(9);
        String s12 = "04-20";
        d12.setDate(s12);
        mDateInfoList.getDateInfoMap().put(s12, d12);

        DateInfo d13 = new DateInfo();
        d13.setScore(10);
        String s13 = "04-19";
        d13.setDate(s13);
        mDateInfoList.getDateInfoMap().put(s13, d13);


        DateInfo d14 = new DateInfo();
        d14.setScore(1);
        String s14 = "04-18";
        d14.setDate(s14);
        mDateInfoList.getDateInfoMap().put(s14, d14);
    }

    //初始化可能需要用到的日期
    private void initDate() {
        todayDate = DateUtil.getTodayDate();
        weekDate = DateUtil.getLastWeekDate();
        monthDate = DateUtil.getLastMonthDate();
    }

    private void declareView() {
        mSeekbar1 = view.findViewById(R.id.seekbar1);
        mSeekbar2 = view.findViewById(R.id.seekbar2);
        mSeekbar3 = view.findViewById(R.id.seekbar3);
        mSeekbar4 = view.findViewById(R.id.seekbar4);
        mSeekbar5 = view.findViewById(R.id.seekbar5);
        mSeekbar6 = view.findViewById(R.id.seekbar6);
        mSeekbar7 = view.findViewById(R.id.seekbar7);
        // Bars are numbered 1..7 in the same order as the num cases in onEventMainThread and the
        // labels hehe1..hehe7.
        mSeekbar1.setType(1);
        mSeekbar2.setType(2);
        mSeekbar3.setType(3);
        mSeekbar4.setType(4);
        mSeekbar5.setType(5);
        mSeekbar6.setType(6);
        mSeekbar7.setType(7);

        mHehe1 = view.findViewById(R.id.hehe1);
        mHehe2 = view.findViewById(R.id.hehe2);
        mHehe3 = view.findViewById(R.id.hehe3);
        mHehe4 = view.findViewById(R.id.hehe4);
        mHehe5 = view.findViewById(R.id.hehe5);
        mHehe6 = view.findViewById(R.id.hehe6);
        mHehe7 = view.findViewById(R.id.hehe7);


        today = view.findViewById(R.id.today);
        week = view.findViewById(R.id.week);
        month = view.findViewById(R.id.mouth);

        today.setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
    }

    /**
     * Rebuilds the point list, line, line list and Y axis on each call, both at creation and on
     * every mode click.
     */
    private void initChart() {
        //设置数据源
        values = new ArrayList<>();
        mLineChartView = view.findViewById(R.id.line_chart);
        //是否支持点击
        mLineChartView.setInteractive(false);
        //设置显示类型
        mLineChartView.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);

        //设置折线样式
        line = new Line(values).setColor(Color.BLUE);
        //设置是否为曲线
        line.setCubic(false);

        lines = new ArrayList<>();
        lines.add(line);
        axisY = new Axis();
        // initLines must come first: it creates data, and initAxisX then attaches the new X axis
        // to that object.
        initLines();
        //初始化X轴
        initAxisX(data);

    }


    /**
     * 初始化数据
     */
    private void initLines() {
        // Emptied so that points from the previous mode or an earlier rating do not remain.
        values.clear();
        switch (type) {
            case TODAY:
                initLinesToday();
                break;
            case WEEK:
                initLinesWeek();
                break;
            case MONTH:
                initLinesMonth();
                break;
        }


        // A new LineChartData each time; the X axis set here is whatever initAxisX last built
        // (null on the first call) until initAxisX replaces it on this data.
        data = new LineChartData();

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        data.setLines(lines);

        mLineChartView.setLineChartData(data);
    }

    /**
     * Gathers every stored day, orders them, and keeps those whose getBetweenDays offset b from
     * sTodayDate is 0..27 at x = 27 - b. For example b = 3 lands at x = 24, whose label initMonthX
     * builds from getNumDate(3).
     */
    private void initLinesMonth() {
        ArrayList<DateInfo> arrayList = new ArrayList<>();
        for (String date : mDateInfoList.getDateInfoMap().keySet()) {
            arrayList.add(mDateInfoList.getDateInfoMap().get(date));
        }

        //排序 前面减去后面 得到天数

        for (int i = 0; i < arrayList.size(); i++) {
            // Exchange sort: element i is swapped with each later element j where
            // getBetweenDays(date i, date j) is zero or less, so points are added in that order,
            // not in the map's key order; j == i swaps an element with itself.
            for (int j = i; j < arrayList.size(); j++) {
                if (0 >= DateUtil.getBetweenDays(arrayList.get(i).getDate(), arrayList.get(j).getDate())) {
                    DateInfo tempDateInfo = arrayList.get(i);
                    arrayList.set(i, arrayList.get(j));
                    arrayList.set(j, tempDateInfo);
                }
            }
        }

        for (DateInfo dateInfo : arrayList) {
            int betweenDays = DateUtil.getBetweenDays(sTodayDate, dateInfo.getDate());
            Log.e("1111111111", betweenDays + "  " + sTodayDate + "  " + dateInfo.getDate());
            // Days outside 0..27 are dropped; without this check x would fall off the 28-label
            // axis.
            if (betweenDays >= 0 && betweenDays < 28) {
                values.add(new PointValue(27 - betweenDays,
                        dateInfo.getScore()));
            }
        }

    }

    /**
     * 处理一周曲线
     */
    private void initLinesWeek() {
        // Same steps as initLinesMonth over a 7-day span: offset b maps to x = 6 - b, so b = 0
        // (today) sits at x = 6, labelled from getNumDate(0).
        ArrayList<DateInfo> arrayList = new ArrayList<>();
        for (String date : mDateInfoList.getDateInfoMap().keySet()) {
            arrayList.add(mDateInfoList.getDateInfoMap().get(date));
        }

        //排序 前面减去后面 得到天数

        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = i; j < arrayList.size(); j++) {
                if (0 >= DateUtil.getBetweenDays(arrayList.get(i).getDate(), arrayList.get(j).getDate())) {
                    DateInfo tempDateInfo = arrayList.get(i);
                    arrayList.set(i, arrayList.get(j));
                    arrayList.set(j, tempDateInfo);
                }
            }
        }

        for (DateInfo dateInfo : arrayList) {
            int betweenDays = DateUtil.getBetweenDays(sTodayDate, dateInfo.getDate());
            Log.e("1111111111", betweenDays + "  " + sTodayDate + "  " + dateInfo.getDate());
            if (betweenDays >= 0 && betweenDays < 7) {
                values.add(new PointValue(6 - betweenDays,
                        dateInfo.getScore()));
            }
        }
    }

    /**
     * 处理今日曲线
     */
    private void initLinesToday() {
        // Needs seven entries that Float.valueOf can parse; values set through arrays always are,
        // a stored array that is shorter or non-numeric would throw.
        values.add(new PointValue(0, Float.valueOf(arrays2[0])));
        values.add(new PointValue(1, Float.valueOf(arrays2[1])));
        values.add(new PointValue(2, Float.valueOf(arrays2[2])));
        values.add(new PointValue(3, Float.valueOf(arrays2[3])));
        values.add(new PointValue(4, Float.valueOf(arrays2[4])));
        values.add(new PointValue(5, Float.valueOf(arrays2[5])));
        values.add(new PointValue(6, Float.valueOf(arrays2[6])));
    }

    //初始化X轴
    private void initAxisX(LineChartData data) {
        // Builds a new axis on each call but reuses the label list, clearing it so labels from the
        // previous mode do not remain.
        axisX = new Axis();

        if (mAxisXValues != null) {
            mAxisXValues.clear();
        } else {
            mAxisXValues = new ArrayList<AxisValue>();
        }
        //依据具体情况初始化数据
        switch (type) {
            case TODAY:
                axisX.setMaxLabelChars(1);
                initTodayX();
                break;
            case WEEK:
                axisX.setMaxLabelChars(1);
                initWeekX();
                break;
            case MONTH:
                axisX.setMaxLabelChars(1);
                initMonthX();

                break;
        }


        axisX.setHasTiltedLabels(true);

        //x数值单位字符上限
        axisX.setMaxLabelChars(7);
        //x数值文本颜色
        axisX.setTextColor(Color.BLACK);
        //x数值文本大小
        axisX.setTextSize(8);

        //设置x轴值
        axisX.setValues(mAxisXValues);

        //将X轴放在data上
        data.setAxisXBottom(axisX);

        //设置显示x轴分割线
        axisX.setHasLines(true);

    }

    //初始化今日的
    private void initTodayX() {
        // Labels at x 0..6 follow the arrays2 slot order, and the same names prefix the rating
        // texts in onEventMainThread.
        mAxisXValues.add((new AxisValue(0)).setLabel("理性脑"));
        mAxisXValues.add((new AxisValue(1)).setLabel("感性脑"));
        mAxisXValues.add((new AxisValue(2)).setLabel("能量"));
        mAxisXValues.add((new AxisValue(3)).setLabel("恐慌度"));
        mAxisXValues.add((new AxisValue(4)).setLabel("贪婪度"));
        mAxisXValues.add((new AxisValue(5)).setLabel("焦虑度"));
        mAxisXValues.add((new AxisValue(6)).setLabel("快乐度"));
    }

    //初始化七日的
    private void initWeekX() {
        // x = i is labelled getNumDate(6 - i), the inverse of x = 6 - betweenDays in
        // initLinesWeek.
        for (int i = 0; i <= 6; i++) {
            mAxisXValues.add((new AxisValue(i)).setLabel(DateUtil.getNumDate(6 - i)));
        }
    }

    //初始化二十八日的
    private void initMonthX() {
        // x = i is labelled getNumDate(27 - i), matching x = 27 - betweenDays in initLinesMonth.
        for (int i = 0; i <= 27; i++) {
            mAxisXValues.add((new AxisValue(i)).setLabel(DateUtil.getNumDate(27 - i)));
        }
    }

    /**
     * EventBus delivers this on the main thread. Only events of type 2 are handled, and num 1..7
     * picks the rating slot num - 1. Each rating is saved at once.
     */
    public void onEventMainThread(RangBarEvent event) {
        int mesg = event.getMsg();
        // This local type hides the chart-mode field: the check below tests the event's type,
        // while initLines still reads the field.
        int type = event.getType();
        int num = event.getNum();
        if (type == 2) {
            switch (num) {
                case 1:
                    // mesg must be 0..10 to index arrays.
                    arrays2[0] = arrays[mesg];
                    mHehe1.setText("理性脑: " + arrays[mesg]);
                    // saveInfo runs before initLines so that in WEEK or MONTH mode the redraw
                    // reads today's new score from the map.
                    saveInfo();
                    initLines();
                    break;
                case 2:
                    arrays2[1] = arrays[mesg];
                    mHehe2.setText("感性脑: " + arrays[mesg]);
                    saveInfo();
                    initLines();
                    break;
                case 3:
                    arrays2[2] = arrays[mesg];
                    mHehe3.setText("能量: " + arrays[mesg]);
                    saveInfo();
                    initLines();
                    break;
                case 4:
                    arrays2[3] = arrays[mesg];
                    mHehe4.setText("恐慌度: " + arrays[mesg]);
                    saveInfo();
                    initLines();
                    break;
                case 5:
                    arrays2[4] = arrays[mesg];
                    mHehe5.setText("贪婪度: " + arrays[mesg]);
                    saveInfo();
                    initLines();
                    break;
                case 6:
                    arrays2[5] = arrays[mesg];
                    mHehe6.setText("焦虑度: " + arrays[mesg]);
                    saveInfo();
                    initLines();
                    break;
                case 7:
                    arrays2[6] = arrays[mesg];
                    mHehe7.setText("快乐度: " + arrays[mesg]);
                    saveInfo();
                    initLines();
                    break;
            }
        }

    }

    /**
     * Stores arrays2 and its ScoreUtil score on today's record and puts it under
     * DateUtil.getTodayDate() at call time, which can differ from sTodayDate if the view was made
     * on an earlier day. The whole list, sample days included, is then written through
     * preferences.
     */
    private void saveInfo() {
        mTodayInfo.setArrays2(arrays2);
        mTodayInfo.setScore(ScoreUtil.getScore(arrays2));
        mDateInfoList.getDateInfoMap().put(DateUtil.getTodayDate(), mTodayInfo);
        MyApplication.preferences.setDateInfoList(mDateInfoList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes what onCreateView set up, so events after this point do not reach the released
        // views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Marks the pressed button red and the other two grey, sets type, and calls initChart
        // rather than initLines because the X axis labels also depend on type.
        switch (v.getId()) {
            case R.id.mouth:
                today.setBackground(getResources().getDrawable(R.drawable.btn_fy_grey));
                week.setBackground(getResources().getDrawable(R.drawable.btn_fy_grey));
                month.setBackground(getResources().getDrawable(R.drawable.btn_fy_red));
                type = MONTH;
                initChart();
                break;
            case R.id.today:
                today.setBackground(getResources().getDrawable(R.drawable.btn_fy_red));
                week.setBackground(getResources().getDrawable(R.drawable.btn_fy_grey));
                month.setBackground(getResources().getDrawable(R.drawable.btn_fy_grey));
                type = TODAY;
                initChart();
                break;
            case R.id.week:
                today.setBackground(getResources().getDrawable(R.drawable.btn_fy_grey));
                week.setBackground(getResources().getDrawable(R.drawable.btn_fy_red));
                month.setBackground(getResources().getDrawable(R.drawable.btn_fy_grey));
                type = WEEK;
                initChart();
                break;
        }
    }
}
