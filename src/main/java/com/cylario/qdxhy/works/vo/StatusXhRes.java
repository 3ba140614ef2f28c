/*
 * Patrol reminder reply, with a remind string alongside the status and message.
 */
package com.cylario.qdxhy.works.vo;

//巡河提醒
public class StatusXhRes {
    public String status;
    public String message;
    public String remind;
}
