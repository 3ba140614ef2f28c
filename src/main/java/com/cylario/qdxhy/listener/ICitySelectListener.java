/*
 * Reports one selection as a pair of display name and code.
 */
package com.cylario.qdxhy.listener;

//区县选择监听
public interface ICitySelectListener {
    void selectCity(String name, String code);
}
