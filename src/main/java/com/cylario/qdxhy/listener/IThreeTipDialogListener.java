/*
 * Each of the three dialog buttons gets its own method receiving the clicked view.
 */
package com.cylario.qdxhy.listener;

import android.view.View;

//三个按钮弹窗自定义监听
public interface IThreeTipDialogListener {
    void confirm(View view);
    void cancle(View view);
    void delete(View view);
}
