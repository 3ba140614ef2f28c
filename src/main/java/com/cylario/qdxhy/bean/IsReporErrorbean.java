package com.cylario.qdxhy.bean;

//事件上报失败（ProspectAddActivity reads it as a NetWorkErrorCommonBean）
public class IsReporErrorbean extends NetWorkErrorCommonBean {
}
