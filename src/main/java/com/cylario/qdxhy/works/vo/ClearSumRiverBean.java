/*
 * Per-river clean-up totals; the counts arrive as strings, so any sum or comparison needs them
 * parsed first.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//按河道统计整治量
public class ClearSumRiverBean {
    public String status;
    public String message;
    public List<ListBean> list;

    /**
     * One row: the river code and name, the problems cleaned up, and how many of them are closed
     * (销号) or still open.
     */
    public static class ListBean {
        public String rvcd;
        public String rvnm;
        public String total;
        public String xhnum;
        public String wxhnum;
    }
}
