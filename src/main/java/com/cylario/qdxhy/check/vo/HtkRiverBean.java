/*
 * A statistics reply: a list of river names, each with a count held as text.
 */
package com.cylario.qdxhy.check.vo;

import java.util.List;

//按河道的抽查统计
public class HtkRiverBean {

    public String status;
    public String message;
    public List<ListBean> list;

    public static class ListBean {

        public String rvnm;
        public String num;
    }
}
