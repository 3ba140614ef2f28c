/*
 * Carries only the status and message of a suspected-problem detail.
 */
package com.cylario.qdxhy.works.vo;

//疑似问题详情
public class YsDetail {
    public String status;
    public String message;
}
