/*
 * Patrol detail whose taskBean uses the home screen's TaskResult task type.
 */
package com.cylario.qdxhy.works.vo;

import com.cylario.qdxhy.home.vo.TaskResult;

//巡河详情
public class RiverwayHisDetailBean {
    public String status;
    public String message;
    public TaskResult.TaskBeanBean taskBean;
}
