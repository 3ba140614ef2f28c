/*
 * Distance check reply; distance arrives as text and must be parsed before it is compared.
 */
package com.cylario.qdxhy.works.vo;

//距离校验结果
public class StatusRiverDistanceRes {
    public String status;
    public String message;
    /** Metres from the point to the river. */
    public String distance;
}
