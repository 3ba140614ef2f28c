/*
 * A plain reply holder with public status and message strings, delivered to views through
 * getResult.
 */
package com.cylario.qdxhy.my.vo;

//修改手机号、密码、退出登录等操作结果
public class ChangePhoneNumResult {
    public String status;
    public String message;
}
