/*
 * Limits that decide whether a photo is allowed; all three arrive as strings and must be parsed
 * before comparing.
 */
package com.cylario.qdxhy.works.vo;

//是否满足拍照条件
public class RiverValid {
    public String status;
    public String message;
    /** Shortest valid patrol, metres and seconds; farthest allowed start, metres from the river. */
    public String minlength;
    public String mintime;
    public String maxdistance;
}
