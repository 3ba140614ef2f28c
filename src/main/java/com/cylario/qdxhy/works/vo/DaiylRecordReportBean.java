/*
 * Carries only the status and message returned after a log or note is submitted.
 */
package com.cylario.qdxhy.works.vo;

//巡河日志提交、巡河备注更新结果
public class DaiylRecordReportBean {
    public String status;
    public String message;
}
