/*
 * EventBus payload with the status string of an offline upload run.
 */
package com.cylario.qdxhy.bean;

//离线数据上传结果
public class ServiceReportbean extends CommonBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
