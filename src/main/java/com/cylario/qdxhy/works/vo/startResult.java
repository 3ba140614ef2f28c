/*
 * Start reply, carrying surveyId and taskid alongside the status and message.
 */
package com.cylario.qdxhy.works.vo;

//开始巡河或勘查的结果
public class startResult {
    public String status;
    public String message;
    public String surveyId;
    public String taskid;
}
