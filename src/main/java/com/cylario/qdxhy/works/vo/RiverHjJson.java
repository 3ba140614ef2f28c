/*
 * Boundary lines of a reach; it reuses RiverJson's point type, so both replies parse the same
 * point shape.
 */
package com.cylario.qdxhy.works.vo;

import java.util.List;

//河道线
public class RiverHjJson {
    public String status;
    public String message;
    /** Boundary lines of the reach, as points. */
    public List<List<RiverJson.PointBean>> lines;
}
