/*
 * Carries only a status and a message string, with no fields for the message body.
 */
package com.cylario.qdxhy.my.vo;

//最新一条消息
public class MsgFirResult {
    public String status;
    public String message;
}
