/*
 * Holds the nearby 清违 and 合法项目 counts, both as strings inside total.
 */
package com.cylario.qdxhy.works.vo;

//附近清违/合法项目数量
public class NearClearRecordBean {

    public String status;
    public String message;
    public TotalBean total;

    public static class TotalBean {
        public String qwzznum;
        public String shxmnum;
    }
}
