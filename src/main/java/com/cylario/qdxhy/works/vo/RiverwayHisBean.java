/*
 * Patrol history list: for each patrol its river, reach, start and end times, total time as text,
 * total length and the user.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//巡河历史列表
public class RiverwayHisBean {
    public String status;
    public String message;
    public List<RowsBean> rows;

    public static class RowsBean {
        public String id;
        public String rvnm;
        public String hdmc;
        public String starttime;
        public String endtime;
        public String zongtimestr;
        public String zonglength;
        public String username;
    }
}
