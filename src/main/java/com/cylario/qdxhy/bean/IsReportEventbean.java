/*
 * EventBus payload holding the status and message that a report submission returned, exposed
 * through getters and setters.
 */
package com.cylario.qdxhy.bean;

//事件上报结果
public class IsReportEventbean extends CommonBean {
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
