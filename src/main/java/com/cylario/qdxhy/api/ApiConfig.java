/*
 * Holds the server base URLs, read from system properties with built-in defaults, and the endpoint
 * prefixes built from them once, when the class loads.
 */
package com.cylario.qdxhy.api;

public class ApiConfig {

    // The server bases can be set with the system properties qdxhy.server and qdxhy.province.
    public static final String SERVER = System.getProperty("qdxhy.server", "http://203.0.113.1:4001/qdhzsys/");
    public static String PROVINCE_URL  = System.getProperty("qdxhy.province", "http://203.0.113.2:8081/sdhzsys/");
    public static final String ADD_USER_POINT = SERVER + "app-UserPosition-addUserPosition.do";
    public static final String BASEURL = SERVER + "app-";
    public static final String BASEURL_WX = SERVER;

}
