/*
 * Track check reply; distance is a string that sits alongside the ishg flag.
 */
package com.cylario.qdxhy.works.vo;

//轨迹规范性检查结果
public class TrackValid {
    public String status;
    public String message;
    /** "1" when the track follows the river. */
    public String ishg;
    public String distance;
}
