/*
 * A statistics reply: a list of region names, each with a count held as text.
 */
package com.cylario.qdxhy.check.vo;

import java.util.List;

//按行政区划的抽查统计
public class HtkXzqhBean {

    public String status;
    public String message;
    public List<ListBean> list;

    public static class ListBean {

        public String name;
        public String num;
    }
}
