package com.fenrevik.fenrevik.Data;

import java.io.Serializable;

/**
 * 1天的数据: date is the key used in DateInfoList, e.g. "05-10"; arrays2 holds that day's seven
 * ratings and score their ScoreUtil average.
 */
public class DateInfo implements Serializable {
    String date;
    int score;
    String[] arrays2;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String[] getArrays2() {
        return arrays2;
    }

    public void setArrays2(String[] arrays2) {
        this.arrays2 = arrays2;
    }
}
