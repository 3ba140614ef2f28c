/*
 * Two no-argument callbacks, onUpdateClick and onCancleClick, one for each choice.
 */
package com.cylario.qdxhy.listener;

public interface IUpdateListener {
    void onUpdateClick();
    void onCancleClick();
}
