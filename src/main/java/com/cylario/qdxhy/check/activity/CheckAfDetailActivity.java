/*
 * Detail screen variant that loads through the same qw detail request and reloads when ST_REFRESH
 * is set.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 暗访问题详情（类型2，与清违同一详情请求）
 */
public class CheckAfDetailActivity extends CheckDetailActivity {
    /**
     * Set by CheckYsUpdateActivity after an acceptance; onResume then reloads the detail.
     */
    public static boolean ST_REFRESH;

    @Override
    protected String getTitleText() {
        return "暗访问题详情";
    }

    @Override
    protected void requestDetail() {
        getPresenter().getQwDetialResult(id, type, checkType);
    }

    @Override
    protected boolean takeRefresh() {
        boolean refresh = ST_REFRESH;
        // Read and clear, so one acceptance causes exactly one reload.
        ST_REFRESH = false;
        return refresh;
    }
}
