/*
 * A single callback that hands a chart type string to the implementer.
 */
package com.cylario.qdxhy.listener;

public interface ISelChartListener {
    void getChartTj(String type);
}
