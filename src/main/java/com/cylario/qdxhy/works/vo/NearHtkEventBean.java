/*
 * Carries only the status and message of the nearby points reply.
 */
package com.cylario.qdxhy.works.vo;

//附近点位
public class NearHtkEventBean {
    public String status;
    public String message;
}
