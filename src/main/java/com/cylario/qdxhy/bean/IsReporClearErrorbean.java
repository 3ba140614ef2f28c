/*
 * EventBus payload carrying the error text of a failed report.
 */
package com.cylario.qdxhy.bean;

//清违上报失败
public class IsReporClearErrorbean extends CommonBean {
    public String error;
}
