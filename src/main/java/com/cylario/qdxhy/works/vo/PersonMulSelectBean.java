/*
 * Lists the persons who can be chosen for the process, each with an id and a real name.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//指定流程人员
public class PersonMulSelectBean {
    public String status;
    public String message;
    public List<RowsBean> rows;

    public static class RowsBean {
        public String id;
        public String realname;
    }
}
