/*
 * Carries only the status and message of a pause, resume, abandon or end request.
 */
package com.cylario.qdxhy.works.vo;

//暂停、继续、放弃、结束巡河或勘查的结果
public class stopResult {
    public String status;
    public String message;
}
