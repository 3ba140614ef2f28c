package com.cylario.qdxhy.api;

public class ApiConfig {

    public static String PROVINCE_URL  = "http://203.0.113.2:8081/sdhzsys/";
    public static final String ADD_USER_POINT = "http://203.0.113.1:4001/qdhzsys/app-UserPosition-addUserPosition.do";
    public static final String BASEURL = "http://203.0.113.1:4001/qdhzsys/app-";
    public static final String BASEURL_WX = "http://203.0.113.1:4001/qdhzsys/";

}
