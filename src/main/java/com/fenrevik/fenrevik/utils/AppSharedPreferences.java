/*
 * Caches a DateInfoList as Gson JSON under the key "dateInfoList" in the private "sp" preferences;
 * setDateInfoList writes it synchronously with commit, and getDateInfoList parses it back.
 */
package com.fenrevik.fenrevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrevik.fenrevik.Data.DateInfoList;
import com.google.gson.Gson;

/**
 * 缓存数据存储类
 */
public class AppSharedPreferences {
    private SharedPreferences sharedPreferences;

    public AppSharedPreferences(Context context){
        sharedPreferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /**
     * 缓存近期情绪日历
     */
    public void setDateInfoList(DateInfoList dateInfoList){
        // A null list is stored as the empty string, which Gson parses back to null in
        // getDateInfoList.
        String s = "";
        if(dateInfoList != null) {
            Gson gson = new Gson();
            s = gson.toJson(dateInfoList);
        }
        sharedPreferences.edit().putString("dateInfoList",s).commit();
    }

    /**
     * 获取缓存的近期情绪日历
     */
    public DateInfoList getDateInfoList(){
        Gson gson = new Gson();
        return gson.fromJson(sharedPreferences.getString("dateInfoList",""),DateInfoList.class);
    }
}
