/*
 * Hands the implementer the chosen type as one string.
 */
package com.cylario.qdxhy.listener;

//类型选择监听
public interface IClearSelectListener {
    void selectType(String selectType);
}
