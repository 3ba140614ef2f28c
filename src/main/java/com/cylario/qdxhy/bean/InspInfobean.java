/*
 * EventBus payload with patrol duration and distance, both as strings.
 */
package com.cylario.qdxhy.bean;

//巡河时长和里程
public class InspInfobean extends CommonBean {
    public String times;
    public String distance;
}
