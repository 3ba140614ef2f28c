/*
 * EventBus payload of one position fix with its address and two region codes, all strings.
 */
package com.cylario.qdxhy.bean;

/**
 * One-shot position from the location service. eX is the latitude, eY the longitude.
 */
public class locatePointBean extends CommonBean {
    public String eX;
    public String eY;
    public String address;
    public String xzqhcode;
    public String adcode;
}
