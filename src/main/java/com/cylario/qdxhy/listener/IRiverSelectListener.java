/*
 * Delivers rvcd together with start and end times, all as strings.
 */
package com.cylario.qdxhy.listener;

//巡河选择河段参数设置
public interface IRiverSelectListener {
    void getData(String rvcd, String startTime, String endTime);
}
