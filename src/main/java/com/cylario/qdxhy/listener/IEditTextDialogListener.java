/*
 * Confirm callback passing the clicked view together with the entered text.
 */
package com.cylario.qdxhy.listener;

import android.view.View;

//编辑按钮点击事件
public interface IEditTextDialogListener {
    void confirm(View view,String text);
}
