/*
 * Carries only the status and message of a location point upload.
 */
package com.cylario.qdxhy.works.vo;

//上报定位点结果
public class PutLocatePointResult {
    public String status;
    public String message;
}
