/*
 * Response whose taskBean describes one task with river, user, weather and time fields, plus a
 * list of user positions. Most values are strings, and a few counters are ints.
 */
package com.cylario.qdxhy.home.vo;

import java.util.List;

public class TaskResult {

    public String status;
    public String message;
    public TaskBeanBean taskBean;

    public static class TaskBeanBean {

        public String hdbm;
        public String hdmc;
        public String keyword;
        public String lgtd;
        public String lttd;
        public String rvcd;
        public String rvnm;
        public String starttime;
        public String status;
        public String taskname;
        public String updatetime;
        public String userid;
        public String username;
        public String weather;
        /**
         * zonglength, zongtime and sbsjnum are the only int fields, while rvlength and all
         * coordinates stay strings.
         */
        public int zonglength;
        public int zongtime;
        public String zongtimestr;
        public String endtime;
        public String id;
        public String my;
        public String telphone;
        public String rvlength;
        public int sbsjnum;
        /**
         * Each position holds lgtd, lttd and suspend, all as strings.
         */
        public List<UserPositionBean> userPosition;

        public static class UserPositionBean {

            public String lgtd;
            public String suspend;
            public String lttd;
        }
    }
}
