/*
 * Carries only the status and message returned by a delete or unlink request.
 */
package com.cylario.qdxhy.works.vo;

//删除、取消关联结果
public class DelResult {
    public String status;
    public String message;
}
