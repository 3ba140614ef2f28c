/*
 * Avatar upload reply; UserHeaderActivity treats status "1" as success and "-1" as logout.
 */
package com.cylario.qdxhy.my.vo;

//上传头像结果
public class UserHeaderBean {
    public String status;
    public String message;
}
