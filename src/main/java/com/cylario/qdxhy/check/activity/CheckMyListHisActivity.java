/*
 * Switching isHis on hides the location bar and add button and loads history at creation.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 暗访历史: the user's covert-check history (list type "4"), with delete by reason.
 */
public class CheckMyListHisActivity extends CheckMyListActivity {

    @Override
    protected boolean isHis() {
        return true;
    }
}
