/*
 * Detail screen for 清违 records: it supplies the title, requests the 清违 detail from the presenter
 * and gives CheckDetailActivity a refresh flag that is used once.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 清违问题详情（类型1）
 */
public class CheckQwDetailActivity extends CheckDetailActivity {
    /**
     * Set by CheckYsUpdateActivity after an acceptance; onResume then reloads the detail.
     */
    public static boolean ST_REFRESH;

    @Override
    protected String getTitleText() {
        return "清违问题详情";
    }

    @Override
    protected void requestDetail() {
        getPresenter().getQwDetialResult(id, type, checkType);
    }

    @Override
    protected boolean takeRefresh() {
        // Reading and then clearing the flag means one acceptance causes only one reload.
        boolean refresh = ST_REFRESH;
        ST_REFRESH = false;
        return refresh;
    }
}
