/*
 * Reply listing the rivers a 清违 report may be filed against; each row carries river and reach
 * codes and names plus four region ids.
 */
package com.cylario.qdxhy.works.vo;

import com.cylario.qdxhy.bean.CommonBean;

import java.util.List;

//清违可选河道列表
public class ClearRiverBean {

    public String status;
    public String message;
    /**
     * Stays null until the parser sets it, so check it before iterating.
     */
    public List<ListBean> list;

    /**
     * A CommonBean: the river picked in the select screen is posted to the report screens.
     */
    public static class ListBean extends CommonBean {

        public String rvnm;
        public String hdmc;
        public String rvcd;
        public String hdbm;
        public String cityid;
        public String areaid;
        public String townid;
        public String villid;
        /**
         * River kind, sent as hhlx.
         */
        public String flag;
    }
}
