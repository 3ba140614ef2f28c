/*
 * River lines within the managed area: a list of lines, each one a list of longitude/latitude
 * points given as strings.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//河道管理范围内点
public class RiverJson {
    public String status;
    public String message;
    /** Each line is one stretch of the river, as points. */
    public List<List<PointBean>> lines;

    public static class PointBean {
        public String lgtd;
        public String lttd;
    }
}
