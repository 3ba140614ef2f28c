/*
 * Carries only the status and message of the river list reply.
 */
package com.cylario.qdxhy.works.vo;

//河道列表
public class XhdRiverJson {
    public String status;
    public String message;
}
