/*
 * Reuses the whole report form under its own title and submit tag "subccxz"; a confirmed success
 * flags CheckRandomListActivity for reload rather than the covert-check list.
 */
package com.cylario.qdxhy.check.activity;

/**
 * 抽查问题填报: the covert-check form, filed as a spot check (cType "1") from CheckRandomListActivity.
 */
public class CheckMyCcReportActivity extends CheckMyReportActivity {

    @Override
    protected String getTitleText() {
        return "抽查填报";
    }

    @Override
    protected String getSubTag() {
        return "subccxz";
    }

    @Override
    protected void onSubmitted() {
        CheckRandomListActivity.refresh = true;
    }
}
