/*
 * Carries only the status and message of a photo upload.
 */
package com.cylario.qdxhy.works.vo;

//上报图片
public class PhotoUrlBean {
    public String status;
    public String message;
}
