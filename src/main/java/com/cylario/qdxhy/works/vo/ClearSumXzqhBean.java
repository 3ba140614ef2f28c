/*
 * Per-region clean-up totals in the same shape as the per-river ones; the counts are strings and
 * must be parsed before any arithmetic.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//按行政区划统计整治量
public class ClearSumXzqhBean {
    public String status;
    public String message;
    public List<ListBean> list;

    /**
     * One row: the region code and name, the problems cleaned up, and how many of them are closed
     * (销号) or still open.
     */
    public static class ListBean {
        public String xzqh;
        public String xzqhnm;
        public String total;
        public String xhnum;
        public String wxhnum;
    }
}
