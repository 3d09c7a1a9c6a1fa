/*
 * Holds a map of DateInfo records keyed by date string, serializable so MainFragment can store the
 * whole map in preferences.
 */
package com.fenrevik.fenrevik.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * 每1天的数据存储
 */
public class DateInfoList implements Serializable {
    Map<String, DateInfo> dateInfoMap;

    public Map<String, DateInfo> getDateInfoMap() {
        return dateInfoMap;
    }

    public void setDateInfoMap(Map<String, DateInfo> dateInfoMap) {
        this.dateInfoMap = dateInfoMap;
    }
}
