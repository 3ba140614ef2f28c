/*
 * Plain field holder with no logic for one queued offline report. Every value, coordinates and
 * times included, is a String, so any numeric checks fall to the code that reads it.
 */
package com.cylario.qdxhy.bean;

/**
 * One queued offline row (PointToUploadDB) as the lists show it. imgPath, videoPath and audioPath
 * hold comma-separated local paths.
 */
public class PointDBJson {
    public String photoBefore;
    public String eventNameStr;
    public String userId;
    public String taskId;
    /**
     * eX and eY are strings here; locatePointBean uses the same names with eX as the latitude.
     */
    public String eX;
    public String eY;
    public String pointTime;
    public String eventType;
    public String eventName;
    public String eventLevel;
    public String eventDesc;
    public String eventAddress;
    public String riverCode;
    public String clfs;
    public String imgPath;
    public String videoPath;
    public String audioPath;
    public String isPoint;
    public String hdbm;
    public String handlperson;
    public String userName;
    public String userPhone;
    public String riverLx;
    public String hdmc;
    public String rvmc;
    public String dxms;
    public String syaxcd;
    public String syaxmj;
    public String tj;
    public String cityid;
    public String areaid;
    public String townid;
    public String villid;
    public String sfhf;
    public String eventid;
    public String xmlb;
    public String xmmc;
    public String sfzddc;
    public String remark;
    public String input;
    public String sfaf;
    public String aflb;
    public String offlinetitle;
}
