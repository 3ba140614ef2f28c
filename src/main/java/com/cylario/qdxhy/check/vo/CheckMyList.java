/*
 * A list reply of check and acceptance records: status and message plus rows. Each row is a
 * summary with its kind, river, problem type, address, coordinates as text and creation time.
 */
package com.cylario.qdxhy.check.vo;

import java.util.List;

//抽查/验收记录列表
public class CheckMyList {

    public String status;
    public String message;
    public List<RowsBean> rows;

    public static class RowsBean {

        public String id;
        /**
         * Record kind "1".."5": 清违, 暗访, 疑似, 合法项目, 巡查.
         */
        public String type;
        public String rvnm;
        public String hdmc;
        public String wtlxnm;
        public String addr;
        public String lgtd;
        public String lttd;
        public String createtime;
    }
}
