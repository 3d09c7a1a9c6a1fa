package com.fenrevik.fenrevik.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Shared by all methods; each call replaces it with a fresh instance in GMT+08:00, regardless
     * of device zone. format shows dates in that zone too.
     */
    private static Calendar calendar = Calendar.getInstance();
    //设置获取日期格式
    private static SimpleDateFormat format = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat time = new SimpleDateFormat("yyyy-M-d h:m:s.S");
    static {
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    }

    /**
     * 获取今日日期
     */
    public static String getTodayDate(){
        if(calendar != null){
            calendar.clear();
        }
        //获取东八时区时间
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH));
        //获得当前系统时间
        return format.format(calendar.getTime());
    }

    /**
     * 获取前六天日期，和今天的日期组成前七天日期
     */
    public static String getLastWeekDate(){
        if(calendar != null){
            calendar.clear();
        }
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // The calendar is lenient, so a day below 1 rolls into the previous month, e.g. March 3
        // minus 6 gives 02-25.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) - 6);
        return format.format(calendar.getTime());
    }

    /**
     * 获取前二十三天日期
     */
    public static String getLastMonthDate(){
        if(calendar != null){
            calendar.clear();
        }
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) - 23);
        return format.format(calendar.getTime());
    }

    /**
     * 获取前step天日期
     */
    public static String getNumDate(int step){
        if(calendar != null){
            calendar.clear();
        }
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // A negative step moves the date forward instead.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH) - step);
        Log.e("1111111",""+time.format(calendar.getTime()));
        return format.format(calendar.getTime());
    }

    /**
     * 获取两个日期之间的天数
     */
    public static int getBetweenDays(String startTime, String endTime){
        // Both dates must be MM-dd; the result counts days from endTime to startTime, e.g. 03-05
        // and 02-27 give 28+5-27=6 (7 in a leap year), and 03-05 and 01-27 give 31+28+5-27=37.
        // With no year, the nearer reading counts: 01-03 and 12-27 give 7, 12-27 and 01-03 -7.
        int fir = getMonth(startTime);
        int firday = getDay(startTime);
        int sed = getMonth(endTime);
        int seday = getDay(endTime);
        int betweenDays = 0;
        if(fir == sed){
            betweenDays = firday - seday;
        }else if(fir > sed){
            betweenDays = firday - seday;
            for(int month = sed; month < fir; month++){
                betweenDays += getMonthDays(month);
            }
            if(betweenDays > 182){
                for(int month = 1; month <= 12; month++){
                    betweenDays -= getMonthDays(month);
                }
            }
        }else if(fir < sed){
            betweenDays = -getBetweenDays(endTime, startTime);
        }
        return betweenDays;
    }
    /**
     * 获取月份天数
     */
    public static int getMonthDays(int month){
        // February has 29 days in a leap year, by this year in GMT+08:00; a month outside 1 to 12
        // gives 0.
        int days = 0;
        switch(month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
                days = today.isLeapYear(today.get(Calendar.YEAR)) ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
        }
        return days;
    }

    /**
     * 获取日期里的月份
     */
    public static int getMonth(String date){
        // Expects a two-digit month, e.g. "03-05" gives 3.
        return Integer.valueOf(date.substring(0,2));
    }

    /**
     * 获取日期里的日
     */
    public static int getDay(String date){
        // Reads the last two characters, so the day must be two digits.
        return Integer.valueOf(date.substring(date.length()-2,date.length()));
    }
}
