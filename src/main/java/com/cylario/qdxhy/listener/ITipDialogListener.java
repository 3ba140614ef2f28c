/*
 * Two callbacks, confirm and cancle, each receiving the clicked view.
 */
package com.cylario.qdxhy.listener;

import android.view.View;

//点击确定取消事件
public interface ITipDialogListener {
    void confirm(View view);
    void cancle(View view);
}
