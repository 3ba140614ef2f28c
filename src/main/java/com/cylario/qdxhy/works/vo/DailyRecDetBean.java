/*
 * Holds one patrol log's title, description and update time in xhLogBean, which stays null if the
 * reply carries none.
 */
package com.cylario.qdxhy.works.vo;

//巡河日志详情
public class DailyRecDetBean {
    public String status;
    public String message;
    public XhLogBean xhLogBean;

    public static class XhLogBean {
        public String title;
        public String description;
        public String updatetime;
    }
}
