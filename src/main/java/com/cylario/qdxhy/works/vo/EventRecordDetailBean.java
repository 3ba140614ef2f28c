/*
 * Carries only the status and message of an event record detail reply.
 */
package com.cylario.qdxhy.works.vo;

//上报记录详情
public class EventRecordDetailBean {
    public String status;
    public String message;
}
