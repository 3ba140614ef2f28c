/*
 * Detail screen for 巡查 records. It sends the same presenter request as the 疑似 screen, using the
 * inherited id, type and checkType, and has its own refresh flag that is used once.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 巡查问题详情（类型5，与疑似同一详情请求）
 */
public class CheckXzDetailActivity extends CheckDetailActivity {
    /**
     * Set by CheckYsUpdateActivity after an acceptance; onResume then reloads the detail.
     */
    public static boolean ST_REFRESH;

    @Override
    protected String getTitleText() {
        return "巡查问题详情";
    }

    @Override
    protected void requestDetail() {
        getPresenter().getYgDetialResult(id, type, checkType);
    }

    @Override
    protected boolean takeRefresh() {
        // The flag is cleared as it is read, so one acceptance reloads this screen only once.
        boolean refresh = ST_REFRESH;
        ST_REFRESH = false;
        return refresh;
    }
}
