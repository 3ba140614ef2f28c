/*
 * Patrol event list; it reuses EventRecordBean's row type.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//巡河问题事件
public class RiverwayEventRecordBean {
    public String status;
    public String message;
    public List<EventRecordBean.RowsBean> rows;
}
