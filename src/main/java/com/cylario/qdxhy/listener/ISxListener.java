/*
 * Query parameters lx, rvcd and hzlx arrive together as strings.
 */
package com.cylario.qdxhy.listener;

//筛选后点击查询按钮监听，获取到查询参数
public interface ISxListener {
    void getData(String lx, String rvcd, String hzlx);
}
