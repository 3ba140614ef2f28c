/*
 * The reply to registration: RegisterActivity treats status "1" as success and "-1" as a case for
 * the exit dialog.
 */
package com.cylario.qdxhy.login.vo;

//注册结果
public class RegisterResult {
    public String status;
    public String message;
}
