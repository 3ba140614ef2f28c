/*
 * Tab for counts by administrative division. Each load requests the whole list for the current
 * city, unpaged, and each reply replaces the rows.
 */
package com.cylario.qdxhy.check.fragment;

import com.cylario.qdxhy.check.activity.CheckRandomListActivity;
import com.cylario.qdxhy.check.vo.HtkXzqhBean;
import com.cylario.qdxhy.listener.IClearSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计：按行政区划
 */
public class ClearHtkXzqhListFragment extends ClearHtkListFragment {

    @Override
    protected void load() {
        getPresenter().getXzqhResult("", xzqh, "", "getXzqhList");
    }

    @Override
    protected void register(IClearSelectListener listener) {
        CheckRandomListActivity.setXzqhListener(listener);
    }

    @Override
    public void getXzqhList(HtkXzqhBean result) {
        List<String[]> page = new ArrayList<>();
        if (result.list != null) {
            for (HtkXzqhBean.ListBean item : result.list) {
                page.add(new String[]{item.name, item.num});
            }
        }
        // Always replaces the rows, because this list has no paging or scroll loading.
        setRows(result.status, result.message, page, false);
    }
}
