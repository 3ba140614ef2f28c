/*
 * EventBus payload with a report's outcome: a status code and a message, both plain strings behind
 * getters and setters.
 */
package com.cylario.qdxhy.bean;

//清违上报结果
public class IsReportClearbean extends CommonBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
