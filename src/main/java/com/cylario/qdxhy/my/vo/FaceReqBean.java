/*
 * Delivered through IExitView.getFaceVertiFlag; it carries only a status and a message string.
 */
package com.cylario.qdxhy.my.vo;

//人脸采集/校验结果
public class FaceReqBean {
    public String status;
    public String message;
}
