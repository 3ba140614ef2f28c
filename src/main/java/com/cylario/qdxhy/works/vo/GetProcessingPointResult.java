/*
 * Lists the events the user is currently handling, each with an id, a name, and its longitude and
 * latitude as strings.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//用户处理中的事件
public class GetProcessingPointResult {
    public String status;
    public String message;
    public List<RowsBean> rows;

    public static class RowsBean {
        public String id;
        public String eventname;
        public String lgtd;
        public String lttd;
    }
}
