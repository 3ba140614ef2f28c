/*
 * Bundles everything one report needs until it can be sent: the media file paths, the river and
 * place, the form's answers and, for an edit, the changed fields. The two constructors fill the
 * 合法项目 and 清违 shapes. The river-event fields and the ch* fields are set by neither constructor, so
 * callers assign them directly afterwards. Lists are stored as passed, not copied, so later
 * changes to them show here.
 */
package com.cylario.qdxhy.works.vo;

import java.io.File;
import java.util.List;

/**
 * A report whose video is compressed in the background and then queued (BasePresentActivity.startSerivce).
 * status picks the kind: "0" river event, "2" 清违 (qwevent), "3" 合法项目 (hfqwevent), any other
 * value re-uploads a changed event from the ch* fields.
 */
public class OffLineEvent {

    /**
     * Only the fields of the chosen kind get filled; every other field stays null.
     */
    public String status;
    public List<String> imagePaths;
    public List<String> videoPaths;
    public List<String> audioPaths;

    //河道事件
    public String photobefore;
    public String eventNameStr;
    public List<String> personids;
    public String clfs;
    public String taskid;
    public String check;
    public String etDes;

    //清违 / 合法项目
    public String offlinetitle;
    /**
     * sfaf, aflb and sfzddc are set only by the 清违 constructor and stay null on a 合法项目 event.
     */
    public String sfaf;
    public String aflb;
    public String input;
    public String remark;
    public String sfzddc;
    public String sfhf;
    public String eventid;
    public String hdbm;
    public String hdmc;
    public String datatime;
    public String eventname;
    public String eventtype;
    public String lgtd;
    public String lttd;
    public String address;
    public String riverCode;
    public String riverName;
    /**
     * etdxms and the three etsyax fields are likewise set only for 清违.
     */
    public String etdxms;
    public String etsyaxcd;
    public String etsyaxmj;
    public String etsyaxtj;
    /**
     * xmlb and xmmc are set only for 合法项目; the 清违 constructor passes null for both.
     */
    public String xmlb;
    public String xmmc;
    public String cityid;
    public String areaid;
    public String townid;
    public String vill_id;
    public String riverlx;

    //修改事件
    public String cheventtype;
    public String cheventname;
    public String cheventcontent;
    public String chid;
    public String chphotourl;
    public String chphotobefore;
    public String chvideourl;
    public String chvideoId;
    public String chvoiceurl;
    public String chvoiceId;
    /**
     * The change lists hold File objects, while the new-report lists hold path strings.
     */
    public List<File> chimagePaths;
    public List<File> chvideoPaths;
    public List<File> chaudioPaths;

    //合法项目
    public OffLineEvent(String offlinetitle, String input, String remark, String sfhf, String eventid, String status,
                        List<String> imagePaths, List<String> videoPaths, List<String> audioPaths, String hdbm, String hdmc,
                        String datatime, String eventtype, String lgtd, String lttd, String address, String riverCode,
                        String riverName, String xmlb, String xmmc, String cityid, String areaid, String townid,
                        String vill_id, String riverlx) {
        // Stores every argument as given, with no checks; eventname and the other 清违-only fields
        // stay null here.
        this.offlinetitle = offlinetitle;
        this.input = input;
        this.remark = remark;
        this.sfhf = sfhf;
        this.eventid = eventid;
        this.status = status;
        this.imagePaths = imagePaths;
        this.videoPaths = videoPaths;
        this.audioPaths = audioPaths;
        this.hdbm = hdbm;
        this.hdmc = hdmc;
        this.datatime = datatime;
        this.eventtype = eventtype;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.address = address;
        this.riverCode = riverCode;
        this.riverName = riverName;
        this.xmlb = xmlb;
        this.xmmc = xmmc;
        this.cityid = cityid;
        this.areaid = areaid;
        this.townid = townid;
        this.vill_id = vill_id;
        this.riverlx = riverlx;
    }

    //清违
    public OffLineEvent(String offlinetitle, String sfaf, String aflb, String input, String remark, String sfzddc,
                        String sfhf, String eventid, String status, List<String> imagePaths, List<String> videoPaths,
                        List<String> audioPaths, String hdbm, String hdmc, String datatime, String eventname,
                        String eventtype, String lgtd, String lttd, String address, String riverCode, String riverName,
                        String etdxms, String etsyaxcd, String etsyaxmj, String etsyaxtj, String cityid, String areaid,
                        String townid, String vill_id, String riverlx) {
        // Delegates with null for xmlb and xmmc, then sets the eight 清违-only fields. The two
        // constructors take many positional strings in different orders (here sfaf and aflb sit
        // between offlinetitle and input), so a call site can swap arguments without any compile
        // error.
        this(offlinetitle, input, remark, sfhf, eventid, status, imagePaths, videoPaths, audioPaths, hdbm, hdmc,
                datatime, eventtype, lgtd, lttd, address, riverCode, riverName, null, null, cityid, areaid, townid,
                vill_id, riverlx);
        this.sfaf = sfaf;
        this.aflb = aflb;
        this.sfzddc = sfzddc;
        this.eventname = eventname;
        this.etdxms = etdxms;
        this.etsyaxcd = etsyaxcd;
        this.etsyaxmj = etsyaxmj;
        this.etsyaxtj = etsyaxtj;
    }
}
