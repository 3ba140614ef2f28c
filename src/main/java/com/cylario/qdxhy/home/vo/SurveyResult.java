/*
 * Response whose surveyBean carries one survey record: start and end addresses with coordinates,
 * times, owner and area ids, length, a mark, and a locus list of recorded points. Every value is a
 * String, including coordinates and length.
 */
package com.cylario.qdxhy.home.vo;

import java.util.List;

public class SurveyResult {

    public String status;
    public String message;
    public SurveyBeanBean surveyBean;

    public static class SurveyBeanBean {

        public String hdbm;
        public String hdmc;
        public String rvcd;
        public String rvnm;
        public String surveyNm;
        public String eaddress;
        public String elgtd;
        public String elttd;
        public String saddress;
        public String slgtd;
        public String slttd;
        public String startTime;
        /**
         * This status belongs to the survey record and is separate from the outer response status.
         */
        public String status;
        public String endTime;
        public String id;
        public String lines;
        public String line;
        public String areaid;
        public String townid;
        public String cityid;
        public String userId;
        public String userName;
        public String length;
        public String mark;
        /**
         * Track points keep lgtd, lttd and datatime as strings, so numeric use needs parsing
         * first.
         */
        public List<LocusBean> locus;

        public static class LocusBean {

            public String lgtd;
            public String surveyId;
            public String lttd;
            public String datatime;
            public String userId;
        }
    }
}
