/*
 * EventBus payload with an upload error text; IsReporErrorbean extends it.
 */
package com.cylario.qdxhy.bean;

//上传失败时的错误信息
public class NetWorkErrorCommonBean extends CommonBean {
    public String error;
}
