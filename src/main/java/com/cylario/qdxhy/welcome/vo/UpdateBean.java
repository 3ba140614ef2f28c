/*
 * Plain holder of the version-check fields remark, isupdate, version and versionurl.
 */
package com.cylario.qdxhy.welcome.vo;

//版更实体
public class UpdateBean {
    public String remark;
    public String isupdate;
    public String version;
    public String versionurl;

}
