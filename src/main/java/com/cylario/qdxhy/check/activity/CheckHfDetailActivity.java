/*
 * Loads the detail through the presenter's getHfDetialResult with the inherited id, type and
 * checkType, and answers false to takeRefresh.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 合法项目详情（类型4，不可验收）
 */
public class CheckHfDetailActivity extends CheckDetailActivity {

    @Override
    protected String getTitleText() {
        return "合法项目详情";
    }

    @Override
    protected void requestDetail() {
        getPresenter().getHfDetialResult(id, type, checkType);
    }

    @Override
    protected boolean takeRefresh() {
        return false;
    }
}
