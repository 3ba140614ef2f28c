/*
 * Carries only the status and message of a track validity upload.
 */
package com.cylario.qdxhy.works.vo;

//轨迹有效性上报结果
public class StatusTaskValidity {
    public String status;
    public String message;
}
