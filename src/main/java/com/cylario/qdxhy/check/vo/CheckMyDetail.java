/*
 * Holds one record's detail reply: status and message, plus two nested shapes that carry much the
 * same data under different field names. Each nested class is Serializable as well. Serializing
 * the outer object for the Intent extra also serializes whatever qwzzbean or bean refers to, and a
 * non-serializable object there would make that fail.
 */
package com.cylario.qdxhy.check.vo;

import java.io.Serializable;

/**
 * Detail of one checked record. Serializable: it is handed on as the Intent extra "data".
 * Tabs 1/2 fill qwzzbean, tabs 3/5 fill bean.
 */
public class CheckMyDetail implements Serializable {

    public String status;
    public String message;
    public QwzzbeanBean qwzzbean;
    /**
     * The same data as qwzzbean in camelCase fields (areaId, wtDescr), without hdmc.
     */
    public BeanBean bean;

    public static class QwzzbeanBean implements Serializable {

        public String id;
        public String area_id;
        public String rvcd;
        // shown by the detail screens; photo is a comma-separated list of urls
        public String rvnm;
        public String hdmc;
        public String wtlxnm;
        public String addr;
        public String wt_descr;
        public String createtime;
        public String photo;
        /** "2" awaiting acceptance, "3" accepted */
        public String state;
    }

    public static class BeanBean implements Serializable {

        public String id;
        public String areaId;
        public String rvcd;
        // shown by the detail screens; photo is a comma-separated list of urls
        public String rvnm;
        public String wtlxnm;
        public String addr;
        public String wtDescr;
        public String createtime;
        public String photo;
        /** "2" awaiting acceptance, "3" accepted */
        public String state;
    }
}
