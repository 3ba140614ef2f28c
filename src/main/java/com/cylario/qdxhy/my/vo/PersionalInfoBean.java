/*
 * Profile reply delivered through getPersonResult; assessBean nests the avatar's headUrl.
 */
package com.cylario.qdxhy.my.vo;

//个人信息
public class PersionalInfoBean {
    public String status;
    public String message;
    public AssessBeanBean assessBean;

    public static class AssessBeanBean {
        public String headUrl;
    }
}
