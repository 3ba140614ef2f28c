/*
 * Carries only the status and message of the nearby covert-check reply.
 */
package com.cylario.qdxhy.works.vo;

//附近的暗访事件
public class NearAfEventBean {
    public String status;
    public String message;
}
