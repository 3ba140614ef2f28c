/*
 * Parsed reply for the detail screen of one 清违 or 合法项目 record: a status, a message and two
 * holders, of which the reply fills one, so callers must null-check both. Both holders repeat the
 * river, reach, place and media fields. Only QwzzbeanBean has afterImg, the axcd, axmj and tj
 * fields and the covert-check fields.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

/**
 * Detail of one 清违 record (qwzzbean) or one 合法项目 record (hfShxmBean); the reply fills the
 * one asked for. lttd/lgtd are numeric text; the image lists are URLs.
 */
public class ClearDetail {

    public String status;
    public String message;
    public QwzzbeanBean qwzzbean;
    public HfShxmBeanBean hfShxmBean;

    public static class QwzzbeanBean {

        public String glid;
        /**
         * "0" shows the video row.
         */
        public String video;
        /**
         * River kind: "1" 河段, "2" 湖泊, "3" 水库, "4" 湿地.
         */
        public String hhlx;
        public String axcd;
        public String axmj;
        public String tj;
        public String sfhf;
        public String createuser;
        public String wtlxnm;
        public String wtlx_xlnm;
        public String addr;
        public String wt_descr;
        public String wttime;
        /**
         * Coordinates arrive as text, so a map caller has to parse each one to a double; a null or
         * blank value fails that parse.
         */
        public String lttd;
        public String lgtd;
        public String rvnm;
        public String hdmc;
        public String hdbm;
        public String xh;
        public String bak;
        public String yzgwxh;
        public String sfzddc;
        public String visit;
        public String type;
        public String zzhxh;
        /**
         * Covert-check record id and its note, handed to the acceptance report.
         */
        public String afid;
        public String afqk;
        public String videoUrl;
        public String videoPicUrl;
        public String voiceUrl;
        /**
         * beforeImg and afterImg are separate URL lists, and either stays null when the reply
         * leaves it out.
         */
        public List<String> beforeImg;
        public List<String> afterImg;
    }

    /**
     * Has no afterImg, so a 合法项目 detail carries only the images listed in beforeImg.
     */
    public static class HfShxmBeanBean {

        public String glid;
        public String video;
        public String hhlx;
        public String rl_item_nm;
        public String xmlb;
        public String xmlbnm;
        public String tbr;
        public String wtlxnm;
        public String addr;
        public String tbsj;
        public String xh;
        public String bak;
        public String lttd;
        public String lgtd;
        public String rvnm;
        public String hdmc;
        public String hdbm;
        public String videoUrl;
        public String videoPicUrl;
        public String voiceUrl;
        public List<String> beforeImg;
    }
}
