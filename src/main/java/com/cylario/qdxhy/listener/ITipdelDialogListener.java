/*
 * Confirm passes a type string instead of a view, while cancle still passes the view.
 */
package com.cylario.qdxhy.listener;

import android.view.View;

//点击确定取消事件,删除按钮事件
public interface ITipdelDialogListener {
    void confirm(String type);
    void cancle(View view);
}
