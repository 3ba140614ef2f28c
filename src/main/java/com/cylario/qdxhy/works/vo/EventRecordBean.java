/*
 * River event list reply; each row in rows is one event, with its own status field separate from
 * the reply's status.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//河道事件记录列表
public class EventRecordBean {

    public String status;
    public String message;
    public List<RowsBean> rows;

    /**
     * Also the row type of RiverwayEventRecordBean, so a change here affects both replies.
     */
    public static class RowsBean {

        public String id;
        public String eventname;
        public String eventcontent;
        public String reportdate;
        public String rvnm;
        public String hdmc;
        public String status;
        public String photourl;
    }
}
