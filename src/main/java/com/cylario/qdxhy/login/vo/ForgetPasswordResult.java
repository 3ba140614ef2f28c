/*
 * The reply to a password reset: a status text and a server message.
 */
package com.cylario.qdxhy.login.vo;

//重置密码结果
public class ForgetPasswordResult {
    public String status;
    public String message;
}
