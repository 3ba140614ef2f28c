/*
 * The reply to a code request: RegisterActivity moves on a step only when status is "1".
 */
package com.cylario.qdxhy.login.vo;

//发送验证码结果
public class YzmResult {
    public String status;
    public String message;
}
