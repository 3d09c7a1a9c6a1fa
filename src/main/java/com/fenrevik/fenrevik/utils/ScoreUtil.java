/*
 * Averages an array of numeric score strings over a fixed count of seven.
 */
package com.fenrevik.fenrevik.utils;

public class ScoreUtil {
    /**
     * 根据分数数组计算总分除以七的平均分
     */
    public static int getScore(String[] array){
        int score = 0;
        for(String s:array){
            score += Integer.valueOf(s);
        }
        // Integer division by seven whatever the array length, so scores 10 and 5 give 15/7 = 2.
        return score/7;
    }
}
