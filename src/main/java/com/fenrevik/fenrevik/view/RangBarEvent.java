/*
 * Holds three ints that are set once in the constructor and only read through getters.
 */
package com.fenrevik.fenrevik.view;

public class RangBarEvent {
    private int type;//触发事件
    private int msg;//进行的改变
    private int num;//滑动次数
    /**
     * The argument order is msg, type, num, which differs from the field order.
     */
    public RangBarEvent(int msg,int type,int num){
        this.msg = msg;
        this.type = type;
        this.num = num;
    }

    public int getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
