/*
 * Passes the lx and rvcd strings to the implementer in one call.
 */
package com.cylario.qdxhy.listener;

//统计传参画柱状图
public interface ITjListener {
    void getTjdata(String lx,String rvcd);
}
