/*
 * River tab: searchable by river name and paged 20 at a time. load starts again at page 1,
 * scrolling to the last row fetches the next page, and the reply advances the page only when a
 * full page arrived.
 */
package com.cylario.qdxhy.check.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.check.activity.CheckRandomListActivity;
import com.cylario.qdxhy.check.vo.HtkRiverBean;
import com.cylario.qdxhy.listener.IClearSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计：按河湖, 20 a page, searchable by river name.
 */
public class ClearHtkRiverListFragment extends ClearHtkListFragment {
    int page = 1;
    boolean isHasData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        linSearch.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_search).setOnClickListener(v -> load());
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
                // The next page is fetched only when scrolling stops on the last row and the
                // previous reply was a full page.
                if (scrollState == SCROLL_STATE_IDLE && isHasData && v.getLastVisiblePosition() == v.getCount() - 1) {
                    request();
                }
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
            }
        });
        return view;
    }

    @Override
    protected void load() {
        // A search or city change must restart paging; otherwise pages would be appended to old
        // results.
        page = 1;
        isHasData = true;
        request();
    }

    private void request() {
        // The page goes as a string, and the search box text is read at the moment of the request.
        getPresenter().getRiverResult(page + "", xzqh, "", etSearch.getText().toString(), "getRiverList");
    }

    @Override
    protected void register(IClearSelectListener listener) {
        CheckRandomListActivity.setRiverListener(listener);
    }

    @Override
    public void getRiverList(HtkRiverBean result) {
        List<String[]> rows = new ArrayList<>();
        if (result.list != null) {
            for (HtkRiverBean.ListBean item : result.list) {
                rows.add(new String[]{item.rvnm, item.num});
            }
        }
        // Page 1 replaces the list and later pages are appended. The page is only advanced when
        // setRows accepts the reply.
        if (setRows(result.status, result.message, rows, page > 1)) {
            // A full page of 20 means another may follow.
            isHasData = rows.size() >= 20;
            if (isHasData) {
                page++;
            }
        }
    }
}
