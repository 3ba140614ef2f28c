/*
 * ActiveAndroid model for the "PointToUpload" table, where each public String field is stored in
 * the column named in its annotation. Every value is kept as text, including the coordinates eX
 * and eY and flag-like fields such as isPoint. Rows are written and read through ActiveAndroid's
 * Model base class. Only handlperson and photobefore start as an empty string; all other fields
 * stay null until assigned.
 */
package com.cylario.qdxhy.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table name here is separate from the class name, so queries against this table must use
 * "PointToUpload".
 */
@Table(name = "PointToUpload")
public class PointToUploadDB extends Model {
    @Column(name = "villid")
    public String villid;
    @Column(name = "townid")
    public String townid;
    @Column(name = "cityid")
    public String cityid;
    @Column(name = "areaid")
    public String areaid;
    @Column(name = "riverCode")
    public String riverCode;
    /**
     * Starting at "" rather than null means a record saved without this value stores an empty
     * string in the column.
     */
    @Column(name = "handlperson")
    public String handlperson="";
    /**
     * Same "" default as handlperson, so a missing value reads back as empty text rather than
     * null.
     */
    @Column(name = "photobefore")
    public String photobefore="";
    @Column(name = "userName")
    public String userName;
    @Column(name = "userId")
    public String userId;
    @Column(name = "userPhone")
    public String userPhone;
    @Column(name = "offlinetitle")
    public String offlinetitle;
    @Column(name = "imgPath")
    public String imgPath;
    @Column(name = "videoPath")
    public String videoPath;
    @Column(name = "audioPath")
    public String audioPath;
    @Column(name = "eventid")
    public String eventid;
    @Column(name = "eventLevel")
    public String eventLevel;
    @Column(name = "eventType")
    public String eventType;
    @Column(name = "eventNameStr")
    public String eventNameStr;
    @Column(name = "eventName")
    public String eventName;
    @Column(name = "isPoint")
    public String isPoint;

    @Column(name = "pointTime")
    public String pointTime;

    @Column(name = "remark")
    public String remark;

    @Column(name = "eventAddress")
    public String eventAddress;
    /**
     * Coordinates are stored as strings, so any code that reads them must parse the text back into
     * a number.
     */
    @Column(name = "eX")
    public String eX;
    @Column(name = "eY")
    public String eY;
    @Column(name = "syaxmj")
    public String syaxmj;
    @Column(name = "syaxcd")
    public String syaxcd;
    @Column(name = "riverLx")
    public String riverLx;
    @Column(name = "hdbm")
    public String hdbm;
    /*
     告警面积 ---告警面积
      告警长度 ---告警长度
      河道名称---所在河道
      河道级别 ---所在级别
      岸别-------所在岸别
      */
    @Column(name = "hdmc")
    public String hdmc;
    @Column(name = "rvmc")
    public String rvmc;

    @Column(name = "xmlb")
    public String xmlb;

    @Column(name = "xmmc")
    public String xmmc;

    @Column(name = "eventDesc")
    public String eventDesc;
    @Column(name = "aflb")
    public String aflb;
    @Column(name = "dxms")
    public String dxms;
    @Column(name = "clfs")
    public String clfs;
    @Column(name = "inpute")
    public String inpute;
    @Column(name = "taskId")
    public String taskId;
    @Column(name = "sfzddc")
    public String sfzddc;
    @Column(name = "sfhf")
    public String sfhf;
    @Column(name = "sfaf")
    public String sfaf;
    @Column(name = "tj")
    public String tj;
    @Column(name = "tel")
    public String tel;
}
