/*
 * Shows clean-up statistics in a two-page ViewPager with one ListView per page, one grouped by
 * region and one by river. Each page keeps its own row list, page counter and more flag. A scroll
 * to the end requests the next page, and each response appends rows and decides whether another
 * page may follow. Tapping a row asks whether to see closed or open problems, requests the first
 * page of them, and shows the result in a dialog whose items open the detail screen with the
 * item's id. Every response goes through ok() before use.
 */
package com.cylario.qdxhy.works.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.base.BasePresentActivity;
import com.cylario.qdxhy.util.DialogUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.i.IClearSumView;
import com.cylario.qdxhy.works.presenter.ClearSumPresent;
import com.cylario.qdxhy.works.vo.ClearRecordBean;
import com.cylario.qdxhy.works.vo.ClearSumRiverBean;
import com.cylario.qdxhy.works.vo.ClearSumXzqhBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Clean-up statistics in two tabs, by region and by river (20 rows a page, more on scrolling to
 * the end). A row's closed (销号) or open problems open in a list; a problem opens its detail.
 */
@RequiresPresenter(ClearSumPresent.class)
public class ClearViolationListSumVpActivity extends BasePresentActivity<ClearSumPresent> implements IClearSumView {

    @BindView(R.id.xheader)
    XHeader xheader;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main)
    LinearLayout main;

    private Unbinder unbinder;
    /**
     * The row lists run parallel to the adapters: each response appends a row and its text line
     * together, so a list position indexes both.
     */
    private final List<ClearSumXzqhBean.ListBean> xzqhRows = new ArrayList<>();
    private final List<ClearSumRiverBean.ListBean> riverRows = new ArrayList<>();
    private ArrayAdapter<String> xzqhAdapter;
    private ArrayAdapter<String> riverAdapter;
    /**
     * This is the next page to request. It starts at 1 and grows only after a successful response
     * with a non-null list.
     */
    private int xzqhPage = 1;
    private int riverPage = 1;
    /**
     * Set only after a response carries at least 20 rows. Each load clears it before requesting,
     * so repeated end-of-list scrolls send a single request.
     */
    private boolean xzqhMore = false;
    private boolean riverMore = false;
    /**
     * This flag ensures the river tab's first load is requested only once, however often the tab
     * is selected.
     */
    private boolean riverRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_vp_list);
        unbinder = ButterKnife.bind(this);
        context = this;
        xheader.setTitle("整治量统计");
        xheader.setLeftAsBack(R.drawable.nav_icon_back);

        xzqhAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        riverAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        final ListView xzqhList = newList(xzqhAdapter, () -> {
            if (xzqhMore) {
                xzqhMore = false;
                // Example: the first response has 20 rows, so the flag is true and the page is 2.
                // Scrolling to the end requests page 2. If that returns 7 rows, the flag stays
                // false and no more pages are requested.
                getPresenter().getXzqhSumResult(xzqhPage + "", "xzqhsum");
            }
        });
        // A region row passes only its region code, with an empty river code.
        xzqhList.setOnItemClickListener((parent, view, position, id) ->
                chooseState(StringUtil.setNulltonullstr(xzqhRows.get(position).xzqh), ""));
        final ListView riverList = newList(riverAdapter, () -> {
            if (riverMore) {
                riverMore = false;
                getPresenter().getRiverSumResult(riverPage + "", "riversum");
            }
        });
        // A river row passes only its river code, with an empty region code.
        riverList.setOnItemClickListener((parent, view, position, id) ->
                chooseState("", StringUtil.setNulltonullstr(riverRows.get(position).rvcd)));

        final View[] pages = {xzqhList, riverList};
        final String[] titles = {"按行政区划", "按河湖"};
        // Both pages are built once here and reused. instantiateItem adds the same ListView each
        // time, and identity comparison in isViewFromObject matches it back.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewpagertab.setViewPager(viewpager);
        // ApiService shares one parameter map, so the river tab loads only when first shown
        viewpagertab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 is the river tab. A page counter above 1 means river data has already
                // arrived.
                if (position == 1 && riverPage == 1 && !riverRequested) {
                    riverRequested = true;
                    showProgress();
                    getPresenter().getRiverSumResult("1", "riversum");
                }
            }
        });

        showProgress();
        // Only the region tab loads at start.
        getPresenter().getXzqhSumResult("1", "xzqhsum");
    }

    private ListView newList(ArrayAdapter<String> adapter, final Runnable onEnd) {
        ListView listView = new ListView(context);
        listView.setBackgroundResource(R.color.works_white);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires whenever the list stops with its last item visible. On an empty list
                // both sides are -1, so onEnd still runs, but the more flag stops any request.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    onEnd.run();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }

    /**
     * Produces a two-line list entry: the name, then the total, closed and open counts.
     */
    private static String line(String name, String total, String xh, String wxh) {
        return StringUtil.setNulltostr(name) + "\n整治 " + StringUtil.setNulltoIntstr(total)
                + "   已销号 " + StringUtil.setNulltoIntstr(xh) + "   未销号 " + StringUtil.setNulltoIntstr(wxh);
    }

    /** Closed or open problems of a region (xzqh) or a river (rvcd). */
    private void chooseState(final String xzqh, final String rvcd) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"查看已销号问题", "查看未销号问题"}, (dialog, which) -> {
                    showProgress();
                    // The first choice (closed) sends "1" and the second (open) sends "0". Only
                    // page 1 is ever requested here.
                    getPresenter().getSfxhQwzzResult("1", xzqh, rvcd, which == 0 ? "1" : "0", "sfxhqwzz");
                })
                .show();
    }

    private boolean ok(String status, String message) {
        // TextUtils.equals accepts null, and every status other than "-1" or "0", null included,
        // counts as success.
        if (TextUtils.equals("-1", status)) {
            DialogUtil.showExitDialog(context);
            return false;
        } else if (TextUtils.equals("0", status)) {
            DialogUtil.showNoticeDialog(context, "出错了", message, null);
            return false;
        }
        return true;
    }

    @Override
    public void getXzqhSum(ClearSumXzqhBean bean) {
        dismissProgress();
        // A failed status or a missing list leaves the page counter and more flag unchanged.
        if (!ok(bean.status, bean.message) || bean.list == null) {
            return;
        }
        for (ClearSumXzqhBean.ListBean row : bean.list) {
            xzqhRows.add(row);
            xzqhAdapter.add(line(row.xzqhnm, row.total, row.xhnum, row.wxhnum));
        }
        // A page with fewer than 20 rows is taken as the last one.
        xzqhMore = bean.list.size() >= 20;
        xzqhPage++;
    }

    @Override
    public void getRiverSum(ClearSumRiverBean bean) {
        dismissProgress();
        if (!ok(bean.status, bean.message) || bean.list == null) {
            return;
        }
        for (ClearSumRiverBean.ListBean row : bean.list) {
            riverRows.add(row);
            riverAdapter.add(line(row.rvnm, row.total, row.xhnum, row.wxhnum));
        }
        riverMore = bean.list.size() >= 20;
        riverPage++;
    }

    /** The first page of the chosen problems; a tap opens one. */
    @Override
    public void getResult(ClearRecordBean bean) {
        dismissProgress();
        if (!ok(bean.status, bean.message)) {
            return;
        }
        // A null list is treated like an empty one, so the user sees the toast instead of an empty
        // dialog.
        final List<ClearRecordBean.ListBean> rows = bean.list == null ? new ArrayList<ClearRecordBean.ListBean>() : bean.list;
        if (rows.isEmpty()) {
            showToast("暂无问题");
            return;
        }
        // Each item shows the problem's number, the river with the name in brackets, and the
        // problem type.
        String[] items = new String[rows.size()];
        for (int i = 0; i < items.length; i++) {
            ClearRecordBean.ListBean r = rows.get(i);
            items[i] = StringUtil.setNulltostr(r.xh) + "  " + StringUtil.setNulltostr(r.rvnm)
                    + "(" + StringUtil.setNulltostr(r.hdmc) + ")  " + StringUtil.setNulltostr(r.wtlxnm);
        }
        new AlertDialog.Builder(context)
                .setTitle("问题列表")
                .setItems(items, (dialog, which) -> {
                    Intent intent = new Intent(context, ClearEventDetailActivity.class);
                    // rows is captured by the click listener, so the index of the tapped item
                    // picks the record whose id is passed on.
                    intent.putExtra("id", StringUtil.setNulltonullstr(rows.get(which).id));
                    startActivity(intent);
                })
                .show();
    }

    @Override
    public void showError(String msg) {
        // The progress dialog is closed here too, since a failed request never reaches the result
        // callbacks.
        dismissProgress();
        DialogUtil.showNoticeDialog(context, "出错了", msg, null);
    }

    @Override
    public void showProgress() {
        DialogUtil.showProcessDialog(context);
    }

    @Override
    public void dismissProgress() {
        DialogUtil.hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound fields once the activity is destroyed.
        unbinder.unbind();
    }
}
