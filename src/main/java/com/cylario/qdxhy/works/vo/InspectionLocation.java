/*
 * Wraps one AMapLocation so that a single position can be passed around as one object.
 */
package com.cylario.qdxhy.works.vo;

import com.amap.api.location.AMapLocation;

//定位服务发出的位置
public class InspectionLocation {
    public AMapLocation aMapLocation;
}
