/*
 * The reply to a code check: a status text and a server message.
 */
package com.cylario.qdxhy.login.vo;

//校验验证码结果
public class CheckCodeResult {
    public String status;
    public String message;
}
