/*
 * Detail screen for 疑似 records: it sets the title, requests the detail through getYgDetialResult
 * and reports its own refresh flag to CheckDetailActivity once.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 疑似问题详情（类型3）
 */
public class CheckYgDetailActivity extends CheckDetailActivity {
    /**
     * Set by CheckYsUpdateActivity after an acceptance; onResume then reloads the detail.
     */
    public static boolean ST_REFRESH;

    @Override
    protected String getTitleText() {
        return "疑似问题详情";
    }

    @Override
    protected void requestDetail() {
        getPresenter().getYgDetialResult(id, type, checkType);
    }

    @Override
    protected boolean takeRefresh() {
        // Reading and then clearing the flag means a later resume without a new acceptance does
        // not reload.
        boolean refresh = ST_REFRESH;
        ST_REFRESH = false;
        return refresh;
    }
}
